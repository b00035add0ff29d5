/*
 * Shows every meter from MGRoleService.getAppAMMeters as a row the user can tick, and returns the
 * ticked meters to the caller. Meters passed in the launch intent under PARAMS1 start ticked,
 * matched by meterId. The selections map, keyed by list position, is the shared state: the adapter
 * reads it to draw the tick and writes it on each tap. The done button turns the true entries back
 * into meters and finishes with RESULT_OK, putting them under PARAMS8. onCreate loads the meters
 * and fills selections before it builds the adapter.
 */
package com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu;

import android.app.Activity;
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
import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectAMMeterActivity extends BaseActivity implements View.OnClickListener {
    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private TextView mTvRight;

    MGRoleService roleService = new MGRoleService();
    private List<AppAMMeter> appAMMeters;

    private RecyclerView mGuanxiRecycleview;
    private AMMeterAdapter mAdapter;
    /**
     * Maps a position in appAMMeters to its ticked state. A missing key and false both mean not
     * ticked. Keys are positions, so appAMMeters must not be reordered while the screen is open.
     */
    private HashMap<Integer, Boolean> selections = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_guan_xi);
        initView();
        mTvTitle.setText(R.string.dianbiaoxuanze);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(ContextCompat.getColor(SelectAMMeterActivity.this, R.color.colorPrimaryOrange));
        mTvRight.setText(R.string.title_done);
        initRecyclerView();
        // Null when the extra is absent; initSelects then leaves nothing ticked.
        List<AppAMMeter> appSceneList = (List<AppAMMeter>) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        appAMMeters = roleService.getAppAMMeters();


        // Must run after appAMMeters is loaded, since it indexes that list.
        initSelects(appSceneList);

        mAdapter = new AMMeterAdapter(mContext, appAMMeters);
        mGuanxiRecycleview.setAdapter(mAdapter);
    }

    /**
     * Builds a meterId lookup from the passed meters, then ticks each position whose meterId
     * appears in it. Example: passed [A], list [B, A, C] gives selections {1: true}. A null or
     * empty passed list leaves selections empty.
     */
    private void initSelects(List<AppAMMeter> appSceneList) {
        HashMap<Integer, AppAMMeter> selectsMap = null;
        if (!EmptyUtil.isEmpty(appSceneList)) {
            selectsMap = new HashMap<>();
            for (AppAMMeter appScene : appSceneList) {
                selectsMap.put(appScene.getMeterId(), appScene);
            }
        }
        if (selectsMap != null) {
            for (int i = 0; i < appAMMeters.size(); i++) {
                if (selectsMap.get(appAMMeters.get(i).getMeterId()) != null) {
                    selections.put(i, true);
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
        mGuanxiRecycleview.setLayoutManager(new LinearLayoutManager(this));
    }


    class AMMeterAdapter extends BaseQuickAdapter<AppAMMeter, BaseViewHolder> {

        public AMMeterAdapter(Context context, List<AppAMMeter> datas) {
            super(R.layout.xuanzelouceng_item, datas);
            // Assigns the adapter's own mContext field from the activity's context.
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, AppAMMeter item) {
            // Captured at bind time for the click listener. Each notifyDataSetChanged rebinds the
            // rows, so the captured position is refreshed.
            final int position = helper.getAdapterPosition();
            helper.setText(R.id.id_text, item.getUseingName());
            if (selections.containsKey(position) && selections.get(position)==true) {
                helper.setVisible(R.id.id_icon_right, true);
            } else {
                helper.setVisible(R.id.id_icon_right, false);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle: a missing key becomes true, true becomes false, and false becomes
                    // true.
                    if (!selections.containsKey(position)) {
                        selections.put(position, true);
                    } else {
                        if (selections.get(position) == true) {
                            selections.put(position, false);
                        } else {
                            selections.put(position, true);
                        }

                    }
                    // Redraws every row so that the tick icon follows the new state.
                    AMMeterAdapter.this.notifyDataSetChanged();
                }
            });
        }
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

    public void getSelectIndices() {
        Set<Map.Entry<Integer, Boolean>> set = selections.entrySet();
        // entrySet is never null. An empty map shows a toast and keeps the screen open. A map
        // holding only false entries passes this check, so the returned list can be empty.
        if (set == null || set.isEmpty()) {
            ToastUtil.showShort(getString(R.string.qingxuanzexuanxiang));
            return;
        }
        Iterator<Map.Entry<Integer, Boolean>> it = set.iterator();
        ArrayList<AppAMMeter> data = new ArrayList<>();
        // The result follows the HashMap's iteration order, which is not guaranteed to match the
        // list order.
        while (it.hasNext()) {
            Map.Entry<Integer, Boolean> entry = it.next();
            if (entry.getValue() == true) {
                data.add(appAMMeters.get(entry.getKey()));
            }
        }
        // The result goes back to whichever activity started this one for a result. data is an
        // ArrayList, so it travels as a Serializable extra.
        setResult(Activity.RESULT_OK,new Intent(SelectAMMeterActivity.this, CreateChildUserActivity.class).putExtra(AppConstant.PARAMS8,data));
        finish();
    }
}
