/*
 * Shows every music device of one room, passed in as an AppRoomVo, as a card whose name,
 * background, switch, channel and transport buttons are drawn by MusicUtil. onCreate binds the
 * views, reads the room, sets the title and builds the adapter over the room's own device list.
 * Tapping a card opens YinYueBofangqiActivity with that device, the room and the floor name. While
 * resumed, a music status listener redraws the cards on every change; onPause removes it.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.allrooms.YinYueBofangqiActivity;
import com.midenix.app.imagichome.utils.MusicUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGMusicService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.vo.AppRoomVo;

import java.util.List;

public class YinyueFangjianActivity extends BaseActivity implements View.OnClickListener {
    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    /**
     * Same list object as appRoomVo.devices, not a copy, so the adapter shows that list as it
     * stands.
     */
    private List<AppDevice> appDevices;
    AppRoomVo appRoomVo;

    private BaseQuickAdapter baseQuickAdapter;
    MGMusicService mgMusicService = new MGMusicService();
    /**
     * Draws each card's name, background and buttons; each call receives the row's device.
     */
    public MusicUtil musicUtil = new MusicUtil();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinyue_suoyoufangjian);
        // initView must run first because mTvTitle is set a few lines below; the recycler is built
        // last, once appDevices holds the room's devices.
        initView();
        // Requires the PARAMS1 extra to hold an AppRoomVo, as YinyueActivity sends it.
        appRoomVo = (AppRoomVo) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        appDevices = appRoomVo.devices;
        mTvTitle.setText(appRoomVo.roomName);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int space = 8;
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every card, including the first, gets a 40-pixel gap above it.
                outRect.top = 40;
            }
        });
        baseQuickAdapter = new BaseQuickAdapter<AppDevice, BaseViewHolder>(R.layout.zhengzaibofang_item, appDevices) {
            @Override
            public void convert(BaseViewHolder holder, final AppDevice d) {
                // Floor and room names come from the room object, so every card shows the same
                // location alongside its own device name.
                musicUtil.showName(holder.getView(R.id.id_louceng), appRoomVo.floorName, appRoomVo.roomName, d.getName());
                musicUtil.showBackgroud(mContext, holder.getView(R.id.id_img), appRoomVo.appRoom);
                musicUtil.changeSwitchAndChannelBtnStatus(mContext, holder.getView(R.id.id_play_switch), holder.getView(R.id.id_channel), d);
                musicUtil.otherBtn(holder.getView(R.id.id_play_previous), holder.getView(R.id.id_play_next), holder.getView(R.id.id_play_stop),
                        holder.getView(R.id.id_au), holder.getView(R.id.id_tf1), holder.getView(R.id.id_tf2), holder.getView(R.id.id_fm), d);

                // The listener is set on every bind, so a recycled row always opens the device it
                // currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), YinYueBofangqiActivity.class);
                        intent.putExtra(AppConstant.PARAMS1, d);
                        intent.putExtra(AppConstant.PARAMS2, appRoomVo.appRoom);
                        intent.putExtra(AppConstant.PARAMS3,appRoomVo.floorName);
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(baseQuickAdapter);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Redraws once on resume, before listening, so state that changed while paused is shown.
        baseQuickAdapter.notifyDataSetChanged();
        // Every buffer change passes the filter; onDataChange only posts the redraw to the UI
        // thread.
        mgMusicService.registerListener(false, new IMGStatusListener() {
            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType type) {
                return true;
            }
            @Override
            public void onDataChange() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseQuickAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Removed after super.onPause; no redraws happen while the screen is hidden.
        mgMusicService.unregisterListener();
    }


    private void initView() {
        mIvToggle = (IconfontLeftArrow) findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void titleRightTextView(IconfontNormal textView) {
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; it closes the screen.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_toggle:
                finish();
        }
    }

}
