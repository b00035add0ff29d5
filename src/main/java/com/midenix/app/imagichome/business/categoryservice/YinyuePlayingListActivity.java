/*
 * Lists the music devices currently playing in any room, as fetched from MGPlayingMusicService,
 * using the same card layout and MusicUtil drawing as the single-room screen. Each resume and each
 * status change refills one shared device list. The adapter is created on the first non-empty fill
 * and only redrawn afterwards, and the screen closes itself when nothing is playing. The right
 * title button asks MGMusicService to close every listed device.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.allrooms.YinYueBofangqiActivity;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.imagichome.utils.MusicUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGMusicService;
import com.midenix.app.sdk.business.MGPlayingMusicService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐
 */
public class YinyuePlayingListActivity extends BaseActivity implements View.OnClickListener {
    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;


    /**
     * Stays null until getPlayList first finds a playing device; getPlayList uses that null to
     * choose between building and redrawing.
     */
    private BaseQuickAdapter baseQuickAdapter;
    MGPlayingMusicService mgPlayingMusicService = new MGPlayingMusicService();
    MGMusicService mgMusicService = new MGMusicService();
    /**
     * Single list handed to the adapter; getPlayList clears and refills it in place so the adapter
     * keeps reading the same object.
     */
    private List<AppDevice> appDevices = new ArrayList<>();
    public MusicUtil musicUtil = new MusicUtil();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinyue_suoyoufangjian);
        initView();
        // The recycler is not built here; onResume builds it through getPlayList once there is
        // something to show.
        mTvTitle.setText(getResources().getString(R.string.now_playing));
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int space = 8;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 40;
            }
        });
        baseQuickAdapter = new BaseQuickAdapter<AppDevice, BaseViewHolder>(R.layout.zhengzaibofang_item, appDevices) {
            @Override
            public void convert(BaseViewHolder holder, final AppDevice d) {
                // Floor and room come from each device, because the list mixes devices from
                // different rooms.
                musicUtil.showName(holder.getView(R.id.id_louceng), d.getAppFloor().getUseingName(), d.getAppRoom().getUseingName(), d.getUseingName());
                musicUtil.showBackgroud(mContext, holder.getView(R.id.id_img), d.getAppRoom());
                musicUtil.changeSwitchAndChannelBtnStatus(mContext, holder.getView(R.id.id_play_switch), holder.getView(R.id.id_channel), d);
                musicUtil.otherBtn(holder.getView(R.id.id_play_previous), holder.getView(R.id.id_play_next), holder.getView(R.id.id_play_stop),
                        holder.getView(R.id.id_au), holder.getView(R.id.id_tf1), holder.getView(R.id.id_tf2), holder.getView(R.id.id_fm), d);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), YinYueBofangqiActivity.class);
                        intent.putExtra(AppConstant.PARAMS1, d);
                        intent.putExtra(AppConstant.PARAMS2, d.getAppRoom());
                        // Sends the device, its room object and the floor name as a string, the
                        // same three extras the single-room screen sends to this player.
                        intent.putExtra(AppConstant.PARAMS3, d.getAppFloor().getUseingName());
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(baseQuickAdapter);
    }

    @Override
    public void titleRightTextView(IconfontNormal textView) {
        super.titleRightTextView(textView);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        textView.setText(R.string.toggle);
        // Passes the current list, so only the devices fetched by the latest getPlayList are
        // closed.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.closeAllMusics(appDevices);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches before registering so the first fill does not wait for a change event; an empty
        // result finishes the screen right here.
        getPlayList();
        mgPlayingMusicService.registerListener(new IMGStatusListener() {
            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType type) {
                return true;
            }

            @Override
            public void onDataChange() {
                // getPlayList runs on the UI thread because it mutates the list the adapter reads
                // and may call finish.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPlayList();
                    }
                });
            }
        });

    }

    /**
     * Replaces the list contents with the playing devices. Example: two devices playing give two
     * cards; when the last one stops, the next call finds the list empty and closes the screen
     * instead of showing an empty list.
     */
    private void getPlayList() {
        appDevices.clear();
        appDevices.addAll(mgPlayingMusicService.getPalyingMusics());
        LogUtil.e("appDevices==" + appDevices.size());

        if (EmptyUtil.isEmpty(appDevices)) {
            finish();
            return;
        }else
        {
            // The first non-empty fill builds the recycler over appDevices; later fills only
            // redraw.
            if (baseQuickAdapter ==null){
                initRecyclerView();
            }else{
                baseQuickAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removed after super.onPause, so the list is not refilled while the screen is hidden.
        mgPlayingMusicService.unregisterListener();
    }


    private void initView() {
        mIvToggle = (IconfontLeftArrow) findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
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
