/*
 * Lists the cameras that getOtherCameraFromRoom returns for the given room and binds a chosen one
 * to that room. It also lets the user add a new camera instead. Tapping a row clones that device
 * into the room and finishes with RESULT_OK. The title's right-hand text opens
 * AddSheXiangTouActivity with request code 1. When that chain succeeds, this screen also returns
 * RESULT_OK and closes, so the success moves one level further back.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.MGCameraService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.view.MyDecoration;

import java.util.List;

/**
 * Description:绑定已有摄像头
 */

public class BangdingyingshipingtaiActivity extends BaseActivity {


    private RecyclerView mRecyclerView;
    /**
     * Filled once in onCreate and never reloaded, so a camera cloned elsewhere does not show until
     * the screen is reopened.
     */
    private List<AppDevice> appDeviceList;

    /**
     * Comes from the "room" extra; it is both the target of cloneCameraToRoom and the room
     * forwarded to AddSheXiangTouActivity.
     */
    AppRoom appRoom;
    private LinearLayout mNoDataView;

    MGCameraService mgCameraService = new MGCameraService();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangdingyingshipintai);
        initView();
        ButterKnife.bind(this);
        setMyTitle(R.string.Camera_Added);
        appRoom = (AppRoom) getIntent().getSerializableExtra("room");
        appDeviceList = mgCameraService.getOtherCameraFromRoom(appRoom);
        LogUtil.e("appDeviceList==" + appDeviceList.size());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new MyDecoration(this, 0));
        // An empty result shows the no-data view and leaves the RecyclerView without an adapter,
        // so nothing can be tapped.
        if (EmptyUtil.isEmpty(appDeviceList)) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setAdapter(new XuanzeKeyAdapter(this, appDeviceList));
            mNoDataView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void titleRightTextView(IconfontNormal textView) {
        super.titleRightTextView(textView);
        textView.setText(R.string.add_camera);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the room under "room", the key AddSheXiangTouActivity reads; request
                // code 1 matches the check in onActivityResult.
                startActivityForResult(new Intent(mContext, AddSheXiangTouActivity.class).putExtra("room", appRoom), 1);

            }
        });
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.irecyclerview);
        mNoDataView = (LinearLayout) findViewById(R.id.no_data_view);

    }


    /**
     * An inner class, so its click handler can reach this activity's appRoom, mgCameraService,
     * setResult and finish.
     */
    public class XuanzeKeyAdapter extends BaseQuickAdapter<AppDevice, BaseViewHolder> {


        public XuanzeKeyAdapter(Context mContext, List<AppDevice> keyVoList) {
            super(R.layout.shexiangtou_item, keyVoList);
            this.mContext = mContext;
        }


        @Override
        protected void convert(final BaseViewHolder helper, final AppDevice item) {
            // Rows show getFullUseingName, not the short name, so cameras from other rooms can be
            // told apart.
            helper.setText(R.id.sxt_textview, item.getFullUseingName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 将所选摄像头绑定到当前房间
                    mgCameraService.cloneCameraToRoom(item, appRoom);
                    // Success is reported only after cloneCameraToRoom returns, and the screen
                    // then finishes, so each visit binds at most one camera.
                    setResult(RESULT_OK, new Intent(mContext, TianjiashebeiActivity.class));
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从其他界面回来的。
        if (RESULT_OK == resultCode && requestCode == 1) {
            LogUtil.e("BangdingyingshipingtaiActivity");
            // Passes success from the add-camera chain up one more level, so a camera added
            // through AddSheXiangTouActivity closes both screens.
            setResult(RESULT_OK, new Intent(mContext, TianjiashebeiActivity.class));
            finish();
        }
    }
}
