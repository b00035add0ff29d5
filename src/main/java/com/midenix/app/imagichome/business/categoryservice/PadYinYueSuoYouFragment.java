/*
 * Lists every music device across all rooms. Each entry from
 * AppAllServiceData.getAllMusicDeviceList bundles the device with its room and floor.
 * onViewCreated loads that list and computes the row size before building the adapter, because the
 * adapter takes both when it is constructed. Each row is drawn through MusicUtil, and a tap opens
 * YinYueBofangqiActivity with that entry's device, room and floor name. While resumed, a music
 * listener that accepts every event redraws the list on the UI thread.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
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
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.vo.AppMusicDeviceVo;

import java.util.List;

/**
 * 所有音乐界面
 */
public class PadYinYueSuoYouFragment extends BaseFragment {

    RecyclerView recyclerView;
    /**
     * Each entry holds device, appRoom and appFloor, and both convert and the click handler read
     * all three.
     */
    private List<AppMusicDeviceVo> allMusic;
    public MusicUtil musicUtil = new MusicUtil();
    public MGMusicService mgMusicService =new MGMusicService();
    public BaseQuickAdapter adapter;
    RecyclerView.ItemDecoration currentDecoration;
    int screenWidth;
    /**
     * A single shared row size, the full screen width by a quarter of it, applied to every row in
     * convert.
     */
    RelativeLayout.LayoutParams layoutParams;

    public PadYinYueSuoYouFragment() {
        // Required empty public constructor
    }


    /**
     * Needs no parameters; the Bundle stays empty.
     */
    public static PadYinYueSuoYouFragment newInstance() {
        PadYinYueSuoYouFragment fragment = new PadYinYueSuoYouFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pad_duang_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.fangjian_recyclerview);
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        layoutParams = new  RelativeLayout.LayoutParams(screenWidth, screenWidth / 4);
        // getData must run before initRecyclerView, since the adapter is built on allMusic.
        getData();
        initRecyclerView();

    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView.ItemDecoration itemDecoration =
                new RecyclerView.ItemDecoration() {
                    //设置间距有两种方法，第一种在getItemOffsets设置，第二种在Item的布局里面在自己设置
                    int space = 8;
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                               RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Puts a 40px gap above every row.
                        outRect.top = 40;
                    }
                };
        if (currentDecoration != null) {
            recyclerView.removeItemDecoration(currentDecoration);
        }
        recyclerView.addItemDecoration(itemDecoration);
        currentDecoration = itemDecoration;
        // Built with allMusic as it stands when initRecyclerView runs.
        adapter = new BaseQuickAdapter<AppMusicDeviceVo, BaseViewHolder>(R.layout.padzhengzaibofang_item, allMusic) {
            @Override
            public void convert(BaseViewHolder holder, final AppMusicDeviceVo d) {
                holder.getView(R.id.id_item_layout).setLayoutParams(layoutParams);
                AppRoom appRoom = d.appRoom;
                AppDevice device = d.device;
                AppFloor appFloor = d.appFloor;
                // Names come from getUseingName on the floor, the room and the device, whereas the
                // room fragment reads the AppRoomVo name fields.
                musicUtil.showName((TextView) holder.getView(R.id.id_louceng), appFloor.getUseingName(), appRoom.getUseingName(), device.getUseingName());
                musicUtil.showBackgroud(mContext, (ImageView) holder.getView(R.id.id_img), appRoom);
                musicUtil.changeSwitchAndChannelBtnStatus(mContext, (TextView) holder.getView(R.id.id_play_switch), (TextView) holder.getView(R.id.id_channel), device);
                musicUtil.otherBtn((TextView) holder.getView(R.id.id_play_previous),(TextView)  holder.getView(R.id.id_play_next),(TextView)  holder.getView(R.id.id_play_stop),(TextView) holder.getView(R.id.id_au),(TextView)holder.getView(R.id.id_tf1),(TextView) holder.getView(R.id.id_tf2),(TextView) holder.getView(R.id.id_fm), device);


            }
        };
        recyclerView.setAdapter(adapter);
        //进入操作界面
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(getActivity(), YinYueBofangqiActivity.class);
                intent.putExtra(AppConstant.PARAMS1,allMusic.get(i).device);
                intent.putExtra(AppConstant.PARAMS2,allMusic.get(i).appRoom);
                // Sends the floor's display name as PARAMS3, matching what the room fragment
                // sends.
                intent.putExtra(AppConstant.PARAMS3,allMusic.get(i).appFloor.getUseingName());
                startActivity(intent);
            }
        });
    }

    // 获取所有音乐设备列表
    private void getData() {
        // Loaded once per view creation; a resume only redraws this same list.
        allMusic = AppAllServiceData.getAllMusicDeviceList();
    }

    @Override
    public void onPause() {
        // Unregisters here to pair with the registration in onResume.
        mgMusicService.unregisterListener();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mgMusicService.registerListener(false, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // Posts the redraw to the UI thread through the host activity.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                // Accepts every event, so any device change triggers a redraw.
                return true;
            }
        });
        // Redraws on resume to show state that changed while paused.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
