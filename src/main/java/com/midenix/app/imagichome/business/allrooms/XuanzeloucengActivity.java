/*
 * Lists the floors a scene service can act on, lets the user tick some, and returns one scene
 * action per ticked floor to the caller. init reads the service mapping and the scene from the
 * launching Intent, loads the floors, then sets up the list view and its adapter. The floors list
 * is shared between the adapter and getSelectIndices: selection keys are indices into it. Tapping
 * the title's done button finishes with RESULT_OK and the built actions.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.ChuangjianqingjinActionAdapter;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.staticbean.ServiceMaper;
import com.midenix.app.sdk.userbean.AppAction;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.vo.SceneVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XuanzeloucengActivity extends BaseActivity {
    @BindView(R.id.no_data_view)
    public LinearLayout no_data_view;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    MGSceneService service = new MGSceneService();
    ServiceMaper serviceMaper;
    /**
     * Row order and selection keys follow this list, so it must stay unchanged once the adapter is
     * set.
     */
    List<AppFloor> floors;
    ArrayList<SceneVo> appActions = new ArrayList<>();
    AppScene customScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanzelouceng);
        ButterKnife.bind(this);
        setMyTitle(R.string.title_floor_picker);
        init();
    }


    public void init() {
        // PARAMS2 holds the service mapping and PARAMS1 the scene, as put by XuanzefuwuActivity
        // for object type 1.
        serviceMaper = (ServiceMaper) getIntent().getSerializableExtra(AppConstant.PARAMS2);
        floors = service.pickFloors(serviceMaper);
        customScene = (AppScene) getIntent().getSerializableExtra(AppConstant.PARAMS1);

        initRecyclerView();

        initAdapter();
    }

    public void initAdapter() {
        // An empty or missing floor list shows the empty view and sets no adapter.
        if (EmptyUtil.isEmpty(floors)) {
            no_data_view.setVisibility(View.VISIBLE);
        } else {
            no_data_view.setVisibility(View.GONE);
            // The row title comes from the titleContent extra, which the caller fills with the
            // service name.
            recyclerView.setAdapter(new ChuangjianqingjinActionAdapter(this, floors, getIntent().getStringExtra("titleContent"),getItemLayoutID()));
        }
    }
    /**
     * Разметка элемента списка этажей
     *
     * @return id разметки
     */
    protected int getItemLayoutID() {
        // Protected so a subclass can change the row layout while keeping the adapter and the
        // selection logic.
        return R.layout.xuanzelouceng_item;
    }
    protected void initRecyclerView() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line_h1_white));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void titleRightTextView(IconfontNormal textView) {
        super.titleRightTextView(textView);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        textView.setText(R.string.title_done);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSelectIndices();
            }
        });
    }

    /**
     * Возвращает выбранные этажи как действия сцены
     */
    public void getSelectIndices() {
        // The adapter is null when no floors were found, since initAdapter skipped it.
        ChuangjianqingjinActionAdapter adapter = (ChuangjianqingjinActionAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            ToastUtil.showShort("请选择选项");
            return;
        }
        Set<Map.Entry<Integer, Boolean>> entries = adapter.getSelections().entrySet();
        if (entries == null || entries.isEmpty()) {
            ToastUtil.showShort("请选择选项");
            return;
        }
        for (Map.Entry<Integer, Boolean> entry : entries) {
            // Only entries marked true become actions; the key is an index into floors. Example:
            // selections {1=true} give one action for the second floor.
            if (entry.getValue()) {
                AppAction appAction = service.createAppAction(customScene, serviceMaper, floors.get(entry.getKey()));
                SceneVo sceneVo=new SceneVo();
                sceneVo.serviceMaper=serviceMaper;
                sceneVo.appAction=appAction;
                appActions.add(sceneVo);
            }
        }
        // The caller reads this list from PARAMS1 in its onActivityResult under request code 1.
        setResult(RESULT_OK, new Intent(mContext, XuanzefuwuActivity.class).putExtra(AppConstant.PARAMS1, appActions));
        finish();

    }
}
