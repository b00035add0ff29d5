/*
 * Shows the scene services as a list and, for the tapped one, either builds a scene action at once
 * or opens a picker for its target, then returns the actions to the caller. click branches on the
 * service's object type: type 0 builds an action with no target, most types start a floor, room,
 * device, scene or key picker for request code 1, and type 5 starts a delay picker for request
 * code 2. onActivityResult either forwards a picker's list or wraps the chosen delay into one
 * action, and onSelctFuwuBus builds an untargeted action when an event arrives. Every path that
 * finishes uses the serviceMaper last stored by click, so click must run before those results or
 * events come in.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CheckGestureLockActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.SetGesPwdActivity;
import com.midenix.app.imagichome.eventbusBean.SelctFuwuBus;
import com.midenix.app.imagichome.sdkdata.SceneData;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.staticbean.ServiceMaper;
import com.midenix.app.sdk.userbean.AppAction;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.DelayAction;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.vo.AppServiceVO;
import com.midenix.smartlifelibrary.vo.SceneVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XuanzefuwuActivity extends BaseActivity {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Row i of the list is element i of this list, which the item click handler relies on.
     */
    List<AppServiceVO> serviceObjectVos;
    MGSceneService service = new MGSceneService();
    /**
     * Written by click and read later by onActivityResult and onSelctFuwuBus for the action they
     * build.
     */
    ServiceMaper serviceMaper;
    /**
     * The scene being edited, passed on to every picker under PARAMS1.
     */
    AppScene customScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanzefuwu);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy so events stop once the screen is gone.
        EventBus.getDefault().register(this);
        setMyTitle(R.string.title_pick_service);
        serviceObjectVos = SceneData.getServiceObjectList(this);
        customScene = (AppScene) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        initRecycleView(serviceObjectVos);
        // Must follow initRecycleView, since it takes the adapter from the RecyclerView and casts
        // it.
        initClick();
    }

    private void initClick() {
        ((BaseQuickAdapter) recycleView.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // With an empty list no rows exist; this only guards the index lookup.
                if (EmptyUtil.isEmpty(serviceObjectVos)) {
                    return;
                }
                click(serviceObjectVos.get(i));
            }
        });
    }

    private void click(AppServiceVO appServiceVo) {
        // Stored before branching so a later result or event builds its action for this service.
        serviceMaper = appServiceVo.serviceMaper;
        int objectType = Integer.valueOf(appServiceVo.serviceMaper.getObjectType());
        ArrayList<SceneVo> sceneVoList = new ArrayList<>();
        switch (objectType) {
            case 0:
                // Service id 43 does not finish here; it goes through the gesture lock screens
                // first, and this screen only closes from the event handler.
                if (appServiceVo.serviceMaper.getServiceId() == 43) {
                    getGestureLock();
                    return;
                }
                //добавить Услугу
                AppAction appAction = service.createAppAction(customScene, appServiceVo.serviceMaper, null);
                SceneVo sceneVo = new SceneVo();
                sceneVo.appAction = appAction;
                sceneVo.serviceMaper = appServiceVo.serviceMaper;
                sceneVoList.add(sceneVo);
                // The result carries a one-element list so the caller handles it the same way as a
                // picker's list.
                setResult(RESULT_OK, new Intent(mContext, ChuangjianQingjinActivity.class).putExtra(AppConstant.PARAMS1, sceneVoList));
                finish();
                break;
            case 1://выбор этажа
                Intent intent1 = new Intent(this, XuanzeloucengActivity.class);
                intent1.putExtra(AppConstant.PARAMS2, appServiceVo.serviceMaper);
                intent1.putExtra("titleContent", appServiceVo.serviceName);
                intent1.putExtra(AppConstant.PARAMS1, customScene);
                // All target pickers share request code 1, and their results are forwarded
                // unchanged by onActivityResult.
                startActivityForResult(intent1, 1);
                break;
            case 2://выбор комнаты
                Intent intent2 = new Intent(this, XuanzefangjianActivity.class);
                intent2.putExtra(AppConstant.PARAMS2, appServiceVo.serviceMaper);
                intent2.putExtra(AppConstant.PARAMS1, customScene);
                startActivityForResult(intent2, 1);
                break;
            case 3://выбор устройства
                Intent intent3 = new Intent(this, XuanzeshebeiActivity.class);
                intent3.putExtra(AppConstant.PARAMS2, appServiceVo.serviceMaper);
                intent3.putExtra(AppConstant.PARAMS1, customScene);
                startActivityForResult(intent3, 1);
                break;
            case 5://время задержки
                Intent intent5 = new Intent(this, YanchishijianActivity.class);
                // Passes the integer 1 under PARAMS1; no service mapping or scene is sent to the
                // delay picker.
                intent5.putExtra(AppConstant.PARAMS1, 1);
                // Request code 2 makes onActivityResult read a DelayAction instead of a list.
                startActivityForResult(intent5, 2);
                break;
            case 6://выбор сцены
                Intent intent6 = new Intent(this, XuanzeqingjingActivity.class);
                intent6.putExtra(AppConstant.PARAMS2, appServiceVo.serviceMaper);
                intent6.putExtra(AppConstant.PARAMS1, customScene);
                startActivityForResult(intent6, 1);
                break;
            // Opens the same room picker as type 2, with the same extras.
            case 7://выбор комнаты
                Intent intent7 = new Intent(this, XuanzefangjianActivity.class);
                intent7.putExtra(AppConstant.PARAMS2, appServiceVo.serviceMaper);
                intent7.putExtra(AppConstant.PARAMS1, customScene);
                startActivityForResult(intent7, 1);
                break;
            case 9:
                Intent intent9 = new Intent(this, XuanzeKeySoucangActivity.class);
                intent9.putExtra(AppConstant.PARAMS2, appServiceVo.serviceMaper);
                intent9.putExtra(AppConstant.PARAMS1, customScene);
                startActivityForResult(intent9, 1);
                break;
            // Other object types do nothing, so the tap has no effect.
            default:
                break;
        }

    }
    /**
     * 获取手势密码
     */
    private void getGestureLock() {
        String gestureCipher = SDKSession.getInstance().getUserLocalSetting().getGestureCipher();
        // No stored gesture cipher means one must be set first; otherwise the existing one is
        // checked.
        if (TextUtils.isEmpty(gestureCipher)) {
            mContext.startActivity(new Intent(mContext, SetGesPwdActivity.class));
        } else {
            // Started without a result request; this screen waits for the event bus instead of
            // onActivityResult.
            mContext.startActivity(new Intent(mContext, CheckGestureLockActivity.class)
                    .putExtra(AppConstant.PARAMS1,8));
        }
    }
    /**
     * Delivered on the main thread, so setResult and finish run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelctFuwuBus(SelctFuwuBus selctFuwuBus) {
        ArrayList<SceneVo> sceneVoList = new ArrayList<>();
        // Uses the service stored by the last click, with no target.
        AppAction appAction = service.createAppAction(customScene, serviceMaper, null);
        SceneVo sceneVo = new SceneVo();
        sceneVo.appAction = appAction;
        sceneVo.serviceMaper = serviceMaper;
        sceneVoList.add(sceneVo);
        setResult(RESULT_OK, new Intent(mContext, ChuangjianQingjinActivity.class).putExtra(AppConstant.PARAMS1, sceneVoList));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves this screen open so another service can be chosen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // The delay picker returns its choice under PARAMS2, unlike the list pickers.
                DelayAction delayAction = (DelayAction) data.getSerializableExtra(AppConstant.PARAMS2);
                AppAction appAction = service.createAppAction(customScene, serviceMaper, delayAction);
                SceneVo sceneVo = new SceneVo();
                sceneVo.appAction = appAction;
                sceneVo.serviceMaper = serviceMaper;
                ArrayList<SceneVo> sceneVoList = new ArrayList<>();
                sceneVoList.add(sceneVo);
                setResult(RESULT_OK, new Intent(mContext, ChuangjianQingjinActivity.class).putExtra(AppConstant.PARAMS1, sceneVoList));
                finish();
            }
            if (requestCode == 1) {
                // The list built by the picker is passed through to the caller as is.
                ArrayList<SceneVo> sceneVoList = (ArrayList<SceneVo>) data.getSerializableExtra(AppConstant.PARAMS1);
                setResult(RESULT_OK, new Intent(mContext, ChuangjianQingjinActivity.class).putExtra(AppConstant.PARAMS1, sceneVoList));
                finish();
            }
        }
    }

    private void initRecycleView(List<AppServiceVO> appServiceVOList) {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.divider_line_h1_white));
        recycleView.addItemDecoration(dividerItemDecoration);
        // The adapter holds the same list as serviceObjectVos, so row positions and list indices
        // agree.
        BaseQuickAdapter adapter = new BaseQuickAdapter<AppServiceVO, BaseViewHolder>(R.layout.xuanzefuwu_item, appServiceVOList) {
            @Override
            protected void convert(BaseViewHolder helper, AppServiceVO item) {
                helper.setText(R.id.id_text, item.serviceName);
            }
        };
        recycleView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
