/*
 * Shows a small panel for a remote-control device, where gestures on a panel area send the keys
 * bound in the device's remote template. An MGRCService built from the AppDevice loads that
 * template by its rccode, sends keys and toggles power. Its status listener recolours the power
 * icon when matching device data changes. The gesture area is bound by ButterKnife in onCreateView
 * and wrapped in a GesturePanel in onViewCreated; the binding and the listener are both released
 * in onDestroyView. The full-screen icon opens a phone or a pad remote screen depending on the
 * platform.
 */
package com.midenix.app.imagichome.business.allrooms.mini;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.PadPreviewOrOperateRemoteControlActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.PreviewOrOperateRemoteControlActivity;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.gesture.GesturePanel;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;

/**
 * A simple Fragment subclass.
 * Use the {@link TongyongyaokongqiMiniFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class TongyongyaokongqiMiniFragment extends MiniBaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Created in onCreateView, before onViewCreated uses it to load the template and register the
     * listener; every gesture and the power icon go through it.
     */
    private MGRCService mgrcService;



    /**
     * Filled by ButterKnife.bind in onCreateView through
     * TongyongyaokongqiMiniFragment_ViewBinding, and set back to null by mUnbinder.unbind.
     */
    @BindView(R.id.gesture_panel)
    RelativeLayout gesture_panel;
    private GesturePanel gesturePanel;

    /**
     * Set from the arguments bundle in onCreate and used without a null check afterwards, so
     * newInstance must receive a non-null device.
     */
    private AppDevice appDevice;
    private String mParam2;


    public TongyongyaokongqiMiniFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TongyongyaokongqiMiniFragment.
     */
    public static TongyongyaokongqiMiniFragment newInstance(AppDevice param1, String param2) {
        TongyongyaokongqiMiniFragment fragment = new TongyongyaokongqiMiniFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            appDevice = (AppDevice) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.tongyong_yaokongqi_mini, null);
        mgrcService = new MGRCService(appDevice);
        // The returned Unbinder is kept in the base-class field so onDestroyView can clear
        // gesture_panel.
        mUnbinder = ButterKnife.bind(this, inflate);
        initTitle(inflate);
        setTitle(appDevice.getUseingName());
        mini_shutdown.setVisibility(View.VISIBLE);
        return inflate;
    }

    /**
     * Null when loadAppRCTemplate returns nothing for the device's rccode; each gesture handler
     * then returns without sending a key or showing a toast.
     */
    AppRCTemplate appRCTemplate;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // gesture_panel is already bound at this point because ButterKnife.bind ran in
        // onCreateView.
        gesturePanel = new GesturePanel(getActivity(), gesture_panel);

        appRCTemplate = mgrcService.loadAppRCTemplate(appDevice.getRccode());

        setData();


        // Every gesture handler follows one pattern. With no template it does nothing. With a
        // bound key it sends that key through triggerRCKey. Otherwise it shows a short toast whose
        // text is chosen by SDKTool.i18nValue. For example, a left gesture on a template whose
        // getGestureLeft returns null only shows the toast.
        gesturePanel.setOnGesturePanelListener(new GesturePanel.GesturePanelListener() {
            @Override
            public void onGestureLeft() {
                if (appRCTemplate == null) return;
                if (appRCTemplate.getGestureLeft() != null) {
                    mgrcService.triggerRCKey(appDevice, appRCTemplate.getGestureLeft());
                } else {
                    Toast.makeText(getContext(), SDKTool.i18nValue("未绑定动作", "No Left Action!"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGestureRight() {
                if (appRCTemplate == null) return;
                if (appRCTemplate.getGestureRight() != null) {
                    mgrcService.triggerRCKey(appDevice, appRCTemplate.getGestureRight());
                } else {
                    Toast.makeText(getContext(), SDKTool.i18nValue("未绑定动作", "No Right Action!"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGestureUp() {
                if (appRCTemplate == null) return;
                if (appRCTemplate.getGestureUp() != null) {
                    mgrcService.triggerRCKey(appDevice, appRCTemplate.getGestureUp());
                } else {
                    Toast.makeText(getContext(), SDKTool.i18nValue("未绑定动作", "No Up Action!"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGestureDown() {
                if (appRCTemplate == null) return;
                if (appRCTemplate.getGestureDown() != null) {
                    mgrcService.triggerRCKey(appDevice, appRCTemplate.getGestureDown());
                } else {
                    Toast.makeText(getContext(), SDKTool.i18nValue("未绑定动作", "No Down Action!"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGestureBack() {
                if (appRCTemplate == null) return;
                if (appRCTemplate.getGestureBack() != null) {
                    mgrcService.triggerRCKey(appDevice, appRCTemplate.getGestureBack());
                } else {
                    Toast.makeText(getContext(), SDKTool.i18nValue("未绑定动作", "No Back Action!"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGestureMenu() {
                if (appRCTemplate == null) return;
                if (appRCTemplate.getGestureMenu() != null) {
                    mgrcService.triggerRCKey(appDevice, appRCTemplate.getGestureMenu());
                } else {
                    Toast.makeText(getContext(), SDKTool.i18nValue("未绑定动作", "No Menu Action!"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGestureOK() {
                if (appRCTemplate == null) return;
                if (appRCTemplate.getGestureOk() != null) {
                    mgrcService.triggerRCKey(appDevice, appRCTemplate.getGestureOk());
                } else {
                    Toast.makeText(getContext(), SDKTool.i18nValue("未绑定动作", "No OK Action!"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        mgrcService.registerListener(new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // setData touches views, so it is posted to the UI thread with runOnUiThread.
                TongyongyaokongqiMiniFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("迷你通用遥控器摄像头监听回调");
                        // setData reads getActivity(), so a panel closed since the post is skipped.
                        if (isAdded()) setData();
                    }
                });

            }

            @Override
            public boolean passFilter(CRMDevice paramCRMDevice, BufferType paramBufferType) {
                // Matches updates whose getD3, getD4 and getD5 equal this device's floor id, room
                // id and device number; no buffer type is checked here, so an update of any buffer
                // type passes.
                return ((paramCRMDevice.getD3() == TongyongyaokongqiMiniFragment.this.appDevice.getFloorid())
                        && (paramCRMDevice.getD4() == TongyongyaokongqiMiniFragment.this.appDevice.getRoomid())
                        && (paramCRMDevice.getD5() == TongyongyaokongqiMiniFragment.this.appDevice.getDevice()));
            }
        });

    }

    /**
     * Only the power icon reflects state here: orange while isOn is true, white otherwise.
     */
    private void setData(){
       if ( mgrcService.isOn()){
           mini_shutdown.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryOrange));
       }else {
           mini_shutdown.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
       }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears gesture_panel through the stored Unbinder, then stops status notifications; a
        // second unbind throws, so this must run once per bind.
        mUnbinder.unbind();
        mgrcService.unregisterListener();
    }


    @Override
    protected void setQuanpin() {
        // Only the exact string "phone" opens PreviewOrOperateRemoteControlActivity; any other
        // value, including null, opens the pad version. Both screens receive the device and its
        // rccode.
        if ("phone".equals(SDKEnvironment.getPlatform())) {
            getActivity().startActivity(
                    new Intent(getActivity(), PreviewOrOperateRemoteControlActivity.class)
                            .putExtra(AppConstant.APPDEVICE, appDevice)
                            .putExtra(AppConstant.RCCODE, appDevice.getRccode())
            );
        } else {
            getActivity().startActivity(
                    new Intent(getActivity(), PadPreviewOrOperateRemoteControlActivity.class)
                            .putExtra(AppConstant.APPDEVICE, appDevice)
                            .putExtra(AppConstant.RCCODE, appDevice.getRccode())
            );
        }
    }
    @Override
    protected void toggleAppRCTemplate() {
        LogUtil.e("开关迷你通用遥控器摄像头");
        // Sends the power toggle; the icon colour is updated separately, by setData, when a
        // matching status update arrives.
        mgrcService.toggleDevice();
    }
}
