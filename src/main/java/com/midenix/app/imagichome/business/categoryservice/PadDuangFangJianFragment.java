/*
 * A room view for lights, built on PadDuangSuoyouFragment. newInstance puts one AppRoom and its
 * device list into the arguments. onCreate loads them into the inherited appRoom and appDeviceList
 * fields and empties the inherited data list. Two inherited hooks are overridden: addHeaderImg
 * puts a header with the room's image and name above the list, and doRegisterListener listens only
 * for changes in this room's devices or in the RGB buffer, then refreshes the adapter on the UI
 * thread.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.adapter.DengguangSuoyoufangjianAdapter;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * A simple fragment subclass.
 * Use the {@link PadDuangFangJianFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PadDuangFangJianFragment extends PadDuangSuoyouFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public PadDuangFangJianFragment() {
    }

    /**
     * appRoom and the device list are stored under AppConstant.PARAMS1 and PARAMS2, the keys
     * onCreate reads.
     */
    public static PadDuangFangJianFragment newInstance(AppRoom appRoom, ArrayList<AppDevice> appDeviceList) {
        PadDuangFangJianFragment fragment = new PadDuangFangJianFragment();
        Bundle args = new Bundle();
        args.putSerializable(AppConstant.PARAMS1, appRoom);
        args.putSerializable(AppConstant.PARAMS2, appDeviceList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.appRoom = (AppRoom) getArguments().getSerializable(AppConstant.PARAMS1);
            // These assign fields of PadDuangSuoyouFragment, so they are set only after
            // super.onCreate has run.
            this.appDeviceList = (ArrayList<AppDevice>) getArguments().getSerializable(AppConstant.PARAMS2);
            // Runs after super.onCreate, so any rows that call placed in data are removed.
            data.clear();

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pad_duang_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    @Override
    protected void addHeaderImg(DengguangSuoyoufangjianAdapter adapter) {
        View header = View.inflate(getActivity(), R.layout.header_dengguang_fangjian, null);
        ImageView ivAvater = (ImageView) header.findViewById(R.id.id_header_img);
        TApplication.getInstance().getAvatarUrl(getActivity(), ivAvater, appRoom.getImageUrl(), appRoom.getPlaceholderImage());
        TextView id_header_text = (TextView) header.findViewById(R.id.id_header_text);
        id_header_text.setText(appRoom.getUseingName());
        int width = ScreenUtils.getScreenWidth(getActivity());
        //调整高度
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 4));
        adapter.addHeaderView(header);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void doRegisterListener() {
        // The boolean passed to registerListener is false here.
        lightService.registerListener(false, new IMGStatusListener() {
            @Override
            public boolean passFilter(CRMDevice device, BufferType buffertype) {
                // A device-buffer change passes only when the device's D3 equals the room's floor
                // id and its D4 equals the room's room id. Any RGB-buffer change always passes.
                // For a room on floor 2, room 5, a device with D3 2 and D4 5 passes, while D4 6
                // passes only for an RGB-buffer change.
                if (buffertype == BufferType.DEVICEBUFFER
                        && appRoom.getFloorid() == device.getD3()
                        && appRoom.getRoomid() == device.getD4()) {
                    return true;
                }
                return buffertype == BufferType.RGBBUFFER;
            }

            @Override
            public void onDataChange() {
                // The refresh is posted to the activity's UI thread because the callback may come
                // from another thread.
                PadDuangFangJianFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("某个房间灯光监听刷新==");
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
