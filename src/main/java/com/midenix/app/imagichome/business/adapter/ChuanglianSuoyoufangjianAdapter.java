/*
 * Shows curtains grouped into sections using three row types. Type 1 is a section title, type 2 is
 * a curtain with stop, close and open buttons, and type 3 is an adjustable curtain that also has a
 * position slider. convert picks the binder by item type. Every button, slider and row tap sends
 * its command straight to the shared MGCutainService for that row's AppDevice, or opens the
 * device's remote-control screen through RemoteIntentUtil. The attach hooks make type-1 section
 * rows span the full width.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.categoryservice.bean.ChuanglianSuoyoufangjianBean;
import com.midenix.app.imagichome.utils.RemoteIntentUtil;
import com.midenix.app.sdk.business.MGCutainService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ChuanglianSuoyoufangjianAdapter extends BaseMultiItemQuickAdapter<ChuanglianSuoyoufangjianBean, BaseViewHolder> {

    int type;

    /**
     * One service instance serves all rows, and each listener passes it the device captured at
     * bind time.
     */
    protected MGCutainService cutainService = new MGCutainService();

    private Context mContext;

    public ChuanglianSuoyoufangjianAdapter(Context context, List<ChuanglianSuoyoufangjianBean> data) {
        super(data);
        this.mContext = context;
        // These type numbers must match what the beans return from getItemType, because the switch
        // in convert binds only types 1, 2 and 3.
        addItemType(1, R.layout.dengguan_section);
        addItemType(2, R.layout.chuanglian_item_diandong);
        addItemType(3, R.layout.chuanglian_item_ketiao);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChuanglianSuoyoufangjianBean item) {
        int defaultItemType = item.getItemType();
        switch (defaultItemType) {
            case 1:
                scction1(helper, item);
                break;
            case 2:
                diandong(helper, item);
                break;

            case 3:
                ketiao(helper, item);
                break;

        }
    }

    //点击事件
    private void threeBtnClick(ChuanglianSuoyoufangjianBean item, BaseViewHolder helper) {
        // Listeners are replaced on every bind, so each button always acts on the device of the
        // item the row currently shows.
        final AppDevice device = item.getDevice();
        helper.getView(R.id.id_chuanglian_tingzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutainService.stopShade(device);
            }
        });
        helper.getView(R.id.id_chuanglian_guan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutainService.closeShade(device);
            }
        });
        helper.getView(R.id.id_chuanglian_kai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutainService.openShade(device);
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteIntentUtil.chooseNoramRC(mContext, device);
            }
        });
    }

    //滑动事件
    private void seekbar(ChuanglianSuoyoufangjianBean item, BaseViewHolder helper) {
        final AppDevice device = item.getDevice();
        final DiscreteSeekBar slider = helper.getView(R.id.seekbar);
        // Only a scale shade reports a gear. For any other device the slider starts at 0.
        boolean isscalshade = cutainService.isScaleShade(device);
        if (isscalshade) {
            int scalshadegear = cutainService.getScaleShadeGear(device);
            slider.setProgress(scalshadegear);
        } else {
            slider.setProgress(0);
        }
        slider.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // The command goes out once, when the finger lifts, carrying the final slider
                // value. Moving the slider while dragging sends nothing.
                int value = slider.getProgress();
                cutainService.scaleShade(device, value);
            }
        });

    }

    //数据定义
    private void scction1(BaseViewHolder helper, ChuanglianSuoyoufangjianBean item) {
        helper.setText(R.id.id_text, item.getText());
    }

    private void diandong(BaseViewHolder helper, ChuanglianSuoyoufangjianBean item) {
        // Rows of type 2 and 3 show the device's full name from getAbsoluteFullUseingName rather
        // than the bean's own text.
        helper.setText(R.id.id_text, item.getDevice().getAbsoluteFullUseingName());
        threeBtnClick(item, helper);
    }

    private void ketiao(BaseViewHolder helper, ChuanglianSuoyoufangjianBean item) {
        final AppDevice device = item.getDevice();
        helper.setText(R.id.id_text, device.getAbsoluteFullUseingName());
        threeBtnClick(item, helper);
        seekbar(item, helper);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteIntentUtil.chooseNoramRC(mContext, device);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Type 1 is the section row type, so section titles take the whole row width instead of a
        // single grid cell.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // This per-holder hook covers layouts where the full width must be set on each row as it
        // appears on screen.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    public void setType(int type) {
        this.type = type;
    }
}
