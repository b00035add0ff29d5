/*
 * Shows a small control panel for one adjustable device, with a seek bar for its level, plus and
 * minus icons, and the shared title bar from MiniBaseFragment. The AppDevice arrives through the
 * arguments bundle. An AdjustControl built from it in onViewCreated carries every command. A
 * status listener registered on that control repaints the seek bar and the power icon when
 * matching device data changes. The listener is removed in onDestroyView, so each registration in
 * onViewCreated is paired with one removal.
 */
package com.midenix.app.imagichome.business.allrooms.mini;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.TuneUpDeviceActivity;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.AdjustControl;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontNormal;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * 可调设备小面板
 */
public class KetianshebeiMiniFragment extends MiniBaseFragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same strings, or the
     * values read back as null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate and dereferenced without a check by the title, the
     * AdjustControl and the full-screen intent, so the fragment must be built through newInstance
     * with a non-null device.
     */
    private AppDevice appDevice;
    private String mParam2;
    private IconfontNormal mKetiaoJian,mKetiaoJia;
    private DiscreteSeekBar mKetiaoSeekbar;
    public KetianshebeiMiniFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment KetianshebeiMiniFragment.
     */
    public static KetianshebeiMiniFragment newInstance(AppDevice param1, String param2) {
        KetianshebeiMiniFragment fragment = new KetianshebeiMiniFragment();
        Bundle args = new Bundle();
        // The device goes in as a Serializable, so AppDevice must implement Serializable; fragment
        // arguments are kept when the fragment is re-created, unlike fields set in a constructor.
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            appDevice = (AppDevice) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.ketiaoshebei_mini, null);
        // initView and initTitle fill the view fields; setTitle and the visibility change below
        // rely on initTitle having set mini_title and mini_shutdown first.
        initView(inflate);
        initTitle(inflate);
        setTitle(appDevice.getUseingName());
        mini_shutdown.setVisibility(View.VISIBLE);
        return inflate;
    }

    /**
     * Created only in onViewCreated, so the click handlers wired in initView and the code in
     * setData work only after onViewCreated has run.
     */
    AdjustControl adjustControl=null;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adjustControl=new AdjustControl(appDevice);
        // Paints the current device state before any change notification arrives; setData reads
        // adjustControl, so it has to come after the line above.
        setData();
        adjustControl.registerListener(new IMGStatusListener() {
            @Override
            public void onDataChange() {

                // setData touches views, so the update is posted with runOnUiThread rather than
                // run in the listener's own thread.
                KetianshebeiMiniFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setData reads getActivity(), so a panel closed since the post is skipped.
                        if (isAdded()) setData();
                    }
                });

            }

            @Override
            public boolean passFilter(CRMDevice paramCRMDevice, BufferType paramBufferType) {
                // Only device-buffer updates whose getD3, getD4 and getD5 equal this device's
                // floor id, room id and device number reach onDataChange; a device at floor 1,
                // room 2, device 5 ignores an update for room 3.
                return ( (paramBufferType == BufferType.DEVICEBUFFER)
                        && (paramCRMDevice.getD3() == KetianshebeiMiniFragment.this.appDevice.getFloorid())
                        && (paramCRMDevice.getD4() == KetianshebeiMiniFragment.this.appDevice.getRoomid())
                        && (paramCRMDevice.getD5() == KetianshebeiMiniFragment.this.appDevice.getDevice()) );
            }
        });

        mKetiaoSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {


            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            // The level is sent only when the finger is lifted, so one drag sends one openToScale
            // command; setProgress calls from setData raise no touch events and so never send a
            // value back.
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                    if(adjustControl!=null){
                        adjustControl.openToScale(discreteSeekBar.getProgress());
                }
            }
        });
    }

    /**
     * Copies device state into the view: the seek bar takes getAdjustScale, and the power icon
     * turns orange when isOn is true and white otherwise.
     */
    private void setData(){
        int adjustScale = adjustControl.getAdjustScale();
        mKetiaoSeekbar.setProgress(adjustScale);
        if (adjustControl.isOn()){
            mini_shutdown.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        }else {
            mini_shutdown.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the listener registered in onViewCreated so later notifications no longer reach
        // this fragment's views.
        adjustControl.unregisterListener();
    }


    @Override
    protected void setQuanpin() {
        super.setQuanpin();
        // Opens the full-screen TuneUpDeviceActivity for the same device, passing the device and
        // its display name as extras.
        Intent intent=new Intent(getActivity(), TuneUpDeviceActivity.class);
        intent.putExtra(AppConstant.APPDEVICE,appDevice);
        intent.putExtra(AppConstant.DEVICETITLE,appDevice.getUseingName());
        startActivity(intent);
    }

    @Override
    protected void toggleAppRCTemplate() {
        super.toggleAppRCTemplate();
        // Called when mini_shutdown is clicked; this method does not recolour the icon, which
        // setData does when a status update arrives.
        adjustControl.toggleDevice();
    }

    private void initView(View v){
        mKetiaoJian = (IconfontNormal) v.findViewById(R.id.ketiao_jian);
        mKetiaoJian.setOnClickListener(this);
        mKetiaoSeekbar = (DiscreteSeekBar) v.findViewById(R.id.ketiao_seekbar);
        mKetiaoJia = (IconfontNormal) v.findViewById(R.id.ketiao_jia);
        mKetiaoJia.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The plus and minus icons step the level through goUp and goDown; this handler does not
        // move the seek bar itself.
        switch (view.getId()){
            case R.id.ketiao_jia:
                adjustControl.goUp();
                break;
            case R.id.ketiao_jian:
                adjustControl.goDown();
                break;
        }
    }
}
