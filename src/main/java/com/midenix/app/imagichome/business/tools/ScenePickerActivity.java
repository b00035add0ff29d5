/*
 * Offers a fixed list of scenes built in code and returns the one the user picks. init builds the
 * SysScene list in display order. initRecyclerView then wraps that same list in an adapter that
 * shows each scene's key text. A tap returns the SysScene at that position with RESULT_OK as a
 * serializable extra under AppConstant.PARAMS1, then finishes. SelfLearingActivity later sends
 * that scene's getValue() number to the device and stores the scene as JSON.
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
import com.midenix.smartlifelibrary.base.AppConstant;

import java.util.ArrayList;
import java.util.List;

public class ScenePickerActivity extends BaseActivity {
    MGSceneService service = new MGSceneService();
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.no_data_view)
    public LinearLayout no_data_view;
    protected BaseQuickAdapter baseQuickAdapter;

    /**
     * Filled only in init. The order of this list is the order on screen, so a clicked position
     * maps directly to one entry.
     */
    List<SysScene> scenes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanzelouceng);
        ButterKnife.bind(this);
        setMyTitle("选择情景");
        init();
    }


    public void init() {

        // Each entry pairs a number with a label. The list is not sorted by number, because the 43
        // entry sits between 171 and 172, so the order of the add calls alone decides where a
        // scene appears.
        scenes = new ArrayList<>();
        scenes.add(new SysScene(145, "迎宾情景"));
        scenes.add(new SysScene(146, "会客情景"));
        scenes.add(new SysScene(147, "明亮情景"));
        scenes.add(new SysScene(148, "日常情景"));
        scenes.add(new SysScene(149, "就餐情景"));
        scenes.add(new SysScene(150, "睡眠情景"));
        scenes.add(new SysScene(151, "起夜情景"));
        scenes.add(new SysScene(152, "起床情景"));
        scenes.add(new SysScene(153, "阅读情景"));
        scenes.add(new SysScene(154, "浪漫情景"));
        scenes.add(new SysScene(155, "娱乐情景"));
        scenes.add(new SysScene(156, "电视情景"));
        scenes.add(new SysScene(157, "影院情景"));
        scenes.add(new SysScene(158, "音乐情景"));
        scenes.add(new SysScene(159, "游戏情景"));
        scenes.add(new SysScene(160, "K歌情景"));
        scenes.add(new SysScene(161, "沐浴情景"));
        scenes.add(new SysScene(162, "监护情景"));
        scenes.add(new SysScene(163, "进门情景"));
        scenes.add(new SysScene(164, "出门情景"));
        scenes.add(new SysScene(165, "柔和情景"));
        scenes.add(new SysScene(166, "入场情景"));
        scenes.add(new SysScene(167, "离场情景"));
        scenes.add(new SysScene(168, "会议情景"));
        scenes.add(new SysScene(169, "生日情景"));
        scenes.add(new SysScene(170, "演讲情景"));
        scenes.add(new SysScene(171, "手动模式"));
        scenes.add(new SysScene(43, "自动模式"));
        scenes.add(new SysScene(172, "工作情景"));
        scenes.add(new SysScene(173, "休息情景"));

        // The adapter must be built after the list is complete, because it holds a reference to
        // this same list.
        initRecyclerView();
    }

    protected void initRecyclerView() {
        baseQuickAdapter = new BaseQuickAdapter<SysScene, BaseViewHolder>(R.layout.xuanzelouceng_item2, scenes) {
            @Override
            protected void convert(BaseViewHolder helper, SysScene item) {
                // Only the key text is displayed. The number travels with the object but is not
                // shown.
                helper.setText(R.id.id_text, item.getKey());
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            SysScene scene = scenes.get(position);
            baseQuickAdapter.notifyDataSetChanged();
            // The whole SysScene goes into the result, so the receiver gets both the label and the
            // number.
            setResult(RESULT_OK, new Intent(mContext, ScenePickerActivity.class).putExtra(AppConstant.PARAMS1, scene));
            finish();
        });
    }


}
