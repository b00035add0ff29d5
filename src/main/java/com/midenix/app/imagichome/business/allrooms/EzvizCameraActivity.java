/*
 * Lets the user sign in to the EZVIZ cloud with a phone number and an SMS code, lists the
 * account's own and shared devices in two groups, and binds one channel of a chosen device to the
 * room and vendor passed in the intent. onCreate reads the "vender" and "approom" extras, and
 * checkDenglu sets the button to sign in or sign out from the stored AppEZVIZInfo. When a sign-in
 * is stored, loadCamerasFromCloud fetches both device lists on a worker thread, and each
 * successful fetch rebuilds the grouped list on the UI thread through initData. Sign-in runs
 * getPhoneCode and then inputCode, which opens the service, stores an access token and reloads the
 * devices. Picking a channel saves an AppCameraEZVIZ, returns RESULT_OK and finishes.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alertdialog.AlertView;
import com.alertdialog.OnItemClickListener;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.MobileBaseAdapter;
import com.midenix.app.imagichome.business.adapter.MobileCategoryAdapter;
import com.midenix.app.imagichome.business.adapter.ViewHolder;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.bo.CameraVenderModel;
import com.midenix.app.sdk.business.MGCameraService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.userbean.AppCameraEZVIZ;
import com.midenix.app.sdk.userbean.AppEZVIZInfo;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.vo.CategoryVo;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EzvizCameraActivity extends BaseActivity {
    /**
     * Channel picker sheet; kept in a field because its own item listener must dismiss it after
     * saving.
     */
    private AlertView alertView;
    AlertView phoneAlertView;
    /**
     * Kept in a field so the last success callback of the sign-in chain can dismiss it.
     */
    AlertView codeAlertView;
    @BindView(R.id.ezviz_camera_listview)
    ListView ezvizCameraListview;
    @BindView(R.id.login_ezviz_btn)
    Button loginEzvizBtn;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.loadingbar)
    ProgressBar loadingbar;

    protected MobileCategoryAdapter mAdapter;
    protected MGCameraService mgCameraService = new MGCameraService();
    /**
     * Replaced wholesale by the fetch callbacks rather than appended to, so initData always reads
     * whichever list object is current.
     */
    protected List<EZDeviceInfo> ownerDevices = new ArrayList<>();
    protected List<EZDeviceInfo> shareDevices = new ArrayList<>();
    protected List<CategoryVo> categoryVos;

    /**
     * Set when the phone dialog is confirmed and reused by inputCode both to open the service and
     * to fetch the token, so inputCode only makes sense after getPhoneCode.
     */
    String phoneNum;
    /**
     * Refreshed on every checkDenglu call; non-null means a sign-in is stored.
     */
    private AppEZVIZInfo appEZVIZInfo;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezviz_camera_input);
        ButterKnife.bind(this);
        tv_title.setText(getString(R.string.dengluyingshipingtai));
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each extra is cast only when present; a missing one leaves vender or appRoom null, and
        // that null is what gets passed to saveOrUpdateAppCameraEZVIZ.
        Bundle bundle = getIntent().getExtras();
        Serializable serializable = bundle.getSerializable("vender");
        if (null != serializable) vender = (CameraVenderModel) serializable;
        Serializable appRoomSerializable = bundle.getSerializable("approom");
        if (null != appRoomSerializable) appRoom = (AppRoom) appRoomSerializable;

        // Only a stored sign-in starts a fetch; otherwise the list stays empty until the sign-in
        // chain finishes and reloads.
        boolean hasLogined = checkDenglu();
        if (hasLogined) {
            loadCamerasFromCloud();
        }
    }

    /**
     * Swaps the button's label and listener between sign-out and sign-in and returns true when
     * info is stored; called again after sign-out and at each initData so the button tracks the
     * stored state.
     */
    private boolean checkDenglu() {
        appEZVIZInfo = mgCameraService.getAppEZVIZInfo();
        if (null != appEZVIZInfo) {
            loginEzvizBtn.setText(R.string.zhuxiaoyingshipingtai);
            loginEzvizBtn.setOnClickListener(zhuxiaoClick);
            return true;
        } else {
            loginEzvizBtn.setText(getString(R.string.dengluyingshipingtai));
            loginEzvizBtn.setOnClickListener(zhuceClick);
            return false;
        }
    }

    /**
     * Rebuilds the grouped adapter from scratch, with the owner group always first and the shared
     * group second, so convertTitleView's positionCategory indexes categoryVos directly. The
     * per-category adapters are registered in that same order. It runs once per finished fetch,
     * so a full load can call it twice.
     */
    private void initData() {
        checkDenglu();
        categoryVos = new ArrayList<>();
        //设置类型，分组
        CategoryVo vo1 = new CategoryVo();
        vo1.setCategoryName(getString(R.string.wodeshebei));
        CategoryVo vo2 = new CategoryVo();
        vo2.setCategoryName(getString(R.string.fenxiangshebei));
        vo1.setDevices(ownerDevices);
        vo2.setDevices(shareDevices);
        categoryVos.add(vo1);
        categoryVos.add(vo2);
        // The progress bar shown by loadCamerasFromCloud is hidden here, once either fetch
        // finishes.
        loadingbar.setVisibility(View.GONE);
        // The list is hidden only when both groups are empty; for example, 0 own and 2 shared
        // devices still shows it.
        if (EmptyUtil.isEmpty(ownerDevices) && EmptyUtil.isEmpty(shareDevices)) {
            ezvizCameraListview.setVisibility(View.GONE);
        } else {
            ezvizCameraListview.setVisibility(View.VISIBLE);
        }
        mAdapter = new MobileCategoryAdapter(this, R.layout.light_floor_section) {

            @Override
            protected void convertTitleView(ViewHolder mHolder, int positionCategory) {
                mHolder.setText(R.id.floor_name_label, categoryVos.get(positionCategory).getCategoryName());
            }
        };

        for (CategoryVo categoryVo : categoryVos) {

            MobileBaseAdapter adapter = new MobileBaseAdapter<EZDeviceInfo>(this, R.layout.ezviz_camera_cell, categoryVo.getDevices()) {
                @Override
                public void convert(ViewHolder holder, final EZDeviceInfo deviceInfo) {
                    holder.setText(R.id.light_room_tv, deviceInfo.getDeviceName());
                    // A status of exactly 1 shows the first label; any other value shows the
                    // second.
                    holder.setText(R.id.light_on_state_tv, deviceInfo.getStatus() == 1 ? getString(R.string.zaixian) : getString(R.string.lixian));
                    final List<EZCameraInfo> channels = deviceInfo.getCameraInfoList();
                    holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // One sheet entry per channel, built in channel order; for example,
                            // channels numbered 1 and 2 give two entries, so the clicked position
                            // maps straight back to channels.get(position).
                            String[] strs = new String[channels.size()];
                            for (int i = 0; i < channels.size(); i++) {
                                strs[i] = getResources().getString(R.string.channel_no_format, channels.get(i).getCameraNo());
                            }
                            alertView = new AlertView(getString(R.string.xuanzequdao), "",
                                    getString(R.string.title_cancel),
                                    null,
                                    strs,
                                    mContext,
                                    AlertView.Style.ActionSheet,
                                    new OnItemClickListener() {
                                        public void onItemClick(Object o, int position) {
                                            EZCameraInfo cameraInfo = channels.get(position);
                                            AppCameraEZVIZ appCameraEZVIZ = new AppCameraEZVIZ();
                                            appCameraEZVIZ.setCameraNo(cameraInfo.getCameraNo());
                                            appCameraEZVIZ.setDeviceSerial(cameraInfo.getDeviceSerial());//保存serial
                                            // True only when getIsEncrypt() returns exactly 1.
                                            appCameraEZVIZ.setEncrypt(deviceInfo.getIsEncrypt() == 1);//保存是否加密
                                            mgCameraService.saveOrUpdateAppCameraEZVIZ(appRoom, vender, appCameraEZVIZ);
                                            alertView.dismiss();
                                            // The caller receives RESULT_OK after the binding is
                                            // saved.
                                            setResult(Activity.RESULT_OK, new Intent(mContext, BangdingyingshipingtaiActivity.class));
                                            finish();
                                        }
                                    });
                            alertView.show();

                        }
                    });

                }
            };

            mAdapter.addCategory(adapter);
        }
        ezvizCameraListview.setAdapter(mAdapter);
    }

    @OnClick(R.id.iv_toggle)
    void backOut() {
        finish();
    }

    /**
     * 获取摄像头数据
     */
    protected void loadCamerasFromCloud() {
        // Shown until initData runs after a fetch finishes.
        loadingbar.setVisibility(View.VISIBLE);
        ownerDevices.clear();
        shareDevices.clear();

        // Both requests start from one background thread, owner first and then shared. A success
        // swaps in its list and posts initData to the UI thread, because initData touches views. A
        // failure resets that list to empty and posts a toast and initData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mgCameraService.getOwnerEZVIZFromCloud(new IRequestCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        ownerDevices = (List<EZDeviceInfo>) data;
                        LogUtil.e("ownerDevices==" + ownerDevices.size());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                            }
                        });

                    }

                    @Override
                    public void onFail(final SDKError error) {
                        ownerDevices = new ArrayList<>();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(error.getMessage());
                                initData();
                            }
                        });
                    }
                });

                mgCameraService.getShareEZVIZFromCloud(new IRequestCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Null data from the shared fetch is ignored and posts nothing, leaving
                        // the list cleared.
                        if (data != null) {
                            shareDevices = (List<EZDeviceInfo>) data;
                            LogUtil.e("shareDevices==" + shareDevices.size());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initData();
                                }
                            });
                        }


                    }

                    @Override
                    public void onFail(final SDKError error) {
                        shareDevices = new ArrayList<>();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(error.getMessage());
                                initData();
                            }
                        });
                    }
                });
            }
        }).start();

    }

    /**
     * Starts the sign-in flow; attached to the button by checkDenglu when no info is stored.
     */
    View.OnClickListener zhuceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getPhoneCode();
        }
    };

    /**
     * Deletes the stored info first, so checkDenglu (run by initData) flips the button back to
     * sign-in; the lists are emptied and redrawn, which also hides the spinner.
     */
    View.OnClickListener zhuxiaoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mgCameraService.deleteAppEZVIZInfo();
            ownerDevices.clear();
            shareDevices.clear();
            initData();
        }
    };

    /**
     * 第一步:弹出输入手机号码窗口
     */
    private void getPhoneCode() {
        // Step one of sign-in: asks for the phone number and requests an SMS code for it.
        ViewGroup extView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.alertext_form, null);
        final EditText etName = (EditText) extView.findViewById(R.id.etName);
        etName.setHint(getResources().getString(R.string.shoujihaoma));
        // Restricts entry to digits.
        etName.setInputType(InputType.TYPE_CLASS_NUMBER);
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        phoneAlertView = new AlertView("绑定手机", "请输入跟萤石绑定的手机，如果未绑定会自动开通服务",
                mContext.getResources().getString(R.string.title_cancel), null,
                new String[]{mContext.getResources().getString(R.string.alert_ok)},
                mContext, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                // The keyboard is hidden for whichever button was pressed.
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0); //强制隐藏键盘
                // Any position other than -1 counts as confirming; -1 sends nothing.
                if (position != -1) {
                    String nameList = etName.getText().toString();
                    if (TextUtils.isEmpty(nameList)) {
                        ToastUtil.showShort("请输入手机号码");
                    } else {
                        phoneNum = nameList;
                        // On success the code dialog opens 300 ms later. The Handler is created
                        // inside runOnUiThread, so it posts to the main thread.
                        mgCameraService.sendEzvizSMS(phoneNum, new IRequestCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                inputCode();
                                            }
                                        }, 300);

                                    }
                                });

                            }

                            @Override
                            public void onFail(final SDKError error) {
                                // Callbacks may arrive off the main thread, so the toast is posted
                                // to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShort(error.getMessage());
                                    }
                                });

                                LogUtil.e("获取验证码失败");
                            }
                        });
                    }

                }
            }
        });
        // The input form must be attached before show so that it appears in the dialog.
        phoneAlertView.addExtView(extView);
        phoneAlertView.show();
    }

    /**
     * 第二步:弹出输入验证码窗口
     */
    private void inputCode() {
        // Step two: reads the SMS code and runs the chain openEzvizService, loadEzvizAccessToken,
        // save, initEZVIZAccessToken, then reload; any failure stops the chain with a toast.
        ViewGroup extView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.alertext_form, null);
        final EditText etName = (EditText) extView.findViewById(R.id.etName);
        etName.setHint(mContext.getResources().getString(R.string.yanzm));
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        codeAlertView = new AlertView(mContext.getResources().getString(R.string.yanzm), "",
                mContext.getResources().getString(R.string.title_cancel), null,
                new String[]{mContext.getResources().getString(R.string.alert_ok)},
                mContext, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                if (position != -1) {
                    String nameList = etName.getText().toString();
                    // An empty code never reaches the service.
                    if (nameList.isEmpty()) {
                        ToastUtil.showShort(getString(R.string.qingshuruyanzm));
                    } else {
                        mgCameraService.openEzvizService(phoneNum, nameList, new IRequestCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                LogUtil.e("openEzvizService成功");
                                mgCameraService.loadEzvizAccessToken(phoneNum, new IRequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        AppEZVIZInfo appEZVIZInfo = new AppEZVIZInfo();
                                        appEZVIZInfo.setPhone(phoneNum);
                                        appEZVIZInfo.setAccessToken(data);

                                        // Saved before initialisation so that the next initData's
                                        // checkDenglu finds it and shows sign-out.
                                        mgCameraService.saveOrUpdateAppEZVIZInfo(appEZVIZInfo);
                                        LogUtil.e("loadEzvizAccessToken成功");
                                        mgCameraService.initEZVIZAccessToken(new IRequestCallBack() {
                                            @Override
                                            public void onSuccess(Object data) {
                                                LogUtil.e("initEZVIZAccessToken成功");
                                                // Dismissed only after the whole chain succeeds; on
                                                // any failure the dialog stays open for another try.
                                                codeAlertView.dismiss();
                                                loadCamerasFromCloud();
                                            }

                                            @Override
                                            public void onFail(SDKError error) {
                                                ToastUtil.showShort("加载摄像头数据失败");
                                                LogUtil.e("initEZVIZAccessToken失败");
                                            }
                                        }, true);
                                    }

                                    @Override
                                    public void onFail(SDKError error) {
                                        LogUtil.e("loadEzvizAccessToken失败");
                                        ToastUtil.showShort("检验验证码失败");
                                    }
                                });
                            }

                            @Override
                            public void onFail(SDKError error) {
                                LogUtil.e("openEzvizService失败");
                                ToastUtil.showShort("开通服务异常");
                            }
                        });

                    }
                }
            }
        });
        codeAlertView.addExtView(extView);
        codeAlertView.show();
    }

    /**
     * Filled from the intent extras in onCreate and used only when a channel is saved.
     */
    private CameraVenderModel vender;
    private AppRoom appRoom;
}
