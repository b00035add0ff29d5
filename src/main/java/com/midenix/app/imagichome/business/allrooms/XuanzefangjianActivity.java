/*
 * Lists the rooms of every floor that a scene service can act on, lets the user tick rooms, and
 * hands the ticks back to the caller as scene actions. init reads the service mapping and the
 * scene from the launching Intent, flattens floors into one room list, then sets up the list view
 * and its adapter. The flat list is shared state: its indices are the adapter positions, the
 * sticky-header positions and the selection keys that getSelectIndices turns back into rooms.
 * Tapping the title's done button builds one action per ticked room and finishes with RESULT_OK.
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
import com.midenix.app.imagichome.business.adapter.XuanzefangjianAdapter;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.MGSceneService;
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
import com.midenix.smartlifelibrary.vo.RoomRes;
import com.midenix.smartlifelibrary.vo.SceneVo;
import com.stickyDecoration.GroupListener;
import com.stickyDecoration.StickyDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XuanzefangjianActivity extends BaseActivity {
    @BindView(R.id.no_data_view)
    public LinearLayout no_data_view;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    MGSceneService service = new MGSceneService();
    ServiceMaper serviceMaper;
    List<AppFloor> floors;
    ArrayList<SceneVo> appActions = new ArrayList<>();
    AppScene customScene;
    XuanzefangjianAdapter xuanzefangjianAdapter;
    /**
     * One entry per room, in floor order then room order; an entry's index here is its row
     * position, so this list must not be reordered after the adapter is built.
     */
    ArrayList<RoomRes>  roomResList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the floor picker's layout; only no_data_view and recycler_view are bound from it.
        setContentView(R.layout.activity_xuanzelouceng);
        ButterKnife.bind(this);
        setMyTitle(R.string.title_room_picker);
        init();

    }

    public void init() {
        // PARAMS2 holds the service mapping and PARAMS1 the scene being edited, matching the
        // extras XuanzefuwuActivity puts for object types 2 and 7.
        serviceMaper = (ServiceMaper) getIntent().getSerializableExtra(AppConstant.PARAMS2);

        floors = service.pickFloors(serviceMaper);
        customScene = (AppScene) getIntent().getSerializableExtra(AppConstant.PARAMS1);

        // Floors are walked in the order pickFloors returns, so rooms of one floor end up next to
        // each other, which the sticky headers rely on.
        for (AppFloor floor : floors) {
            List<AppRoom> appRooms = service.pickRooms(floor.getFloorid(), serviceMaper);
            // A floor with no rooms adds nothing and so gets no header.
            if (EmptyUtil.isEmpty(appRooms)) {
                continue;
            }
            for (AppRoom room : appRooms) {
                RoomRes roomRes=new RoomRes();
                roomRes.appRoom=room;
                roomRes.floorName=floor.getUseingName();
                roomResList.add(roomRes);
            }
        }
        // The layout manager and divider are set before the adapter, so the list is fully
        // configured when it first binds rows.
        initRecyclerView();

        initAdapter();
    }

    public void initAdapter() {
        // With no rooms at all the adapter is never created, which getSelectIndices detects as a
        // null adapter.
        if (EmptyUtil.isEmpty(roomResList)) {
            no_data_view.setVisibility(View.VISIBLE);
        } else {
            no_data_view.setVisibility(View.GONE);
            xuanzefangjianAdapter=new XuanzefangjianAdapter(this,roomResList);
            recyclerView.setAdapter(xuanzefangjianAdapter);
            initStickyDecoration(roomResList);

        }
    }
    private void initStickyDecoration(final List<RoomRes> deviceWithRcList) {
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //Группы строятся по имени этажа
                        if (deviceWithRcList.size() > position) {
                            // Example: floor A with rooms r1 and r2, an empty floor B and floor C
                            // with r3 give positions 0 and 1 the name of A and position 2 the name
                            // of C, so two headers are drawn.
                            return deviceWithRcList.get(position).floorName;
                        }
                        // Positions past the end of the list get no group name.
                        return null;
                    }
                })
                .setGroupBackground(mContext.getResources().getColor(R.color.bg_color))
                .setGroupHeight(ScreenUtils.dp2px(mContext, 40))
                .setDivideColor(mContext.getResources().getColor(R.color.line_color))//цвет разделительной линии
                .setDivideHeight(ScreenUtils.dp2px(mContext, 0.4f))//высота разделительной линии
                .setGroupTextColor(mContext.getResources().getColor(R.color.danwhite))//цвет текста группы
                .setGroupTextSize(ScreenUtils.dp2px(mContext, 15))//размер текста группы
                .setTextSideMargin(ScreenUtils.dp2px(mContext, 10))//отступ текста от края
                .isAlignLeft(true)
                .build();
        recyclerView.addItemDecoration(decoration);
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
     * Возвращает выбранные комнаты как действия сцены
     */
    public void getSelectIndices() {
        // Null only when initAdapter found no rooms.
        if (xuanzefangjianAdapter == null) {
            ToastUtil.showShort("请选择选项");
            return;
        }
        Set<Map.Entry<Integer, Boolean>> entries = xuanzefangjianAdapter.getSelections().entrySet();
        if (entries == null || entries.isEmpty()) {
            ToastUtil.showShort("请选择选项");
            return;
        }
        for (Map.Entry<Integer, Boolean> entry : entries) {
            // Only entries marked true become actions; the key is a position in roomResList.
            // Example: selections {0=true, 2=false} give one action for r1. If every entry is
            // false the result still carries an empty list.
            if (entry.getValue()) {
                LogUtil.e("选中position==" + entry.getKey());
                AppAction appAction = service.createAppAction(customScene, serviceMaper, roomResList.get(entry.getKey()).appRoom);
                SceneVo sceneVo=new SceneVo();
                sceneVo.serviceMaper=serviceMaper;
                sceneVo.appAction=appAction;
                appActions.add(sceneVo);
            }
        }
        // The caller reads the list from PARAMS1 in its onActivityResult under request code 1.
        setResult(RESULT_OK, new Intent(mContext, XuanzefuwuActivity.class).putExtra(AppConstant.PARAMS1, appActions));
        finish();

    }
}
