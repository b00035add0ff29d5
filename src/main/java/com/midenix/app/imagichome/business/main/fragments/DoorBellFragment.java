/*
 * Shows the doorbell screen. Each load obtains the bound admin account, logs in through
 * AKUService, and switches between the doorbell panel and an empty state depending on the result.
 * Type-2 users read the account from local preferences written by DoorBellLoginActivity, while
 * other users fetch it with MGDoorBellService.getAdminInfo; both paths end in loginAKU, which
 * decodes the password first. Loading runs on view creation, on swipe-to-refresh and when the
 * login screen posts a DoorBellBus "admin-bind" event. Buttons open the login screen, the device
 * list, the member list or the intercom's OAuth login, which leads to its home.
 */
package com.midenix.app.imagichome.business.main.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvalix.mobile.smartplussdk.service.AKUService;
import com.midenix.app.imagichome.utils.SharedPreferencesTools;
import com.belvalix.mobile.smartplussdk.view.DeviceActivity;
import com.belvalix.mobile.smartplussdk.view.FamilyMemberActivity;
import com.belvalix.mobile.smartplussdk.view.OauthActivity;
import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.doorbell.DoorBellLoginActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CheckGestureLockActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.SetGesPwdActivity;
import com.midenix.app.imagichome.eventbusBean.DoorBellBus;
import com.midenix.app.sdk.business.MGDoorBellService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.security.SDKSecurity;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.smartlifelibrary.base.AppConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 可视门铃
 * A simple {@link Fragment} subclass.
 * Use the {@link DoorBellFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DoorBellFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Used only to fetch the admin binding for users who are not of type 2.
     */
    protected MGDoorBellService mgDoorBellService = new MGDoorBellService();
    @BindView(R.id.rl_doorbell_container)
    SwipeRefreshLayout rlDoorbellContainer;
    @BindView(R.id.rl_doorbell_devicelist)
    RelativeLayout rlDoorbellDeviceList;
    @BindView(R.id.rl_doorbell_member)
    RelativeLayout rlDoorbellMember;
    @BindView(R.id.rl_doorbell_empty)
    ConstraintLayout rlDoorbellEmpty;


    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView relies on onCreateView
     * having run.
     */
    public Unbinder mUnbinder;


    public DoorBellFragment() {
        // Required empty public constructor
    }

    public static DoorBellFragment newInstance(String param1, String param2) {
        DoorBellFragment fragment = new DoorBellFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_doorbell, container, false);
        // The views are bound before the refresh listener and reload touch them.
        mUnbinder = ButterKnife.bind(this, inflate);
        rlDoorbellContainer.setOnRefreshListener(this);
        reload();
        // This registration is paired with the unregister in onDestroyView; EventBus rejects a
        // second registration of the same subscriber, so the pairing must be kept.
        EventBus.getDefault().register(this);
        return inflate;
    }

    /**
     * Delivered on the main thread; only the "admin-bind" message posted after a successful
     * binding triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doorBellBindAdminBus(DoorBellBus bus) {
        if ("admin-bind".equals(bus.message)) {
            reload();
        }
    }

    /**
     * 加载信息
     */
    public void loadDoorbellInfos() {
        // Each outcome of the login below sets refreshing back to false.
        rlDoorbellContainer.setRefreshing(true);
        // Type 2 matches the branch in DoorBellLoginActivity that saved the binding locally. The
        // default "{}" is used when nothing was saved, which gives an object with no account or
        // pwd.
        if (SDKSession.getInstance().getAppUser().getUserType() == 2) {
            String object = SharedPreferencesTools.getString(TApplication.getContext(), "app_conf_" + SDKSession
                    .getInstance()
                    .getAppUser().getUserid(), "admin_users", "{}");
            loginAKU(JSONObject.parseObject(object));
        } else {
            mgDoorBellService.getAdminInfo(new IRequestCallBack() {
                @Override
                public void onSuccess(Object data) {
                    loginAKU(data);
                }

                @Override
                public void onFail(SDKError sdkError) {
                    System.err.println(sdkError);
                    // A page closed while the request ran has no views left to change.
                    if (getActivity() == null) return;
                    // Without an admin binding the doorbell panel is hidden and the bind button shown.
                    rlDoorbellContainer.setVisibility(View.GONE);
                    rlDoorbellEmpty.setVisibility(View.VISIBLE);
                    rlDoorbellContainer.setRefreshing(false);

                }
            });
        }
    }

    /**
     * Expects a fastjson JSONObject holding "account" and an encoded "pwd". Any other type, or a
     * failed decode, ends in the catch below and shows the empty state.
     */
    public void loginAKU(Object data) {
        try {
            String account = ((JSONObject) data).getString("account");
            String pwd = SDKSecurity.decode(((JSONObject) data).getString("pwd"));
            AKUService.getInstance().initWithBaseURL(account, pwd);
            AKUService.getInstance().login(new IRequestCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // A page closed while the login ran has no views left to change.
                    if (getActivity() == null) return;
                    // A non-null login result counts as a working doorbell account; null is
                    // treated the same as a failure.
                    if (data != null) {
                        // Panel visibility changes are posted to the UI thread through
                        // runOnUiThread.
                        getActivity().runOnUiThread(() -> {
                            rlDoorbellContainer.setVisibility(View.VISIBLE);
                            rlDoorbellEmpty.setVisibility(View.GONE);
                        });
                    } else {
                        getActivity().runOnUiThread(() -> {
                            rlDoorbellContainer.setVisibility(View.GONE);
                            rlDoorbellEmpty.setVisibility(View.VISIBLE);
                        });
                    }
                    rlDoorbellContainer.setRefreshing(false);
                }

                @Override
                public void onFail(SDKError sdkError) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        rlDoorbellContainer.setVisibility(View.GONE);
                        rlDoorbellEmpty.setVisibility(View.VISIBLE);
                        rlDoorbellContainer.setRefreshing(false);
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            rlDoorbellContainer.setRefreshing(false);
            rlDoorbellContainer.setVisibility(View.GONE);
            rlDoorbellEmpty.setVisibility(View.VISIBLE);
        }


    }

    public void reload() {
        loadDoorbellInfos();
        int userType = SDKSession.getInstance().getAppUser().getUserType();
    }

    @OnClick({R.id.rl_doorbell_container, R.id.rl_doorbell_devicelist, R.id.rl_doorbell_member, R.id.goto_doorbell_btn,
            R.id.rl_doorbell_home})
    public void onViewClicked(View view) {
        Context context = getContext();
        // The container is also bound to this handler but matches no case, so tapping it does
        // nothing.
        switch (view.getId()) {
            case R.id.goto_doorbell_btn:
                startActivity(new Intent(context, DoorBellLoginActivity.class));
                break;
            case R.id.rl_doorbell_devicelist:
                startActivity(new Intent(context, DeviceActivity.class));
                break;
            case R.id.rl_doorbell_member:
                startActivity(new Intent(context, FamilyMemberActivity.class));
                break;
            case R.id.rl_doorbell_home:
                startActivity(new Intent(context, OauthActivity.class));
                break;
        }
    }

    /**
     * 获取手势锁
     */
    private void getGestureLock(int requestCode) {
        // With no gesture cipher saved, the user is sent to set one. Otherwise the existing
        // gesture is checked first, with 1 passed as PARAMS1 and requestCode coming back in
        // onActivityResult.
        if (TextUtils.isEmpty(SDKSession.getInstance().getUserLocalSetting().getGestureCipher())) {
            startActivity(new Intent(getContext(), SetGesPwdActivity.class));
        } else {
            startActivityForResult(new Intent(getContext(), CheckGestureLockActivity.class).putExtra(AppConstant
                            .PARAMS1,
                    1), requestCode);
        }
    }

    /**
     * A successful result for request code 1, such as one from the gesture check that
     * getGestureLock starts with that code, leads on to the gesture-setting screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Context context = getContext();
        //从手势密码返回
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            //进入设置手势密码页面
            startActivity(new Intent(context, SetGesPwdActivity.class));
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields and throws if it runs twice; unregistering stops
        // further admin-bind reloads for this view.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh takes the same path as the first load and the admin-bind event.
        reload();
    }
}
