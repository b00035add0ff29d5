/*
 * Lists rooms that the user can mark as focused, grouped by floor under sticky headers. onCreate
 * sets up the title bar and an empty adapter. It then loads the rooms from SettingServiceData on
 * an io thread and, back on the main thread, attaches the adapter, fills it and adds the floor
 * decoration. Tapping a row flips that room's isFiltered flag and saves it through the shared
 * mgSettingService. The title-bar menu focuses or unfocuses every room and reloads the adapter's
 * data, while the decoration keeps reading the list captured at first load.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.AttentionRoomItemAdapter;
import com.midenix.app.imagichome.business.listener.MyItemClickListener;
import com.midenix.app.imagichome.sdkdata.SettingServiceData;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.business.MGSettingService;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.MyDecoration;
import com.midenix.smartlifelibrary.vo.RoomRes;
import com.stickyDecoration.GroupListener;
import com.stickyDecoration.StickyDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 房间关注页面
 */
public class AttentionRoomActivity extends BaseActivity {

    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.euqipment_list)
    RecyclerView euqipmentList;
    private AttentionRoomItemAdapter attentionRoomItemAdapter;
    /**
     * One service instance serves both the per-row saves and the check-all / uncheck-all menu
     * actions.
     */
    private MGSettingService mgSettingService = new MGSettingService();
    private Subscription loadSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_room);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.favority_room));
        tvRight.setVisibility(View.VISIBLE);
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "fonts/iconfont-bak.ttf");
        tvRight.setTypeface(iconfont);
        tvRight.setText(getResources().getString(R.string.guanzhu_icon));
        // The platform string picks the icon size: one dimension for "phone" and another for any
        // other value.
        if("phone".equals(SDKEnvironment.getPlatform())) {
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.level_six));
        }else{
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_one_ten));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts with an empty list and is attached only once loading finishes, so the
        // list stays blank until the io query returns.
        attentionRoomItemAdapter = new AttentionRoomItemAdapter(mContext, new ArrayList<RoomRes>());
        // This plain divider decoration is added before the sticky one, so it comes first in the
        // RecyclerView's decoration order.
        euqipmentList.addItemDecoration(new MyDecoration(this, 0));
        euqipmentList.setLayoutManager(linearLayoutManager);

        attentionRoomItemAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                RoomRes roomRes = attentionRoomItemAdapter.getData().get(postion);
                // Toggle rule: 0 becomes 1, and any other value becomes 0 (for example, 2 becomes
                // 0).
                if(roomRes.appRoom.getIsFiltered() == 0){
                    roomRes.appRoom.setIsFiltered(1);
                } else{
                    roomRes.appRoom.setIsFiltered(0);
                }
                // The row is redrawn first, then the changed room is saved directly on the click
                // (main) thread.
                attentionRoomItemAdapter.notifyItemChanged(postion);
                mgSettingService.saveOrUpdateFocusRoom(roomRes.appRoom);
            }

            @Override
            public void onRefresh() {

            }
        });
        LoadingDialog loadingDialog = new LoadingDialog(this);
        // just("") emits one dummy item only so that the map runs on the io scheduler. observeOn
        // returns the result to the main thread before any view is touched.
        loadSubscription = Observable.just("")
                .map(new Func1<String, List<RoomRes>>() {
                    @Override
                    public List<RoomRes> call(String s) {
                        List<RoomRes> roomRes = SettingServiceData.getFocusRooms();
                        return roomRes;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RoomRes>>() {
                    @Override
                    public void call(List<RoomRes> roomResList) {
                        euqipmentList.setAdapter(attentionRoomItemAdapter);
                        attentionRoomItemAdapter.setData(roomResList);
                        // The decoration is built with this exact list, so its group names follow
                        // this list's positions.
                        initStickyDecoration(roomResList);
                        // Dismissed once the list has been delivered and shown.
                        loadingDialog.dismiss();
                    }
                });



    }

    /**
     * Builds the sticky floor headers: the group name for a position is that room's floorName, and
     * positions past the end return null (for a 3-item list, position 3 gives null).
     */
    private void initStickyDecoration(final List<RoomRes> deviceWithRcList) {

        // 这里使用一个StickyDecoration 实现悬停效果
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        if (deviceWithRcList.size() > position) {
                            //获取组名，用于悬停item显示
                            return deviceWithRcList.get(position).floorName;
                        }
                        return null;
                    }


                })
                .setGroupBackground(mContext.getResources().getColor(R.color.bg_color))//设置背景色
                .setGroupHeight(ScreenUtils.dp2px(mContext, 40))
                .setDivideColor(mContext.getResources().getColor(R.color.line_color))//设置分割线颜色
                .setDivideHeight(ScreenUtils.dp2px(mContext, 0.4f))//设置分割线高度
                .setGroupTextColor(mContext.getResources().getColor(R.color.danwhite))//设置字体颜色
                .setGroupTextSize(ScreenUtils.dp2px(mContext, 15))//设置字体大小
                .setTextSideMargin(ScreenUtils.dp2px(mContext, 10))//设置item内边距
                .isAlignLeft(true)
                .build();
        euqipmentList.addItemDecoration(decoration);

    }

    @Override
    protected void onDestroy() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_toggle)
    public void onViewClicked() {
        // Closing needs no save step, because each row tap has already been saved.
        finish();
    }

    /**
     * 设置按钮点击
     */
    @OnClick(R.id.tv_right)
    public void onRightClick() {
        setTitleClick(tvRight);
    }


    /**
     * 展示标题栏旁的popMenu
     *
     * @param v
     */
    private void setTitleClick(final View v) {
        PopupMenuView popupMenuView = new PopupMenuView(mContext, R.layout.fangjian_pop_item);
        popupMenuView.setMenuItems(Arrays.asList(
                new OptionMenu(mContext.getString(R.string.check_all)),
                new OptionMenu(mContext.getString(R.string.uncheck_all))
        ));
        popupMenuView.setOrientation(LinearLayout.VERTICAL);
        popupMenuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                // Position 0 is check-all and position 1 is uncheck-all, matching the order given
                // to setMenuItems. Each branch applies the bulk change, then reloads the rooms
                // synchronously on the main thread.
                if (position == 0) {
                    mgSettingService.focusAllRoom();
                    List<RoomRes> roomResList =  SettingServiceData.getFocusRooms();
                    attentionRoomItemAdapter.setData(roomResList);
                }
                if (position == 1) {
                    mgSettingService.unfocusAllRoom();
                    List<RoomRes> roomResList =  SettingServiceData.getFocusRooms();
                    attentionRoomItemAdapter.setData(roomResList);
                }

                // Returning true reports the menu click as handled.
                return true;
            }
        });
        popupMenuView.show(v);
    }

}
