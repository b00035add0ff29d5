/*
 * Lists the operations available for the device or scene passed in PARAMS2 and returns the one the
 * user taps. onCreate builds the rows first, then the list view and adapter, then marks the row
 * whose value matches the tuple passed in PARAMS1. That last step needs the adapter, and the
 * adapter needs the filled data list. A tap puts the row's tuple in the "data" extra with
 * RESULT_OK and finishes.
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
import com.midenix.app.sdk.bo.ClockObjectPickerBo;
import com.midenix.app.sdk.bo.ClockTwotuple;
import com.midenix.app.sdk.business.MGClockingService;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TianjianaozhongCaozuoActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    public TianjianaozhongMoshiAdapter adapter;
    /**
     * Rows shown by the adapter; filled before the adapter is created and read again by index on
     * click.
     */
    public List<TianjianaozhongMoshiBean> data = new ArrayList<>();
    ClockObjectPickerBo clockObjectPickerBo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianjianaozhong_moshi);
        ButterKnife.bind(this);
        setMyTitle(R.string.operate);
        mockData();
        initRecyclerView();
        initAdapter();
        initSelect();
    }

    protected void initSelect() {
        ClockTwotuple clockTwotuple = (ClockTwotuple) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        // Values are compared as Integer, so both tuples must hold Integer values; e.g. a passed
        // value of 2 matching the second row selects index 1. The first match wins, and with no
        // match setSelectIndex is not called.
        for (int i = 0, size = data.size(); i < size; i++) {
            if (((Integer) data.get(i).getClockTwotuple().getValue()).intValue()
                    == ((Integer) clockTwotuple.getValue()).intValue()) {
                adapter.setSelectIndex(i);
                break;
            }
        }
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
        clockObjectPickerBo = (ClockObjectPickerBo) getIntent().getSerializableExtra(AppConstant.PARAMS2);
        // Without a picker object the list stays empty and no rows are shown.
        if (clockObjectPickerBo == null) {
            return;
        }
        List<ClockTwotuple> clockTwotuples = null;
        if (!EmptyUtil.isEmpty(clockObjectPickerBo.getAppDevice())) {
            clockTwotuples = new MGClockingService().getClockOperateList(clockObjectPickerBo.getAppDevice());
        }
        // Checked after the device, so when both are non-empty the scene's operations are used.
        if (!EmptyUtil.isEmpty(clockObjectPickerBo.getAppScene())) {
            clockTwotuples = new MGClockingService().getClockOperateList(clockObjectPickerBo.getAppScene());
        }
        for (ClockTwotuple clockTwotuple : clockTwotuples) {
            // Each operation is wrapped as a type-0 row for the shared adapter.
            TianjianaozhongMoshiBean tianjianaozhongMoshiBean = new TianjianaozhongMoshiBean(0, clockTwotuple);
            data.add(tianjianaozhongMoshiBean);
        }
    }

    protected void setItemClick(final BaseMultiItemQuickAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                // The adapter was built on data, so position i indexes the same list.
                ClockTwotuple clockTwotuple = data.get(i).getClockTwotuple();
                intent.putExtra("data", clockTwotuple);
                // RESULT_OK is set, but the caller acts on the "data" extra alone.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


}
