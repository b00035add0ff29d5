/*
 * Lets the user pick remote-control favourite groups to add as actions to a scene. It turns the
 * groups from MGSceneService into a flat list of rows, each labelled with its device, room and
 * floor names looked up in the current user's database, and shows them with a sticky header per
 * device. When the title's Done button is pressed, every selected row becomes an AppAction, built
 * from the scene and ServiceMaper passed in the intent. The actions go back to the caller as the
 * result, and the page closes.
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
import com.midenix.app.imagichome.business.adapter.XuanzeKeyAdapter;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.bo.RCGroupBo;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.staticbean.ServiceMaper;
import com.midenix.app.sdk.userbean.AppAction;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRCFavoriteGroup;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.vo.AppRCFavoriteVo;
import com.midenix.smartlifelibrary.vo.SceneVo;
import com.j256.ormlite.dao.Dao;
import com.stickyDecoration.GroupListener;
import com.stickyDecoration.StickyDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XuanzeKeySoucangActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.no_data_view)
    public LinearLayout no_data_view;

    MGSceneService service = new MGSceneService();
    /**
     * Result list: one SceneVo per selected row, each pairing the incoming ServiceMaper with a new
     * AppAction, returned as the PARAMS1 extra.
     */
    ArrayList<SceneVo> appActions = new ArrayList<>();
    /**
     * One entry per favourite group, in display order, so an adapter position is also an index
     * into this list.
     */
    ArrayList<AppRCFavoriteVo> favoritesVos = new ArrayList<>();

    XuanzeKeyAdapter xuanzefangjianAdapter;

    ServiceMaper serviceMaper;
    AppScene customScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanzelouceng);
        ButterKnife.bind(this);
        setMyTitle(R.string.title_rcgroup_picker);
        init();

    }

    public void init() {

        // The ServiceMaper and the scene are kept for createAppAction when the user confirms.
        serviceMaper = (ServiceMaper) getIntent().getSerializableExtra(AppConstant.PARAMS2);
        customScene = (AppScene) getIntent().getSerializableExtra(AppConstant.PARAMS1);

        /**
         * 获取楼层-房间名称-设备名称
         */
        List<RCGroupBo> rcGroupBos = service.pickRCFavoriteGroups();

        try {
            // Floors and rooms are read from the database of the user in the current SDK session.
            DatabaseHelper databaseHelper = TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
            Dao floorDao = databaseHelper.getDao(AppFloor.class);
            Dao roomDao = databaseHelper.getDao(AppRoom.class);
            for (RCGroupBo rcGroupBo : rcGroupBos) {
                AppDevice appDevice = rcGroupBo.getDevice();
                // Looks up floor and room by the device's ids; queryForFirst takes the first
                // matching row.
                AppFloor floor = (AppFloor) floorDao.queryBuilder().where().eq("floorid", appDevice.getFloorid()).queryForFirst();
                AppRoom room = (AppRoom) roomDao.queryBuilder().where().eq("floorid", appDevice.getFloorid()).and().eq("roomid", appDevice.getRoomid()).queryForFirst();
                // Each favourite group becomes its own row carrying the device's names, so a
                // device with three groups gives three rows next to each other.
                for (AppRCFavoriteGroup appRCFavoriteGroup : rcGroupBo.getAppRCFavoriteGroups()) {
                    AppRCFavoriteVo vo = new AppRCFavoriteVo();
                    vo.appRCFavoriteGroup = appRCFavoriteGroup;
                    vo.deviceName = appDevice.getUseingName();
                    vo.floorName = floor == null ? "" : floor.getUseingName();
                    vo.roomName = room == null ? "" : room.getUseingName();
                    favoritesVos.add(vo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout manager and divider are set up before initAdapter attaches the adapter.
        initRecyclerView();
        initAdapter();

    }

    public void initAdapter() {
        // With no rows the adapter is never created, so the Done button only shows a toast.
        if (EmptyUtil.isEmpty(favoritesVos)) {
            no_data_view.setVisibility(View.VISIBLE);
        } else {
            no_data_view.setVisibility(View.GONE);


            xuanzefangjianAdapter = new XuanzeKeyAdapter(this, favoritesVos);
            recyclerView.setAdapter(xuanzefangjianAdapter);

            initStickyDecoration(favoritesVos);

        }
    }

    private void initStickyDecoration(final List<AppRCFavoriteVo> deviceWithRcList) {
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    // Neighbouring rows that return the same string share one sticky header, for
                    // example floor "F1", room "Hall" and device "Lamp" give "F1 Hall Lamp".
                    // Positions past the end of the list return null.
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        if (deviceWithRcList.size() > position) {
                            return deviceWithRcList.get(position).floorName + " "+deviceWithRcList.get(position).roomName+" "+deviceWithRcList.get(position).deviceName;
                        }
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
                .isAlignLeft(true).build();
        recyclerView.addItemDecoration(decoration);
    }

    protected void initRecyclerView() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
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
     * 获取被选中判断的集合
     */
    public void getSelectIndices() {
        if (null == xuanzefangjianAdapter) {
            ToastUtil.showShort("请选择选项");
            return;
        }
        // The adapter's selection map is keyed by row position and holds whether that row is
        // checked.
        Set<Map.Entry<Integer, Boolean>> selectMap = xuanzefangjianAdapter.getSelections().entrySet();

        if (null==selectMap||selectMap.isEmpty()){
            ToastUtil.showShort("请选择选项");
            return;
        }

        Iterator<Map.Entry<Integer, Boolean>> iterator = selectMap.iterator();
        Map.Entry<Integer, Boolean> mapItem = null;
        while (iterator.hasNext()) {
            mapItem = iterator.next();
            // Only entries whose value is true produce an action; unchecked entries in the map are
            // skipped.
            if (mapItem.getValue()) {
                LogUtil.e("选中position==" + mapItem.getKey());

                // The map key is used as an index into favoritesVos to fetch the chosen group.
                AppAction appAction = service.createAppAction(customScene, serviceMaper, favoritesVos.get(mapItem.getKey()).appRCFavoriteGroup);
                SceneVo vo = new SceneVo();
                vo.serviceMaper = serviceMaper;
                vo.appAction = appAction;
                appActions.add(vo);
            }
        }

        // The intent naming XuanzefuwuActivity only carries the actions; the result goes to
        // whichever activity started this one.
        setResult(RESULT_OK, new Intent(mContext, XuanzefuwuActivity.class).putExtra(AppConstant.PARAMS1, appActions));
        finish();
    }
}
