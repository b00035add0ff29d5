/*
 * Shows a list of lights under section headers in three row kinds: switch-only, dimmable, and
 * colour. Every light row shows the device name and an on/off switch read from MGLightService, and
 * tapping the row hands the device to RemoteIntentUtil.chooseNoramRC. Dimmable rows send a dimming
 * level when the user releases the seek bar. Colour rows send an RGB hex string when the lightness
 * slider stops. Section rows (type 1) are passed to FullSpanUtil.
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

public class XinFengSuoyoufangjianAdapter extends BaseMultiItemQuickAdapter<DengguangSuoyoufangjianBean, BaseViewHolder> {

    protected MGLightService lightService = new MGLightService();

    /**
     * This field has the same name as the base adapter's context but is an Activity, so
     * DelayFresher can post work with runOnUiThread.
     */
    private Activity mContext;


    public XinFengSuoyoufangjianAdapter(Activity context, List<DengguangSuoyoufangjianBean> data) {
        super(data);
        mContext = context;
        // These type ids must match the cases in convert; each light kind has its own layout.
        addItemType(1, R.layout.dengguan_section);
        addItemType(2, R.layout.dengguan_buketiaodeng);
        addItemType(3, R.layout.dengguan_ketiaodeng);
        addItemType(4, R.layout.dengguan_secaideng);

    }

    @Override
    protected void convert(BaseViewHolder helper, final DengguangSuoyoufangjianBean bean) {
        // An item type with no case here is bound with nothing set.
        switch (bean.getItemType()) {
            case 2:
                buketiaodeng(helper, bean);
                break;
            case 3:
                ketiaodeng(helper, bean);
                break;
            case 4:
                secaideng(helper, bean);
                break;
            case 1:
                scction1(helper, bean);
                break;

        }
    }

    //段落
    private void scction1(BaseViewHolder helper, final DengguangSuoyoufangjianBean bean) {
        helper.setText(R.id.id_text, bean.getText());
    }

    //不可调灯
    private void buketiaodeng(BaseViewHolder helper, final DengguangSuoyoufangjianBean bean) {
        final AppDevice device = bean.getDevice();
        helper.setText(R.id.id_text, device.getAbsoluteFullUseingName());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteIntentUtil.chooseNoramRC(mContext, device);


            }
        });
        SwitchCompat toggleButton = helper.getView(R.id.id_toggle);
        switchBtn(toggleButton, device);
    }


    //可调灯
    private void ketiaodeng(BaseViewHolder helper, final DengguangSuoyoufangjianBean bean) {
        final AppDevice device = bean.getDevice();

        helper.setText(R.id.id_text, device.getAbsoluteFullUseingName());

        SwitchCompat toggleButton = helper.getView(R.id.id_toggle);
        switchBtn(toggleButton, device);

        DiscreteSeekBar allSeekbar = (DiscreteSeekBar) helper.getView(R.id.my_seekbar);
        // The bar starts at the level MGLightService reports for the device.
        allSeekbar.setProgress(lightService.getAdjustScale(device));

        final DiscreteSeekBar finalAllSeekbar = allSeekbar;
        // Only onStopTrackingTouch sends a command, so a drag from 20 to 60 sends a single
        // dimmerLight call with 60 instead of one per step.
        allSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                lightService.dimmerLight(device, finalAllSeekbar.getProgress());
            }
        });


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteIntentUtil.chooseNoramRC(mContext, device);
            }
        });
    }

    //色彩灯
    private void secaideng(BaseViewHolder helper, final DengguangSuoyoufangjianBean bean) {
        final AppDevice device = bean.getDevice();
        helper.setText(R.id.id_text, device.getAbsoluteFullUseingName());

        // 初始化亮度滑块
        LightnessSlider mLightnessSlider = helper.getView(R.id.v_lightness_slider);
        // 绑定颜色
        //获取单灯色彩dmx512
        DMX512Color dmx512Color = lightService.getDMX512Color(device);
        // The slider is seeded with the device's current DMX512 colour, built from its red, green
        // and blue parts.
        mLightnessSlider.setColor(Color.rgb(dmx512Color.getRed(), dmx512Color.getGreen(), dmx512Color.getBlue()));
        // 初始化开关按钮
        SwitchCompat toggleButton = helper.getView(R.id.id_toggle);
        switchBtn(toggleButton, device);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteIntentUtil.chooseNoramRC(mContext, device);

            }
        });

        // 设置亮度调色板监听器
        mLightnessSlider.setOnEndValueChangedListener(new OnEndValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                // 用户改变亮度后的回调
                String colorHex = String.format("#%06X", (0xFFFFFF & mLightnessSlider.getColor()));
                lightService.setDMX512RGBColor(device, colorHex);
            }
        });


    }




    /**
     * A null switch is skipped, so a layout without id_toggle still binds.
     */
    private void switchBtn(SwitchCompat toggleButton, final AppDevice device) {
        if (toggleButton != null) {
            // The old listener is removed before setChecked. On a recycled view, the previous
            // device's listener would otherwise fire and send an open or close command for the
            // wrong light.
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


    //延时刷新，用线程方法
    class DelayFresher extends Thread {
        /**
         * The delay is in milliseconds. The constructor always replaces the 2000 default with its
         * argument.
         */
        private int sleepInteval = 2000;

        public DelayFresher(int sleep) {
            sleepInteval = sleep;
        }

        @Override
        public void run() {
            // If the sleep is interrupted, the stack trace is printed and the refresh is still
            // posted, only sooner.
            try {
                sleep(sleepInteval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // notifyDataSetChanged is posted to the UI thread through the Activity because this
            // runs on the worker thread.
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
        // Both hooks pass type 1, the section header type, and must stay in step with each other
        // and with the type registered in the constructor.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

}
