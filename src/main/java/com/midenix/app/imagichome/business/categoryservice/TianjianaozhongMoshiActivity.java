/*
 * Shows the clock modes returned by MGClockingService as a list and sends the one the user taps
 * back to the caller. onCreate runs its steps in a fixed order. mockData fills the shared data
 * list, then the RecyclerView gets its layout and decoration, then initAdapter wraps that same
 * list. initSelect runs last because it needs the adapter to highlight the mode whose value
 * matches the ClockTwotuple passed in under PARAMS1. A tap puts the chosen ClockTwotuple in the
 * "data" extra with result code 0 and closes the screen.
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
import com.midenix.app.sdk.business.MGClockingService;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TianjianaozhongMoshiActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter and the click handler both read this one list, so a list index equals an adapter
     * position.
     */
    public List<TianjianaozhongMoshiBean> data = new ArrayList<>();

    public TianjianaozhongMoshiAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianjianaozhong_moshi);

        ButterKnife.bind(this);
        setMyTitle(R.string.model);

        mockData();
        initRecyclerView();
        initAdapter();

        initSelect();

    }

    @Override
    protected void titleRightTextView(IconfontNormal view) {

    }

    /**
     * The PARAMS1 extra must be present and both values must be Integers, or the casts fail. The
     * loop counts positions until the values match. For example, if the mode values are 1, 2, 3
     * and the extra holds 2, the loop stops with index 1. If nothing matches, no selection is set.
     */
    protected void initSelect() {
        ClockTwotuple params1 = (ClockTwotuple) getIntent().getSerializableExtra(AppConstant.PARAMS1);

        int index = 0;
        for (TianjianaozhongMoshiBean tianjianaozhongMoshiBean : data) {
            if (((Integer) tianjianaozhongMoshiBean.getClockTwotuple().getValue()).intValue() == ((Integer) params1.getValue()).intValue()) {
                adapter.setSelectIndex(index);
                break;
            }
            index++;
        }
    }

    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Dividers are drawn between rows, and header clicks stay enabled because
        // disableHeaderClick is false.
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(100)

                .enableDivider(true)
                .disableHeaderClick(false)
                .create();

        recyclerView.addItemDecoration(decoration);
    }

    /**
     * This must run before initSelect, which calls setSelectIndex on the adapter created here.
     */
    protected void initAdapter() {
        adapter = new TianjianaozhongMoshiAdapter(data);
        recyclerView.setAdapter(adapter);
        setItemClick(adapter);
    }



    protected void mockData() {
        MGClockingService mgClockingService = new MGClockingService();
        List<ClockTwotuple> clockModels = mgClockingService.getClockModels();

        for (ClockTwotuple clockTwotuple : clockModels) {
                // Every mode row gets item type 0 and keeps its ClockTwotuple so a tap can return
                // it unchanged.
                data.add(new TianjianaozhongMoshiBean(0, clockTwotuple));
        }
    }

    protected void setItemClick(BaseMultiItemQuickAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // No header views are added to this adapter, so position indexes data directly.
                intent.putExtra("data", data.get(position).getClockTwotuple());
                setResult(0, intent);
                finish();
            }
        });
    }



}
