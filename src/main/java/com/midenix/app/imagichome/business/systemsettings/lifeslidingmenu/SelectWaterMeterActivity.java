/*
 * Shows the water meters loaded from MGRoleService as a list, pre-ticks the ones passed in through
 * the PARAMS1 intent extra by matching meter ids, lets the user toggle rows, and on the done
 * button returns the ticked meters in the PARAMS9 extra with RESULT_OK. The activity and its inner
 * adapter share one selections map keyed by row position in appWaterMeters. Because those
 * positions index that list, the list must be loaded before initSelects runs and before the
 * adapter is built.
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
import com.midenix.app.sdk.userbean.AppWaterMeter;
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

public class SelectWaterMeterActivity extends BaseActivity implements View.OnClickListener{
    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private RecyclerView mGuanxiRecycleview;
    private TextView mTvRight;

    MGRoleService roleService = new MGRoleService();
    /**
     * Keys are positions in appWaterMeters. A value of false means the row was ticked and then
     * unticked, which is different from having no entry at all.
     */
    private HashMap<Integer, Boolean> selections = new HashMap<>();
    private List<AppWaterMeter> appWaterMeters;
    private WaterMeterAdapter waterMeterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_guan_xi);

        initView();
        mTvTitle.setText(R.string.shuibiaoxuanze);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(ContextCompat.getColor(SelectWaterMeterActivity.this, R.color.colorPrimaryOrange));
        mTvRight.setText(R.string.title_done);
        initRecyclerView();

        // This must stay ahead of initSelects, which looks up meter ids by index in this list.
        appWaterMeters = roleService.getAppWaterMeters();
        initSelects((List<AppWaterMeter>) getIntent().getSerializableExtra(AppConstant.PARAMS1));

        waterMeterAdapter = new WaterMeterAdapter(mContext, appWaterMeters);
        mGuanxiRecycleview.setAdapter(waterMeterAdapter);

    }

    /**
     * Builds a meter-id lookup from the passed list, then marks each loaded position whose id
     * appears in it. For example, if the passed ids are A and C and the loaded list is [A, B, C],
     * selections becomes {0:true, 2:true}. Duplicate ids only overwrite the lookup entry, and only
     * presence is checked. An empty input leaves nothing ticked.
     */
    private void initSelects(List<AppWaterMeter> appSceneList){

        HashMap<Integer, AppWaterMeter> userList = null;

        if(!EmptyUtil.isEmpty(appSceneList)) {
             userList = new HashMap<>();
            for(AppWaterMeter sceneInfo : appSceneList) {
                userList.put(sceneInfo.getMeterId(), sceneInfo);
            }
        }

        if(userList!=null){
            for(int i=0; i< appWaterMeters.size();i++){
                int sceneNo = appWaterMeters.get(i).getMeterId();
                if(userList.get(sceneNo)!=null){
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
     * Adds a white horizontal divider between rows and uses a vertical linear layout.
     */
    protected void initRecyclerView() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line_h1_white));
        mGuanxiRecycleview.addItemDecoration(itemDecoration);
        mGuanxiRecycleview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_right://完成
                getSelectIndices();
                break;
        }
    }

    /**
     * The toast appears only when the map has no entries at all. If the user ticks rows and then
     * unticks them all, the false entries remain, so an empty list is returned instead. The order
     * of the returned meters follows HashMap iteration over the positions.
     */
    public void getSelectIndices() {
        Set<Map.Entry<Integer, Boolean>> set = selections.entrySet();
        if(set==null || set.isEmpty()) {//没有任何选择记录时提示
            ToastUtil.showShort(getString(R.string.qingxuanzexuanxiang));
            return;
        }
        ArrayList<AppWaterMeter> result = new ArrayList<>();

        Iterator<Map.Entry<Integer, Boolean>> iterator = set.iterator();
        while(iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();
            // Skips rows that were toggled back off.
            if(entry.getValue()){//选中才记录
                result.add(appWaterMeters.get(entry.getKey()));
            }
        }
        setResult(Activity.RESULT_OK, new Intent(mContext, CreateChildUserActivity.class).putExtra(AppConstant.PARAMS9, result));
        finish();
    }



    /**
     * Binds each meter's useingName and shows the right-hand tick from the outer selections map.
     * Clicking a row edits that shared map directly.
     */
    class WaterMeterAdapter extends BaseQuickAdapter<AppWaterMeter,BaseViewHolder> {
        public WaterMeterAdapter(Context context, List<AppWaterMeter> appFloorInfoList) {
            super(R.layout.xuanzelouceng_item, appFloorInfoList);
            mContext = context;
        }


        @Override
        protected void convert(final BaseViewHolder helper, AppWaterMeter item) {
            // The position is captured when the row is bound. The click listener below relies on
            // it, and it stays current because every toggle rebinds all rows.
            final int position = helper.getAdapterPosition();
            helper.setText(R.id.id_text, item.getUseingName());
            if(selections.containsKey(position) && selections.get(position)){
                helper.setVisible(R.id.id_icon_right, true);
            }else{
                helper.setVisible(R.id.id_icon_right, false);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the row. A missing entry becomes true, true becomes false, and false
                    // becomes true.
                    if(!selections.containsKey(position)) {
                        selections.put(position, true);
                    } else {
                        if(selections.get(position)){
                            selections.put(position, false);
                        } else {
                            selections.put(position, true);
                        }
                    }
                    // A full refresh rebinds every row, so each tick icon and the position
                    // captured in each listener are rebuilt from the map.
                    notifyDataSetChanged();
                }
            });
        }
    }

}
