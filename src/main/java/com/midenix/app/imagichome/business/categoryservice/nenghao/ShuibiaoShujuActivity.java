/*
 * Shows a water meter's total, current rate and daily and monthly usage charts. The meter arrives
 * as an intent extra. Each onResume registers a status listener with MGWaterMeterService and calls
 * refreshViews, after one WaterMeterHistoryWorker history search. refreshViews fetches the meter
 * again by id, fills the text views and rebuilds both charts from the worker's daily and monthly
 * series. Listener callbacks are passed through runOnUiThread so views change only on the main
 * thread, and onPause unregisters the listener. The title-bar button opens ShuibiaoShezhiActivity
 * with the current meter.
 */
package com.midenix.app.imagichome.business.categoryservice.nenghao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.views.DayShuiBiaoMarkerView;
import com.midenix.app.imagichome.views.MonthShuiBiaoMarkerView;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGWaterMeterService;
import com.midenix.app.sdk.businesshelper.meter.AMMeterChartEntity;
import com.midenix.app.sdk.businesshelper.meter.WaterMeterHistoryWorker;
import com.midenix.app.sdk.userbean.AppWaterMeter;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 水表数据
 */
public class ShuibiaoShujuActivity extends BaseActivity {


    /**
     * chart_day, chart_month and tvTotalUnit are set by ShuibiaoShujuActivity_ViewBinding when
     * ButterKnife.bind runs, and stay null until then.
     */
    @BindView(R.id.chart_day)
    LineChart chart_day;

    @BindView(R.id.chart_month)
    LineChart chart_month;

    /**
     * These two are looked up by hand in initView rather than bound by annotation.
     */
    private TextView mTvTotalpower;
    private TextView mTvRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neng_hao_shuibiao_shuju);

        // This is only the first value; each refreshViews replaces it with the service's record
        // for the same meter id.
        waterMeter = (AppWaterMeter) getIntent().getSerializableExtra(AppConstant.PARAMS1);

        initView();
        // The binding searches the window's decor view, so bind has to follow setContentView.
        // onResume comes after onCreate, so the bound views exist before refreshViews uses them.
        ButterKnife.bind(this);

    }

    protected MGWaterMeterService waterMeterService = new MGWaterMeterService();
    protected WaterMeterHistoryWorker waterMeterHistoryWorker = new WaterMeterHistoryWorker();

    @Override
    protected void onResume() {
        super.onResume();
        // A new listener is registered on every resume and removed in onPause, so callbacks only
        // arrive while the screen is in front.
        waterMeterService.registerListener(true, new IMGStatusListener() {

            @Override
            public void onDataChange() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        refreshViews();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice dev, BufferType type) {
                // Accepting every device and buffer type means any reported change triggers a full
                // refresh, not just changes to this meter.
                return true;
            }
        });
        // The history is queried once per resume; the answers arrive as change events.
        waterMeterHistoryWorker.searchHistoryZones(waterMeter);
        // One refresh runs straight away, so data shows without waiting for the first change
        // event.
        refreshViews();
    }

    @Override
    protected void onPause() {
        waterMeterService.unregisterListener();
        super.onPause();
    }

    private void refreshViews() {
        // The service's current record for this id replaces the held one, so edits saved on the
        // settings screen appear here.
        waterMeter = waterMeterService.getWaterMeterById(waterMeter.getMeterId());
        setMyTitle(waterMeter.getUseingName());
        tvTotalUnit.setText(waterMeter.getUseUnit());

        mTvTotalpower.setText(waterMeterHistoryWorker.getTotalWaterString(waterMeter));
        mTvRate.setText(waterMeterHistoryWorker.getSpeed(waterMeter));

        // New marker views are made on every refresh, each given the current use unit for its
        // labels.
        DayShuiBiaoMarkerView mv1 = new DayShuiBiaoMarkerView(this, R.layout.custom_marker_view);
        mv1.setUnit(waterMeter.getUseUnit());
        mv1.setChartView(chart_day); // For bounds control
        chart_day.setMarker(mv1); // Set the marker to the chart

        MonthShuiBiaoMarkerView mv2 = new MonthShuiBiaoMarkerView(this, R.layout.custom_marker_view);
        mv2.setUnit(waterMeter.getUseUnit());
        mv2.setChartView(chart_month); // For bounds control
        chart_month.setMarker(mv2); // Set the marker to the chart

        //初始化表格
        initChartViewDay(chart_day, generateDailyDataLine(0));
        // Neither generate method reads the 0 passed to it.
        initChartViewMonth(chart_month, generateMonthDataLine(0));

    }

    /**
     * 初始化LineChartView
     */
    private void initChartViewDay(LineChart lineChart, LineData lineData) {
        // no description text
        Description description = lineChart.getDescription();
        description.setEnabled(false);

        lineChart.setDrawGridBackground(false);
        lineChart.setBorderColor(getResources().getColor(R.color.shuibiao_color));

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.c_danwhite));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Axis values are days since the epoch; the cast to long drops any fraction before
                // converting back to milliseconds. Example: 19000.6 becomes 19000, then
                // 1641600000000 ms. The label is that date's month number, the yuefen string, then
                // the day of the month.
                return transferLongToDate("MM" + getString(R.string.yuefen) + "dd", (long) value * 86400000L);
            }
        });

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.c_danwhite));
        leftAxis.setLabelCount(5, false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setTextColor(getResources().getColor(R.color.c_danwhite));
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        lineChart.setData(lineData);

        // Both builders call invalidate after setData.
        lineChart.invalidate();
    }

    /**
     * 初始化LineChartView
     */
    private void initChartViewMonth(LineChart lineChart, LineData lineData) {
        // no description text
        Description description = lineChart.getDescription();
        description.setEnabled(false);

        lineChart.setDrawGridBackground(false);
        lineChart.setBorderColor(getResources().getColor(R.color.shuibiao_color));

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.c_danwhite));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Same days-to-milliseconds conversion, but the pattern gives only the month
                // number followed by the yuefen string.
                return transferLongToDate("MM" + getString(R.string.yuefen), (long) value * 86400000L);
            }
        });

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.c_danwhite));
        leftAxis.setLabelCount(5, false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setTextColor(getResources().getColor(R.color.c_danwhite));
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    private String transferLongToDate(String dateFormat, Long millSec) {
        // A new SimpleDateFormat is made on each call; it uses the default locale and UTC, since
        // the day counts already include the device zone's offset.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * 按日的历史数据
     */
    private LineData generateDailyDataLine(int count) {
        return createLineData(waterMeterHistoryWorker.getDailyHistoryDatas(waterMeter));
    }

    /**
     * 按月的历史数据
     */
    private LineData generateMonthDataLine(int count) {
        return createLineData(waterMeterHistoryWorker.getMonthHistoryDatas(waterMeter));
    }

    /**
     * Turns each history point into an Entry, with x in days and y as the reading. An empty list
     * gives a data set with no entries.
     */
    private LineData createLineData(List<AMMeterChartEntity> datas) {
        List<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < datas.size(); i++) {
            AMMeterChartEntity power = datas.get(i);

            // x: local days since epoch
            float stampX = (float) ((power.getTimestamp() + TimeZone.getDefault().getOffset(power.getTimestamp())) / 86400000L);
            // The reading is narrowed to float, so only about seven significant digits survive.
            float current = (float) power.getValues().doubleValue();
            values.add(new Entry(stampX, current));
        }
        // create a dataset
        LineDataSet set = new LineDataSet(values, "");
        set.setLineWidth(2.0f);
        set.setCircleRadius(3f);
        set.setCircleColor(getResources().getColor(R.color.shuibiao_color));
        set.setHighLightColor(getResources().getColor(R.color.shuibiao_color));
        set.setCircleColorHole(getResources().getColor(R.color.shuibiao_color));
        set.setColor(getResources().getColor(R.color.shuibiao_color));
        set.setValueTextColor(getResources().getColor(R.color.shuibiao_color));
        set.setDrawVerticalHighlightIndicator(true);
        set.setDrawValues(true);

        List<ILineDataSet> dataSet = new ArrayList<>();
        dataSet.add(set);

        return new LineData(dataSet);
    }

    @BindView(R.id.tv_total_unit)
    TextView tvTotalUnit;

    @Override
    protected void titleRightTextView(IconfontNormal right) {
        super.titleRightTextView(right);
        right.setText(R.string.guanzhu_icon);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the meter held at the time of the click, that is, the one fetched by the
                // latest refreshViews.
                Intent setActivity = new Intent(getApplicationContext(), ShuibiaoShezhiActivity.class)
                        .putExtra(AppConstant.PARAMS1, waterMeter);
                startActivity(setActivity);
            }
        });
    }

    /**
     * Shared by refreshViews, the chart data builders and the settings button; each refresh
     * replaces it.
     */
    protected AppWaterMeter waterMeter;

    private void initView() {
        mTvTotalpower = (TextView) findViewById(R.id.tv_totalpower);
        mTvRate = (TextView) findViewById(R.id.tv_rate);
    }
}
