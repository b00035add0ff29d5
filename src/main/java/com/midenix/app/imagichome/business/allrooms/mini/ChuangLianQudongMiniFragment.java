/*
 * Shows a compact panel for a curtain that can be set to a position. It has a seek bar for the
 * opening scale, four time-of-day preset buttons and open, stop and close buttons. The device
 * comes from newInstance's arguments, and onCreateView wires the views and title. onViewCreated
 * creates a ScaleCutainControl, pushes its scale and on state into the views, and registers a
 * listener that repeats that refresh for updates addressed to this device. The seek bar sends a
 * scale only on release, setQuanpin opens one of two progress screens chosen by rccode, and
 * onDestroyView unregisters the listener.
 */
package com.midenix.app.imagichome.business.allrooms.mini;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainHorizontalProgressActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainVerticalProgressActivity;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.ScaleCutainControl;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * 窗帘驱动界面
 */
public class ChuangLianQudongMiniFragment extends MiniBaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private AppDevice appDevice;
    private String mParam2;
    private TextView mTvWinMoring;
    private TextView mTvWinNoon;
    private TextView mTvWinEvening;
    private TextView mTvWinNight;
    private TextView mTvWinOpen;
    private TextView mTvWinStop;
    /**
     * Shows and sets the curtain scale; it gets no click listener, and its listener is attached in
     * onViewCreated.
     */
    private DiscreteSeekBar qudong_discreteseekbnar;
    private TextView mTvWinClose;
    /**
     * Created in onViewCreated; setData, onClick and the seek bar listener all depend on it.
     */
    ScaleCutainControl scaleCutainControl;

    public ChuangLianQudongMiniFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ChuangLianQudongMiniFragment.
     */
    public static ChuangLianQudongMiniFragment newInstance(AppDevice param1, String param2) {
        ChuangLianQudongMiniFragment fragment = new ChuangLianQudongMiniFragment();
        Bundle args = new Bundle();
        // The device is stored as Serializable and read back under the same key in onCreate.
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read only when arguments exist; a null appDevice makes onCreateView fail
        // on getUseingName.
        if (getArguments() != null) {
            appDevice = (AppDevice) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.mini_chuanglian_qudong_mini, null);
        // initView runs first so every field is set before onViewCreated, which follows
        // onCreateView, uses them.
        initView(inflate);
        initTitle(inflate);
        setTitle(appDevice.getUseingName());
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setData needs both the control and the seek bar, so it runs only after both exist.
        scaleCutainControl = new ScaleCutainControl(appDevice);
        setData();
        scaleCutainControl.registerListener(new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // Posted to the UI thread so the seek bar and color updates run there, whichever
                // thread reports the change.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setData reads getActivity(), so a panel closed since the post is skipped.
                        if (isAdded()) setData();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                // Only device-buffer updates whose D3, D4 and D5 match this device's floor, room
                // and device ids trigger a refresh.
                if (bufferType == BufferType.DEVICEBUFFER
                        && crmDevice.getD3() == appDevice.getFloorid()
                        && crmDevice.getD4() == appDevice.getRoomid()
                        && crmDevice.getD5() == appDevice.getDevice()) {
                    return true;
                }
                return false;
            }
        });
        // Progress changes during a drag send nothing, since the first two callbacks are empty.
        qudong_discreteseekbnar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // One openToScale call carries the final position when the finger lifts; for
                // example, dragging from 20 to 75 sends only 75.
                scaleCutainControl.openToScale(seekBar.getProgress());
            }
        });
    }

    private void setData() {
        int curtainScale = scaleCutainControl.getCurtainScale();
        // The bar follows the device's reported scale on every refresh. A programmatic setProgress
        // does not call onStopTrackingTouch, so a refresh sends no command back.
        qudong_discreteseekbnar.setProgress(curtainScale);
        // mini_shutdown turns orange when the control reports on and white otherwise.
        if (scaleCutainControl.isOn()) {
            mini_shutdown.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            mini_shutdown.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated so no listener outlives the view.
        scaleCutainControl.unregisterListener();
    }

    @Override
    protected void setQuanpin() {
        super.setQuanpin();
        Intent mIntent;
        // rccode "052" opens the vertical progress screen, and any other code opens the horizontal
        // one. The literal comes first so a null rccode picks horizontal instead of throwing.
        if("052".equals(appDevice.getRccode())){
            mIntent = new Intent(getActivity(), CurtainVerticalProgressActivity.class);
        }else{
            mIntent = new Intent(getActivity(), CurtainHorizontalProgressActivity.class);
        }
        mIntent.putExtra(AppConstant.APPDEVICE, appDevice);
        mIntent.putExtra(AppConstant.DEVICETITLE, appDevice.getUseingName());
        startActivity(mIntent);
    }

    /**
     * Every button except the seek bar routes its taps to onClick.
     */
    private void initView(View inflate) {
        mTvWinMoring = (TextView) inflate.findViewById(R.id.tv_win_moring);
        mTvWinMoring.setOnClickListener(this);
        mTvWinNoon = (TextView) inflate.findViewById(R.id.tv_win_noon);
        mTvWinNoon.setOnClickListener(this);
        mTvWinEvening = (TextView) inflate.findViewById(R.id.tv_win_evening);
        mTvWinEvening.setOnClickListener(this);
        mTvWinNight = (TextView) inflate.findViewById(R.id.tv_win_night);
        mTvWinNight.setOnClickListener(this);
        mTvWinOpen = (TextView) inflate.findViewById(R.id.tv_win_open);
        mTvWinOpen.setOnClickListener(this);
        mTvWinStop = (TextView) inflate.findViewById(R.id.tv_win_stop);
        mTvWinStop.setOnClickListener(this);
        qudong_discreteseekbnar = (DiscreteSeekBar) inflate.findViewById(R.id.qudong_discreteseekbnar);
        mTvWinClose = (TextView) inflate.findViewById(R.id.tv_win_close);
        mTvWinClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button issues one ScaleCutainControl command; the bar's position changes only when
        // an update comes back through the listener.
        switch (v.getId()) {
            case R.id.tv_win_moring:
                // 上午
                scaleCutainControl.goodMorning();
                break;
            case R.id.tv_win_noon:
                // 中午
                scaleCutainControl.goodNoon();
                break;
            case R.id.tv_win_evening:
                // 下午
                scaleCutainControl.goodEvening();
                break;
            case R.id.tv_win_night:
                // 晚上
                scaleCutainControl.goodNight();
                break;
            case R.id.tv_win_open:
                // 打开
                scaleCutainControl.openCurtain();
                break;
            case R.id.tv_win_stop:
                // 停止
                scaleCutainControl.stopCurtain();
                break;
            case R.id.tv_win_close:
                // 关闭
                scaleCutainControl.closeCurtain();
                break;
            default:
                break;
        }
    }

    @Override
    protected void toggleAppRCTemplate() {
        super.toggleAppRCTemplate();
        // Toggles on or off without repainting; mini_shutdown changes only when setData runs.
        scaleCutainControl.toggleDevice();

    }
}
