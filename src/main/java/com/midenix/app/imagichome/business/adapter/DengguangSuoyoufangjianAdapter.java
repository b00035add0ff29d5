/*
 * Lists every light of all rooms under section titles, binding one of three control layouts per
 * light: on/off only, dimmable with a seek bar, and colour with a lightness slider. Rows carry an
 * AppDevice for types 2 to 4 and a title for type 1. All controls go through one shared
 * MGLightService: the current on state, brightness and colour are read from it on bind, and user
 * changes are sent back through it. Tapping a dimmable or colour row opens that device's remote
 * screen.
 */
package com.midenix.app.imagichome.business.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.categoryservice.bean.DengguangSuoyoufangjianBean;
import com.midenix.app.imagichome.utils.RemoteIntentUtil;
import com.midenix.app.sdk.bo.DMX512Color;
import com.midenix.app.sdk.business.MGLightService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.flask.colorpicker.slider.LightnessSlider;
import com.flask.colorpicker.slider.OnEndValueChangedListener;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class DengguangSuoyoufangjianAdapter extends BaseMultiItemQuickAdapter<DengguangSuoyoufangjianBean, BaseViewHolder> {
    /**
     * Kept as an Activity so the remote screen can be launched and DelayFresher can post back to
     * the UI thread.
     */
    private Activity mContext;


    public DengguangSuoyoufangjianAdapter(Activity context, List<DengguangSuoyoufangjianBean> data) {
        super(data);
        mContext = context;
        // Type 1 is also the code handed to FullSpanUtil below, so section rows take the full
        // width.
        addItemType(1, R.layout.dengguan_section);
        addItemType(2, R.layout.dengguan_buketiaodeng);
        addItemType(3, R.layout.dengguan_ketiaodeng);
        addItemType(4, R.layout.dengguan_secaideng);

    }

    /**
     * One service instance for all rows; every read and command for any light in this list passes
     * through it.
     */
    protected MGLightService lightService = new MGLightService();


    @Override
    protected void convert(final BaseViewHolder helper, final DengguangSuoyoufangjianBean item) {
        switch (item.getItemType()) {
            case 1:
                scction1(helper, item);
                break;
            case 2:
                buketiaodeng(helper, item);
                break;
            case 3:
                ketiaodeng(helper, item);
                break;
            case 4:
                secaideng(helper, item);
                break;

        }
    }

    private void scction1(BaseViewHolder helper, DengguangSuoyoufangjianBean item) {
        helper.setText(R.id.id_text, item.getText());
    }

    /**
     * On/off-only lights get a name and a toggle; tapping the row itself has no effect for this
     * type.
     */
    private void buketiaodeng(BaseViewHolder helper, DengguangSuoyoufangjianBean item) {


        final AppDevice device = item.getDevice();


        helper.setText(R.id.id_text, device.getAbsoluteFullUseingName());
        SwitchCompat id_toggle = helper.getView(R.id.id_toggle);
        switchBtn(id_toggle, device);
    }

    private void ketiaodeng(BaseViewHolder helper, DengguangSuoyoufangjianBean item) {
        final AppDevice device = item.getDevice();

        helper.setText(R.id.id_text, device.getAbsoluteFullUseingName());
        SwitchCompat id_toggle = helper.getView(R.id.id_toggle);

        switchBtn(id_toggle, device);
        final DiscreteSeekBar allSeekbar = helper.getView(R.id.my_seekbar);
        // The seek bar is set from the device's current level each bind, so a recycled row never
        // keeps the previous light's position.
        allSeekbar.setProgress(lightService.getAdjustScale(device));

        allSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Only the final value on release is sent, so one drag issues a single dimming
                // command instead of one per step.
                lightService.dimmerLight(device, allSeekbar.getProgress());

            }
        });


        //点击条目进入遥控器界面
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RemoteIntentUtil.chooseNoramRC(mContext, device);
            }
        });

    }


    /**
     * Colour lights show the device's current RGB on the slider, and the chosen colour is sent
     * back when the slider is released.
     */
    private void secaideng(BaseViewHolder helper, DengguangSuoyoufangjianBean item) {
        final AppDevice device = item.getDevice();

        helper.setText(R.id.id_text, device.getAbsoluteFullUseingName());

        final LightnessSlider lightnessSlider = helper.getView(R.id.v_lightness_slider);

        DMX512Color dmx512Color = lightService.getDMX512Color(device);
        // Builds an opaque colour int from the three 0-255 channels read from the device.
        int rgbInt = Color.rgb(dmx512Color.getRed(), dmx512Color.getGreen(), dmx512Color.getBlue());
        lightnessSlider.setColor(rgbInt);

        SwitchCompat id_toggle = helper.getView(R.id.id_toggle);
        switchBtn(id_toggle, device);

        //点击条目进入遥控器界面
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteIntentUtil.chooseNoramRC(mContext, device);
            }
        });

        lightnessSlider.setOnEndValueChangedListener(new OnEndValueChangedListener() {
            @Override
            public void onValueChanged(float value) {

                // Masking keeps the low 24 bits and drops alpha, so 0xFF12AB34 becomes "#12AB34".
                String colorStr = String.format("#%06X", 0xFFFFFF & lightnessSlider.getColor());
                lightService.setDMX512RGBColor(device, colorStr);

            }
        });

    }


    /**
     * The old listener is cleared before setChecked; otherwise a recycled toggle would fire its
     * previous light's listener and send an open or close command just by being bound.
     */
    private void switchBtn(SwitchCompat toggleButton, final AppDevice device) {
        if (toggleButton != null) {
            toggleButton.setOnCheckedChangeListener(null);
            toggleButton.setChecked(lightService.isOn(device));
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked sends openLight and unchecked closeLight for this row's device.
                    if (isChecked) {
                        lightService.openLight(device);
                    } else {
                        lightService.closeLight(device);
                    }

                    delayRefresh();


                }
            });
        }
    }


    private void delayRefresh() {
    }

    /**
     * Waits the given milliseconds (2000 unless set) on a background thread, then calls
     * notifyDataSetChanged on the UI thread so rows re-read light states.
     */
    class DelayFresher extends Thread {
        private int sleepInteval = 2000;

        public DelayFresher(int sleep) {
            sleepInteval = sleep;
        }

        public void run() {
            try {
                sleep(sleepInteval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Adapter changes must happen on the main thread, which is why the refresh is posted
            // through the Activity instead of called from this thread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }
}
