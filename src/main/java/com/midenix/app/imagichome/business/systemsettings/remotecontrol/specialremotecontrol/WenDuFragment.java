/*
 * Shows one climate device's room and set temperatures and lets the user change temperature, mode,
 * fan speed and power. newInstance packs the device and a title into arguments, and onCreate reads
 * them back. onCreateView picks a layout and binds the views; onViewCreated then builds a
 * CenterAirControl for the device, paints its state with setData and wires the click handlers.
 * Between onResume and onPause a status listener repaints the screen whenever matching device data
 * changes. Clicks only send commands to CenterAirControl, and the indicators are refreshed by
 * setData from the control's state.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGACService;
import com.midenix.app.sdk.business.rc.CenterAirControl;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.circleprogress.ArcProgress;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class WenDuFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tv_fontright;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_dushu)
    TextView tvDushu;
    @BindView(R.id.arc_progress)
    ArcProgress arcProgress;

    @BindView(R.id.tv_jian)
    IconfontNormal tvJian;
    @BindView(R.id.tv_jia)
    IconfontNormal tvJia;
    @BindView(R.id.danwei_tv)
    TextView danwei_tv;

    @BindView(R.id.ll_baifeng)
    LinearLayout llBaifeng;
    @BindView(R.id.ll_chushi)
    LinearLayout llChushi;
    @BindView(R.id.ll_zhileng)
    LinearLayout llZhileng;
    @BindView(R.id.ll_zhire)
    LinearLayout llZhire;
    @BindView(R.id.ll_cuifeng)
    LinearLayout llCuifeng;
    @BindView(R.id.ll_difeng)
    LinearLayout llDifeng;
    @BindView(R.id.ll_zhongfeng)
    LinearLayout llZhongfeng;
    @BindView(R.id.ll_gaofeng)
    LinearLayout llGaofeng;
    //自动手动
    @BindView(R.id.one_radio)
    RadioButton oneRadio;
    @BindView(R.id.two_radio)
    RadioButton twoRadio;
    @BindView(R.id.myorder_radiogroup)
    RadioGroup myorderRadiogroup;

    //开关机
    @BindView(R.id.rc_top_open)
    Button rc_top_open;
    @BindView(R.id.rc_top_close)
    Button rc_top_close;

    /**
     * Icon views inside the option rows, looked up in initView rather than bound. setData colours
     * each one colorPrimaryOrange when its option is active and c_danwhite otherwise.
     */
    private IconfontRemoteNormal mIrnBaifeng;
    private IconfontRemoteNormal mIrnChushi;
    private IconfontRemoteNormal mIrnZhileng;
    private IconfontRemoteNormal mIrnZhire;
    private IconfontRemoteNormal mIrnCuifeng;
    private IconfontRemoteNormal mIrnDifeng;
    private IconfontRemoteNormal mIrnZhongfeng;
    private IconfontRemoteNormal mIrnGaofeng;

    private View view;

    /**
     * Bound to iv_toggle through WenDuFragment_ViewBinding; it closes the whole host activity, not
     * just this fragment.
     */
    @OnClick(R.id.iv_toggle)
    public void onViewClicked() {
        getActivity().finish();
    }
    /**
     * Created in onViewCreated only when appDevice is present and null otherwise; onResume and
     * onPause check for null before registering or unregistering.
     */
    CenterAirControl centerAirControl;
    MGACService mgacService = new MGACService();
    AppDevice appDevice;
    String deviceTitle;

    /**
     * The device is stored with putSerializable, so AppDevice must be Serializable for the bundle
     * to hold it; onCreate reads both values back.
     */
    public static WenDuFragment newInstance(AppDevice appDevice, String deviceTitle) {
        WenDuFragment fragment = new WenDuFragment();
        Bundle args = new Bundle();
        args.putSerializable(AppConstant.APPDEVICE,appDevice);
        args.putString(AppConstant.DEVICETITLE, deviceTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, appDevice and deviceTitle both stay null, which sends onViewCreated
        // down its title-only branch.
        if (getArguments() != null) {
            appDevice = (AppDevice) getArguments().getSerializable(AppConstant.APPDEVICE);
            deviceTitle = getArguments().getString(AppConstant.DEVICETITLE);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        View view;
        // The phone platform always uses fragment_wendu. Elsewhere the height-to-width ratio
        // decides: width 1920 and height 1080 give 0.5625, which is at most 0.58, so
        // fragment_wendu_2_1 is used, while width 1920 and height 1200 give 0.625 and fall back to
        // fragment_wendu.
        if("phone".equals(SDKEnvironment.getPlatform())){
            view = inflater.inflate(R.layout.fragment_wendu, container, false);
        } else {
            //去判断 screenHeight/screenWidth 的比例，如果2：1那么就重新设置
            if ((screenHeight * 1.0 / (screenWidth * 1.0)) <= 0.58) {
                view = inflater.inflate(R.layout.fragment_wendu_2_1, container, false);
            } else {
                view = inflater.inflate(R.layout.fragment_wendu, container, false);
            }
        }

        // Binding must happen before initView and before onViewCreated, which reads the bound
        // fields. The returned unbinder is kept in mUnbinder for onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These are applied in both branches, so the title-only screen still shows the ℃ unit and
        // a maximum of 30.
        arcProgress.setSuffixText("℃");
        danwei_tv.setText("℃");
        arcProgress.setMax(30);
        if (appDevice != null) {
            tvTitle.setText(appDevice.getUseingName());//设置标题
            // Must exist before the setData call below, which reads every value from it.
            centerAirControl = new CenterAirControl(appDevice);


            setData();//设置数值问题

            tv_fontright.setVisibility(View.GONE);//开关，默认不显示
            tv_fontright.setOnClickListener(this);
            llBaifeng.setOnClickListener(this);//扫风
            llChushi.setOnClickListener(this);//除湿
            llCuifeng.setOnClickListener(this);//直吹风
            llDifeng.setOnClickListener(this);//低风
            llGaofeng.setOnClickListener(this);//高风
            llZhileng.setOnClickListener(this);//制冷
            llZhire.setOnClickListener(this);//制热
            llZhongfeng.setOnClickListener(this);//中风
            tvJian.setOnClickListener(this);//温度减
            tvJia.setOnClickListener(this);//温度加
            // All these views share onClick, which dispatches by view id. They are wired only in
            // this branch, so clicks from them always find centerAirControl set.
            rc_top_close.setOnClickListener(this);
            rc_top_open.setOnClickListener(this);


            // The radio buttons get their own listeners instead of going through onClick. The
            // checked state they show is overwritten by setData whenever the device reports a
            // change.
            twoRadio.setOnClickListener(new View.OnClickListener() {//自动
                @Override
                public void onClick(View v) {
                    centerAirControl.actionAuto();
                }
            });
            oneRadio.setOnClickListener(new View.OnClickListener() {//手动
                @Override
                public void onClick(View v) {
                    centerAirControl.actionMannual();
                }
            });
        } else {
            // With no device there is no control object, so only the passed title and an empty arc
            // are shown, and no click handlers or status listener are attached.
            tvTitle.setText(deviceTitle);//设置标题
            arcProgress.setProgress(0);
        }


        ViewGroup.LayoutParams vlp = arcProgress.getLayoutParams();
        if(!"phone".equals(SDKEnvironment.getPlatform())) {
            // On non-phone platforms the arc becomes a square whose side is two fifths of the
            // screen height. With integer division, a 1080 px height gives 1080 / 5 * 2 = 432 px
            // per side. On phone the layout's own size is reapplied unchanged.
            vlp.height = ScreenUtils.getScreenHeight(getActivity()) / 5 * 2;
            vlp.width = ScreenUtils.getScreenHeight(getActivity()) / 5 * 2;
        }
        arcProgress.setLayoutParams(vlp);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (centerAirControl != null) {
            // Registered on every resume and removed in onPause, so updates reach the screen only
            // while the fragment is resumed.
            centerAirControl.registerListener(new IMGStatusListener() {
                @Override
                public void onDataChange() {
                    // setData changes views, so the refresh is posted to the UI thread instead of
                    // running inside the callback.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                        }
                    });
                }

                @Override
                public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                    // A device-buffer record passes only when D3, D4 and D5 equal this device's
                    // floor id, room id and device number. For example, a record from another room
                    // fails the D4 test and is ignored.
                    if (bufferType == BufferType.DEVICEBUFFER) {
                        if (crmDevice.getD3() == appDevice.getFloorid()) {
                            if (crmDevice.getD4() == appDevice.getRoomid()) {
                                if (crmDevice.getD5() == appDevice.getDevice()) {
                                    return true;
                                }
                            }
                        }
                    } else if (bufferType == BufferType.SCENEBUFFER || bufferType == BufferType.CACHEBUFFER) {
                        // Scene-buffer and cache-buffer changes always pass, whatever device they
                        // concern; any other buffer type is rejected.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Reads the current state from centerAirControl and mirrors it onto the views. It runs once
     * from onViewCreated and again after each accepted status change, so it may only be called
     * once centerAirControl and the icon fields from initView exist.
     */
    private void setData() {
        String roomTemperature = centerAirControl.getRoomTemperature();//实时温度
        String settingTemperature = centerAirControl.getSettingTemperature();//设置温度
        LogUtil.e("室内温度==" + roomTemperature);
        LogUtil.e("设置温度==" + settingTemperature);

        try {
            arcProgress.setWenDuProgress(Integer.parseInt(settingTemperature));
        } catch (Exception e) {
            // If the setting temperature is null or not an integer, such as an empty string,
            // parseInt throws and the arc falls back to 0. A value of "24" would show 24.
            arcProgress.setWenDuProgress(0);

        }
        //实时温度
        tvDushu.setText(roomTemperature);
        //自动手动
        if (centerAirControl.isAutoModel()) {
            // Each radio button is set explicitly both ways, so a check left from an earlier state
            // is cleared.
            twoRadio.setChecked(true);
        } else {
            twoRadio.setChecked(false);
        }
        if (centerAirControl.isMannualModel()) {
            oneRadio.setChecked(true);
        } else {
            oneRadio.setChecked(false);
        }
        if (centerAirControl.isSwingModel()) {//扫风
            // Every icon is recoloured on each pass, active or not, so an option that was switched
            // off loses its highlight.
            mIrnBaifeng.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            mIrnBaifeng.setTextColor(getActivity().getResources().getColor(R.color.c_danwhite));
        }
        if (centerAirControl.isWetModel()) {//除湿
            mIrnChushi.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            mIrnChushi.setTextColor(getActivity().getResources().getColor(R.color.c_danwhite));
        }
        if (centerAirControl.isSwingModel()) {//直吹风
            mIrnCuifeng.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            mIrnCuifeng.setTextColor(getActivity().getResources().getColor(R.color.c_danwhite));
        }
        if (centerAirControl.isLowSpeed()) {//低风
            mIrnDifeng.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            mIrnDifeng.setTextColor(getActivity().getResources().getColor(R.color.c_danwhite));
        }
        if (centerAirControl.isMidSpeed()) {//中风
            mIrnZhongfeng.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            mIrnZhongfeng.setTextColor(getActivity().getResources().getColor(R.color.c_danwhite));
        }
        if (centerAirControl.isHighSpeed()) {//高风
            mIrnGaofeng.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            mIrnGaofeng.setTextColor(getActivity().getResources().getColor(R.color.c_danwhite));
        }
        if (centerAirControl.isHotModel()) {//制热
            mIrnZhire.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            mIrnZhire.setTextColor(getActivity().getResources().getColor(R.color.c_danwhite));
        }
        if (centerAirControl.isColdModel()) {//制冷
            mIrnZhileng.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            mIrnZhileng.setTextColor(getActivity().getResources().getColor(R.color.c_danwhite));
        }
        //开关
        if (centerAirControl.isOn()) {
            // Exactly one of the two power buttons is activated, so the pair always marks the
            // current power state.
            rc_top_open.setActivated(true);
            rc_top_close.setActivated(false);
        } else {
            rc_top_open.setActivated(false);
            rc_top_close.setActivated(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (centerAirControl != null) {
            // Drops the listener registered in onResume, so no repaint is posted while the
            // fragment is paused.
            centerAirControl.unregisterListener();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields set by the binding; the icon fields set in initView are not part
        // of it.
        mUnbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Each id maps to one command on centerAirControl. The device's new state comes back
        // through the status listener rather than being set here.
        switch (view.getId()) {
            case R.id.tv_fontright://开关
                centerAirControl.toggleDevice();
                break;
            case R.id.tv_jian://减
                centerAirControl.reduceTemperature();
                break;
            case R.id.tv_jia://加
                centerAirControl.increaseTemperature();
                break;

            case R.id.ll_baifeng://百风
                centerAirControl.actionBlowing();
                break;
            case R.id.ll_chushi://除湿
                centerAirControl.actionWet();
                break;
            case R.id.ll_zhileng://制冷
                centerAirControl.actionCold();
                break;
            case R.id.ll_zhire://制热
                centerAirControl.actionHot();
                break;
            case R.id.ll_cuifeng://直吹风
                centerAirControl.actionSwing();
                break;
            case R.id.ll_difeng://低风
                centerAirControl.actionLow();
                break;
            case R.id.ll_zhongfeng://中风
                centerAirControl.actionMid();
                break;
            case R.id.ll_gaofeng://高风
                centerAirControl.actionHigh();
                break;
            case R.id.rc_top_open://开机
                if (centerAirControl != null) {
                    centerAirControl.openDevice();
                }
                break;
            case R.id.rc_top_close://关机
                if (centerAirControl != null) {
                    centerAirControl.closeDevice();
                }
                break;
        }
    }

    /**
     * The casts require each found view to be an IconfontRemoteNormal in both layout variants.
     */
    private void initView(View view) {
        mIrnBaifeng = (IconfontRemoteNormal) view.findViewById(R.id.irn_baifeng);
        mIrnChushi = (IconfontRemoteNormal) view.findViewById(R.id.irn_chushi);
        mIrnZhileng = (IconfontRemoteNormal) view.findViewById(R.id.irn_zhileng);
        mIrnZhire = (IconfontRemoteNormal) view.findViewById(R.id.irn_zhire);
        mIrnCuifeng = (IconfontRemoteNormal) view.findViewById(R.id.irn_cuifeng);
        mIrnDifeng = (IconfontRemoteNormal) view.findViewById(R.id.irn_difeng);
        mIrnZhongfeng = (IconfontRemoteNormal) view.findViewById(R.id.irn_zhongfeng);
        mIrnGaofeng = (IconfontRemoteNormal) view.findViewById(R.id.irn_gaofeng);
    }
}
