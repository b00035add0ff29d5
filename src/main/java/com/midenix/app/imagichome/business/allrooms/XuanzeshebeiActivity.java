/*
 * Lets the user pick one or more devices from every room and return them as actions for the scene
 * being edited. init takes the scene and the ServiceMaper from the Intent. It walks all rooms,
 * resolves each room's floor name from the user's database and gathers the room's devices into
 * deviceResArrayList, then shows them with floor-and-room headers. Tapping Done converts the
 * checked row positions into SceneVo entries, each holding an AppAction made by the service. The
 * result goes back to the caller, and the activity finishes. EventBus carries select requests to
 * the adapter while the activity is alive.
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
import com.midenix.app.imagichome.business.adapter.XuanzeshebeiAdapter;
import com.midenix.app.imagichome.eventbusBean.ClickSelctDeviceBus;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.staticbean.ServiceMaper;
import com.midenix.app.sdk.userbean.AppAction;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.vo.DeviceRes;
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

public class XuanzeshebeiActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Created only when at least one device row exists; it stays null otherwise.
     */
    XuanzeshebeiAdapter xuanzefangjianAdapter;

    @BindView(R.id.no_data_view)
    public LinearLayout no_data_view;

    MGSceneService service = new MGSceneService();

    /**
     * Filled once on Done and sent back as the result; the activity finishes straight after.
     */
    ArrayList<SceneVo> appActions = new ArrayList<>();

    /**
     * Device rows in room order. Selection keys from the adapter are indices into this list, so it
     * must keep the order it had when the adapter was built.
     */
    ArrayList<DeviceRes> deviceResArrayList = new ArrayList<>();
    /**
     * Given to pickDevices when listing and to createAppAction when building each action.
     */
    ServiceMaper serviceMaper;
    /**
     * The scene that the returned actions are created for.
     */
    AppScene customScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanzelouceng);
        ButterKnife.bind(this);
        setMyTitle(R.string.title_device_picker);
        // Registration happens before init so it is in place once the adapter exists; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void init() {
        // PARAMS2 holds the ServiceMaper and PARAMS1 the scene; a missing extra leaves the field
        // null.
        serviceMaper = (ServiceMaper) getIntent().getSerializableExtra(AppConstant.PARAMS2);
        customScene = (AppScene) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        try {
            // The floor table is opened from the database tied to the current user's name.
            Dao<AppFloor, Long> deviceDao = TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppFloor.class);

            List<AppRoom> appRooms = service.pickAllRooms();
            for (AppRoom room : appRooms) {
                // Takes the first floor row with the room's floorid, used only to label the room's
                // rows.
                AppFloor floor = deviceDao.queryBuilder().where().eq("floorid", room.getFloorid()).queryForFirst();
                // Each room's devices are added as one block, keeping rows of a room adjacent so
                // one header covers them.
                List<AppDevice> appDevices = service.pickDevices(room.getFloorid(), room.getRoomid(),serviceMaper);
                for (AppDevice room1 : appDevices) {
                    DeviceRes scheduleRes = new DeviceRes();
                    scheduleRes.roomName = room.getUseingName();
                    scheduleRes.floorName = floor != null ? floor.getUseingName() : "";
                    scheduleRes.appDevice = room1;
                    deviceResArrayList.add(scheduleRes);
                }
            }
        } catch (Exception e) {
            // Any exception ends the walk early. Rows added so far are still shown, and with none
            // the empty view appears.
            e.printStackTrace();
        }

        // The recycler must have its layout manager before the adapter and headers are attached in
        // initAdapter.
        initRecyclerView();
        initAdapter();
    }

    public void initAdapter() {
        // An empty list shows the empty view and skips both the adapter and the group headers.
        if (EmptyUtil.isEmpty(deviceResArrayList)) {
            no_data_view.setVisibility(View.VISIBLE);
        } else {
            no_data_view.setVisibility(View.GONE);
            xuanzefangjianAdapter = new XuanzeshebeiAdapter(this, deviceResArrayList);
            recyclerView.setAdapter(xuanzefangjianAdapter);
            // Unlike the adapter, the headers here are added only when there are rows to group.
            initStickyDecoration(deviceResArrayList);
        }
    }

    /**
     * Builds grouped headers whose name for each position is the floor name, a space and the room
     * name. The rows next to each other that share a name fall under the same header text.
     */
    private void initStickyDecoration(final List<DeviceRes> deviceWithRcList) {
        StickyDecoration decoration = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                if (deviceWithRcList.size() > position) {
                    // For example, a device in room "Kitchen" on floor "2F" is grouped as "2F
                    // Kitchen".
                    return deviceWithRcList.get(position).floorName
                            + " "
                            + deviceWithRcList.get(position).roomName;
                }
                // No group name for positions outside the list.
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
     * Sets a vertical LinearLayoutManager and the divider drawable between rows.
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
     * Builds the result from the adapter's position-to-checked map. No adapter means nothing
     * happens, and an empty map shows a toast without finishing. Entries marked false are skipped,
     * so the result may be an empty list with RESULT_OK.
     */
    public void getSelectIndices() {
        if (xuanzefangjianAdapter == null) return;
        Set<Map.Entry<Integer, Boolean>> values = xuanzefangjianAdapter.getSelections().entrySet();
        if (values == null || values.isEmpty()) {
            ToastUtil.showShort("请选择选项");
            return;
        }
        for (Map.Entry<Integer, Boolean> entry : values) {
            if (entry.getValue()) {
                LogUtil.e("选中position=="+entry.getKey());
                // The key indexes deviceResArrayList; key 0 is the first device row. Its AppDevice
                // becomes an action of customScene.
                AppAction scenAction = service.createAppAction(customScene, serviceMaper, deviceResArrayList.get(entry.getKey()).appDevice);
                SceneVo sceneVo=new SceneVo();
                sceneVo.serviceMaper=serviceMaper;
                sceneVo.appAction=scenAction;
                appActions.add(sceneVo);
            }
        }
        // Returns the entries under PARAMS1 with RESULT_OK to the activity that started this
        // screen.
        setResult(RESULT_OK, new Intent(mContext, XuanzefuwuActivity.class).putExtra(AppConstant.PARAMS1, appActions));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickSelctDeviceBus(ClickSelctDeviceBus buss) {
        xuanzefangjianAdapter.toSelect();
    }


}
