/*
 * Lets the user pick operation permissions from every permission the role service loads, with
 * those passed in by the caller already checked, and returns the checked ones when Done is tapped.
 * onCreate loads the full list into appPermissions, then initSelects marks the indices whose
 * permission name appears in the caller's list, then the adapter is built. The adapter draws a
 * check icon from the shared selections map and flips an entry on each tap. getSelectIndices turns
 * the checked indices back into permission objects. Because selections keys are positions in
 * appPermissions, that list must keep its size and order once loaded.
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
import com.midenix.app.sdk.business.MGRoleService;
import com.midenix.app.sdk.userbean.AppPermission;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectPermissionsActivity extends BaseActivity implements View.OnClickListener {

    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private RecyclerView mGuanxiRecycleview;
    MGRoleService mgRoleService = new MGRoleService();
    /**
     * Full permission list shown by the adapter. Every key in selections is an index into it.
     */
    List<AppPermission> appPermissions;
    private PermissionsAdapter permissionsAdapter;

    /**
     * Maps a position in appPermissions to its checked flag. A missing key means the row was never
     * checked; false means a tap unchecked it. initSelects, the adapter and getSelectIndices all
     * share this map.
     */
    private HashMap<Integer,Boolean> selections = new HashMap<>();
    private TextView mTvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_guan_xi);
        initView();
        mTvTitle.setText(R.string.yonghucaozuoquanxian);
        // The Done button stays hidden in the shared layout until this screen makes it visible.
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryOrange));
        mTvRight.setText(R.string.title_done);
        initRecyclerView();
        // Must be loaded before initSelects, which indexes into it, and before the adapter is
        // built on it.
        appPermissions = mgRoleService.loadPermissions();
        // Permissions the caller chose earlier, read from the PARAMS1 extra. If the extra is
        // absent, nothing is pre-checked.
        List<AppPermission> appPermissionList = (List<AppPermission>) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        initSelects(appPermissionList);
        permissionsAdapter = new PermissionsAdapter(mContext,appPermissions);
        mGuanxiRecycleview.setAdapter(permissionsAdapter);
    }

    /**
     * Matches by name. For example, caller list [B] against loaded [A, B, C] stores {1: true}. A
     * null or empty input leaves selections empty. Duplicate names collapse into one map entry,
     * which does no harm because only presence is tested.
     */
    private void initSelects(List<AppPermission> appPermissionList) {
        HashMap<String,AppPermission> maps =null;
        if (!EmptyUtil.isEmpty(appPermissionList)){
            maps = new HashMap<>();
            for (AppPermission appScene:appPermissionList) {
                maps.put(appScene.getName(),appScene);
            }
        }
        if (maps!=null){
            for (int i = 0; i < appPermissions.size(); i++) {
                if (maps.get(appPermissions.get(i).getName())!=null){
                    selections.put(i,true);
                }
            }
        }


    }

    private void initView() {
        mIvToggle = findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mGuanxiRecycleview = findViewById(R.id.guanxi_recycleview);
        mTvRight = findViewById(R.id.tv_right);
        mTvRight.setOnClickListener(this);
    }
    protected void initRecyclerView() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line_h1_white));
        mGuanxiRecycleview.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mGuanxiRecycleview.setLayoutManager(layoutManager);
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
     * Runs when Done is tapped. If selections has no entries (nothing pre-checked or tapped), it
     * shows a toast and stays open. Otherwise it collects every index whose flag is true, in
     * HashMap iteration order rather than a guaranteed display order, and returns the list under
     * PARAMS7 with RESULT_OK. If every entry was toggled back to false, the result is still OK,
     * with an empty list.
     */
    public void getSelectIndices() {
        Set<Map.Entry<Integer, Boolean>> entries = selections.entrySet();
        if ((entries != null)&&(!entries.isEmpty())) {
            ArrayList<AppPermission> activePermissions = new ArrayList<>();
            for (Map.Entry<Integer, Boolean> entry : entries) {
                if (entry.getValue()) {
                    int key = entry.getKey();
                    AppPermission appPermission = appPermissions.get(key);
                    activePermissions.add(appPermission);
                }
            }
            // setResult only hands this intent's extras back to the caller's onActivityResult. The
            // class set on the intent starts nothing.
            setResult(RESULT_OK,new Intent(mContext,CreateChildUserActivity.class).putExtra(AppConstant.PARAMS7,activePermissions));
            finish();
        } else {
            ToastUtil.showShort(getString(R.string.qingxuanzexuanxiang));
        }
    }
    class PermissionsAdapter extends BaseQuickAdapter<AppPermission, BaseViewHolder> {
        public PermissionsAdapter(Context context, List<AppPermission> permissions) {
            super(R.layout.xuanzelouceng_item, permissions);
            this.mContext = context;
        }

        @Override
        protected void convert(final BaseViewHolder holder, AppPermission permission) {
            // The position is read at bind time and the click listener below keeps it. It stays
            // current because every tap calls notifyDataSetChanged, which rebinds all rows.
            final int position = holder.getAdapterPosition();
            // The row shows the permission's descr text. Matching in initSelects uses getName
            // instead.
            holder.setText(R.id.id_text, permission.getDescr());
            if (selections.containsKey(position) && selections.get(position)) {
                holder.setVisible(R.id.id_icon_right, true);
            } else {
                holder.setVisible(R.id.id_icon_right, false);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three-way toggle: a missing key counts as unchecked, so the first tap checks
                    // the row, and later taps flip the stored flag.
                    if (!selections.containsKey(position)) {
                        selections.put(position, true);
                    } else if (selections.get(position)) {
                        selections.put(position, false);
                    } else {
                        selections.put(position, true);
                    }
                    // Refreshes every row so the check icons match the map and each click listener
                    // is bound again with its current position.
                    notifyDataSetChanged();

                }
            });
        }
    }

}
