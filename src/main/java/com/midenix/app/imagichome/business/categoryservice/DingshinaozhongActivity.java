/*
 * Lists alarm clocks with swipe-to-delete, an on/off switch per row and a plus button that opens
 * the add screen, each gated by a session permission. The rows live in one shared list that
 * initSDKData clears and refills in place from the clock service, so the adapter built once in
 * initRecyclerView keeps showing it without being replaced. onResume registers the service
 * listener, starts a clock search and rebuilds the list, and onPause removes the listener. New
 * clocks can also arrive as EventBus events, so the activity stays on the bus from onCreate until
 * onDestroy.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.bo.ClockingServiceBo;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGClockingService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppClock;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定时闹钟列表界面
 */

public class DingshinaozhongActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView idRecyclerview;
    MenuAdapter adapter;

    /**
     * Row list shared with MenuAdapter and read by its onBindViewHolder. It is cleared and
     * refilled but never reassigned, so the adapter always sees the current contents.
     */
    protected List<ClockingServiceBo> data = new ArrayList<>();

    /**
     * Service that searches, lists, switches and deletes clocks, and also holds the status
     * listener.
     */
    MGClockingService mgClockingService = new MGClockingService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingshinaozhong);
        ButterKnife.bind(this);

        // Registered here and removed only in onDestroy, so addClick keeps receiving events while
        // the screen is paused.
        EventBus.getDefault().register(this);
        setMyTitle(getIntent().getStringExtra(AppConstant.PARAMS1));

        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every reported change, whatever its buffer type, rebuilds data on the UI thread and
        // redraws the list.
        mgClockingService.registerListener(true, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //刷新主列表
                        initSDKData();
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                return true;
            }
        });
        // Starts a fresh search. initSDKData right after it reads whatever clocks the service
        // holds at that moment, and any change reported later reaches the list through the
        // listener above.
        mgClockingService.searchClocks();

        initSDKData();

        // The swipe menu and recycler setup run on every resume. initRecyclerView creates the
        // adapter only the first time and just redraws on later calls.
        createMenu();

        initRecyclerView(data);
    }

    private void initSDKData() {

        // Each clock is turned into a row bean, and clocks for which the service returns no bean
        // are skipped, so the list can be shorter than getAppClocks. Clearing first keeps rows
        // from repeating across calls.
        List<AppClock> appClocks = mgClockingService.getAppClocks();
        data.clear();
        for (AppClock clock : appClocks) {
            ClockingServiceBo serviceBoByAppClock = mgClockingService.getServiceBoByAppClock(clock);
            if (serviceBoByAppClock != null) {
                data.add(serviceBoByAppClock);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mgClockingService.unregisterListener();
    }

    /**
     * Appends the posted bean as-is on the main thread. It stays until the next initSDKData call
     * replaces data with the service's own clocks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addClick(ClockingServiceBo bus) {

        data.add(bus);

        idRecyclerview.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView(final List<ClockingServiceBo> data) {

        if (adapter == null) {

            // Built on the shared data list, so later in-place changes only need
            // notifyDataSetChanged.
            adapter = new MenuAdapter(data);

            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line_h1_white));
            idRecyclerview.addItemDecoration(itemDecoration);

            idRecyclerview.setLayoutManager(new LinearLayoutManager(this));
            idRecyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }


        // Always stops the pull-to-refresh spinner, including on the first call from onResume,
        // when none was running.
        refreshLayout.setRefreshing(false);
    }

    /**
     * 滑动“删除”
     */
    private void createMenu() {
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                // One delete item on the right of every row, 200 wide and full row height; no left
                // menu is added.
                SwipeMenuItem closeItem = new SwipeMenuItem(mContext)
                        .setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.shanchu_color))
                        .setText(getString(R.string.alert_delete))
                        .setTextColor(Color.WHITE)
                        .setWidth(200)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(closeItem);

            }
        };

        idRecyclerview.setSwipeMenuCreator(mSwipeMenuCreator);
        idRecyclerview.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {

                // Without the delete_clock permission, the menu stays open and only a toast shows.
                // With it, the row is removed from data first and its clock is then deleted
                // through the service. adapterPosition can index data directly because MenuAdapter
                // adds no extra rows.
                if(SDKSession.getInstance().isHavingPermission("delete_clock")){
                    closeable.smoothCloseMenu();
                    ClockingServiceBo bo = data.remove(adapterPosition);
                    mgClockingService.deleteClock(bo.getClock());
                    idRecyclerview.getAdapter().notifyDataSetChanged();
                }else{
                    ToastUtil.showShort(getString(R.string.nopermission));
                }
            }
        });
    }

    /**
     * 右上角+号添加
     *
     * @param textView
     */
    @Override
    protected void titleRightTextView(IconfontNormal textView) {
        super.titleRightTextView(textView);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        textView.setText(R.string.icon_add);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(26);
        textView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the add screen needs add_clock; without it only a toast shows.
                if(SDKSession.getInstance().isHavingPermission("add_clock")){
                    startActivity(new Intent(getApplicationContext(), TianjianaozhongActivity.class));
                }else{
                    ToastUtil.showShort(getString(R.string.nopermission));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Empties the session's clock buffer, then searches and rebuilds as onResume does.
        // initRecyclerView then redraws the list and stops the spinner.
        SDKSession.getInstance().getKlwCom().clearClockBuffer();
        mgClockingService.searchClocks();
        initSDKData();
        initRecyclerView(data);
    }

    class MenuAdapter extends SwipeMenuAdapter<MenuAdapter.DefaultViewHolder> {

        /**
         * Same list object as the activity's data.
         */
        private List<ClockingServiceBo> titles;
        private OnItemClickListener mOnItemClickListener;


        public MenuAdapter(List<ClockingServiceBo> titles) {
            this.titles = titles;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public View onCreateContentView(ViewGroup parent, int viewType) {
            // 这里返回的是Item的布局。
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.dingshinaozhong_item, parent, false);
        }

        @Override
        public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
            // 这里要返回DefaultViewHolder，SwipeRecyclerView处理一些事情时需要一些信息。

            return new DefaultViewHolder(realContentView);
        }

        @Override
        public void onBindViewHolder(final DefaultViewHolder holder, int position) {

            // Reads the activity's data rather than titles; both are the same list because
            // initRecyclerView passes data in.
            final ClockingServiceBo clockingServiceBo = data.get(position);
            holder.idJieriyouxiao.setText(clockingServiceBo.getSchedule());
            holder.idTime.setText(clockingServiceBo.getTime());
            holder.idGongzuori.setText(clockingServiceBo.getHoliday());
            holder.idText.setText(clockingServiceBo.getObjectName());
            // The listener is removed before setChecked so that restoring a recycled row's switch
            // does not send open or close commands.
            holder.shengyinToggle.setOnCheckedChangeListener(null);
            holder.shengyinToggle.setChecked(clockingServiceBo.isClockOn());
            holder.shengyinToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Turning on needs open_clock, turning off close_clock. A refused
                    // change sends nothing, and the switch keeps its new position until
                    // delayRefresh redraws it from isClockOn.
                    if(SDKSession.getInstance().isHavingPermission(isChecked ? "open_clock" : "close_clock")){
                        if (isChecked) {
                            mgClockingService.openClock(clockingServiceBo.getClock());
                        } else {
                            mgClockingService.closeClock(clockingServiceBo.getClock(),null);
                        }
                    }else{
                        ToastUtil.showShort(getString(R.string.nopermission));
                    }

                    delayRefresh();
                }
            });
        }

        /**
         * Waits one second on a new thread, then redraws every row on the UI thread, so each
         * switch is set again from its bean's isClockOn. An interrupt only cuts the wait short.
         */
        private void delayRefresh() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }

        class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.id_jieriyouxiao)
            TextView idJieriyouxiao;
            @BindView(R.id.id_time)
            TextView idTime;
            @BindView(R.id.id_gongzuori)
            TextView idGongzuori;
            @BindView(R.id.id_text)
            TextView idText;
            @BindView(R.id.shengyin_toggle)
            SwitchCompat shengyinToggle;


            public DefaultViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // Fills the five fields through the matching view binding class, which fails if
                // the item layout lacks any of these ids.
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onClick(View v) {
            }
        }
    }

}
