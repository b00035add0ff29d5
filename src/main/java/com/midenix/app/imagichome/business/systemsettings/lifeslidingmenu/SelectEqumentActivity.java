/*
 * Lets the user pick devices from the list MGRoleService.getAppDevices returns, pre-checks those
 * whose uid appears in the list passed under PARAMS1, and returns the checked ones under PARAMS3.
 * The device list is read synchronously in onCreate. Pre-selection, adapter and sticky group
 * headers are therefore all set up before the first layout. Rows are grouped under headers built
 * from each device's floor and room names. The selections map, keyed by row position, links the
 * adapter's toggles to getSelectIndices.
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
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.business.MGRoleService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.stickyDecoration.GroupListener;
import com.stickyDecoration.StickyDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectEqumentActivity extends BaseActivity implements View.OnClickListener {

    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private RecyclerView mGuanxiRecycleview;
    private TextView mTvRight;
    private EqumentAdapter equmentAdapter;
    /**
     * Devices shown by the adapter; positions in selections index into this list.
     */
    private List<AppDevice> appDevices;
    MGRoleService roleService=new MGRoleService();

    /**
     * Checked state per adapter position; a missing key means unchecked.
     */
    private HashMap<Integer, Boolean> selections = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_guan_xi);
        // Dismissed at the end of onCreate, after every setup step in this same call has run.
        LoadingDialog loadingDialog=new LoadingDialog(mContext);
        initView();
        mTvTitle.setText(R.string.shebeixuanze);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        mTvRight.setText(R.string.title_done);
        initRecyclerView();
        // Must be loaded before initSelects, which walks this list by index.
        appDevices = roleService.getAppDevices();
        // Pre-checks the devices the caller passed under PARAMS1.
        initSelects((List<AppDevice>) getIntent().getSerializableExtra(AppConstant.PARAMS1));
        equmentAdapter = new EqumentAdapter(mContext, appDevices);
        mGuanxiRecycleview.setAdapter(equmentAdapter);
        // 初始化悬停分割线
        initStickyDecoration(appDevices);
        loadingDialog.dismiss();



    }
    /**
     * Does the same matching as the alarm picker, but by uid string: each position of appDevices
     * whose uid is in the given list gets true. Example: loaded uids [a, b, c] and passed [c] give
     * {2=true}. An input that EmptyUtil reports as empty changes nothing.
     */
    private void initSelects(List<AppDevice> appDeviceList) {
        Map<String, AppDevice> map = null;
        if (!EmptyUtil.isEmpty(appDeviceList)) {
            map = new HashMap<String,  AppDevice>();
            for ( AppDevice appChildDeviceMaper : appDeviceList) {
                map.put(appChildDeviceMaper.getUid(), appChildDeviceMaper);
            }
        }

        if (map != null) {
            for (int i = 0; i < appDevices.size(); i++) {
                AppDevice sc = map.get(appDevices.get(i).getUid());
                if (sc != null) {
                    selections.put(i, true);
                }
            }
        }
    }
    private void initView() {
        mIvToggle = (IconfontLeftArrow) findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mGuanxiRecycleview = (RecyclerView) findViewById(R.id.guanxi_recycleview);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight.setOnClickListener(this);
    }

    /**
     * Plain divider plus a vertical layout; the sticky header decoration is added afterwards on
     * top of this one.
     */
    protected void initRecyclerView() {

        DividerItemDecoration otherDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        otherDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line_h1_white));
        mGuanxiRecycleview.addItemDecoration(otherDecoration);
        mGuanxiRecycleview.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * 初始化悬停分割线
     * @param deviceWithRcList
     */
    private void initStickyDecoration(final List<AppDevice> deviceWithRcList) {
        StickyDecoration decoration  =  StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // 按组名分组
                        if (deviceWithRcList.size() > position) {
                            return  deviceWithRcList.get(position).getAppFloor().getName() + " " +  deviceWithRcList.get(position).getAppRoom().getName();
                        }
                        return null;
                    }
                })
                .setGroupTextColor(mContext.getResources().getColor(R.color.danwhite)) // 设置组名文字颜色
                .setGroupBackground(mContext.getResources().getColor(R.color.bg_color)) // 设置组名背景色
                .setGroupHeight(ScreenUtils.dp2px(mContext, 40))//设置组名高度
                .setDivideColor(mContext.getResources().getColor(R.color.line_color)) // 设置下划线颜色

                .setDivideHeight(ScreenUtils.dp2px(mContext, 0.4f))
                .setGroupTextSize(ScreenUtils.dp2px(mContext, 15)) // 设置组名文字大小
                .setTextSideMargin(ScreenUtils.dp2px(mContext, 10)) // 设置左右偏移量
                .isAlignLeft(true)

                .build();
        mGuanxiRecycleview.addItemDecoration(decoration);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_right:
                getSelectIndices();
                break;
        }
    }

    /**
     * Binds each device's getUseingName text and a check icon that reflects selections. Tapping a
     * row flips its flag and refreshes all rows.
     */
    class EqumentAdapter extends BaseQuickAdapter<AppDevice, BaseViewHolder> {
        public EqumentAdapter(Context context, List<AppDevice> data) {
            super(R.layout.xuanzelouceng_item, data);
            this.mContext = context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, AppDevice item) {
            // Position captured at bind time for use as the selections key in the click listener.
            final int position = helper.getAdapterPosition();
            helper.setText(R.id.id_text, item.getUseingName());
            if (selections.containsKey(position) && selections.get(position)) {
                helper.setVisible(R.id.id_icon_right, true);
            } else {
                helper.setVisible(R.id.id_icon_right, false);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selections.containsKey(position)) {
                        selections.put(position, true);
                    } else {
                        if (selections.get(position)) {
                            selections.put(position, false);
                        } else {
                            selections.put(position, true);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }



    }

    /**
     * Returns the devices at positions marked true under PARAMS3 and finishes. If the map has no
     * entries, it shows a prompt instead. An entry holding false still counts as present for that
     * check, but it adds no device.
     */
    public void getSelectIndices() {
        Set<Map.Entry<Integer, Boolean>> entries = selections.entrySet();
        if (entries == null || entries.isEmpty()) {
            ToastUtil.showShort(getString(R.string.qingxuanzexuanxiang));
            return;
        }
        ArrayList<AppDevice> strings = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            if (entry.getValue()) {
                strings.add(appDevices.get(entry.getKey()));
            }
        }
        // setResult hands only the extras back to the caller; the component named in the intent is
        // not started.
        setResult(RESULT_OK, new Intent(mContext, CreateChildUserActivity.class).
                putExtra(AppConstant.PARAMS3, strings));
        finish();
    }

}
