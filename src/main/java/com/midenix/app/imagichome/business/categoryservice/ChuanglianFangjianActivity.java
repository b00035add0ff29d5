/*
 * Reuses the all-shades control page for one room, adding a header with the room's image and name
 * above the control header and titling the page from the "titleContent" extra.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.adapter.ChuanglianSuoyoufangjianAdapter;
import com.midenix.app.sdk.business.MGCutainService;

/**
 * 类用途:窗帘：窗帘-房间
 */

public class ChuanglianFangjianActivity extends ChuanglianSuoyoufangjianActivity {
    /**
     * Hides the parent's cutainService field; the parent's button handlers keep using the parent's
     * own instance.
     */
    protected MGCutainService cutainService =new MGCutainService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent has set its default title, so the room name replaces it.
        setMyTitle(getIntent().getStringExtra("titleContent"));
    }

    @Override
    public void addHeaderTitle(ChuanglianSuoyoufangjianAdapter adapter) {
        View headerAll = View.inflate(this, R.layout.header_chuanglian_fangjian, null);
        ImageView id_header_img = headerAll.findViewById(R.id.id_header_img);
        TextView id_header_text = headerAll.findViewById(R.id.id_header_text);
        // appRoom comes from the parent's getData; only the image load needs it, because the
        // header text is read from the intent.
        if (appRoom != null) {
            TApplication.getInstance().getAvatarUrl(mContext, id_header_img, appRoom.getImageUrl(), appRoom.getPlaceholderImage());
        }

        id_header_text.setText(getIntent().getStringExtra("titleContent"));
        adapter.addHeaderView(headerAll);
    }
}
