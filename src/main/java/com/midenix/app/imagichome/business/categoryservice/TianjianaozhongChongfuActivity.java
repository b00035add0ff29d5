/*
 * Lets the user toggle which tuples in the list passed in PARAMS1 are selected, and hands the
 * whole list back when the screen is left. onCreate must read the list before building rows from
 * it; the rows are type-1 beans for the shared adapter. A tap flips the tapped tuple's selected
 * flag and redraws. Leaving by the title arrow or the back key puts allClockList in the "data"
 * extra with RESULT_FIRST_USER.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.TianjianaozhongMoshiAdapter;
import com.midenix.app.imagichome.business.categoryservice.bean.TianjianaozhongMoshiBean;
import com.midenix.app.sdk.bo.ClockTwotuple;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加闹钟的重复
 */
public class TianjianaozhongChongfuActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    public TianjianaozhongMoshiAdapter adapter;
    public List<TianjianaozhongMoshiBean> data = new ArrayList<>();
    /**
     * The list that is received and returned; the rows wrap its tuples.
     */
    ArrayList<ClockTwotuple> allClockList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianjianaozhong_moshi);
        ButterKnife.bind(this);
        // Must run before mockData, which iterates allClockList.
        initSelect();
        setMyTitle(R.string.repeat);
        mockData();
        initRecyclerView();
        initAdapter();
    }

    protected void initSelect() {
        allClockList = (ArrayList<ClockTwotuple>) getIntent().getSerializableExtra(AppConstant.PARAMS1);
    }

    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(100)
                .enableDivider(true)
                .disableHeaderClick(false)
                .create());
    }

    protected void initAdapter() {
        adapter = new TianjianaozhongMoshiAdapter(data);
        recyclerView.setAdapter(adapter);
        setItemClick(adapter);
    }

    protected void mockData() {

        for (ClockTwotuple clockTwotuple : allClockList) {
            TianjianaozhongMoshiBean tianjianaozhongMoshiBean = new TianjianaozhongMoshiBean(1, clockTwotuple);
            data.add(tianjianaozhongMoshiBean);
        }
    }

    protected void setItemClick(final BaseMultiItemQuickAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // No result is sent on a tap, so several days can be toggled; the list goes back
                // only when the screen closes.
                ClockTwotuple clockTwotuple = data.get(i).getClockTwotuple();
                clockTwotuple.setSelected(!clockTwotuple.isSelected());
                // A full refresh, so the row shows the flipped flag.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void titleLeftIconClick(View view) {
        // setResult comes before finish so the caller receives the list; the base handler then
        // runs too.
        Intent intent = new Intent();
        intent.putExtra("data", allClockList);
        setResult(RESULT_FIRST_USER, intent);
        finish();
        super.titleLeftIconClick(view);
    }

    @Override
    public void onBackPressed() {
        // Same reply as the title arrow, so both exits return the toggled list.
        Intent intent = new Intent();
        intent.putExtra("data", allClockList);
        setResult(RESULT_FIRST_USER, intent);
        finish();
        super.onBackPressed();
    }
}
