/*
 * Lists the user's devices that have remote controls, as returned by RCData.getMyRcAdapter, under
 * sticky headers built from each row's floor and room. Tapping a row opens
 * SelectStaticRemoteActivity with that row's device, where a remote is chosen for it. onResume
 * reloads the list into the adapter, so changes made in screens opened from here show when the
 * user comes back.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.RemoteControlItemAdapter;
import com.midenix.app.imagichome.business.listener.MyItemClickListener;
import com.midenix.app.imagichome.sdkdata.RCData;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.MyDecoration;
import com.midenix.smartlifelibrary.vo.DeviceWithRc;
import com.stickyDecoration.GroupListener;
import com.stickyDecoration.StickyDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择遥控器
 */
public class SelectRemoteControlActivity extends BaseActivity {

    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.euqipment_list)
    RecyclerView euqipmentList;
    /**
     * Built at field initialisation with an empty list, so the adapter exists before onCreate
     * fills it with data.
     */
    private RemoteControlItemAdapter remoteControlItemAdapter = new RemoteControlItemAdapter(new ArrayList<DeviceWithRc>());
    /**
     * The list most recently loaded into the adapter, read by the click listener and the
     * sticky-decoration group lookup.
     */
    private List<DeviceWithRc> currentDeviceWithRcs = new ArrayList<DeviceWithRc>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_remote_control);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.choose_control));
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        euqipmentList.addItemDecoration(new MyDecoration(this, 0));
        euqipmentList.setLayoutManager(gridLayoutManager);
        // Kept in currentDeviceWithRcs so the click listener and the sticky-decoration group
        // lookup read the list most recently loaded.
        final List<DeviceWithRc> deviceWithRcs = RCData.getMyRcAdapter(mContext);
        currentDeviceWithRcs = deviceWithRcs;
        remoteControlItemAdapter.setData(deviceWithRcs);
        remoteControlItemAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Sends the tapped row's appDevice as PARAMS1, which SelectStaticRemoteActivity
                // reads back with getSerializableExtra.
                startActivity(new Intent(mContext, SelectStaticRemoteActivity.class).putExtra(AppConstant.PARAMS1, currentDeviceWithRcs.get(postion).appDevice));
            }

            @Override
            public void onRefresh() {

            }
        });
        euqipmentList.setAdapter(remoteControlItemAdapter);
        // Added after the MyDecoration added earlier, so the list keeps both the plain dividers
        // and the sticky group headers.
        initStickyDecoration(deviceWithRcs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so the first display loads the data twice; later calls pick
        // up changes made in the screens opened from here.
        List<DeviceWithRc> deviceWithRcs = RCData.getMyRcAdapter(mContext);
        // A failed load (null) keeps the rows shown, so the list they came from stays too.
        if (deviceWithRcs != null) {
            currentDeviceWithRcs = deviceWithRcs;
        }
        remoteControlItemAdapter.setData(deviceWithRcs);
    }

    @OnClick({R.id.iv_toggle})
    public void onViewClicked() {
        finish();
    }

    /**
     * Adds a sticky-header decoration whose group label for each position is floorName, a space,
     * then roomName. For example, a row on floor "1F" in room "Hall" gets the label "1F Hall". All
     * sizes are given in dp and converted to pixels through ScreenUtils.dp2px.
     */
    private void initStickyDecoration(final List<DeviceWithRc> deviceWithRcList) {
        StickyDecoration decoration = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                // Positions past the end of the list return null instead of throwing
                // IndexOutOfBoundsException.
                if (currentDeviceWithRcs.size() > position)
                    return currentDeviceWithRcs.get(position).floorName + " " + currentDeviceWithRcs.get(position).roomName;
                return null;
            }
        })
                .setGroupBackground(mContext.getResources().getColor(R.color.bg_color))
                .setGroupHeight(ScreenUtils.dp2px(mContext, 40))
                .setDivideColor(mContext.getResources().getColor(R.color.line_color))//设置分割线的颜色
                .setDivideHeight(ScreenUtils.dp2px(mContext, 0.4f))//分割线高度
                .setGroupTextColor(mContext.getResources().getColor(R.color.danwhite))//设置字体颜色
                .setGroupTextSize(ScreenUtils.dp2px(mContext, 15))//设置字体大小
                .setTextSideMargin(ScreenUtils.dp2px(mContext, 10))//设置字体左边的距离
                .isAlignLeft(true)//true为居左显示，false为居右显示
                .build();
        //顶部悬停
        euqipmentList.addItemDecoration(decoration);
    }
}
