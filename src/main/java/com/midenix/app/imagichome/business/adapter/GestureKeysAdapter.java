/*
 * Shows a grid of remote-control keys for a device, each drawn as an icon glyph or its subtitle
 * text, and fires the key through MGRCService when tapped. Key taps are sent only when a device
 * was given to the constructor.
 */
package com.midenix.app.imagichome.business.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

import java.util.List;

public class GestureKeysAdapter extends BaseQuickAdapter<AppRCKey, BaseViewHolder> {
    MGRCService mgRcService;

    AppDevice appDevice;
    public GestureKeysAdapter(AppDevice appDevice, List<AppRCKey> data) {
        super(R.layout.gesturekeys_item, data);
        mgRcService = new MGRCService(this.appDevice);
        this.appDevice = appDevice;

    }

    @Override
    protected void convert(BaseViewHolder helper, final AppRCKey item) {
        IconfontRemoteNormal tv_title = helper.getView(R.id.tv_title);
        // Keys without an icon name fall back to subtitle text; otherwise the icon name is looked
        // up in the app's RC icon map and that glyph is shown by the icon-font view.
        if (EmptyUtil.isEmpty(item.getIconName())) {
            tv_title.setText(item.getSubTitle());
        } else {
            tv_title.setText((CharSequence) TApplication.getInstance().getRCIconMap().get(item.getIconName()));

        }

        helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null device the tap is ignored, so no key command is sent.
                if (GestureKeysAdapter.this.appDevice != null) {
                    mgRcService.triggerRCKey(GestureKeysAdapter.this.appDevice,item);
                }
            }
        });
    }
}
