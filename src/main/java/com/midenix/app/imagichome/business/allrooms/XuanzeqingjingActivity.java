/*
 * Lets the user pick one or more scenes from every room and return them as actions for the scene
 * being edited. init reads the scene and the ServiceMaper from the Intent. It walks all rooms,
 * looks up each room's floor and collects that room's scenes into deviceResArrayList, then builds
 * the list over it. The Done button in the title maps the adapter's selected positions back into
 * that same list and returns them as SceneVo entries. EventBus stays registered for the activity's
 * lifetime so select events can reach the adapter.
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
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.adapter.XuanZeqingjingAdapter;
import com.midenix.app.imagichome.eventbusBean.ClickSelctSceneBus;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.staticbean.ServiceMaper;
import com.midenix.app.sdk.userbean.AppAction;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.vo.SceneRes;
import com.midenix.smartlifelibrary.vo.SceneVo;
import com.j256.ormlite.dao.Dao;
import com.stickyDecoration.GroupListener;
import com.stickyDecoration.StickyDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XuanzeqingjingActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    private XuanZeqingjingAdapter xuanzeqingjingAdapter;

    /**
     * Flat list of scene rows, appended room by room. Adapter positions and selection keys index
     * straight into it, so it must not be reordered once the adapter holds it.
     */
    ArrayList<SceneRes> deviceResArrayList = new ArrayList<>();
    MGSceneService service = new MGSceneService();

    /**
     * Result entries built on Done; it is only appended to, and the activity finishes right after
     * filling it.
     */
    ArrayList<SceneVo> appActions = new ArrayList<>();

    @BindView(R.id.no_data_view)
    public LinearLayout no_data_view;

    /**
     * Passed to every service call, both when listing scenes and when building actions.
     */
    ServiceMaper serviceMaper;
    /**
     * The scene being edited; every chosen scene becomes an action created for it.
     */
    AppScene customScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanzelouceng);
        ButterKnife.bind(this);
        setMyTitle(R.string.title_scen_peicker);
        // Registered before init and unregistered in onDestroy, so select events are handled only
        // while the screen exists.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void init() {
        // PARAMS2 carries the ServiceMaper and PARAMS1 the edited scene; each is null if the
        // caller did not put it.
        serviceMaper = (ServiceMaper) getIntent().getSerializableExtra(AppConstant.PARAMS2);
        customScene = (AppScene) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        try {
            // Floors come from the database of the signed-in user, looked up by user name.
            Dao<AppFloor, Long> deviceDao = TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppFloor.class);

            List<AppRoom> appRooms = service.pickAllRooms();
            for (AppRoom room : appRooms) {
                // Only the first floor whose floorid matches is used, and only for its display
                // name.
                AppFloor floor = deviceDao.queryBuilder().where().eq("floorid", room.getFloorid()).queryForFirst();
                // One room's scenes are appended together, so rows of the same room stay next to
                // each other, which the grouped headers depend on.
                List<AppScene> appScenes = service.pickScenes(room.getFloorid(), room.getRoomid(), serviceMaper);
                for (AppScene room1 : appScenes) {
                    SceneRes scheduleRes = new SceneRes();
                    scheduleRes.roomName = room.getUseingName();
                    scheduleRes.floorName = floor == null ? "" : floor.getUseingName();
                    scheduleRes.appScene = room1;
                    deviceResArrayList.add(scheduleRes);
                }
            }
        } catch (Exception e) {
            // A failure stops the walk. Rooms read before it stay in the list, and the screen
            // shows them, or the empty view if there are none.
            e.printStackTrace();
        }

        // Order matters: layout manager and divider, then the adapter over the filled list, then
        // the group headers.
        initRecyclerView();
        initAdapter();
        initStickyDecoration(deviceResArrayList);
    }

    public void initAdapter() {
        // With no scenes the adapter is never created, so xuanzeqingjingAdapter stays null and
        // both Done and select events find no adapter.
        if (EmptyUtil.isEmpty(deviceResArrayList)) {
            no_data_view.setVisibility(View.VISIBLE);
        } else {
            no_data_view.setVisibility(View.GONE);
            xuanzeqingjingAdapter = new XuanZeqingjingAdapter(mContext, deviceResArrayList);
            recyclerView.setAdapter(xuanzeqingjingAdapter);
        }
    }


    /**
     * Adds headers that group rows by floor and room. The listener returns a name for each
     * position, and the shown builder values set sizes in dp converted to pixels. Here the headers
     * are added even when the list is empty.
     */
    private void initStickyDecoration(final List<SceneRes> deviceWithRcList) {
        StickyDecoration decoration = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                if (deviceWithRcList.size() > position) {
                    // A row on floor "1F" in room "Hall" gets the group name "1F Hall".
                    return deviceWithRcList.get(position).floorName
                            + " "
                            + deviceWithRcList.get(position).roomName;
                }
                // Positions past the end of the list get no group name.
                return null;
            }
        })
                .setGroupBackground(mContext.getResources().getColor(R.color.bg_color))
                .setGroupHeight(ScreenUtils.dp2px(mContext, 40))
                .setDivideColor(mContext.getResources().getColor(R.color.line_color))
                .setDivideHeight(ScreenUtils.dp2px(mContext, 0.4f))
                .setGroupTextColor(mContext.getResources().getColor(R.color.danwhite))
                .setGroupTextSize(ScreenUtils.dp2px(mContext, 15))
                .setTextSideMargin(ScreenUtils.dp2px(mContext, 10))
                .isAlignLeft(true)
                .build();
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Vertical linear list with the divider drawable drawn between rows.
     */
    protected void initRecyclerView() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line_h1_white));
        recyclerView.addItemDecoration(dividerItemDecoration);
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
     * Reads the adapter's map from row position to checked flag. A null adapter returns silently,
     * and an empty map shows a toast and keeps the screen open. A map whose flags are all false
     * still finishes with RESULT_OK and an empty list.
     */
    public void getSelectIndices() {
        if (xuanzeqingjingAdapter == null) return;
        Set<Map.Entry<Integer, Boolean>> values = xuanzeqingjingAdapter.getSelections().entrySet();
        if (values == null || values.isEmpty()) {
            ToastUtil.showShort("请选择选项");
            return;
        }
        for (Map.Entry<Integer, Boolean> entry : values) {
            if (entry.getValue()) {
                // The key is a row index into deviceResArrayList; for example, key 2 takes the
                // third scene row and turns it into an action of customScene.
                AppAction scenAction = service.createAppAction(customScene, serviceMaper, deviceResArrayList.get(entry.getKey()).appScene);
                SceneVo sceneVo = new SceneVo();
                sceneVo.serviceMaper = serviceMaper;
                sceneVo.appAction = scenAction;
                appActions.add(sceneVo);
            }
        }
        // The list travels under PARAMS1 in the result Intent, which reaches the activity that
        // started this one.
        setResult(RESULT_OK, new Intent(mContext, XuanzefuwuActivity.class).putExtra(AppConstant.PARAMS1, appActions));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickSelctSceneBuss(ClickSelctSceneBus buss) {
        xuanzeqingjingAdapter.toSelect();
    }


}
