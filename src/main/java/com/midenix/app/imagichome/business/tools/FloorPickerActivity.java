/*
 * Lets the user choose one floor from the list that MGSceneService.pickFloors returns, then hands
 * that floor back to the calling activity. onCreate inflates the layout and binds the views before
 * calling init. The order matters because init fills floors, and initRecyclerView needs both
 * floors and the bound recyclerView. Tapping a row looks up the floor at that adapter position in
 * the same list and returns it with RESULT_OK as a serializable extra under AppConstant.PARAMS1.
 * The screen then closes.
 */
package com.midenix.app.imagichome.business.tools;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.smartlifelibrary.base.AppConstant;

import java.util.List;

public class FloorPickerActivity extends BaseActivity {
    MGSceneService service = new MGSceneService();
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.no_data_view)
    public LinearLayout no_data_view;
    protected BaseQuickAdapter baseQuickAdapter;

    /**
     * Backs the adapter directly, so the position in the click handler indexes straight into this
     * list.
     */
    List<AppFloor> floors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanzelouceng);
        ButterKnife.bind(this);
        setMyTitle("选择楼层");
        init();
    }


    public void init() {
        floors = service.pickFloors(null);
        initRecyclerView();
    }

    protected void initRecyclerView() {
        baseQuickAdapter = new BaseQuickAdapter<AppFloor, BaseViewHolder>(R.layout.xuanzelouceng_item2, floors) {
            @Override
            protected void convert(BaseViewHolder helper, AppFloor item) {
                helper.setText(R.id.id_text, item.getName());
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        // A grid with one column lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            AppFloor floor = floors.get(position);
            baseQuickAdapter.notifyDataSetChanged();
            // The caller reads the floor back from the result intent under the same
            // AppConstant.PARAMS1 key.
            setResult(RESULT_OK, new Intent(mContext, FloorPickerActivity.class).putExtra(AppConstant.PARAMS1, floor));
            finish();
        });
    }


}
