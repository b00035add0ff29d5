/*
 * Mini control card for a DMX512 colour light. A colour wheel previews a colour while it is
 * dragged and sends it to the device on release, while the wheel and the power icon follow the
 * device state. onViewCreated creates a DMX512Control, hooks up the wheel, paints the current
 * state and registers a listener. That listener repaints on the UI thread whenever a matching
 * device-buffer entry or any RGB-buffer entry changes. The power icon toggles the device, the
 * full-screen button opens a dimmer activity for it, and onDestroyView removes the listener.
 */
package com.midenix.app.imagichome.business.allrooms.mini;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.DimmerRemoteControlActivity;
import com.midenix.app.sdk.bo.DMX512Color;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.DMX512Control;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.colorpicker.ColorPickerPreference;
import com.colorpicker.ColorPickerView;

import java.util.Locale;

/**
 * DMX512 控制器
 */
public class DMX512MiniFragment extends MiniBaseFragment implements ColorPickerView.OnColorChangedListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private AppDevice appDevice;

    /**
     * Last colour read from the control; it is overwritten on every setData.
     */
    DMX512Color dmx512Color;
    private TextView mTvRgb;
    private TextView tv_panel;
    private ColorPickerView mColorPickerView;

    /**
     * The device is stored as a Serializable argument. onCreateView dereferences it, so the
     * fragment must be created through this method.
     */
    public static DMX512MiniFragment newInstance(AppDevice param1, String param2) {
        DMX512MiniFragment fragment = new DMX512MiniFragment();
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dmx_mini, null);
        initView(view);

        initTitle(view);
        setTitle(appDevice.getUseingName());
        // The power icon is shown because this card handles on/off through toggleAppRCTemplate.
        mini_shutdown.setVisibility(View.VISIBLE);

        return view;
    }

    DMX512Control dmx512Control;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dmx512Control = new DMX512Control(appDevice);
        // Only onColorFinish sends to the device. onColorChanged updates just the label and
        // swatch.
        mColorPickerView.setOnColorChangedListener(this);
        setData();

        dmx512Control.registerListener(new IMGStatusListener() {
            @Override
            public void onDataChange() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setData reads getActivity(), so a panel closed since the post is skipped.
                        if (isAdded()) setData();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {

                // Device-buffer entries carry the address in D3, D4 and D5, which must equal
                // floor, room and device.
                if (bufferType == BufferType.DEVICEBUFFER)
                    return device.getD3() == appDevice.getFloorid() &&
                            device.getD4() == appDevice.getRoomid() &&
                            device.getD5() == appDevice.getDevice();

                // Any RGB-buffer change passes whatever its address, so each one triggers a full
                // repaint from the control's current colour.
                if (bufferType == BufferType.RGBBUFFER) {
                    return true;
                }
                return false;
            }
        });
    }

    private void setData() {
        dmx512Color = dmx512Control.getDMX512Color();
        // Color.rgb packs the three channels into an opaque colour int. For example, red 255,
        // green 128 and blue 0 give 0xFFFF8000, which then drives the wheel, the hex label and the
        // swatch text colour.
        int color = Color.rgb(dmx512Color.getRed(), dmx512Color.getGreen(), dmx512Color.getBlue());
        mColorPickerView.setColor(color, true);

        mTvRgb.setText("(" + ColorPickerPreference.convertToRGB(color).toUpperCase(Locale.getDefault()) + ")");
        tv_panel.setTextColor(color);

        // Orange power icon while on, white while off.
        boolean on = dmx512Control.isOn();
        if (on) {
            mini_shutdown.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            mini_shutdown.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops repaints once the views are gone.
        dmx512Control.unregisterListener();
    }

    //全屏
    @Override
    protected void setQuanpin() {
        super.setQuanpin();
        // Passes the device and its display name so the dimmer activity opens on the same light.
        Intent fullIntent = new Intent(getActivity(), DimmerRemoteControlActivity.class);
        fullIntent.putExtra(AppConstant.APPDEVICE, appDevice);
        fullIntent.putExtra(AppConstant.DEVICETITLE, appDevice.getUseingName());
        startActivity(fullIntent);
    }


    @Override
    protected void toggleAppRCTemplate() {
        super.toggleAppRCTemplate();
        // Toggles the device state. The icon colour follows once the status update reaches
        // setData.
        dmx512Control.toggleDevice();
    }

    private void initView(View view) {
        mTvRgb = (TextView) view.findViewById(R.id.tv_rgb);
        tv_panel = (TextView) view.findViewById(R.id.tv_panel);
        mColorPickerView = (ColorPickerView) view.findViewById(R.id.color_picker_view);
    }

    @Override
    public void onColorChanged(int color) {
        mTvRgb.setText("(" + ColorPickerPreference.convertToRGB(color).toUpperCase(Locale.getDefault()) + ")");
        tv_panel.setTextColor(color);
    }

    @Override
    public void onColorFinish(int color) {
        mTvRgb.setText("(" + ColorPickerPreference.convertToRGB(color).toUpperCase(Locale.getDefault()) + ")");
        tv_panel.setTextColor(color);

        // The same upper-case hex string is shown as a toast and passed to setRGBColor, so what
        // the user sees is exactly what is sent.
        String rgb = ColorPickerPreference.convertToRGB(color).toUpperCase(Locale.getDefault());
        ToastUtil.showShort(rgb);
        dmx512Control.setRGBColor(rgb);
    }
}
