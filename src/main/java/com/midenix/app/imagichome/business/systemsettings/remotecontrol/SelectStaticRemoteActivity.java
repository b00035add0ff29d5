/*
 * Lets the user choose a remote-control code for the device passed in PARAMS1, then saves it. The
 * list is one fixed "toggle" row with a null rccode in the "Simple" category, followed by the
 * remotes from RCData.getRcList, grouped under sticky category headers. Tapping a row copies its
 * rccode onto the device, saves the device through MGDeviceService and closes the screen. The add
 * button opens CreateOrModifyRemoteControlActivity, and onResume rebuilds both the list and its
 * decoration so a newly created remote appears on return.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.StaticRemoteAdapter;
import com.midenix.app.imagichome.business.listener.MyItemClickListener;
import com.midenix.app.imagichome.sdkdata.RCData;
import com.midenix.app.sdk.business.MGDeviceService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.MyDecoration;
import com.midenix.smartlifelibrary.vo.AppRcVo;
import com.stickyDecoration.GroupListener;
import com.stickyDecoration.StickyDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择静态遥控器
 */
public class SelectStaticRemoteActivity extends BaseActivity {

    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView menuRecyclerView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private StaticRemoteAdapter staticRemoteAdapter = new StaticRemoteAdapter(new ArrayList<AppRcVo>());
    /**
     * Holds the sticky decoration that is currently attached, so each rebuild can remove it before
     * adding a new one; without this, every resume would stack another set of headers.
     */
    private StickyDecoration currentDecoration = null;
    MGDeviceService mgDeviceService = new MGDeviceService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_static_remote);
        ButterKnife.bind(this);
        tvTitle.setText("");
        tvRight.setVisibility(View.VISIBLE);
        // The add icon is a glyph: R.string.icon_add only draws as an icon when rendered in this
        // font from assets.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "fonts/iconfont-bak.ttf");
        tvRight.setTypeface(iconfont);
        tvRight.setText(getResources().getString(R.string.icon_add));
        tvRight.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.level_size));
        // Callers must supply PARAMS1: the click handler calls setRccode on this object without a
        // null check. The click listener captures it, so it must stay effectively final.
        AppDevice appDevice = (AppDevice) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        menuRecyclerView.addItemDecoration(new MyDecoration(this, 0));
        menuRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is attached empty; onResume, which always follows onCreate, is what fills
        // it.
        menuRecyclerView.setAdapter(staticRemoteAdapter);
        staticRemoteAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Looks up the tapped row through the adapter's getData rather than a captured
                // list, so the position is read against whatever the adapter currently holds.
                AppRcVo appRcVo = (AppRcVo) staticRemoteAdapter.getData().get(postion);
                // Tapping the first row, the toggle entry at position 0, stores a null rccode on
                // the device.
                appDevice.setRccode(appRcVo.rccode);
                mgDeviceService.saveAppDevice(appDevice);
                finish();
            }

            @Override
            public void onRefresh() {
                // Adapter refresh requests rebuild the whole list and its decoration, the same way
                // onResume does.
                onRefreshAdapter();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefreshAdapter();
    }

    /**
     * Rebuilds the whole list from scratch each time. If RCData returns three remotes, the list
     * has four rows and the toggle entry is always at index 0.
     */
    protected void onRefreshAdapter() {
        List<AppRcVo> list = new ArrayList<>();
        AppRcVo rcVo = new AppRcVo();
        rcVo.name = getResources().getString(R.string.toggle);
        rcVo.category = getResources().getString(R.string.Simple);
        // This null rccode is what distinguishes the toggle entry from every entry that comes from
        // RCData.
        rcVo.rccode = null;
        list.add(rcVo);
        List<AppRcVo> appRcList = RCData.getRcList(mContext);
        list.addAll(appRcList);
        staticRemoteAdapter.setStickyData(list);
        // The decoration is rebuilt because its group lookup captures a specific list object, and
        // the new list here is a different object.
        initStickyDecoration(list);
    }

    /**
     * Labels each position with its row's category, or null past the end of the list, then swaps
     * the new decoration in for the one attached before. Sizes are converted from dp to pixels.
     */
    private void initStickyDecoration(final List<AppRcVo> deviceWithRcList) {
        StickyDecoration decoration = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                if (deviceWithRcList.size() > position)
                    return deviceWithRcList.get(position).category;
                return null;
            }
        })
                .setGroupBackground(mContext.getResources().getColor(R.color.bg_color))
                .setGroupHeight(ScreenUtils.dp2px(mContext, 40))
                .setDivideColor(mContext.getResources().getColor(R.color.line_color))//设置分割线的颜色
                .setDivideHeight(ScreenUtils.dp2px(mContext, 0.4f))//分割线高度
                .setGroupTextColor(mContext.getResources().getColor(R.color.danwhite))//设置字体颜色
                .setGroupTextSize(ScreenUtils.dp2px(mContext, 15))//设置字体大小
                .setTextSideMargin(ScreenUtils.dp2px(mContext, 10))//设置字体左边的距离
                .isAlignLeft(true)//true为居左显示，false为居右显示
                .build();
        // Null only on the first build, when no sticky decoration has been attached yet.
        if (currentDecoration != null) {
            menuRecyclerView.removeItemDecoration(currentDecoration);
        }
        menuRecyclerView.addItemDecoration(decoration);
        currentDecoration = decoration;
    }

    @OnClick({R.id.iv_toggle, R.id.tv_right})
    public void onViewClicked(View view) {
        // One handler serves both views bound in the annotation, so it branches on the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_right:
                // Returning from the create screen triggers onResume, which reloads the list so
                // the new remote appears.
                startActivity(new Intent(mContext, CreateOrModifyRemoteControlActivity.class));
                break;
        }
    }
}
