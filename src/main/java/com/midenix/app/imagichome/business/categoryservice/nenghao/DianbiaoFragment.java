/*
 * Shows per-meter energy figures for one of four periods as a pie chart and a two-column grid,
 * both fed from the same chartBeanList. The four top text views pick the period through
 * selectIndex. initData rebuilds chartBeanList and the running sum from the ammeter service and
 * history worker, and setData turns that list into pie slices and centre text. onResume starts a
 * history search for every meter and registers a listener whose change callback repeats that
 * rebuild on the UI thread; onPause removes the listener. Tapping a grid item opens
 * DianbiaoShujuActivity for that item's meter.
 */
package com.midenix.app.imagichome.business.categoryservice.nenghao;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.adapter.ChartBeanAdapter;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGAmmeterService;
import com.midenix.app.sdk.businesshelper.meter.AMMeterHistoryWorker;
import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.userbean.AppAMMeterDivisor;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.vo.ChartBean;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public class DianbiaoFragment extends Fragment {


    @BindView(R.id.id_nenghao_leiji)
    TextView idNenghaoLeiji;
    @BindView(R.id.id_nenghao_jinri)
    TextView idNenghaoJinri;
    @BindView(R.id.id_nenghao_benzhou)
    TextView idNenghaoBenzhou;
    @BindView(R.id.id_nenghao_dangyue)
    TextView idNenghaoDangyue;
    @BindView(R.id.id_ring)
    PieChart mChart;
    @BindView(R.id.bottom_recyclerview)
    RecyclerView bottom_recyclerview;

    /**
     * Total of the current period's values. initData resets it and adds to it, and the pie's
     * centre text prints it; it adds the float-cast values, so it equals the sum of the slices.
     */
    protected double sum=0;
    ChartBeanAdapter cartAdapter;
    protected MGAmmeterService ammeterService=new MGAmmeterService();
    protected AMMeterHistoryWorker amMeterHistoryWorker=new AMMeterHistoryWorker();
    public Unbinder mUnbinder;

    /**
     * Selected period: 0 (the default) is the cumulative total, 1 today, 2 this week, and any
     * other value this month. Only initData reads it.
     */
    private int selectIndex=0;

    /**
     * Snapshot taken once in onCreate and used only for its first meter's unit label; the rows
     * themselves always come from a fresh getAllAMMeters call.
     */
    protected List<AppAMMeter> appAMMeters=new ArrayList<>();
    /**
     * Shared by the adapter and the chart. initData clears and refills this same instance, so the
     * adapter created in initViews shows new rows after notifyDataSetChanged without being
     * rebuilt.
     */
    List<ChartBean> chartBeanList = new ArrayList<>();

    public static DianbiaoFragment newInstance() {
        DianbiaoFragment fragment = new DianbiaoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public DianbiaoFragment() {
        // Fifteen fixed slice colours. The field initializer for colors runs before this
        // constructor body despite its later position, so the list already exists here.
        colors.add(Color.parseColor("#FB6848"));
        colors.add(Color.parseColor("#6940F8"));
        colors.add(Color.parseColor("#207DCC"));
        colors.add(Color.parseColor("#FD4AFC"));
        colors.add(Color.parseColor("#1EB45F"));
        colors.add(Color.parseColor("#B2C44D"));
        colors.add(Color.parseColor("#F23B59"));
        colors.add(Color.parseColor("#565265"));
        colors.add(Color.parseColor("#CCCCCC"));
        colors.add(Color.parseColor("#663200"));
        colors.add(Color.parseColor("#013263"));
        colors.add(Color.parseColor("#FFCC33"));
        colors.add(Color.parseColor("#9B98FF"));
        colors.add(Color.parseColor("#99CDFF"));
        colors.add(Color.parseColor("#669ACC"));
    }

    protected List colors = new ArrayList<Integer>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        appAMMeters = ammeterService.getAllAMMeters();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate((R.layout.fragment_dianbiao), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tab listeners are attached first. Their callback calls cartAdapter, which initViews
        // below creates before control returns to the UI loop, so it exists before any tap is
        // handled.
        titleFourViewControl(new OnDenghaoTitleFourClickListener() {

            @Override
            public void tabClick() {
                initData();
                setData();
                cartAdapter.notifyDataSetChanged();
            }
        });
        // Chart styling has to run before initViews, whose setData fills the chart.
        initChartView();
        initViews();
    }

    public void initViews() {
        initData();
        setData();
        cartAdapter = new ChartBeanAdapter(chartBeanList);
        // Two columns per row.
        bottom_recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));   //布局管理器。
        bottom_recyclerview.setAdapter(cartAdapter);
        cartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(), DianbiaoShujuActivity.class);
                // The position indexes chartBeanList directly; it holds one row per meter in
                // getAllAMMeters order, the same order as the pie slices.
                intent.putExtra(AppConstant.PARAMS1,chartBeanList.get(position).appAMMeter);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        List<AppAMMeter> appAMMeters1=ammeterService.getAllAMMeters();
        // Starts a day, week and month history search for every current meter each time the
        // fragment resumes.
        for(AppAMMeter meter:appAMMeters1) {
            amMeterHistoryWorker.searchDayWeekMonthZones(meter);
        }
        // The filter accepts every device and buffer type, so any data change rebuilds rows,
        // slices and centre text. The work is posted with runOnUiThread because it touches views
        // and the adapter.
        ammeterService.registerListener(false,new IMGStatusListener() {
            @Override
            public void onDataChange() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        setData();
                        cartAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so no change callback touches views while the
        // fragment is paused.
        ammeterService.unregisterListener();
        super.onPause();
    }

    private void initData() {
        // Both outputs are reset first, so repeated calls from tab taps and data changes replace
        // the rows instead of appending to them.
        sum=0;
        chartBeanList.clear();
        List<AppAMMeter> appAMMeters1=ammeterService.getAllAMMeters();
        for (int i = 0; i < appAMMeters1.size(); i++) {
            AppAMMeter appAMMeter=appAMMeters1.get(i);
            ChartBean chartBean = new ChartBean();
            AppAMMeterDivisor appAMMeterDivisor =ammeterService.getAppAMMeterDivisor(appAMMeter.getMeterId());
            double value=0d;
            // Picks the history figure for the selected period; for example, with selectIndex 2
            // each row holds that meter's this-week power.
            if (selectIndex==0){
                value=amMeterHistoryWorker.getTotalPowerDouble(appAMMeter,appAMMeterDivisor);
            }else if(selectIndex==1){
                value=amMeterHistoryWorker.getTodayPower(appAMMeter,appAMMeterDivisor);
            }else if(selectIndex==2){
                value=amMeterHistoryWorker.getThisWeekPower(appAMMeter,appAMMeterDivisor);
            }else{
                value=amMeterHistoryWorker.getThisMonthPower(appAMMeter,appAMMeterDivisor);
            }
            // The value is cast to float for the chart, and the same float is added to sum.
            chartBean.value = (float)value;
            chartBean.label = appAMMeter.getUseingName();
            // The description keeps two decimals plus the snapshot's first unit, or KW.H when the
            // snapshot is empty; for example, 1.234 becomes "1.23 KW.H".
            chartBean.desc = String.format("%.2f " +(appAMMeters!=null&&appAMMeters.size()>0?appAMMeters.get(0).getUseUnit():"KW.H"),value);
            chartBean.color = "#bf360c";
            chartBean.appAMMeter=appAMMeter;
            chartBeanList.add(chartBean);
            sum+=chartBean.value;
        }
    }

    /**
     * 点击
     *
     */
    private void titleFourViewControl(OnDenghaoTitleFourClickListener click) {

        // Each tab disables itself and enables the other three, so only the selected tab is
        // disabled and cannot be tapped again. selectIndex is set before tabClick rebuilds the
        // data.
        idNenghaoLeiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idNenghaoLeiji.setEnabled(false);
                idNenghaoJinri.setEnabled(true);
                idNenghaoBenzhou.setEnabled(true);
                idNenghaoDangyue.setEnabled(true);
                selectIndex=0;
                click.tabClick();
            }
        });
        idNenghaoJinri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idNenghaoLeiji.setEnabled(true);
                idNenghaoJinri.setEnabled(false);
                idNenghaoBenzhou.setEnabled(true);
                idNenghaoDangyue.setEnabled(true);
                selectIndex=1;
                click.tabClick();
            }
        });
        idNenghaoBenzhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idNenghaoLeiji.setEnabled(true);
                idNenghaoJinri.setEnabled(true);
                idNenghaoBenzhou.setEnabled(false);
                idNenghaoDangyue.setEnabled(true);
                selectIndex=2;
                click.tabClick();
            }
        });
        // This tab sets 3, which initData handles in its final else branch as this month.
        idNenghaoDangyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idNenghaoLeiji.setEnabled(true);
                idNenghaoJinri.setEnabled(true);
                idNenghaoBenzhou.setEnabled(true);
                idNenghaoDangyue.setEnabled(false);
                selectIndex=3;
                click.tabClick();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. The service listener was already removed in onPause,
        // which runs earlier in the lifecycle.
        mUnbinder.unbind();
    }


    /**
     * 顶部按钮点击监听
     */
    interface OnDenghaoTitleFourClickListener {
        /**
         * Called after selectIndex has changed; the implementation in onViewCreated rebuilds the
         * rows, the chart and the grid.
         */
        void tabClick();
    }

    private void setData() {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        // One entry per chartBean in list order, so slice i and grid item i describe the same
        // meter. Colours are assigned by index and start over after the fifteenth.
        for (int i = 0; i < chartBeanList.size(); i++) {
            ChartBean chartBean = chartBeanList.get(i);
            entries.add(new PieEntry(chartBean.value, chartBean.label));
        }
        PieDataSet mPDataSet = new PieDataSet(entries, "Election Results");
        mPDataSet.setDrawIcons(false);
        mPDataSet.setSliceSpace(3f);
        mPDataSet.setSelectionShift(5f);
        mPDataSet.setColors(colors);
        mPDataSet.setSliceSpace(3f);
        mPDataSet.setSelectionShift(5f);
        PieData pieData = new PieData(mPDataSet);
        // With setUsePercentValues(true) from initChartView, each slice is labelled with its share
        // of the total, not its raw value; a meter with 1.0 out of a 4.0 total shows 25 %.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(getResources().getColor(R.color.colorPrimaryOrange));
        // The centre text is regenerated on every call because it prints the current sum.
        mChart.setCenterText(generateCenterSpannableText());
        mChart.setData(pieData);
        mChart.invalidate();
    }

    private void initChartView() {
        mChart.highlightValues(null);
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setRotationEnabled(true);
        mChart.setDrawCenterText(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // Hole and translucent circle radii are percentages of the chart radius, which leaves a
        // ring around the centre text.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setExtraOffsets(20, 0, 20, 0);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setExtraOffsets(5.f, 10.f, 5.f, 5.f);
        mChart.setRotationAngle(0);
        mChart.getLegend().setEnabled(false);

    }

    private SpannableString generateCenterSpannableText() {
        // Uses the same unit rule as the row descriptions in initData.
        String danwei =appAMMeters!=null&&appAMMeters.size()>0?appAMMeters.get(0).getUseUnit():"KW.H";
        String str_sum =String.format("%.2f",sum);
        String content = str_sum + "\n" + danwei;
        SpannableString s = new SpannableString(content);
        // The spans split at length minus 4. Everything before the split (the number and the
        // newline) is enlarged 2.5 times and bold, the last four characters have normal weight,
        // and both parts are orange. For "3.73\nKW.H" (length 9) the split is at 5, just before
        // the unit; a unit of another length moves the split. The number has at least four
        // characters, so the index never goes negative.
        s.setSpan(new RelativeSizeSpan(2.5f), 0, s.length() - 4, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), s.length() - 4, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length() - 4, 0);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryOrange)), s.length() - 4, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryOrange)), 0, s.length() - 4, 0);
        return s;
    }
}
