/*
 * Shows five fixed relationship labels in a vertical list and closes with RESULT_OK as soon as any
 * row is tapped. onCreate must call initView before it sets the title or calls initRecyclerView,
 * because both use the views initView looks up. The layout manager and divider are set before the
 * adapter is attached. The back arrow calls finish() without setResult, so the caller gets
 * Android's default RESULT_CANCELED.
 */
package com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectGuanXiActivity extends BaseActivity implements View.OnClickListener {

    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    /**
     * List that shows the labels: looked up in initView and given its layout and divider in
     * initRecyclerView.
     */
    private RecyclerView mGuanxiRecycleview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_guan_xi);
        initView();
        mTvTitle.setText(R.string.guanliyuanguanxi);
        initRecyclerView();
        // The labels are hard-coded in display order, and the tap handler reads a label back by
        // that same position.
        List<String> stringArrayList = new ArrayList<>();
        stringArrayList.add("家庭成员");
        stringArrayList.add("亲戚朋友");
        stringArrayList.add("服饰人员");
        stringArrayList.add("临时人员");
        stringArrayList.add("陌生人");

        GuanxiAdapter guanxiAdapter = new GuanxiAdapter(mContext, stringArrayList);
        mGuanxiRecycleview.setAdapter(guanxiAdapter);
        // Any row tap sets RESULT_OK and closes the screen in one step, so no second confirmation
        // is needed.
        guanxiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String s = stringArrayList.get(position);
                setResult(RESULT_OK,new Intent().putExtra("",""));
                finish();
            }
        });
    }

    /**
     * Looks up the header and list views by id and sends back-arrow taps to this activity's
     * onClick. It must run before any of the view fields is used.
     */
    private void initView() {
        mIvToggle = findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mGuanxiRecycleview = findViewById(R.id.guanxi_recycleview);
    }
    /**
     * Draws the white horizontal divider drawable between rows and uses a vertical
     * LinearLayoutManager. A RecyclerView with no layout manager lays out no rows.
     */
    protected void initRecyclerView() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line_h1_white));
        mGuanxiRecycleview.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mGuanxiRecycleview.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is wired to this listener. Any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
        }
    }
    class GuanxiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Maps a row position to its checked flag. getSelections returns this same map object, so
         * a caller's changes show up here.
         */
        private HashMap<Integer, Boolean> selections = new HashMap<>();

        public HashMap<Integer, Boolean> getSelections() {
            return selections;
        }

        /**
         * Uses the shared single-line item layout over the list passed in, and stores the context
         * in the base adapter's mContext field.
         */
        public GuanxiAdapter(Context context, List<String> userHomes) {
            super(R.layout.xuanzelouceng_item, userHomes);
            this.mContext = context;
        }

        @Override
        protected void convert(final BaseViewHolder holder, String userHome) {
            holder.setText(R.id.id_text, userHome);
        }
    }
}
