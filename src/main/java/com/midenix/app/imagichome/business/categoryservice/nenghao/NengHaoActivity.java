/*
 * The energy screen, titled with PARAMS1. Two tabs: electricity shows DianbiaoFragment (pie and
 * per-meter grid), water a grid of the water meters with their totals; a water meter's tap opens
 * ShuibiaoShujuActivity with the meter as PARAMS1.
 */
package com.midenix.app.imagichome.business.categoryservice.nenghao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.ChartWaterBeanAdapter;
import com.midenix.app.sdk.business.MGWaterMeterService;
import com.midenix.app.sdk.businesshelper.meter.WaterMeterHistoryWorker;
import com.midenix.app.sdk.userbean.AppWaterMeter;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.vo.ChartWaterBean;

import java.util.ArrayList;
import java.util.List;

public class NengHaoActivity extends BaseActivity {

    private TextView idDianbiaoIcon;
    private TextView idShuibiaoIcon;
    private View frameLayout;
    private RecyclerView shuibiaoRecyclerview;
    private ChartWaterBeanAdapter waterAdapter;
    /**
     * Shared with waterAdapter, which is built on this same list; it is refilled in place, so
     * notifying the adapter is enough to show new rows.
     */
    private List<ChartWaterBean> chartWaterBeanList = new ArrayList<>();
    protected MGWaterMeterService waterMeterService = new MGWaterMeterService();
    protected WaterMeterHistoryWorker waterMeterHistoryWorker = new WaterMeterHistoryWorker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neng_hao);
        String title = getIntent().getStringExtra(AppConstant.PARAMS1);
        // A missing PARAMS1 extra gives an empty title instead of null.
        setMyTitle(title == null ? "" : title);
        idDianbiaoIcon = findViewById(R.id.id_dianbiao_icon);
        idShuibiaoIcon = findViewById(R.id.id_shuibiao_icon);
        frameLayout = findViewById(R.id.frame_layout);
        shuibiaoRecyclerview = findViewById(R.id.bottom_recyclerview);
        waterAdapter = new ChartWaterBeanAdapter(chartWaterBeanList);
        shuibiaoRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        shuibiaoRecyclerview.setAdapter(waterAdapter);
        waterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NengHaoActivity.this, ShuibiaoShujuActivity.class);
                // The tapped position indexes chartWaterBeanList, the list the adapter shows, and
                // the meter object is sent on as PARAMS1.
                intent.putExtra(AppConstant.PARAMS1, chartWaterBeanList.get(position).waterMeter);
                startActivity(intent);
            }
        });
        findViewById(R.id.id_dianbiao_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabLayout(true);
            }
        });
        findViewById(R.id.id_shuibiao_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabLayout(false);
            }
        });
        // The electricity fragment is added once into frame_layout; switching tabs only hides or
        // shows it, so it is not recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, DianbiaoFragment.newInstance()).commit();
        // The screen opens on the electricity tab.
        setTabLayout(true);
    }

    //电表/水表 点击状态
    private void setTabLayout(boolean isDianbiao) {
        int chosen = ContextCompat.getColor(this, R.color.colorPrimaryOrange);
        int normal = ContextCompat.getColor(this, R.color.white);
        idDianbiaoIcon.setTextColor(isDianbiao ? chosen : normal);
        idShuibiaoIcon.setTextColor(isDianbiao ? normal : chosen);
        frameLayout.setVisibility(isDianbiao ? View.VISIBLE : View.GONE);
        shuibiaoRecyclerview.setVisibility(isDianbiao ? View.GONE : View.VISIBLE);
        // Water rows are rebuilt each time the water tab is chosen, so the totals shown are
        // current; choosing electricity leaves the list untouched.
        if (!isDianbiao) {
            // Emptied first so repeated taps on the water tab do not add each meter twice.
            chartWaterBeanList.clear();
            for (AppWaterMeter waterMeter : waterMeterService.getAllWaterMeters()) {
                ChartWaterBean chartWaterBean = new ChartWaterBean();
                // The meter's total is narrowed from double to float for the chart bean.
                chartWaterBean.value = (float) waterMeterHistoryWorker.getTotalWaterDouble(waterMeter);
                chartWaterBean.label = waterMeter.getUseingName();
                // Two decimals then the unit: a total of 3.456 with unit "t" gives "3.46 t"; the
                // decimal mark follows the default locale.
                chartWaterBean.desc = String.format("%.2f %s", chartWaterBean.value, waterMeter.getUseUnit());
                // Every water tile gets the same colour.
                chartWaterBean.color = "#207DCC";
                // Kept on the bean so the tap handler can pass the meter to ShuibiaoShujuActivity.
                chartWaterBean.waterMeter = waterMeter;
                chartWaterBeanList.add(chartWaterBean);
            }
            // One notify after the whole list is rebuilt redraws the grid with the new rows.
            waterAdapter.notifyDataSetChanged();
        }
    }
}
