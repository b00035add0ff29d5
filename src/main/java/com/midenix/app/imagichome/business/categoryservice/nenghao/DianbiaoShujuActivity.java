/*
 * Shows a meter's current readings and two line charts of its history, and opens
 * DianbiaoShezhiActivity from the title bar. The meter arrives as intent extra PARAMS1. onResume
 * loads the divisor, starts the history search on AMMeterHistoryWorker, registers a listener that
 * runs refreshViews on the main thread whenever the service reports a change, and refreshes once.
 * refreshViews reloads the meter by id, fills the text views from worker methods that take meter
 * and divisor, and rebuilds both charts. Each chart's x value is a day count, and its axis label
 * turns that count back into a date. onPause removes the listener.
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
import com.midenix.app.imagichome.views.DayDianBiaoMarkerView;
import com.midenix.app.imagichome.views.MonthDianBiaoMarkerView;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGAmmeterService;
import com.midenix.app.sdk.businesshelper.meter.AMMeterChartEntity;
import com.midenix.app.sdk.businesshelper.meter.AMMeterHistoryWorker;
import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.userbean.AppAMMeterDivisor;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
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

public class DianbiaoShujuActivity extends BaseActivity {

    /**
     * These are filled by ButterKnife.bind in onCreate through DianbiaoShujuActivity_ViewBinding,
     * which assigns them directly, so they cannot be private.
     */
    @BindView(R.id.chartDaily)
    LineChart chartDaily;
    @BindView(R.id.chartMonth)
    LineChart chartMonth;
    private AppAMMeter appAMMeter;
    /**
     * There are two service instances. ammeterService carries the change listener and loads the
     * divisor, while mgAmmeterService reloads the meter in refreshViews.
     */
    protected MGAmmeterService ammeterService = new MGAmmeterService();
    /**
     * The worker holds the history found by searchHistoryZones and produces both the formatted
     * figures and the chart lists that refreshViews shows.
     */
    protected AMMeterHistoryWorker amMeterHistoryWorker = new AMMeterHistoryWorker();
    /**
     * This is reloaded on every onResume, so edits saved on the settings screen apply when this
     * screen comes back to the front.
     */
    protected AppAMMeterDivisor appAMMeterDivisor;
    private MGAmmeterService mgAmmeterService = new MGAmmeterService();
    private TextView mDianliangnenghao;
    private TextView mTvTotalpower;
    private TextView mIdFuzaidianliu;
    private TextView mIdFuzaidianya;
    private TextView mIdYougonggonglv;
    private TextView mIdWugonggonglv;
    private TextView mIdDianyuanpinlv;
    private TextView mIdGonglvyinsu;
    @BindView(R.id.tv_total_unit)
    TextView tvTotalUnit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neng_hao_dianbiao_shuju);
        // The meter must be read here because onResume uses its id. initView and bind both need
        // setContentView to have run first.
        appAMMeter = (AppAMMeter) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        initView();
        ButterKnife.bind(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered on every resume and removed in onPause, so updates arrive
        // only while the screen is in front. passFilter accepts every device and buffer type, so
        // any reported change refreshes the whole screen.
        ammeterService.registerListener(true, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // refreshViews touches views, which Android allows only on the main thread, so the
                // call is posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshViews();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                return true;
            }
        });
        // The divisor is loaded before the first refresh because every figure and chart call
        // passes it to the worker.
        appAMMeterDivisor = ammeterService.getAppAMMeterDivisor(appAMMeter.getMeterId());
        // The history search starts for this meter before refreshViews asks the worker for the
        // daily and monthly lists.
        amMeterHistoryWorker.searchHistoryZones(appAMMeter);
        refreshViews();
    }

    @Override
    protected void onPause() {
        ammeterService.unregisterListener();
        super.onPause();
    }

    /**
     * Runs on resume and on each service change. The meter is first replaced by the service's
     * copy for the same id, so the unit label, title and figures use the latest stored state.
     */
    private void refreshViews() {
        appAMMeter = mgAmmeterService.getAMMeterById(appAMMeter.getMeterId());
        tvTotalUnit.setText(appAMMeter.getUseUnit());
        setMyTitle(appAMMeter.getUseingName());
        mTvTotalpower.setText(amMeterHistoryWorker.getTotalPowerString(appAMMeter, appAMMeterDivisor));
        mIdFuzaidianliu.setText(amMeterHistoryWorker.getDianLiu(appAMMeter, appAMMeterDivisor));
        mIdFuzaidianya.setText(amMeterHistoryWorker.getDianYa(appAMMeter, appAMMeterDivisor));

        mIdYougonggonglv.setText(amMeterHistoryWorker.getYouGongGongLv(appAMMeter, appAMMeterDivisor));
        mIdWugonggonglv.setText(amMeterHistoryWorker.getWuGongGongLv(appAMMeter, appAMMeterDivisor));
        mIdDianyuanpinlv.setText(amMeterHistoryWorker.getPinLv(appAMMeter, appAMMeterDivisor));
        mIdGonglvyinsu.setText(amMeterHistoryWorker.getGongYuYinSu(appAMMeter, appAMMeterDivisor));

        // New markers are built on every refresh. Each gets the current unit and is tied to its
        // own chart with setChartView.
        DayDianBiaoMarkerView dayDianBiaoMarkerView = new DayDianBiaoMarkerView(this, R.layout.custom_marker_orange_view);
        dayDianBiaoMarkerView.setUnit(appAMMeter.getUseUnit());
        dayDianBiaoMarkerView.setChartView(chartDaily);
        chartDaily.setMarker(dayDianBiaoMarkerView);

        MonthDianBiaoMarkerView monthDianBiaoMarkerView = new MonthDianBiaoMarkerView(this, R.layout.custom_marker_orange_view);
        monthDianBiaoMarkerView.setUnit(appAMMeter.getUseUnit());
        monthDianBiaoMarkerView.setChartView(chartMonth);
        chartMonth.setMarker(monthDianBiaoMarkerView);

        initDailyChartViewDay(chartDaily);
        initMonthChartViewDay(chartMonth);
    }

    /**
     * Builds the daily series from getDailyHistoryDatas. x is the entry's timestamp plus the
     * default zone's offset, divided by 86,400,000 ms per day, and y is its value as a float. A
     * local time of 172,800,000 ms gives x = 2, which the axis formatter in initDailyChartViewDay
     * multiplies back and formats in UTC to show the same local date. An empty list gives a data
     * set with no points.
     */
    private LineData generateDailyDataLine(int type) {

        List<AMMeterChartEntity> todayDatas = amMeterHistoryWorker.getDailyHistoryDatas(appAMMeter,appAMMeterDivisor);
        ArrayList<Entry> values = new ArrayList<>();
        for (int z = 0; z < todayDatas.size(); z++) {
            AMMeterChartEntity amMeterChartEntity = todayDatas.get(z);
            float valueX = (amMeterChartEntity.getTimestamp() + TimeZone.getDefault().getOffset(amMeterChartEntity.getTimestamp())) / (1000 * 60 * 60 * 24);
            float valueY = (float) amMeterChartEntity.getValues().doubleValue();
            values.add(new Entry(valueX, valueY));
        }
        // The label is empty because the legend is turned off in the chart setup. Point, line,
        // highlight and value text all use the same orange resource, and setDrawValues prints each
        // y above its point.
        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setCircleColor(getResources().getColor(R.color.colorPrimaryOrange));
        lineDataSet.setHighLightColor(getResources().getColor(R.color.colorPrimaryOrange));
        lineDataSet.setCircleColorHole(getResources().getColor(R.color.colorPrimaryOrange));
        lineDataSet.setColor(getResources().getColor(R.color.colorPrimaryOrange));//线的颜色
        lineDataSet.setValueTextColor(getResources().getColor(R.color.colorPrimaryOrange));
        lineDataSet.setDrawVerticalHighlightIndicator(true);
        lineDataSet.setDrawValues(true);
        lineDataSet.setCubicIntensity(0.6f);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        List<ILineDataSet> data = new ArrayList<>();
        data.add(lineDataSet);
        return new LineData(data);
    }

    /**
     * Applies the same day conversion as the daily series to getMonthHistoryDatas, so both charts
     * share one x scale in days.
     */
    private LineData generateMonthDataLine(int type) {
        List<AMMeterChartEntity> thisMonthDatas = amMeterHistoryWorker.getMonthHistoryDatas(appAMMeter,appAMMeterDivisor);
        ArrayList<Entry> values = new ArrayList<>();
        for (int z = 0; z < thisMonthDatas.size(); z++) {
            AMMeterChartEntity amMeterChartEntity = thisMonthDatas.get(z);
            float valueX = (amMeterChartEntity.getTimestamp() + TimeZone.getDefault().getOffset(amMeterChartEntity.getTimestamp())) / (1000 * 60 * 60 * 24);//毫秒数转为天数
            float valueY = (float) amMeterChartEntity.getValues().doubleValue();
            values.add(new Entry(valueX, valueY));
        }


        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setCircleColor(getResources().getColor(R.color.colorPrimaryOrange));//点的颜色
        lineDataSet.setHighLightColor(getResources().getColor(R.color.colorPrimaryOrange));// 高亮的线的颜色
        lineDataSet.setCircleColorHole(getResources().getColor(R.color.colorPrimaryOrange));//点的颜色
        lineDataSet.setColor(getResources().getColor(R.color.colorPrimaryOrange));//线的颜色
        lineDataSet.setValueTextColor(getResources().getColor(R.color.colorPrimaryOrange));
        lineDataSet.setDrawVerticalHighlightIndicator(true);
        lineDataSet.setCubicIntensity(0.6f);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(true);
        List<ILineDataSet> data = new ArrayList<>();
        data.add(lineDataSet);
        return new LineData(data);
    }

    /**
     * Formats a millisecond time with a new SimpleDateFormat on every call, using UTC and the
     * device's default locale, since the day counts already include the local zone offset.
     */
    private String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * Touch dragging, pinch and scaling are all off, so the whole range stays in view. Both y axes
     * start at 0, and only the left one draws grid lines.
     */
    private void initDailyChartViewDay(final LineChart chart) {
        LineData data = generateDailyDataLine(0);
        chart.getDescription().setEnabled(true);
        // background color
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);
        chart.setExtraBottomOffset(15);
        chart.setDragEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.c_danwhite));
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularity(1f); // only intervals of 1 day
        // Asks for about ten x labels, and the granularity of 1 keeps them at least one day apart.
        xAxis.setLabelCount(10);

        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast applies to value before the multiplication, so the product is computed
                // as a long. For example, 19,000 days gives 1,641,600,000,000 ms, far beyond the
                // int range. Any fraction of a day is dropped, so 2.7 is labelled as day 2.
                long millSec = (long) value * 1000 * 60 * 60 * 24;
                return transferLongToDate("MM" + getString(R.string.yuefen) + "dd", millSec);
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.c_danwhite));
        leftAxis.setLabelCount(5, false);
        leftAxis.setAxisMinimum(0);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTextColor(getResources().getColor(R.color.c_danwhite));
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0);

        // set data
        chart.setData(data);
        // setData replaces the series set by the previous refresh, and invalidate makes the chart
        // redraw with it.
        chart.invalidate();
    }


    /**
     * Same setup as the daily chart, except it asks for twelve x labels and each label shows only
     * the month followed by R.string.yuefen.
     */
    private void initMonthChartViewDay(final LineChart chart) {
        LineData data = generateMonthDataLine(0);
        chart.getDescription().setEnabled(true);
        // background color
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);
        chart.setExtraBottomOffset(15);
        chart.setDragEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.c_danwhite));
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularity(1f); // only intervals of 1 day
        xAxis.setLabelCount(12);


        xAxis.setValueFormatter(new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                long millSec = (long) value * 1000 * 60 * 60 * 24;
                return transferLongToDate("MM" + getString(R.string.yuefen), millSec);
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.c_danwhite));
        leftAxis.setLabelCount(5, false);
        leftAxis.setAxisMinimum(0);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTextColor(getResources().getColor(R.color.c_danwhite));
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0);


        // set data
        chart.setData(data);
        chart.invalidate();
    }


    @Override
    protected void titleRightTextView(IconfontNormal rightButton) {
        super.titleRightTextView(rightButton);
        rightButton.setText(R.string.guanzhu_icon);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//设置
                // DianbiaoShezhiActivity reads the meter from PARAMS1 and loads the divisor itself
                // by the meter's id. Its saves show here through the reloads in onResume and
                // refreshViews.
                Intent intent = new Intent(getApplicationContext(), DianbiaoShezhiActivity.class);
                intent.putExtra(AppConstant.PARAMS1, appAMMeter);
                intent.putExtra(AppConstant.PARAMS2, appAMMeterDivisor);
                startActivity(intent);
            }
        });
    }

    /**
     * Looks up the views that ButterKnife does not bind, so the layout must already be set.
     */
    private void initView() {
        mDianliangnenghao = (TextView) findViewById(R.id.dianliangnenghao);
        mTvTotalpower = (TextView) findViewById(R.id.tv_totalpower);
        mIdFuzaidianliu = (TextView) findViewById(R.id.id_fuzaidianliu);
        mIdFuzaidianya = (TextView) findViewById(R.id.id_fuzaidianya);
        mIdYougonggonglv = (TextView) findViewById(R.id.id_yougonggonglv);
        mIdWugonggonglv = (TextView) findViewById(R.id.id_wugonggonglv);
        mIdDianyuanpinlv = (TextView) findViewById(R.id.id_dianyuanpinlv);
        mIdGonglvyinsu = (TextView) findViewById(R.id.id_gonglvyinsu);
    }
}
