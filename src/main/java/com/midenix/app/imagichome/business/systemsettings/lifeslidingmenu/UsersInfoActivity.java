/*
 * Shows the signed-in user's profile (avatar, alias, name) and, for qualifying accounts, a
 * swipeable list of child accounts that can be created, edited, enabled, disabled or deleted. The
 * starting user comes in as a Serializable extra, while the session user supplies the
 * child-account limit and the id used for uploads. Changing the avatar runs picker result, local
 * save, on-screen preview, multipart upload, and then saving the returned URL back onto the user.
 * Child-list changes all finish by calling getChildUsers, which builds a new adapter from the
 * server list. EventBus stays registered from onCreate to onDestroy so other screens can ask for a
 * reload, and a successful upload is announced when this screen closes.
 */
package com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.listener.MyItemClickListener;
import com.midenix.app.imagichome.eventbusBean.EditUserPicBus;
import com.midenix.app.imagichome.eventbusBean.LoadChildUserBus;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.bo.AppChildUser;
import com.midenix.app.sdk.business.MGImageSaveService;
import com.midenix.app.sdk.business.MGRoleService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.app.sdk.utils.SDKImageTool;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.muzhi.camerasdk.model.CameraSdkParameterInfo;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UsersInfoActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mUserList;
    private TextView mTopRoleTv;
    private TextView mTvTitle;
    private TextView mPersonal;
    private IconfontLeftArrow mIvToggle;
    private IconfontNormal mAddUser;
    /**
     * Computed in onCreate as the group's maxsubuser minus one; the add-user limit check compares
     * the adapter's list size against it.
     */
    int subAccount;  //子账号最大个数
    private TextView mTvTopTitle;
    private RoundedImageView mUserPic;
    /**
     * First image path returned by the picker in setIcon, before it is saved through
     * MGImageSaveService.
     */
    String localPath;
    private IconfontNormal isV;
    ChildAccountAdapter childAccountAdapter;
    private RelativeLayout mRlXiugaiyonghumima;
    /**
     * User passed in under AppConstant.PARAMS1; it may be null, in which case initUserInfo and
     * setIcon do nothing.
     */
    AppUser appUser;
    MGRoleService roleService = new MGRoleService();
    /**
     * Set to true only when the upload reply has code 0; onDestroy reads it to decide whether to
     * post EditUserPicBus.
     */
    boolean isUploadPic = false;
    private RelativeLayout add_layout;

    /**
     * Views are bound first because every later step writes to them, and appUser must be read
     * before initUserInfo uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_info);
        initView();
        mTvTitle.setText(R.string.yonghuxinxi);
        appUser = (AppUser) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        initRecyclerView();
        initUserInfo();
        EventBus.getDefault().register(this);
        // For example, a maxsubuser of 6 gives subAccount 5, and 5 is what the title string is
        // formatted with.
        subAccount = SDKSession.getInstance().getAppUser().getGroupInfo().getMaxsubuser() - 1;
        mTvTopTitle.setText(getString(R.string.zizhanghaowuge, subAccount + ""));
    }

    /**
     * Fills the header from appUser and decides whether the child-account section is shown and
     * loaded at all.
     */
    private void initUserInfo() {
        if (appUser != null) {
            // Both conditions must hold: a level 1 user whose userType is 2 still gets the section
            // hidden and no child request.
            if (appUser.getLevel() == 1 && appUser.getUserType() != 2) { //当前用户如果是主账号才能看到该功能
                isV.setVisibility(View.VISIBLE);
                add_layout.setVisibility(View.VISIBLE);
                mUserList.setVisibility(View.VISIBLE);
                getChildUsers();
            } else {
                add_layout.setVisibility(View.GONE);
                isV.setVisibility(View.GONE);
                mUserList.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(appUser.getAlias())) {
                mPersonal.setText(getResources().getString(R.string.Change_Alias));
            } else {
                mPersonal.setText(appUser.getAlias());
            }
            mTopRoleTv.setText(appUser.getName());
            // A null URL falls back to the app icon, and URLs starting with "/data/" are resolved
            // with getAvatarUrl like the rest.
            if (appUser.getAvatarUrl() == null) {
                Glide.with(mContext).load(R.mipmap.icon).centerCrop().into(mUserPic);
            } else if (appUser.getAvatarUrl().startsWith("/data/")) {//这么判断在手机本地查找，用来保存头像
                String avatarUrl = getAvatarUrl(appUser.getAvatarUrl());

                // Memory and disk caching are both off for local files, so Glide reads the file
                // each time instead of showing a cached earlier picture from the same path.
                Glide.with(mContext).load(avatarUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(mUserPic);
            } else {
                String avatarUrl = getAvatarUrl(appUser.getAvatarUrl());
                Glide.with(mContext).load(avatarUrl).centerCrop().into(mUserPic);
            }
        }
    }

    /**
     * Called on the main thread whenever another component posts LoadChildUserBus, and reloads the
     * list from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadChildUserBus(LoadChildUserBus loadChildUserBus) {
        getChildUsers();
    }

    /**
     * Each success replaces the adapter with a new ChildAccountAdapter built from the returned
     * list, instead of updating the existing one. The callbacks go through runOnUiThread because
     * they touch views and are not assumed to arrive on the main thread.
     */
    private void getChildUsers() {
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        roleService.loadChildrenUsers(new IRequestCallBack<List<AppChildUser>>() {
            @Override
            public void onSuccess(final List<AppChildUser> childrens) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        childAccountAdapter = new ChildAccountAdapter(childrens);
                        mUserList.setAdapter(childAccountAdapter);
                        loadingDialog.dismiss();
                    }
                });

            }

            @Override
            public void onFail(final SDKError error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(error.getMessage());
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }

    private void initView() {
        mIvToggle = (IconfontLeftArrow) findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mUserPic = (RoundedImageView) findViewById(R.id.user_pic);
        mUserPic.setOnClickListener(this);
        mPersonal = (TextView) findViewById(R.id.personal);
        mTopRoleTv = (TextView) findViewById(R.id.top_role_tv);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mAddUser = (IconfontNormal) findViewById(R.id.add_user);
        isV = (IconfontNormal) findViewById(R.id.isV);
        mAddUser.setOnClickListener(this);
        mUserList = (RecyclerView) findViewById(R.id.user_list);
        mRlXiugaiyonghumima = (RelativeLayout) findViewById(R.id.rl_xiugaiyonghumima);
        add_layout = (RelativeLayout) findViewById(R.id.add_layout);
        mRlXiugaiyonghumima.setOnClickListener(this);
    }

    /**
     * Must run before any adapter is set: it adds a vertical divider drawn with
     * divider_line_h1_white and a vertical LinearLayoutManager.
     */
    protected void initRecyclerView() {
        // 实例化分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL
        );
        // 给RecyclerView添加ItemDecoration
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line_h1_white));
        mUserList.addItemDecoration(itemDecoration);
        // 创建默认的线性LayoutManager
        mUserList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.user_pic:
                // Both the avatar and password actions are gated by named session permissions, and
                // a missing permission only shows a toast.
                if (SDKSession.getInstance().isHavingPermission("reset_avatar")) {
                    toCamera();
                } else {
                    ToastUtil.showShort(getString(R.string.nopermission));
                }
                break;
            case R.id.rl_xiugaiyonghumima:
                if (SDKSession.getInstance().isHavingPermission("change_password")) {
                    startActivity(new Intent(mContext, ChangeUserPasswordActivity.class));
                } else {
                    ToastUtil.showShort(getString(R.string.nopermission));
                }

                break;
            case R.id.add_user:
                // When no adapter exists yet (list not loaded or section hidden) the limit is not
                // checked. For example, with subAccount 5 and 5 children loaded, the toast shows
                // and no screen opens.
                if (childAccountAdapter != null) {
                    List<AppChildUser> data = childAccountAdapter.getData();
                    if (data != null && data.size() >= subAccount) {
                        ToastUtil.showShort(getString(R.string.zuiduowuge));
                        return;
                    }
                }
                // Request code 1 is matched in onActivityResult to reload the list after a
                // successful create.
                startActivityForResult(new Intent(mContext, CreateChildUserActivity.class), 1);
                break;
        }
    }

    /**
     * Two request codes share this handler: 1 from the add-user button and 200 from the photo
     * picker started in toCamera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            getChildUsers();
        }
        if (resultCode == RESULT_OK && requestCode == 200 && data != null) {
            setIcon(data.getExtras());
        }
    }

    /**
     * Reads the picker result under the same "extra_camerasdk_parameter" key toCamera used to send
     * it. The picked file is saved as the session user's avatar, and the saved path is both shown
     * and uploaded.
     */
    public void setIcon(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (appUser == null) return;
        CameraSdkParameterInfo cameraSdkParameterInfo = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
        List<String> imagePaths = cameraSdkParameterInfo.getImage_list();
        // Only the first path is used, matching the single-image mode set in toCamera.
        localPath = imagePaths.get(0);
        if (TextUtils.isEmpty(localPath)) {
            ToastUtil.showShort(getString(R.string.honghubieming));
            return;
        }
        final MGImageSaveService imageSaveService = new MGImageSaveService();
        imageSaveService.saveAvtarImage(SDKSession.getInstance().getAppUser(), localPath, new SDKImageTool.SDKImageSaveListener() {
            @Override
            public void onSaved(final String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The preview is set from the saved path before the upload starts, so the
                        // new picture shows even if the upload later fails.
                        setImgPic(path);
                        try {
                            uploadAvtarImage(path, new IRequestCallBack<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject data) {
                                    // The server reply is checked by its "code" field, and only
                                    // code 0 leads to reading data.url.
                                    int code = data.getInteger("code");
                                    if (code == 0) {//数据正确
                                        JSONObject data1 = data.getJSONObject("data");
                                        String url = data1.getString("url");
                                        // The uploaded URL replaces appUser's avatar and is
                                        // persisted through saveAppUser, so later loads take the
                                        // remote branch in initUserInfo.
                                        appUser.setAvatarUrl(url);
                                        imageSaveService.saveAppUser(appUser);
                                        isUploadPic = true;
                                    }

                                }

                                @Override
                                public void onFail(SDKError error) {
                                    isUploadPic = false;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            isUploadPic = false;
                        }

                    }
                });

            }

            @Override
            public void onError() {
                ToastUtil.showShort(getString(R.string.honghubieming));
            }

            @Override
            public void onSaving() {

            }
        });
    }

    /**
     * Sends the file as multipart field "file" to the avatar endpoint, using the session user's id
     * as the last path segment. The request is tagged with this activity. Only the success
     * response is forwarded: the body is parsed as a JSON object and handed to callBack.onSuccess
     * unchanged.
     */
    protected void uploadAvtarImage(String path, final IRequestCallBack callBack) {
        int userid = SDKSession.getInstance().getAppUser().getUserid();
        File file = new File(path);
        ArrayList<File> list = new ArrayList<>();
        list.add(file);
        OkGo.<String>post(APIService.getInstance().getBaseURL()+"/imagichome/api/v1/imagestore//upload_avatar/" + userid)
                .tag(this)
                .addFileParams("file", list)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body().toString();
                        JSONObject parse = (JSONObject) JSONObject.parse(body);
                        callBack.onSuccess(parse);
                    }
                });
    }

    /**
     * Paths starting with "/data/" are decoded straight into a bitmap and center-cropped. Any
     * other path goes through Glide with full disk caching.
     */
    private void setImgPic(String newpath) {
        try {
            new FileInputStream(newpath).close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (newpath.startsWith("/data/")) {//这么判断在手机本地查找，用来保存头像
            mUserPic.setImageBitmap(BitmapFactory.decodeFile(newpath));
            mUserPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            Glide.with(mContext)
                    .load(newpath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mUserPic);
        }

    }

    /**
     * Opens the picker by class name with single-image mode, the camera hidden, cropping on and
     * filters off. The result comes back with request code 200.
     */
    public void toCamera() {
        CameraSdkParameterInfo cameraSdkParameterInfo = new CameraSdkParameterInfo();
        cameraSdkParameterInfo.setSingle_mode(true);
        cameraSdkParameterInfo.setShow_camera(false);
        cameraSdkParameterInfo.setCroper_image(true);
        cameraSdkParameterInfo.setFilter_image(false);
        Intent intent = new Intent();
        intent.setClassName(getApplication(), "com.muzhi.camerasdk.PhotoPickActivity");
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_camerasdk_parameter", cameraSdkParameterInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }

    /**
     * Enable, disable and delete all follow one pattern: call roleService with the child's id as a
     * string, then on success reload the whole list through getChildUsers. On failure they show
     * the SDK error message and dismiss the dialog.
     */
    private void enabledChildUser(final String userid) {
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        roleService.enabledChildUser(userid, new IRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                // getChildUsers does its own runOnUiThread for view updates, so it can be called
                // straight from this callback.
                getChildUsers();
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(SDKError error) {
                ToastUtil.showShort(error.getMessage());
                loadingDialog.dismiss();
            }
        });
    }

    private void disabledChildUser(final String userid) {
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        roleService.disabledChildUser(userid, new IRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                loadingDialog.dismiss();
                getChildUsers();
            }

            @Override
            public void onFail(SDKError error) {
                ToastUtil.showShort(error.getMessage());
                loadingDialog.dismiss();
            }
        });
    }

    private void deleteChildUser(final String userid) {
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        roleService.deleteChildUser(userid, new IRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                getChildUsers();
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(SDKError error) {
                ToastUtil.showShort(error.getMessage());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The EditUserPicBus event is posted before unregistering, and only when the upload reply had
     * code 0. Unregistering here matches the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isUploadPic) {
            EventBus.getDefault().post(new EditUserPicBus(""));
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inner class so its click handlers can call the activity's enable, disable and delete methods
     * and start activities with mContext.
     */
    class ChildAccountAdapter extends BaseQuickAdapter<AppChildUser, BaseViewHolder> {
        /**
         * Declared but not assigned or read anywhere in this class.
         */
        private MyItemClickListener mOnItemClickListener;

        public ChildAccountAdapter(List<AppChildUser> data) {
            super(R.layout.item_childaccount, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AppChildUser appChildUser) {
            LinearLayout rightView = (LinearLayout) helper.getView(R.id.right_view);
            final SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.getView(R.id.swipe_layout);
            RelativeLayout click_layout = (RelativeLayout) helper.getView(R.id.inclick_layout);
            RoundedImageView user_pic = (RoundedImageView) helper.getView(R.id.user_pic);
            TextView tv_personalname = (TextView) helper.getView(R.id.tv_personalname);
            TextView tv_bieming = (TextView) helper.getView(R.id.tv_bieming);
            TextView tv_keyong = (TextView) helper.getView(R.id.tv_keyong);

            Button bt_jinyong = (Button) rightView.findViewById(R.id.bt_jinyong);
            // The child's avatar value is passed twice to TApplication.getAvatarUrl, which loads
            // it into the row's image view.
            TApplication.getInstance().getAvatarUrl(mContext, user_pic, appChildUser.getAvatar(), appChildUser.getAvatar());
            tv_personalname.setText(appChildUser.getUserName());
            tv_bieming.setText(appChildUser.getAlias());
            // Only status 1 and status 0 are handled. Status 1 shows keyong and a button that
            // disables the child, status 0 shows bukeyong and a button that enables it, and any
            // other status sets neither the label nor a button listener.
            if (appChildUser.getStatus() == 1) {
                tv_keyong.setText(getResources().getString(R.string.keyong));
                tv_keyong.setBackgroundResource(R.drawable.childaccount_keyong);
                bt_jinyong.setText(R.string.jinyong);
                bt_jinyong.setBackgroundColor(getResources().getColor(R.color.jinyong));
                bt_jinyong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        disabledChildUser(String.valueOf(appChildUser.getUserId()));
                    }
                });
            } else if (appChildUser.getStatus() == 0) {
                tv_keyong.setText(getResources().getString(R.string.bukeyong));
                tv_keyong.setBackgroundResource(R.drawable.childaccount_bukeyong);
                bt_jinyong.setText(R.string.qiyong);
                bt_jinyong.setBackgroundColor(getResources().getColor(R.color.zongchefang_color));
                bt_jinyong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        enabledChildUser(String.valueOf(appChildUser.getUserId()));
                    }
                });
            }
            Button bianji = (Button) rightView.findViewById(R.id.bt_bianji);
            Button shanchu = (Button) rightView.findViewById(R.id.bt_shanchu);

            // The edit button and the row click both open CreateChildUserActivity with this child
            // under PARAMS1. The button also closes the swipe menu.
            bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CreateChildUserActivity.class);
                    intent.putExtra(AppConstant.PARAMS1, appChildUser);
                    // Started without a request code, so onActivityResult does not reload after
                    // editing; a refresh here comes only through onLoadChildUserBus or the other
                    // list actions.
                    startActivity(intent);
                    swipeMenuLayout.smoothCloseMenu();
                }
            });
            shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion is sent at once with no confirmation step, and the list is reloaded
                    // when the call succeeds.
                    deleteChildUser(String.valueOf(appChildUser.getUserId()));
                }
            });
            click_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CreateChildUserActivity.class);
                    intent.putExtra(AppConstant.PARAMS1, appChildUser);
                    startActivity(intent);
                }
            });
        }
    }
}
