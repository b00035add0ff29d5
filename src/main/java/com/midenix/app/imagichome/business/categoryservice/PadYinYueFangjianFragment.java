/*
 * Lists the music devices of one room, which newInstance passes in as a serializable argument and
 * onCreate reads back. onViewCreated takes that room's devices and sizes each row to the full
 * screen width by a quarter of it, then builds the list. Each row is drawn through MusicUtil with
 * the room's floor and room names, and a tap opens YinYueBofangqiActivity for that device. While
 * resumed, a music listener that accepts every event redraws the list on the UI thread.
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
import com.midenix.app.imagichome.utils.MusicUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGMusicService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.vo.AppRoomVo;

import java.util.List;

/**
 * 平板具体房间
 */
public class PadYinYueFangjianFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the room and onCreate reads it.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    RecyclerView recyclerView;
    /**
     * The room's own device list, which becomes the adapter's data.
     */
    private List<AppDevice> appDevices;

    public MusicUtil musicUtil = new MusicUtil();
    public MGMusicService mgMusicService = new MGMusicService();
    AppRoomVo appRoomVo;
    public BaseQuickAdapter adapter;
    /**
     * Kept so that a repeated initRecyclerView removes the previous decoration instead of stacking
     * another 40px offset.
     */
    RecyclerView.ItemDecoration currentDecoration;
    int screenWidth;
    /**
     * One LayoutParams instance shared by every row: full width by a quarter of it, so a
     * 1280px-wide screen gives 1280x320 rows.
     */
    RelativeLayout.LayoutParams layoutParams;

    public PadYinYueFangjianFragment() {
        // Required empty public constructor
    }

    /**
     * Storing the room in the arguments Bundle lets Android hand it back when it recreates the
     * fragment.
     */
    public static PadYinYueFangjianFragment newInstance(AppRoomVo param1) {
        PadYinYueFangjianFragment fragment = new PadYinYueFangjianFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments appRoomVo stays null, so newInstance is the way this fragment is
        // built.
        if (getArguments() != null) {
            appRoomVo = (AppRoomVo) getArguments().getSerializable(ARG_PARAM1);
        }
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
        // Needs appRoomVo from onCreate, which runs before onViewCreated.
        appDevices = appRoomVo.devices;
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        layoutParams = new  RelativeLayout.LayoutParams(screenWidth, screenWidth / 4);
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
        adapter = new BaseQuickAdapter<AppDevice, BaseViewHolder>(R.layout.padzhengzaibofang_item, appDevices) {
            @Override
            public void convert(BaseViewHolder holder, final AppDevice d) {
                holder.getView(R.id.id_item_layout).setLayoutParams(layoutParams);
                // The label combines the room's floor and room names with this device's name.
                musicUtil.showName((TextView) holder.getView(R.id.id_louceng), appRoomVo.floorName, appRoomVo.roomName, d.getName());
                musicUtil.showBackgroud(mContext, (ImageView) holder.getView(R.id.id_img), appRoomVo.appRoom);
                musicUtil.changeSwitchAndChannelBtnStatus(mContext, (TextView) holder.getView(R.id.id_play_switch), (TextView) holder.getView(R.id.id_channel), d);
                musicUtil.otherBtn((TextView) holder.getView(R.id.id_play_previous), (TextView) holder.getView(R.id.id_play_next), (TextView) holder.getView(R.id.id_play_stop), (TextView) holder.getView(R.id.id_au), (TextView) holder.getView(R.id.id_tf1), (TextView) holder.getView(R.id.id_tf2), (TextView) holder.getView(R.id.id_fm), d);
                //进入操作界面
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the device, the AppRoom and the floor name as PARAMS1 to PARAMS3,
                        // the same extras the all-devices fragment sends.
                        Intent i = new Intent(getActivity(), YinYueBofangqiActivity.class);
                        //设备，房间与楼层名
                        i.putExtra(AppConstant.PARAMS1, d);
                        i.putExtra(AppConstant.PARAMS2, appRoomVo.appRoom);
                        i.putExtra(AppConstant.PARAMS3, appRoomVo.floorName);
                        startActivity(i);
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onPause() {
        // Unregisters here to pair with the registration in onResume, so no events arrive while
        // paused.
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
                // Accepts every device and buffer event, so any change triggers a redraw.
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
