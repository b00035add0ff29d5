/*
 * Lets the user pick scenes from all scenes the role service provides, with the caller's earlier
 * picks pre-checked, and returns the checked scenes when Done is tapped. onCreate fills appScenes,
 * then initSelects marks indices whose sid matches the caller's list, then the adapter is
 * attached, and finally a sticky header decoration labels rows by floor and room. The adapter and
 * getSelectIndices share the selections map, whose keys are positions in appScenes. That list must
 * not change after loading, or the stored indices would point at other scenes.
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
import com.midenix.app.sdk.userbean.AppScene;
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

public class SelectSceneActivity extends BaseActivity implements View.OnClickListener {

    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private RecyclerView mGuanxiRecycleview;
    private SceneAdapter sceneAdapter;
    /**
     * Every scene shown in the list. It is also read by the header labels, and its positions are
     * the keys of selections.
     */
    private List<AppScene> appScenes;
    MGRoleService roleService = new MGRoleService();

    /**
     * Maps a position to its checked flag. A missing key means never checked; false means a tap
     * unchecked it.
     */
    private HashMap<Integer,Boolean> selections = new HashMap<>();
    private TextView mTvRight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_guan_xi);
        initView();
        mTvTitle.setText(R.string.qingjingxuanze);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        mTvRight.setText(R.string.title_done);
        initRecyclerView();
        // Loaded after the views are set up but before initSelects and the adapter, both of which
        // depend on it.
        appScenes = roleService.getAppScenes();
        // Scenes the caller chose earlier, from the PARAMS1 extra. It may be absent, in which case
        // no row starts checked.
        List<AppScene> appSceneList = (List<AppScene>) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        initSelects(appSceneList);
        sceneAdapter = new SceneAdapter(mContext,appScenes);
        mGuanxiRecycleview.setAdapter(sceneAdapter);
        initStickyDecoration(appScenes);
    }
    /**
     * Matches scenes by sid, so a caller copy with the same sid counts as the same scene. For
     * example, loaded sids [s1, s2, s3] and a caller list [s3] give {2: true}. A null or empty
     * list leaves selections empty, and duplicate sids collapse without effect.
     */
    private void initSelects(List<AppScene> appDeviceWithRcList) {
        HashMap<String,AppScene> maps =null;
        if (!EmptyUtil.isEmpty(appDeviceWithRcList)){
            maps = new HashMap<>();
            for (AppScene appScene:appDeviceWithRcList) {
                maps.put(appScene.getSid(),appScene);
            }
        }
        if (maps!=null){
            for (int i = 0; i < appScenes.size(); i++) {
                if (maps.get(appScenes.get(i).getSid())!=null){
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
    /**
     * Adds the divider between rows and a vertical LinearLayoutManager. It is called before the
     * sticky decoration is added, so both decorations end up on the list.
     */
    protected void initRecyclerView() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line_h1_white));
        mGuanxiRecycleview.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mGuanxiRecycleview.setLayoutManager(layoutManager);
    }
    /**
     * Builds a sticky header decoration whose group name is looked up per row position. Header
     * colors, height, text size and side margin come from resources and dp values converted by
     * ScreenUtils, and text is left-aligned.
     */
    private void initStickyDecoration(final List<AppScene> deviceWithRcList) {
        StickyDecoration decoration = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                // For a position inside the list, the name is the scene's floor name, one space,
                // then its room name, e.g. "F1 Hall". A position past the end gets null.
                if (deviceWithRcList.size() > position) {
                    return deviceWithRcList.get(position).getAppFloor().getName() + " " + deviceWithRcList.get(position).getAppRoom().getName();
                }
                return null;
            }
        }).setGroupBackground(mContext.getResources().getColor(R.color.bg_color))
                .setGroupHeight(ScreenUtils.dp2px(mContext, 40))
                .setDivideColor(mContext.getResources().getColor(R.color.line_color))
                .setDivideHeight(ScreenUtils.dp2px(mContext, 0.4f))
                .setGroupTextColor(mContext.getResources().getColor(R.color.danwhite))
                .setGroupTextSize(ScreenUtils.dp2px(mContext, 15))
                .setTextSideMargin(ScreenUtils.dp2px(mContext, 10))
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
     * Runs when Done is tapped. An empty selections map (nothing pre-checked or tapped) only shows
     * a toast and keeps the screen open. Otherwise every index flagged true is mapped back through
     * appScenes and the list is returned under PARAMS4 with RESULT_OK. The list follows HashMap
     * iteration order, and it is empty if every flag was toggled back to false.
     */
    public void getSelectIndices() {
        Set<Map.Entry<Integer, Boolean>> entries = selections.entrySet();
        if ((entries != null)&&(!entries.isEmpty())) {
            ArrayList<AppScene> appDeviceWithRelayAndCurtainTĐs = new ArrayList<>();
            for (Map.Entry<Integer, Boolean> entry : entries) {
                if (entry.getValue()) {
                    int key = entry.getKey();
                    AppScene appScene = appScenes.get(key);
                    appDeviceWithRelayAndCurtainTĐs.add(appScene);
                }
            }
            // The result intent only carries the PARAMS4 extra back to the caller. Its target
            // class is never started from here.
            setResult(RESULT_OK,new Intent(mContext,CreateChildUserActivity.class).putExtra(AppConstant.PARAMS4,appDeviceWithRelayAndCurtainTĐs));
            finish();
        } else {
            ToastUtil.showShort(getString(R.string.qingxuanzexuanxiang));
        }
    }
    class SceneAdapter extends BaseQuickAdapter<AppScene, BaseViewHolder> {
        public SceneAdapter(Context context, List<AppScene> appDeviceWithCategories) {
            super(R.layout.xuanzelouceng_item, appDeviceWithCategories);
            this.mContext = context;
        }

        @Override
        protected void convert(final BaseViewHolder holder, AppScene appDeviceWithCategory) {
            // The bind-time position is captured by the click listener below. It stays correct
            // because each tap rebinds all rows through notifyDataSetChanged.
            final int position = holder.getAdapterPosition();
            // The row shows getUseingName, while matching and selection work only by position and
            // sid.
            holder.setText(R.id.id_text, appDeviceWithCategory.getUseingName());
            if (selections.containsKey(position) && selections.get(position)) {
                holder.setVisible(R.id.id_icon_right, true);
            } else {
                holder.setVisible(R.id.id_icon_right, false);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing key is treated as unchecked, so the first tap checks the row and
                    // each later tap flips the stored flag.
                    if (!selections.containsKey(position)) {
                        selections.put(position, true);
                    } else if (selections.get(position)) {
                        selections.put(position, false);
                    } else {
                        selections.put(position, true);
                    }
                    // A full refresh redraws every check icon from selections and rebinds every
                    // click listener.
                    notifyDataSetChanged();

                }
            });
        }
    }
}
