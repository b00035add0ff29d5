/*
 * Mini control card for a double-colour light whose colour temperature is set on a 0 to 100 seek
 * bar labelled in kelvin. Open and close buttons switch the light, and four preset buttons jump to
 * fixed scales: spring 70, summer 100, autumn 40 and winter 0. A flip button reverses the bar's
 * direction and saves that per user in shared preferences. The on state comes from the
 * DoubleColorRCControl and the bar position from D5 of this device's RGB-buffer entry, both
 * repainted on the UI thread when the listener reports a matching change. Scale changes go out as
 * instruction code 112, carrying the device address and value, sent asynchronously through the
 * control's communicator.
 */
package com.midenix.app.imagichome.business.allrooms.mini;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.DoubleColorActivity;
import com.midenix.app.imagichome.utils.SharedPreferencesTools;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.DoubleColorRCControl;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.command.Instruction;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontNormal;

/**
 * 双色灯    MiniFragment
 */
public class DoubleColorMiniFragment extends MiniBaseFragment implements View.OnClickListener {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private AppDevice appDevice;
    private String mParam2;

    /**
     * The device is stored as a Serializable argument. onCreateView and sendCode dereference it,
     * so the fragment must be created through this method.
     */
    public static DoubleColorMiniFragment newInstance(AppDevice param1, String param2) {
        DoubleColorMiniFragment fragment = new DoubleColorMiniFragment();
        Bundle args = new Bundle();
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

    /**
     * The two switch buttons, four presets and the flip button all dispatch through onClick.
     */
    private Button rc_top_open, rc_top_close, spring_btn, summer_btn, autumn_btn, winter_btn, flip_btn;
    private SeekBar dali_SeekBar;
    private TextView dali_value;
    private IconfontNormal mKetiaoJia;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.doublecolor_mini, null);

        initView(view);

        initTitle(view);
        setTitle(appDevice.getUseingName());
        // The power icon is hidden because on/off is handled by the two buttons in this layout.
        mini_shutdown.setVisibility(View.GONE);

        AppUser appUser = SDKSession.getInstance().getAppUser();

        // The flip setting is stored per user under "flip-" plus the user id, so each account
        // keeps its own bar direction. The field's initial false is the default when nothing is
        // stored yet.
        wrong = SharedPreferencesTools.getBoolean(getContext(), "double_color",
                "flip-" + appUser.getUserid(), wrong);
        // Only the progress drawable changes when flipped, reversing the gradient's look. The
        // progress value itself stays the same.
        if (wrong) {
            Drawable drawable = getResources()
                    .getDrawable(R.drawable.dali_flip_background, getContext().getTheme());
            dali_SeekBar.setProgressDrawable(drawable);
        } else {
            Drawable drawable = getResources()
                    .getDrawable(R.drawable.dali_normal_background, getContext().getTheme());
            dali_SeekBar.setProgressDrawable(drawable);
        }

        return view;
    }

    DoubleColorRCControl doubleColorRCControl = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created after the views exist, which is why onClick checks it for null.
        doubleColorRCControl = new DoubleColorRCControl(appDevice);
        setData();

        doubleColorRCControl.registerListener(new IMGStatusListener() {
            @Override
            public void onDataChange() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {

                // Device-buffer entries carry the address in D3 to D5 and drive the on/off state.
                if (bufferType == BufferType.DEVICEBUFFER) {
                    return device.getD3() == appDevice.getFloorid() &&
                            device.getD4() == appDevice.getRoomid() &&
                            device.getD5() == appDevice.getDevice();
                }
                // In the RGB buffer the address sits one slot lower, in D2 to D4. D5 holds the
                // colour scale that setData reads.
                if (bufferType == BufferType.RGBBUFFER) {
                    return device.getD2() == appDevice.getFloorid() &&
                            device.getD3() == appDevice.getRoomid() &&
                            device.getD4() == appDevice.getDevice();
                }
                return false;
            }
        });

        dali_SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to kelvin with integer division: value = 166 + 2 × (100 −
                // progress), and kelvin = 1000000 / value. Progress 100 gives 166 and 6024 K, 70
                // gives 226 and 4424 K, and 0 gives 366 and 2732 K. The value is at least 166 for
                // any progress in range, so the divisor is never zero.
                int value = 166 + 2 * (100 - progress);
                int k = 1000000 / value;

                dali_value.setText(String.format("%d K", k));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends only when the finger lifts, so a drag produces one command. The bar's
                // progress goes out as is, from 0 to 100.
                sendCode(seekBar.getProgress());
            }
        });
    }

    private void setData() {
        // Exactly one of the two switch buttons is activated, mirroring the control's on state.
        boolean on = doubleColorRCControl.isOn();
        if (on) {
            rc_top_open.setActivated(true);
            rc_top_close.setActivated(false);
        } else {
            rc_top_open.setActivated(false);
            rc_top_close.setActivated(true);
        }

        if (appDevice != null) {
            // RGB-buffer entries are looked up by "floor-room-device"; for example, floor 1, room
            // 2, device 5 gives "1-2-5". If there is no entry, the bar stays where it was.
            String addr = appDevice.getFloorid() + "-" + appDevice.getRoomid() + "-" + appDevice.getDevice();
            CRMDevice rgBuffer = doubleColorRCControl.getCom().getRGBbuffer().getDeviceById(addr);
            if (rgBuffer != null) {
                int d5 = rgBuffer.getD5();
                dali_SeekBar.setProgress(d5);
            }

            // The label is recomputed here because setProgress notifies the listener only when the
            // value changes. On the first call the listener is not attached yet either.
            int value = 166 + 2 * (100 - dali_SeekBar.getProgress());
            int k = 1000000 / value;
            dali_value.setText(String.format("%d K", k));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops repaints once the views are gone.
        doubleColorRCControl.unregisterListener();
    }

    //全屏
    @Override
    protected void setQuanpin() {
        super.setQuanpin();

        // Passes the device and its display name so the full-screen activity controls the same
        // light.
        Intent fullIntent = new Intent(getActivity(), DoubleColorActivity.class);
        fullIntent.putExtra(AppConstant.APPDEVICE, appDevice);
        fullIntent.putExtra(AppConstant.DEVICETITLE, appDevice.getUseingName());
        startActivity(fullIntent);
    }


    @Override
    protected void toggleAppRCTemplate() {
        super.toggleAppRCTemplate();
        // Toggles the light on or off through the control.
        doubleColorRCControl.toggleDevice();
    }

    private void initView(View view) {
        rc_top_open = (Button) view.findViewById(R.id.rc_top_open);
        rc_top_close = (Button) view.findViewById(R.id.rc_top_close);
        spring_btn = (Button) view.findViewById(R.id.spring_btn);
        summer_btn = (Button) view.findViewById(R.id.summer_btn);
        autumn_btn = (Button) view.findViewById(R.id.autumn_btn);
        winter_btn = (Button) view.findViewById(R.id.winter_btn);
        flip_btn = (Button) view.findViewById(R.id.flip_btn);

        dali_SeekBar = (SeekBar) view.findViewById(R.id.dali_SeekBar);
        dali_value = (TextView) view.findViewById(R.id.dali_value);

        rc_top_open.setOnClickListener(this);
        rc_top_close.setOnClickListener(this);
        spring_btn.setOnClickListener(this);
        summer_btn.setOnClickListener(this);
        autumn_btn.setOnClickListener(this);
        winter_btn.setOnClickListener(this);
        flip_btn.setOnClickListener(this);
    }

    /**
     * Whether the bar direction is flipped. It is loaded in onCreateView and toggled and saved by
     * the flip button.
     */
    boolean wrong = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //双色灯模板
            case R.id.rc_top_open:
                // Null check because the control is only created in onViewCreated, after the
                // buttons get their listeners.
                if (doubleColorRCControl != null) {
                    doubleColorRCControl.openDevice();
                }
                break;
            case R.id.rc_top_close:
                if (doubleColorRCControl != null) {
                    doubleColorRCControl.closeDevice();
                }
                break;
            case R.id.spring_btn:
                if (appDevice != null) {
                    sendSpring();
                }
                break;
            case R.id.summer_btn:
                if (appDevice != null) {
                    sendSummer();
                }
                break;
            case R.id.autumn_btn:
                if (appDevice != null) {
                    sendAutumn();
                }
                break;

            case R.id.winter_btn:
                if (appDevice != null) {
                    sendWinter();
                }
                break;
            case R.id.flip_btn:
                // Switches to the other drawable and inverts the flag. Presets sent afterwards are
                // mirrored by sendColorScale.
                if (wrong) {
                    Drawable drawable = getResources().getDrawable(R.drawable.dali_normal_background);
                    dali_SeekBar.setProgressDrawable(drawable);
                    wrong = false;
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.dali_flip_background);
                    dali_SeekBar.setProgressDrawable(drawable);
                    wrong = true;

                }

                // Saved immediately under the same per-user key that onCreateView reads, so the
                // choice persists for later cards.
                AppUser appUser = SDKSession.getInstance().getAppUser();
                SharedPreferencesTools.putBoolean(getContext(), "double_color",
                        "flip-" + appUser.getUserid(), wrong);
                break;
            default:
                break;
        }
    }


    private void sendSpring() {
        // Setting the progress from code updates the label through onProgressChanged but does not
        // call onStopTrackingTouch, so each preset is sent only once. Spring's 70 shows 4424 K.
        int scale = 70;
        sendColorScale(scale);
        dali_SeekBar.setProgress(scale);
    }

    private void sendSummer() {
        // Summer's 100 is the bar's maximum and shows 6024 K.
        int scale = 100;
        sendColorScale(scale);
        dali_SeekBar.setProgress(scale);
    }

    private void sendAutumn() {
        // Autumn's 40 gives value 286 and shows 3496 K.
        int scale = 40;
        sendColorScale(scale);
        dali_SeekBar.setProgress(scale);
    }

    private void sendWinter() {
        // Winter's 0 is the bar's minimum and shows 2732 K.
        int scale = 0;
        sendColorScale(scale);
        dali_SeekBar.setProgress(scale);
    }

    private void sendColorScale(int scale) {
        // When flipped, the sent value is mirrored while the bar keeps the preset. For example,
        // spring's 70 goes out as 30 but the bar still shows 70.
        int changed = scale;
        if (wrong) {
            changed = 100 - scale;
        }
        sendCode(changed);
    }

    /**
     * 发送控制码
     */
    private void sendCode(int process) {
        // Builds instruction code 112 from floor, room and device, followed by the 0 to 100 value
        // and two zero fields. It is sent asynchronously through the control's communicator.
        int floorid = appDevice.getFloorid();
        int roomid = appDevice.getRoomid();
        int device = appDevice.getDevice();
        doubleColorRCControl.getCom().asynSend(new Instruction(112,
                floorid, roomid, device, process, 0, 0));
    }

    /**
     * 亮度调节
     */
    private void brightnessValueChange(int process) {
        int floorid = appDevice.getFloorid();
        int roomid = appDevice.getRoomid();
        int device = appDevice.getDevice();
        doubleColorRCControl.getCom().asynSend(new Instruction(243,
                165, floorid, roomid, device, process, 0));

    }
}
