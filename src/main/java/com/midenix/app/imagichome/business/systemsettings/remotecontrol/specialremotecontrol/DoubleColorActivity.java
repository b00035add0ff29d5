/*
 * Drives one light device from a remote-control screen. The device arrives as a serialized
 * AppDevice in the launching intent, and a DoubleColorRCControl built from it both sends commands
 * and reports state. User actions on the open/close buttons, the four preset buttons, the colour
 * slider and the brightness slider become control calls or Instruction objects sent asynchronously
 * over the control's com link. State flows back through a listener registered in onResume and
 * removed in onPause: its filter admits only buffer entries for this floor, room and device, and
 * each accepted change reruns setData on the UI thread.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.utils.SharedPreferencesTools;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.DoubleColorRCControl;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.command.Instruction;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class DoubleColorActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.rc_top_open)
    Button rc_top_open;
    @BindView(R.id.rc_top_close)
    Button rc_top_close;
    @BindView(R.id.spring_btn)
    Button spring_btn;
    @BindView(R.id.summer_btn)
    Button summer_btn;
    @BindView(R.id.autumn_btn)
    Button autumn_btn;
    @BindView(R.id.winter_btn)
    Button winter_btn;
    @BindView(R.id.dali_SeekBar)
    SeekBar dali_SeekBar;
    @BindView(R.id.flip_btn)
    Button flip_btn;
    @BindView(R.id.verticalSeekBar)
    SeekBar verticalSeekBar;
    @BindView(R.id.dali_value)
    TextView dali_value;
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tv_fontright;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Flip flag. When true, presets are sent as 100 minus the preset and the label reads slider
     * progress directly; when false, the label uses 100 minus progress. It is loaded from
     * preferences at the end of onCreate and saved whenever flip_btn is pressed.
     */
    boolean wrong = false;
    /**
     * Null when no AppDevice was passed; every listener that uses it is attached only when it
     * exists.
     */
    DoubleColorRCControl doubleColorRCControl = null;
    AppDevice appDevice = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doublecolor_device);
        ButterKnife.bind(this);
        // Without a device extra the screen only shows the passed title, and no click or slider
        // listeners are attached, so the controls do nothing.
        appDevice = (AppDevice) getIntent().getSerializableExtra(AppConstant.APPDEVICE);
        String title = getIntent().getStringExtra(AppConstant.DEVICETITLE);
        if (appDevice != null) {
            tvTitle.setText(appDevice.getUseingName());
            doubleColorRCControl = new DoubleColorRCControl(appDevice);
            tv_fontright.setVisibility(View.GONE);
            // Runs before the stored flip flag is read at the end of onCreate, so this first label
            // is computed with wrong still false and is computed again once the flag is read.
            setData();

            tv_fontright.setOnClickListener(this);
            rc_top_open.setOnClickListener(this);
            rc_top_close.setOnClickListener(this);
            spring_btn.setOnClickListener(this);
            summer_btn.setOnClickListener(this);
            autumn_btn.setOnClickListener(this);
            winter_btn.setOnClickListener(this);
            flip_btn.setOnClickListener(this);
            dali_SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    int value = 0;
                    if (wrong) {
                        value = i;
                    } else {
                        value = 100 - i;
                    }
                    // Integer division: progress 30 with wrong false gives value 70, denominator
                    // 166 + 140 = 306, and label 3267 K. Value 0 gives 6024 and value 100 gives
                    // 2732. The denominator stays positive for any non-negative value.
                    int K = 1000000 / (166 + (value * 2));
                    dali_value.setText(String.format("%d K", K));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only the released position is sent, so a drag produces one command; the raw
                    // progress goes out as is, without the subtraction that sendColorScale
                    // applies.
                    int p = seekBar.getProgress();
                    sendCode(p);
                }
            });
            verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Brightness is likewise sent once per release, with the slider progress as
                    // the value.
                    brightnessValueChange(seekBar.getProgress());
                }
            });
        } else {
            tvTitle.setText(title);
        }
        // The key joins a fixed prefix with the current user id, so each user keeps a separate
        // flag; DoubleColorMoreActivity reads and writes the same file and key.
        wrong = SharedPreferencesTools.getBoolean(this, "double_color", "flip-"+ SDKSession.getInstance().getAppUser().getUserid(), wrong);
        if (wrong) {
            Drawable drawable = getResources().getDrawable(R.drawable.dali_flip_background, mContext.getTheme());
            dali_SeekBar.setProgressDrawable(drawable);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.dali_normal_background, mContext.getTheme());
            dali_SeekBar.setProgressDrawable(drawable);
        }
        if (appDevice != null) {
            setData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (doubleColorRCControl != null) {
            // A new listener is registered on every resume and removed in onPause, so updates
            // reach the screen only while it is in the foreground.
            doubleColorRCControl.registerListener(new IMGStatusListener() {
                @Override
                public void onDataChange() {

                    // setData changes views, so it is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                        }
                    });

                }

                @Override
                public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                    // Device-buffer entries match when D3, D4 and D5 equal floor, room and device;
                    // RGB-buffer entries match on D2, D3 and D4. Any other buffer type is
                    // rejected, so onDataChange is not called for it.
                    if (bufferType == BufferType.DEVICEBUFFER) {
                        if ((crmDevice.getD3() == appDevice.getFloorid()) && (crmDevice.getD4() == appDevice.getRoomid()) && (crmDevice.getD5() == appDevice.getDevice())) {
                            return true;
                        } else {
                            return false;
                        }
                    } else if (bufferType == BufferType.RGBBUFFER) {
                        if ((crmDevice.getD2() == appDevice.getFloorid()) && (crmDevice.getD3() == appDevice.getRoomid()) && (crmDevice.getD4() == appDevice.getDevice())) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    /**
     * Refreshes the screen from the control's cached buffers. Power state picks which top button
     * is activated. D6 of the device-buffer entry found by uid sets the brightness slider. D5 of
     * the RGB-buffer entry keyed by a string like "1-2-3" (floor-room-device) sets the colour
     * slider. A missing entry leaves its slider unchanged.
     */
    private void setData() {
        if (doubleColorRCControl.isOn()) {
            rc_top_open.setActivated(true);
            rc_top_close.setActivated(false);
        } else {
            rc_top_open.setActivated(false);
            rc_top_close.setActivated(true);
        }
        if (appDevice != null) {
            CRMDevice from = doubleColorRCControl.getCom().getDeviceBuffer().getDeviceById(appDevice.getUid());
            if (from != null) {
                int bright = from.getD6();
                verticalSeekBar.setProgress(bright);
            }
            String id = appDevice.getFloorid() + "-" + appDevice.getRoomid() + "-" + appDevice.getDevice();
            CRMDevice f = doubleColorRCControl.getCom().getRGBbuffer().getDeviceById(id);
            if (f != null) {
                int color = f.getD5();
                dali_SeekBar.setProgress(color);
            }
            // The label is recomputed here because in onCreate setData runs before the slider
            // listener is attached.
            int p = dali_SeekBar.getProgress();
            int value = 0;
            if (wrong) {
                value = p;
            } else {
                value = 100 - p;
            }
            int K = 1000000 / (166 + (value * 2));
            dali_value.setText(String.format("%d K", K));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (doubleColorRCControl != null) {
            // Pairs with registerListener in onResume.
            doubleColorRCControl.unregisterListener();
        }
    }


    @OnClick(R.id.iv_toggle)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Click listeners are set only when appDevice exists, so doubleColorRCControl is non-null
        // in every case reached here; iv_toggle goes to onViewClicked instead.
        switch (view.getId()) {
            case R.id.rc_top_open:
                if (doubleColorRCControl != null) {
                    doubleColorRCControl.openDevice();
                }
                break;
            case R.id.rc_top_close:
                if (doubleColorRCControl != null) {
                    doubleColorRCControl.closeDevice();
                }
                break;

            case R.id.tv_fontright:
                doubleColorRCControl.toggleDevice();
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
                // Swaps the slider background and inverts the flag, then persists it at once so
                // the next screen opened reads the new direction.
                if (wrong) {
                    Drawable drawable = getResources().getDrawable(R.drawable.dali_normal_background, mContext.getTheme());
                    dali_SeekBar.setProgressDrawable(drawable);
                    wrong = false;
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.dali_flip_background, mContext.getTheme());
                    dali_SeekBar.setProgressDrawable(drawable);
                    wrong = true;
                }
                setData();
                SharedPreferencesTools.putBoolean(this, "double_color", "flip-"+ SDKSession.getInstance().getAppUser().getUserid(), wrong);
                break;
        }
    }

    private void sendSpring() {
        sendColorScale(70);
        // setProgress fires onProgressChanged, which updates the label, but not
        // onStopTrackingTouch, so no second command is sent.
        dali_SeekBar.setProgress(wrong ? 100 - 70 : 70);
    }

    private void sendSummer() {
        sendColorScale(100);
        dali_SeekBar.setProgress(wrong ? 100 - 100 : 100);
    }

    private void sendAutumn() {
        sendColorScale(40);
        dali_SeekBar.setProgress(wrong ? 100 - 40 : 40);
    }

    private void sendWinter() {
        sendColorScale(0);
        dali_SeekBar.setProgress(wrong ? 100 - 0 : 0);
    }

    /**
     * Presets send 70, 100, 40 or 0, or 100 minus that when wrong is true. For example, spring
     * with wrong true sends 30 and the slider shows 30.
     */
    private void sendColorScale(int value) {
        int a = 100;
        if (wrong) {
            a = 100 - value;
        } else {
            a = value;
        }
        sendCode(a);
    }

    /**
     * Reads appDevice without a check, which holds only because its callers are reachable only
     * when a device was passed; the send does not wait for a reply.
     */
    private void sendCode(int a) {
        int floor = appDevice.getFloorid();
        int room = appDevice.getRoomid();
        int device = appDevice.getDevice();
        Instruction instruction = new Instruction(112, floor, room, device, a, 0, 0);
        doubleColorRCControl.getCom().asynSend(instruction);
    }

    /**
     * The brightness command carries floor, room, device and the slider value, and is sent
     * asynchronously like the colour command.
     */
    private void brightnessValueChange(int value) {
        int floor = appDevice.getFloorid();
        int room = appDevice.getRoomid();
        int device = appDevice.getDevice();
        Instruction instruction = new Instruction(243, 165, floor, room, device, value, 0);
        doubleColorRCControl.getCom().asynSend(instruction);
    }
}
