/*
 * Reuses DoubleColorActivity's layout and controls but applies them to a scope rather than one
 * device. A serialized AppRoom from the intent builds a DoubleColorAreaRCControl, and three area
 * buttons choose system, floor or room scope. Every power, preset, colour and brightness action
 * goes through that control with the current selectedIndex. No state is read back, since onResume,
 * onPause and setData do no work, so the sliders show only what the user last set. The flip flag
 * is shared with DoubleColorActivity through the same preference key.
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
import com.midenix.app.sdk.business.rc.DoubleColorAreaRCControl;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class DoubleColorMoreActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.id_system_area)
    TextView system_area;
    @BindView(R.id.id_floor_area)
    TextView floor_area;
    @BindView(R.id.id_room_area)
    TextView room_area;

    /**
     * Scope for every command: 0 is system, 1 floor and 2 room. It starts at room and changes only
     * through the three area buttons.
     */
    int selectedIndex = 2;
    boolean wrong = false;
    DoubleColorAreaRCControl doubleColorRCControl = null;
    AppRoom appRoom = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doublecolor_device);
        ButterKnife.bind(this);
        appRoom = (AppRoom) getIntent().getSerializableExtra(AppConstant.APPROOM);
        String title = getIntent().getStringExtra(AppConstant.DEVICETITLE);
        // Created before the null check, so it exists even without a room; listeners are still
        // attached only when appRoom is non-null.
        doubleColorRCControl = new DoubleColorAreaRCControl(appRoom);
        if (appRoom != null) {
            tvTitle.setText("区域调光");
            tv_fontright.setVisibility(View.GONE);
            setData();

            tv_fontright.setOnClickListener(this);
            rc_top_open.setOnClickListener(this);
            rc_top_close.setOnClickListener(this);
            spring_btn.setOnClickListener(this);
            summer_btn.setOnClickListener(this);
            autumn_btn.setOnClickListener(this);
            winter_btn.setOnClickListener(this);
            flip_btn.setOnClickListener(this);
            system_area.setOnClickListener(this);
            floor_area.setOnClickListener(this);
            room_area.setOnClickListener(this);
            dali_SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                    // This label always uses 100 minus progress, whatever wrong holds. For
                    // example, progress 30 gives 1000000 / 306 = 3267 K.
                    int value = 100 - i;
                    int K = 1000000 / (166 + (value * 2));
                    dali_value.setText(String.format("%d K", K));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int p = seekBar.getProgress();
                    // Goes through sendColorScale, so a dragged value is inverted when wrong is
                    // true: releasing at 25 sends 75.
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
                    brightnessValueChange(seekBar.getProgress());
                }
            });
        } else {
            tvTitle.setText(title);
        }
        wrong = SharedPreferencesTools.getBoolean(this, "double_color", "flip-" + SDKSession.getInstance().getAppUser().getUserid(), wrong);
        if (wrong) {
            Drawable drawable = getResources().getDrawable(R.drawable.dali_flip_background, mContext.getTheme());
            dali_SeekBar.setProgressDrawable(drawable);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.dali_normal_background, mContext.getTheme());
            dali_SeekBar.setProgressDrawable(drawable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.iv_toggle)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rc_top_open:

                // Power goes to the open or close method for the current scope. Exactly one branch
                // in onPower and offPower runs, because selectedIndex is only ever set to 0, 1 or
                // 2.
                onPower();
                break;
            case R.id.rc_top_close:
                offPower();
                break;
            case R.id.spring_btn:
                if (appRoom != null) {
                    sendSpring();
                }
                break;
            case R.id.summer_btn:
                if (appRoom != null) {
                    sendSummer();
                }
                break;
            case R.id.autumn_btn:
                if (appRoom != null) {
                    sendAutumn();
                }
                break;
            case R.id.winter_btn:
                if (appRoom != null) {
                    sendWinter();
                }
                break;
            case R.id.flip_btn:
                if (wrong) {
                    Drawable drawable = getResources().getDrawable(R.drawable.dali_normal_background, mContext.getTheme());
                    dali_SeekBar.setProgressDrawable(drawable);
                    wrong = false;
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.dali_flip_background, mContext.getTheme());
                    dali_SeekBar.setProgressDrawable(drawable);
                    wrong = true;
                }
                SharedPreferencesTools.putBoolean(this, "double_color", "flip-" + SDKSession.getInstance().getAppUser().getUserid(), wrong);
                break;
            case R.id.id_system_area:
                // The chosen area button is disabled and the other two enabled, so the disabled
                // one marks the current scope; nothing is sent until another action.
                selectedIndex = 0;
                system_area.setEnabled(false);
                floor_area.setEnabled(true);
                room_area.setEnabled(true);
                break;
            case R.id.id_floor_area:
                selectedIndex = 1;
                system_area.setEnabled(true);
                floor_area.setEnabled(false);
                room_area.setEnabled(true);
                break;
            case R.id.id_room_area:
                selectedIndex = 2;
                system_area.setEnabled(true);
                floor_area.setEnabled(true);
                room_area.setEnabled(false);
                break;
        }
    }

    /**
     * The slider is set after sending; setProgress updates the label through onProgressChanged but
     * does not trigger onStopTrackingTouch, so only one command goes out.
     */
    private void sendSpring() {
        sendColorScale(70);
        dali_SeekBar.setProgress(70);
    }

    private void sendSummer() {
        sendColorScale(100);
        dali_SeekBar.setProgress(100);
    }

    private void sendAutumn() {
        sendColorScale(40);
        dali_SeekBar.setProgress(40);
    }

    private void sendWinter() {
        sendColorScale(0);
        dali_SeekBar.setProgress(0);
    }

    private void sendColorScale(int value) {
        int a = 100;
        if (wrong) {
            a = 100 - value;
        } else {
            a = value;
        }
        // For example, winter passes 0, or 100 when wrong is true, together with the scope index.
        doubleColorRCControl.sendColorScale(selectedIndex, a);
    }

    private void sendCode(int a) {
        sendColorScale(a);
    }

    private void onPower() {
        if (selectedIndex == 0) {
            doubleColorRCControl.openSystem();
        }
        if (selectedIndex == 1) {
            doubleColorRCControl.openFloor();
        }

        if (selectedIndex == 2) {
            doubleColorRCControl.openRoom();
        }

    }

    private void offPower() {
        if (selectedIndex == 0) {
            doubleColorRCControl.closeSystem();
        }
        if (selectedIndex == 1) {
            doubleColorRCControl.closeFloor();
        }

        if (selectedIndex == 2) {
            doubleColorRCControl.closeRoom();
        }
    }

    /**
     * Brightness sends the raw slider value for the current scope, with no flip adjustment.
     */
    private void brightnessValueChange(int value) {
        doubleColorRCControl.brightnessValueChange(selectedIndex, value);
    }
}
