/*
 * Lets the user choose an icon for the device passed in the launching intent. It shows the
 * device's current glyph and lists every entry of IconMapUtil's icon map in a five-column grid.
 * All three paths share the appDevice field, which onCreate reads from the intent. A tap in the
 * grid changes the icon name only in memory. The done button persists the device through
 * MGDeviceService, posts a SaveKeyBus event and returns RESULT_OK. setIcon and the click handlers
 * call methods on appDevice, so it must be read before setIcon runs.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.adapter.DeviceIconAdapter;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.SelectKeysActivity;
import com.midenix.app.imagichome.eventbusBean.SaveKeyBus;
import com.midenix.app.sdk.business.MGDeviceService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.IconMapUtil;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.vo.RCVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择遥控器图标
 * 
 */
public class SetDeviceIconActivity extends BaseActivity {

    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_icon)
    IconfontNormal tvIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.icon_list)
    RecyclerView iconList;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_headtop)
    RelativeLayout rl_headtop;
    /**
     * Null until onCreate reads it from the intent; item clicks then change it in place, and the
     * done button saves this same object.
     */
    AppDevice appDevice;
    /**
     * Created with the activity; used only when the done button saves appDevice.
     */
    MGDeviceService mgDeviceService = new MGDeviceService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device_icon);
        ButterKnife.bind(this);
        tvTitle.setText("");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getResources().getString(R.string.done));
        tvRight.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
        rl_headtop.setBackgroundColor(getResources().getColor(R.color.bg_color));
        // The extra must be present, because setIcon on the next line and later clicks call
        // methods on appDevice without a null check.
        appDevice = (AppDevice) getIntent().getSerializableExtra(AppConstant.PARAMS2);
        setIcon();
        tvName.setText(getString(R.string.pick_rc_icon));
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        iconList.setLayoutManager(manager);
        iconList.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Computed once for this decoration: 6 dp converted to pixels for the current screen
            // density.
            int space = ScreenUtils.dp2px(mContext, 6.0F);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the left edge gets a gap, so each of the five cells in a row is shifted
                // right by one space; the other edges keep the values the base call gave them.
                outRect.left = space;
            }
        });
        // The click handler reads from this same list, so position i in the adapter is also index
        // i here.
        List<RCVo> rcVoList = getIconVoList();
        DeviceIconAdapter adapter = new DeviceIconAdapter(rcVoList);
        iconList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                RCVo rcVo = rcVoList.get(i);
                // The grid shows rcValue as the glyph text and stores rcKey as the icon name.
                // setIcon later maps that key back to its glyph through TApplication's icon map.
                tvIcon.setText(rcVo.rcValue);
                appDevice.setIconName(rcVo.rcKey);
                // Prints the chosen key, a tab and the glyph value to standard output.
                System.out.println(rcVo.rcKey + "" + "\t" + rcVo.rcValue);

            }
        });


    }

    /**
     * 设置展示图标
     *
     */
    protected void setIcon() {
        // Turns the stored icon name back into display text by looking it up in the
        // application-wide icon map. The cast is needed because the map's value is returned as
        // Object.
        tvIcon.setText((CharSequence) TApplication.getInstance().getIconMap().get(appDevice.getIconName()));

    }

    /**
     * 将图标表逐项转换为 RCVo 列表
     */
    protected List<RCVo> getIconVoList() {
        List<RCVo> rcVoList = new ArrayList<>();
        // Grid order is the map's iteration order, so it depends on the Map type that IconMapUtil
        // returns.
        Map<String, String> map = IconMapUtil.getIconMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            RCVo rcVo = new RCVo();
            rcVo.rcKey = entry.getKey();
            rcVo.rcValue = entry.getValue();
            rcVoList.add(rcVo);
        }
        return rcVoList;
    }

    @OnClick({R.id.iv_toggle, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_right:
                //保存遥控器的信息
                mgDeviceService.saveAppDevice(appDevice);
                EventBus.getDefault().post(new SaveKeyBus("sucess"));
                Intent intent = new Intent(mContext, SelectKeysActivity.class);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
