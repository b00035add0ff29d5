/*
 * Lists every music device with its floor and room, fills each row through MusicUtil with names,
 * background and playback buttons, and opens the player screen for a tapped row. onCreate sets up
 * the title bar, loads the device list, then builds the adapter over that same list, so the list
 * must be loaded before the adapter exists. While the screen is resumed, a status listener on
 * MGMusicService redraws all rows on any device change, and onPause removes it.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.allrooms.YinYueBofangqiActivity;
import com.midenix.app.imagichome.sdkdata.AppAllServiceData;
import com.midenix.app.imagichome.utils.MusicUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGMusicService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.vo.AppMusicDeviceVo;

import java.util.List;

public class YinyueSuoyoufangjianActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The adapter is given this same list instance, and item clicks index it by adapter position,
     * so the two must stay one object.
     */
    private List<AppMusicDeviceVo> allMusic;
    public MGMusicService mgMusicService = new MGMusicService();
    public MusicUtil musicUtil = new MusicUtil();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinyue_suoyoufangjian);
        // initView runs before ButterKnife.bind and fills mTvTitle, which is used two lines below.
        // The bound recyclerView is only usable after bind.
        initView();
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.left_menu_room);
        // getData must come before initRecyclerView, because the adapter takes allMusic when it is
        // built. Built first, the adapter would not see the loaded list.
        getData();
        initRecyclerView();
    }
    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int space = 8;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, the first included, gets a 40 pixel gap above it. The other sides
                // keep whatever the superclass call set.
                outRect.top = 40;
            }

        });
        adapter = new BaseQuickAdapter<AppMusicDeviceVo, BaseViewHolder>(R.layout.zhengzaibofang_item, allMusic){

            @Override
            public void convert(BaseViewHolder holder, final AppMusicDeviceVo item) {
                AppRoom appRoom = item.appRoom;
                AppDevice device = item.device;
                AppFloor appFloor=item.appFloor;
                // Floor, room and device names share one text view. The background comes from the
                // room, and the switch, channel and source buttons are set from the device object,
                // so a rebind after notifyDataSetChanged redraws them.
                musicUtil.showName((TextView) holder.getView(R.id.id_louceng),appFloor.getUseingName(),appRoom.getUseingName(),device.getUseingName());
                musicUtil.showBackgroud(mContext, (ImageView) holder.getView(R.id.id_img), appRoom);
                musicUtil.changeSwitchAndChannelBtnStatus(mContext, (TextView) holder.getView(R.id.id_play_switch), (TextView) holder.getView(R.id.id_channel), device);
                musicUtil.otherBtn((TextView) holder.getView(R.id.id_play_previous), (TextView) holder.getView(R.id.id_play_next),
                        (TextView) holder.getView(R.id.id_play_stop), (TextView) holder.getView(R.id.id_au), (TextView) holder.getView(R.id.id_tf1),
                        (TextView) holder.getView(R.id.id_tf2), (TextView) holder.getView(R.id.id_fm), device);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getApplicationContext(), YinYueBofangqiActivity.class);
                 // The player screen receives the device and room objects but only the floor's
                 // display name, not the floor object.
                 intent.putExtra(AppConstant.PARAMS1,allMusic.get(position).device);
                 intent.putExtra(AppConstant.PARAMS2,allMusic.get(position).appRoom);
                 intent.putExtra(AppConstant.PARAMS3,allMusic.get(position).appFloor.getUseingName());
                startActivity(intent);
            }
        });
    }
    public BaseQuickAdapter<AppMusicDeviceVo, BaseViewHolder> adapter;
    private void getData() {
        List<AppMusicDeviceVo> data=AppAllServiceData.getAllMusicDeviceList();
        allMusic= data;

    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so the listener is active only while the screen
        // is visible.
        mgMusicService.unregisterListener();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter accepts every device and buffer type, so any status change redraws the whole
        // list. The redraw is posted to the UI thread before it touches the adapter.
        mgMusicService.registerListener(false, new IMGStatusListener() {
            @Override
            public boolean passFilter(CRMDevice device, BufferType type) {
                return true;
            }

            @Override
            public void onDataChange() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // Redraw once on resume as well, since changes made while paused were not delivered to the
        // unregistered listener.
        adapter.notifyDataSetChanged();
    }


    private TextView mTvTitle;
    private IconfontLeftArrow mIvToggle;

    private void initView() {
        mIvToggle = (IconfontLeftArrow) findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
        }
    }

    @Override
    public void titleRightTextView(IconfontNormal textView) {

    }
}
