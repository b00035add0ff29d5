/*
 * Shows a color picker for one device, keeps it in step with the device's RGB color and on/off
 * state, and sends the user's choices back through a DMX512Control built from the AppDevice in the
 * arguments. onCreate reads the arguments, onViewCreated wires the listeners and runs a first
 * setData, onResume registers a status listener that reruns setData on the UI thread, and onPause
 * drops that listener. Moving the picker refreshes the hex field and labels through
 * onColorChanged, and releasing it sends the color in onColorFinish. Tapping the color panel opens
 * a dialog that saves the current color under a name and then switches the host activity to its
 * other tab.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alertdialog.AlertView;
import com.alertdialog.OnItemClickListener;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.bo.DMX512Color;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.DMX512Control;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;
import com.colorpicker.ColorPickerPreference;
import com.colorpicker.ColorPickerView;

import java.util.Locale;

/**
 * Description :调光遥控器的颜色调节的fragment
 */

public class DimmerFragment extends BaseFragment implements ColorPickerView.OnColorChangedListener, View.OnClickListener {

    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tv_fontright;
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_panel)
    IconfontNormal tv_panel;
    @BindView(R.id.tv_rgb)
    TextView tv_rgb;
    @BindView(R.id.new_color_panel)
    TextView new_color_panel;
    @BindView(R.id.color_picker_view)
    ColorPickerView colorPickerView;
    @BindView(R.id.hex_val)
    EditText hexVal;
    @BindView(R.id.rc_top_open)
    Button rc_top_open;
    @BindView(R.id.rc_top_close)
    Button rc_top_close;

    /**
     * Text colors read from hexVal before any error marking, so the red error color can be undone
     * after a valid entry or a picker update.
     */
    private ColorStateList mHexDefaultTextColor;

    /**
     * Device passed through newInstance; when null, no control is built and the picker is never
     * connected to a device.
     */
    AppDevice appDevice;
    /**
     * Built in onViewCreated only when appDevice is present; every use is either behind a null
     * check or in a listener attached in that same branch.
     */
    DMX512Control dmx512Control;
    String deviceTitle;
    DMX512Color dmx512Color;

    /**
     * Last color shown or chosen; starts as green until setData reads the device, and is the value
     * the save dialog stores.
     */
    int currentColor = Color.GREEN;

    /**
     * Packs the device and title into the arguments Bundle, which the fragment manager restores
     * with the fragment after it is recreated.
     */
    public static DimmerFragment newInstance(AppDevice appDevice, String deviceTitle) {
        DimmerFragment fragment = new DimmerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstant.APPDEVICE, appDevice);
        bundle.putSerializable(AppConstant.DEVICETITLE, deviceTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null and onViewCreated takes the no-device branch.
        if (getArguments() != null) {
            appDevice = (AppDevice) getArguments().getSerializable(AppConstant.APPDEVICE);
            deviceTitle = getArguments().getString(AppConstant.DEVICETITLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dimmer, container, false);
        // The binder is kept so onDestroyView can clear the bound views.
        mUnbinder = ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The control, the click listeners and the picker listener are set up only with a device;
        // otherwise only the title is filled in.
        if (appDevice != null) {
            tvTitle.setText(appDevice.getUseingName());
            tv_fontright.setVisibility(View.GONE);
            tv_fontright.setOnClickListener(this);

            new_color_panel.setOnClickListener(this);

            rc_top_open.setOnClickListener(this);
            rc_top_close.setOnClickListener(this);

            // The control must exist before setData, which reads both its color and its on/off
            // state.
            dmx512Control = new DMX512Control(appDevice);
            setData();

            colorPickerView.setOnColorChangedListener(this);
        } else {
            tvTitle.setText(deviceTitle);

        }
        colorPickerView.setAlphaSliderVisible(true);
        hexVal.setVisibility(View.VISIBLE);
        hexVal.setInputType(524288);
        // Captured before the editor listener can turn the text red, so it holds the layout's own
        // text colors.
        mHexDefaultTextColor = hexVal.getTextColors();
        hexVal.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; returning false for other actions leaves them
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm2 = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String c = hexVal.getText().toString();
                    if (c.length() <= 5 && c.length() >= 10) {
                        hexVal.setTextColor(Color.RED);
                    } else {
                        try {
                            // Text that convertToColorInt rejects with IllegalArgumentException
                            // turns the field red and leaves the picker unchanged; valid text
                            // moves the picker and restores the normal text color.
                            int color = ColorPickerPreference.convertToColorInt(c.toString());
                            colorPickerView.setColor(color, true);
                            hexVal.setTextColor(mHexDefaultTextColor);
                        } catch (IllegalArgumentException e) {
                            hexVal.setTextColor(Color.RED);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        hexVal.setSelection(hexVal.getText().toString().length());
        // Must follow setAlphaSliderVisible, since the cap it sets depends on that flag.
        updateHexLengthFilter();
        // Fills the hex field and labels from the picker's color; without a device this is their
        // only update until the user moves the picker.
        updateHexValue(colorPickerView.getColor());
    }


    /**
     * Caps typed hex text at 9 characters when the alpha slider is visible and at 7 when it is
     * hidden.
     */
    private void updateHexLengthFilter() {
        if (colorPickerView.getAlphaSliderVisible()) {
            hexVal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        } else {
            hexVal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        }
    }

    /**
     * Refreshes the icon tint, the editable hex text and the bracketed label from one color;
     * resetting the text color also clears a red error mark left by a bad entry.
     */
    private void updateHexValue(int color) {
        tv_panel.setTextColor(color);
        hexVal.setText(
                ColorPickerPreference.convertToRGB(color).toUpperCase(Locale.getDefault()));
        tv_rgb.setText("(" + ColorPickerPreference.convertToRGB(color).toUpperCase(Locale.getDefault()) + ")");
        hexVal.setTextColor(mHexDefaultTextColor);
        // Puts the cursor after the last character so the user can keep typing at the end.
        hexVal.setSelection(hexVal.getText().toString().length());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so nothing may touch them once the view is
        // destroyed.
        mUnbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only logs; when the activity hides or shows this fragment, onPause and onResume are not
        // called, so the device listener stays registered.
        if (hidden) {
            LogUtil.e("隐藏");
        } else {
            LogUtil.e("显示");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dmx512Control != null) {
            // A new listener is registered on each resume and removed in onPause, so device
            // updates reach this fragment only while it is resumed.
            dmx512Control.registerListener(new IMGStatusListener() {
                @Override
                public void onDataChange() {
                    // Posts setData to the UI thread because it changes views, whichever thread
                    // delivers the update.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setData();

                        }
                    });
                }

                @Override
                public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                    if (bufferType == BufferType.DEVICEBUFFER) {
                        return crmDevice.getD3() == appDevice.getFloorid()
                                && crmDevice.getD4() == appDevice.getRoomid()
                                && crmDevice.getD5() == appDevice.getDevice();
                    } else if (bufferType == BufferType.RGBBUFFER) {
                        return true;
                    }
                    return false;
                }
            });
            // Reads the current state at once instead of waiting for the first change.
            setData();

        }
    }

    /**
     * Copies the control's color into currentColor and the picker without alpha, then marks
     * exactly one of the open and close buttons active from isOn(). For example, red 255, green
     * 128 and blue 0 give Color.rgb = 0xFFFF8000, fully opaque.
     */
    private void setData() {
        dmx512Color = dmx512Control.getDMX512Color();
        currentColor = Color.rgb(dmx512Color.getRed(), dmx512Color.getGreen(), dmx512Color.getBlue());
        colorPickerView.setColor(currentColor, true);

        if (dmx512Control.isOn()) {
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
        if (dmx512Control != null) {
            // Pairs with the registration in onResume.
            dmx512Control.unregisterListener();

        }
    }


    /**
     * The back arrow finishes the whole activity, not just this fragment.
     */
    @OnClick({R.id.iv_toggle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle:
                getActivity().finish();
                break;

        }
    }


    /**
     * Called while the picker moves; it only updates the display, nothing is sent to the device.
     */
    @Override
    public void onColorChanged(int color) {
        currentColor = color;
        updateHexValue(color);
    }

    /**
     * Sends the final color as an uppercase string and shows it in a toast; this is the only place
     * a picker change reaches the device.
     */
    @Override
    public void onColorFinish(int color) {
        currentColor = color;
        String rgb = ColorPickerPreference.convertToRGB(color).toUpperCase(Locale.getDefault());
        ToastUtil.showShort(rgb);
        dmx512Control.setRGBColor(rgb);
    }

    @Override
    public void onClick(View v) {
        // Open and close check the control for null; the toggle and color panel listeners are
        // attached only when the control was built.
        switch (v.getId()) {
            case R.id.rc_top_open:
                if (dmx512Control != null) {
                    dmx512Control.openDevice();
                }
                break;
            case R.id.rc_top_close:
                if (dmx512Control != null) {
                    dmx512Control.closeDevice();
                }
                break;
            case R.id.tv_fontright:
                dmx512Control.toggleDevice();

                break;
            case R.id.new_color_panel:
                saveColor(currentColor);
                break;
        }
    }

    /**
     * 保存自定义的颜色分组
     *
     * @param color 二进制的颜色值
     */
    private void saveColor(final int color) {
        // Inflated with no parent, so the form stays detached until addExtView puts it into the
        // dialog.
        final ViewGroup nullParent = null;
        ViewGroup v = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.alertext_form, nullParent);
        final EditText etName = (EditText) v.findViewById(R.id.etName);
        // Reads currentColor rather than the color parameter; the only caller passes currentColor,
        // so the two match. The default name drops the first character, so "#FF8000" would show as
        // "FF8000".
        final String rgb = ColorPickerPreference.convertToRGB(currentColor).toUpperCase(Locale.getDefault());
        etName.setText(rgb.substring(1, rgb.length()));
        etName.setInputType(InputType.TYPE_CLASS_TEXT);
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
        // Any position other than -1 saves; the code treats -1 as the cancel choice.
        AlertView alertView = new AlertView(getActivity().getResources().getString(R.string.save_color_name), "", getActivity().getResources().getString(R.string.title_cancel), null, new String[]{getActivity().getResources().getString(R.string.alert_ok)}, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    DMX512Color dmx512Color = new DMX512Color();
                    try {
                        dmx512Color.initWithHexColorString(rgb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Saves under whatever name was typed, then clicks the host's llShidu to
                    // switch to the favorites fragment; the cast means this fragment only works
                    // inside DimmerRemoteControlActivity.
                    dmx512Control.saveFavoriteColorGroup(etName.getText().toString(),dmx512Color);
                    ((DimmerRemoteControlActivity) getActivity()).llShidu.performClick();


                }
            }
        });

        // The form is added before show so the name field appears inside the dialog.
        alertView.addExtView(v);
        alertView.show();
    }
}
