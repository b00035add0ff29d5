/*
 * A product-type page whose single entry opens BangdingyingshipingtaiActivity for the AppRoom
 * received in the "room" extra. When that page returns RESULT_OK, this activity passes RESULT_OK
 * back to its own caller and closes, so both pages close together.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.utils.SDKEnvironment;

public class TianjiashebeiActivity extends BaseActivity {


    @BindView(R.id.id_gaoqinshexiangtou)
    RelativeLayout idGaoqinshexiangtou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianjiashebei);
        ButterKnife.bind(this);
        setMyTitle(R.string.Product_Type);
    }


    @OnClick(R.id.id_gaoqinshexiangtou)
    public void onViewClicked() {
        // The room is read from this activity's own intent at click time and passed on unchanged.
        AppRoom room =(AppRoom)getIntent().getSerializableExtra("room");
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult( new Intent(this, BangdingyingshipingtaiActivity.class)
                .putExtra("room",room), 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK)
        {
            if(requestCode == 1) {

                // Only the intent's target class depends on the platform: "phone" names
                // FangjianActivity, any other value names PadFangJianActivity. In both cases the
                // result code is RESULT_OK.
                if ("phone".equals(SDKEnvironment.getPlatform())) {

                    setResult(RESULT_OK, new Intent(mContext, FangjianActivity.class));
                } else {
                    setResult(RESULT_OK, new Intent(mContext, PadFangJianActivity.class));
                }
                finish();

            }
        }
    }

}
