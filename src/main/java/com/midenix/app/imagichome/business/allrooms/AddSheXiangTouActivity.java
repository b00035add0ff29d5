/*
 * Lets the user pick a camera vendor for the room passed in under "room" and hands off to the
 * matching setup screen. onCreate asks MGCameraService for the room's candidate vendor models,
 * drops vendor 2 when the current user's type is 2, and shows the rest through the inner adapter.
 * A row click opens either the vendor-2 screen or EditorAddSXTActivity with request code 1,
 * passing the model and room under "vender" and "approom". When that screen returns RESULT_OK on
 * code 1, this screen reports RESULT_OK to its own caller and closes.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.bo.CameraVenderModel;
import com.midenix.app.sdk.business.MGCameraService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.MyDecoration;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Description:添加摄像头
 */

public class AddSheXiangTouActivity extends BaseActivity implements View.OnClickListener {

    private List<CameraVenderModel> appDeviceList;
    /**
     * Read in onCreate from the "room" extra and forwarded to the setup screens by the adapter's
     * click handler.
     */
    AppRoom appRoom;

    private IconfontLeftArrow mIvToggle;
    private TextView tv_title;
    private RecyclerView mRecyclerView;

    MGCameraService mgCameraService = new MGCameraService();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsxt);
        // Must run before the RecyclerView setup below, because it is what assigns mRecyclerView
        // and wires the back arrow.
        initView();
        ButterKnife.bind(this);
        appRoom = (AppRoom) getIntent().getSerializableExtra("room");
        appDeviceList = mgCameraService.getCandidateCameraType(appRoom);
        SDKSession.getInstance().getAppUser();
        // For user type 2, vendor-2 models are filtered out, so those users cannot reach the
        // vendor-2 screen from here; vendors [1, 2, 6] become [1, 6].
        if(SDKSession.getInstance().getAppUser().getUserType() ==2){
            appDeviceList = appDeviceList.stream().filter(model->model.getVender() != 2).collect(Collectors.toList());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new MyDecoration(this, 0));
        // Uses the inner XuanzeKeyAdapter declared below, which binds CameraVenderModel rows; it
        // is a separate class from the adapter package's XuanzeKeyAdapter.
        mRecyclerView.setAdapter(new XuanzeKeyAdapter(this, appDeviceList));


    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mIvToggle = (IconfontLeftArrow) findViewById(R.id.iv_toggle);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.Add_Cameras);
        // This activity handles the back arrow itself in onClick, by finishing.
        mIvToggle.setOnClickListener(this);
    }

    // 摄像头供应商列表
    public class XuanzeKeyAdapter extends BaseQuickAdapter<CameraVenderModel, BaseViewHolder> {


        public XuanzeKeyAdapter(Context mContext, List<CameraVenderModel> keyVoList) {
            super(R.layout.shexiangtou_item, keyVoList);
            this.mContext = mContext;

        }


        @Override
        protected void convert(final BaseViewHolder helper, final CameraVenderModel item) {

            helper.setText(R.id.sxt_textview, item.getName());
            ImageView sxt_icon_vender = helper.getView(R.id.sxt_icon);
            // A vendor icon is set only when the model has a background image; an empty bgImage or
            // a vendor code other than 7, 6, 1 or 2 leaves the layout's image untouched.
            if (!TextUtils.isEmpty(item.getBgImage())) {

                if (item.getVender() == 7) {
                    sxt_icon_vender.setImageResource(R.mipmap.foscam);
                } else if (item.getVender() == 6) {
                    sxt_icon_vender.setImageResource(R.mipmap.vstarcam);
                } else if (item.getVender() == 1) {
                    sxt_icon_vender.setImageResource(R.mipmap.hikvision);
                } else if (item.getVender() == 2) {
                    sxt_icon_vender.setImageResource(R.mipmap.ezviz);
                }
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches put the same extras and use request code 1, so
                    // onActivityResult treats either screen's success the same way; only the
                    // target activity differs.
                    if (item.getVender() == 2) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, EzvizCameraActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("vender", item);
                        bundle.putSerializable("approom", appRoom);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(AddSheXiangTouActivity.this, EditorAddSXTActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("vender", item);
                        bundle.putSerializable("approom", appRoom);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }

                }
            });


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle:
                // Closing without a result leaves the caller's resultCode at cancelled, so it
                // stays open.
                finish();
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从其他界面回来的。
        if (RESULT_OK == resultCode && requestCode == 1) {
            LogUtil.e("AddSheXiangTouActivity");
            // BangdingyingshipingtaiActivity's handler reads only the result and request codes,
            // not this intent.
            setResult(RESULT_OK, new Intent(mContext, BangdingyingshipingtaiActivity.class));
            finish();
        }
    }
}
