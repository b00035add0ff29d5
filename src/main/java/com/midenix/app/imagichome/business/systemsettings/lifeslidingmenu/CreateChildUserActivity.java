/*
 * Lets the signed-in user create a new child account or edit an existing one, depending on whether
 * an AppChildUser arrives in the launching intent under PARAMS1. The screen keeps one AppChildUser
 * plus separate lists of devices, scenes, sensors, electricity and water meters, alarms and
 * permissions. Each list row opens a picker activity with startActivityForResult, and
 * onActivityResult stores the returned selection and refreshes that row's count. The password and
 * expiration pickers hand back values that onActivityResult keeps in fields. Tapping the
 * right-hand title button validates the input, copies every list into the AppChildUser and sends
 * it to MGRoleService to create or update it, while tapping the picture passes a picked image
 * straight to setChildUserAvatar.
 */
package com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.eventbusBean.LoadChildUserBus;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.bo.AppChildUser;
import com.midenix.app.sdk.business.MGRoleService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.userbean.AppAlarmMaper;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppPermission;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.app.sdk.userbean.AppWaterMeter;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.utils.MyMD5;
import com.makeramen.roundedimageview.RoundedImageView;
import com.muzhi.camerasdk.model.CameraSdkParameterInfo;
import com.utils.SpannableHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CreateChildUserActivity  extends BaseActivity implements View.OnClickListener {
    /**
     * View references are bound once in initView, which onCreate calls before anything reads them,
     * so no handler runs before they are set.
     */
    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private ImageView mUserPic;
    private EditText mEtZiname;
    private EditText mEtBieming;
    private TextView mTvGuanxi;
    private RelativeLayout mRlXuanzeguanxi;
    private TextView mTvYonghuxix,mTvGuoqi;
    private RelativeLayout mRlYonghuqixian;
    private TextView mTvShebeimingzi,mTvShebeicount;
    private RelativeLayout mRlShebei;
    private TextView mTvQingjingmingzi,mTvQingjingcount;
    private RelativeLayout mRlQingjing;
    private TextView mTvChuanganqimingzi,mTvChuanganqicount;
    private RelativeLayout mRlChuanganqi;
    private TextView mTvBaojingmingzi,mTvBaojingcount;
    private RelativeLayout mRlBaojing;
    private TextView mTvCaozuoquanxian;
    private RelativeLayout mRlCaozuoquanxian;
    private LinearLayout mCreateLayout;

    private RoundedImageView mEditUserPic;
    private TextView mPersonal;
    private TextView mTopRoleTv;
    private TextView mTvKeyong;
    private RelativeLayout mEditLayout;
    private TextView mTvRight;
    private RelativeLayout rl_dianbiao,rl_shuibiao;
    private TextView tv_dianbiaocount,tv_dianbiaomingzi;
    private TextView tv_shuibiaonmingzi,tv_shuibiaocount;

    /**
     * One service instance is shared by account-name validation, create, update and avatar upload.
     */
    MGRoleService roleService = new MGRoleService();
    /**
     * Stays null only until onCreate, which either takes it from the intent or builds an empty
     * one, so the later handlers can write into it without creating it again.
     */
    AppChildUser childUser = null;
    /**
     * True when an existing account came in through the intent; it selects updateChildUser over
     * createChildUser and waives the password and expiration checks on submit.
     */
    boolean isEidtChildUser = false;
    private TextView pre_text;
    /**
     * Expiration text in yyyy-MM-dd HH:mm:ss form, filled by initChildUser when editing or by the
     * expiration picker (request 3); in create mode submit refuses to go on while it is empty.
     */
    String dateString;
    /**
     * Set only by the password picker (request 1); a create is refused while it is empty, and an
     * edit ignores it.
     */
    String pwdString;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_child_user);
        initView();

        // A missing or empty extra means create mode; in that case a fresh AppChildUser is built
        // so the rest of the screen always has an object to fill.
        childUser = (AppChildUser) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        if (EmptyUtil.isEmpty(childUser)) {
            childUser=new AppChildUser();
            isEidtChildUser = false;
            mTvTitle.setText(R.string.createchildaccount);
            pre_text.setVisibility(View.VISIBLE);
            // Shows the parent account name followed by "/" in front of the name field, matching
            // the prefix that submit adds to the stored user name.
            pre_text.setText(SDKSession.getInstance().getAppUser().getName()+"/");

        } else {
            isEidtChildUser = true;
            pre_text.setVisibility(View.GONE);
            // In edit mode the stored user name, already carrying its prefix, is shown and the
            // field is locked, so submit sees a "/" and leaves the name as it is.
            mEtZiname.setText(childUser.getUserName());
            mEtZiname.setEnabled(false);
            mTvTitle.setText(R.string.bianjizizhanghao);
            initChildUser();
        }
        // The same right-hand button serves as the submit action in both modes.
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.done));
        mTvRight.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
    }

    /**
     * Copies an existing account into the screen: avatar, names, expiration state and the count of
     * each selection list, and also keeps each list in the fields that submit sends back.
     */
    private void initChildUser() {
        if (childUser==null) return;

        if (childUser.getAvatar() == null) {
            Glide.with(mContext).load(R.mipmap.icon).centerCrop().into(mUserPic);

        } else {

            // Local paths under /data/ skip both Glide caches, so a file replaced at the same path
            // is read again instead of showing a stale picture; other avatars load with the
            // default caching.
            if(childUser.getAvatar().startsWith("/data/")){
                String fileUrl = getAvatarUrl(childUser.getAvatar());
                Glide.with(mContext).load(fileUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(mUserPic);
            }else {
                String url = getAvatarUrl(childUser.getAvatar());
                Glide.with(mContext).load(url).centerCrop().into(mUserPic);
            }
        }

        mEtZiname.setText(childUser.getUserName());
        mEtBieming.setText(childUser.getAlias());


        long expirationTime = childUser.getExpirationTime();
        // The formatted text is kept in dateString, so an edit that never opens the expiration
        // picker still carries a value.
        dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(expirationTime));
        // Compares against the current clock, so an expiration one hour in the future shows
        // weiguoqi and one in the past, or exactly now, shows yiguoqi.
        if(expirationTime>System.currentTimeMillis()){
            mTvGuoqi.setText(R.string.weiguoqi);
        }else{
            mTvGuoqi.setText(R.string.yiguoqi);
        }
        // The date part inside the guoqi string is coloured orange by SpannableHelper so it stands
        // out from the surrounding text.
        String stateInfo = getString(R.string.guoqi, dateString);
        SpannableHelper helper = new SpannableHelper(stateInfo)
                .partTextViewColor(dateString, getResources().getColor(R.color.colorPrimaryOrange));
        mTvYonghuxix.setText(helper);


        // The getter result is cast to ArrayList because the same fields are later put into
        // intents as Serializable extras; a null list shows a count of "0".
        deviceArrayList = (ArrayList<AppDevice>) childUser.getDevices();
        mTvShebeicount.setText(deviceArrayList == null ? "0" : deviceArrayList.size() + "");

        sceneArrayList = (ArrayList<AppScene>) childUser.getScenes();
        mTvQingjingcount.setText(sceneArrayList == null ? "0" : sceneArrayList.size() + "");
        sensorArrayList = (ArrayList<AppSensor>) childUser.getSensors();
        mTvChuanganqicount.setText(sensorArrayList == null ? "0" : sensorArrayList.size() + "");
        amMeterArrayList = (ArrayList<AppAMMeter>) childUser.getAmMeters();
        tv_dianbiaocount.setText(amMeterArrayList == null ? "0" : amMeterArrayList.size() + "");
        appWaterMeterArrayList = (ArrayList<AppWaterMeter>) childUser.getWaterMeters();
        tv_shuibiaocount.setText(appWaterMeterArrayList == null ? "0" : appWaterMeterArrayList.size() + "");
        appAlarmMaperArrayList = (ArrayList<AppAlarmMaper>) childUser.getAppAlarmMapers();
        mTvBaojingcount.setText(appAlarmMaperArrayList == null ? "0" : appAlarmMaperArrayList.size() + "");
        // The permission list has no count row; it is only kept so the permissions picker and
        // submit can use it.
        appPermissionArrayList = (ArrayList<AppPermission>) childUser.getPermissions();

    }

    /**
     * Looks up every view and registers this activity as the click listener for the back arrow,
     * picture, every selection row and the right-hand button; all clicks are then routed through
     * onClick by view id.
     */
    private void initView() {
        mIvToggle = findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mUserPic = findViewById(R.id.user_pic);
        mUserPic.setOnClickListener(this);
        mEtZiname = findViewById(R.id.et_ziname);
        mEtBieming = findViewById(R.id.et_bieming);
        mTvGuanxi = findViewById(R.id.tv_guanxi);
        mRlXuanzeguanxi = findViewById(R.id.rl_xuanzeguanxi);
        mRlXuanzeguanxi.setOnClickListener(this);
        mTvYonghuxix = findViewById(R.id.tv_yonghuxix);
        mTvGuoqi=findViewById(R.id.tv_guoqi);
        mRlYonghuqixian = findViewById(R.id.rl_yonghuqixian);
        mRlYonghuqixian.setOnClickListener(this);
        mTvShebeimingzi = findViewById(R.id.tv_shebeimingzi);
        mTvShebeicount = findViewById(R.id.tv_shebeicount);
        mRlShebei = findViewById(R.id.rl_shebei);
        mRlShebei.setOnClickListener(this);
        mTvQingjingmingzi = findViewById(R.id.tv_qingjingmingzi);
        mTvQingjingcount = findViewById(R.id.tv_qingjingcount);
        mRlQingjing = findViewById(R.id.rl_qingjing);
        mRlQingjing.setOnClickListener(this);
        mTvChuanganqimingzi = findViewById(R.id.tv_chuanganqimingzi);
        mTvChuanganqicount = findViewById(R.id.tv_chuanganqicount);
        mRlChuanganqi = findViewById(R.id.rl_chuanganqi);
        mRlChuanganqi.setOnClickListener(this);
        tv_dianbiaocount=findViewById(R.id.tv_dianbiaocount);
        tv_dianbiaomingzi=findViewById(R.id.tv_dianbiaomingzi);
        rl_dianbiao=findViewById(R.id.rl_dianbiao);
        rl_dianbiao.setOnClickListener(this);
        tv_shuibiaonmingzi=findViewById(R.id.tv_shuibiaonmingzi);
        tv_shuibiaocount=findViewById(R.id.tv_shuibiaocount);
        rl_shuibiao=findViewById(R.id.rl_shuibiao);
        rl_shuibiao.setOnClickListener(this);

        mTvBaojingmingzi = findViewById(R.id.tv_baojingmingzi);
        mTvBaojingcount = findViewById(R.id.tv_baojingcount);
        mRlBaojing = findViewById(R.id.rl_baojing);
        mRlBaojing.setOnClickListener(this);
        mTvCaozuoquanxian = findViewById(R.id.tv_caozuoquanxian);
        mRlCaozuoquanxian =findViewById(R.id.rl_caozuoquanxian);
        mRlCaozuoquanxian.setOnClickListener(this);
        mCreateLayout = findViewById(R.id.create_layout);

        mEditUserPic = findViewById(R.id.edit_user_pic);
        mPersonal = findViewById(R.id.personal);
        mTopRoleTv = findViewById(R.id.top_role_tv);
        mTvKeyong = findViewById(R.id.tv_keyong);
        mEditLayout = findViewById(R.id.edit_layout);

        mTvRight = findViewById(R.id.tv_right);
        pre_text = findViewById(R.id.pre_text);


        mTvRight.setOnClickListener(this);

    }

    /**
     * Current selections, one per picker; each is seeded from the edited account, replaced
     * wholesale by onActivityResult and written back into childUser on submit. They may stay null
     * in create mode until the matching picker returns.
     */
    ArrayList<AppPermission> appPermissionArrayList;
    ArrayList<AppSensor> sensorArrayList;
    ArrayList<AppDevice> deviceArrayList;
    ArrayList<AppScene> sceneArrayList;
    ArrayList<AppAlarmMaper> appAlarmMaperArrayList;
    ArrayList<AppAMMeter> amMeterArrayList;
    ArrayList<AppWaterMeter> appWaterMeterArrayList;

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_right:


                // Validation runs in this order: non-empty account, then
                // MGRoleService.isValidAccountName; either failure shows a toast and stops before
                // anything is sent.
                String account = mEtZiname.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showShort(getString(R.string.qingtianxiezhanghao));
                    return;
                }else{
                    if(false==roleService.isValidAccountName(account)){
                        ToastUtil.showShort(getString(R.string.zimuhuoshuzi));
                        return;
                    }
                }


                String alias = mEtBieming.getText().toString().trim();
                // The user name is rebuilt from the field text on every tap, so repeated taps
                // never add the prefix twice: with parent name home and account kid1 the stored
                // name becomes home/kid1, while text that already holds a "/" leaves the current
                // name unchanged.
                String parentName = SDKSession.getInstance().getAppUser().getName() + "/";
                // Alias and user name are written into childUser before the password and date
                // checks, so a tap rejected by those checks still leaves them set until the next
                // tap overwrites them.
                childUser.setAlias(alias);
                int dd = account.indexOf("/");
                if(dd==-1){
                    childUser.setUserName(parentName+account);
                }


                if (!isEidtChildUser) {
                    if (TextUtils.isEmpty(pwdString)) {
                        ToastUtil.showShort(getString(R.string.shezhimima));
                        return;
                    }
                    String encryptpwd=null;
                    try {
                        // The password is stored as the upper-cased result of
                        // MyMD5.encrypt(pwdString, 32); if that throws
                        // UnsupportedEncodingException, encryptpwd stays null and null is stored.
                        encryptpwd= MyMD5.getInstance().encrypt(pwdString, 32).toUpperCase();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    childUser.setPassword(encryptpwd);
                }
                if (!isEidtChildUser) {
                    if (TextUtils.isEmpty(dateString)) {
                        ToastUtil.showShort(getString(R.string.qingxuanzeguoqishijian));
                        return;
                    }

                    // The date chosen in the picker is parsed back into epoch milliseconds; text
                    // that fails to parse becomes 0.
                    long l = getTimestamps(dateString);
                    childUser.setExpirationTime(l);

                }


                // Every list is copied into childUser just before sending, so the latest picker
                // results are what the server receives, including null for a picker never opened
                // in create mode.
                childUser.setDevices(deviceArrayList);//设备
                childUser.setScenes(sceneArrayList);//情景
                childUser.setSensors(sensorArrayList);//传感器
                childUser.setAmMeters(amMeterArrayList); //电表
                childUser.setWaterMeters(appWaterMeterArrayList);//水表
                childUser.setAppAlarmMapers(appAlarmMaperArrayList);//报警
                childUser.setPermissions(appPermissionArrayList);//权限


                final LoadingDialog loadingDialog = new LoadingDialog(mContext);
                if (isEidtChildUser) {//编辑子账号

                    // Service callbacks are wrapped in runOnUiThread because they touch views,
                    // toasts and finish().
                    roleService.updateChildUser(childUser, new IRequestCallBack() {
                        @Override
                        public void onSuccess(final Object data) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShort(getString(R.string.bianjizizhanghaochenggong));
                                    loadingDialog.dismiss();
                                    // A LoadChildUserBus event tells any subscriber that the child
                                    // account set changed, then the screen closes.
                                    EventBus.getDefault().post(new LoadChildUserBus(""));
                                    finish();
                                }
                            });

                        }

                        @Override
                        public void onFail(final SDKError error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                    ToastUtil.showShort(error.getMessage());
                                }
                            });
                        }
                    });
                } else {
                    // Same success and failure handling as the update branch, differing only in
                    // the service call and the success message.
                    roleService.createChildUser(childUser, new IRequestCallBack() {
                        @Override
                        public void onSuccess(final Object data) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShort(getString(R.string.zizhanghaochenggong));
                                    loadingDialog.dismiss();
                                    EventBus.getDefault().post(new LoadChildUserBus(""));
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onFail(final SDKError error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                    ToastUtil.showShort(error.getMessage());
                                }
                            });

                        }
                    });
                }


                break;
            case R.id.rl_xuanzeguanxi:
                // The password and expiration pickers both receive the current account and the
                // edit flag, so they can show existing values and act on the mode.
                Intent intent1 = new Intent(mContext, ChildUserPasswordActivity.class);
                intent1.putExtra(AppConstant.PARAMS1, childUser);
                intent1.putExtra(AppConstant.PARAMS2, isEidtChildUser);
                startActivityForResult(intent1, 1);

                break;
            case R.id.rl_caozuoquanxian:
                Intent intent7 = new Intent(mContext, SelectPermissionsActivity.class);
                // Each list picker gets the current selection under PARAMS1 and returns the new
                // one under its own key; the request code pairs the result with the right list in
                // onActivityResult.
                intent7.putExtra(AppConstant.PARAMS1, appPermissionArrayList);
                startActivityForResult(intent7, 2);
                break;
            case R.id.rl_yonghuqixian:
                Intent intent2 = new Intent(mContext, SelectExpirationTimeActivity.class);
                intent2.putExtra(AppConstant.PARAMS1, childUser);
                intent2.putExtra(AppConstant.PARAMS2, isEidtChildUser);
                startActivityForResult(intent2, 3);

                break;
            case R.id.rl_shebei:
                Intent intent3 = new Intent(mContext, SelectEqumentActivity.class);
                intent3.putExtra(AppConstant.PARAMS1, deviceArrayList);
                startActivityForResult(intent3, 4);

                break;
            case R.id.rl_qingjing:
                //情景
                Intent intent4 = new Intent(mContext, SelectSceneActivity.class);
                intent4.putExtra(AppConstant.PARAMS1, sceneArrayList);
                startActivityForResult(intent4, 5);
                break;
            case R.id.rl_chuanganqi:
                Intent intent5 = new Intent(mContext, SelectSensorActivity.class);
                intent5.putExtra(AppConstant.PARAMS1, sensorArrayList);
                startActivityForResult(intent5, 6);
                break;
            case R.id.rl_baojing:
                Intent intent6 = new Intent(mContext, SelectAlarmActivity.class);
                intent6.putExtra(AppConstant.PARAMS1, appAlarmMaperArrayList);
                startActivityForResult(intent6, 7);
                break;
            case R.id.rl_dianbiao:
                Intent intent8 = new Intent(mContext, SelectAMMeterActivity.class);
                intent8.putExtra(AppConstant.PARAMS1, amMeterArrayList);
                startActivityForResult(intent8, 8);
                break;
            case R.id.rl_shuibiao:
                Intent intent9 = new Intent(mContext, SelectWaterMeterActivity.class);
                intent9.putExtra(AppConstant.PARAMS1, appWaterMeterArrayList);
                startActivityForResult(intent9, 9);
                break;
            case R.id.user_pic:
                toCamera();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped, so backing out of a picker keeps the
        // previous selection.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {//密码
            pwdString = data.getStringExtra(AppConstant.PARAMS1);

        }
        if (requestCode == 2) {//操作权限
            appPermissionArrayList = (ArrayList<AppPermission>) data.getSerializableExtra(AppConstant.PARAMS7);
        }

        if (requestCode == 3) {//截止日期
            // The expiration picker returns its text under PARAMS2; the label is redrawn as in
            // initChildUser and the parsed time goes straight into childUser, so edits also pick
            // up a new date.
            dateString = data.getStringExtra(AppConstant.PARAMS2);
            String stateInfo = getString(R.string.guoqi, dateString);
            SpannableHelper helper = new SpannableHelper(stateInfo)
                    .partTextViewColor(dateString, getResources().getColor(R.color.colorPrimaryOrange));
            mTvYonghuxix.setText(helper);
            long l = getTimestamps(dateString);
            childUser.setExpirationTime(l);
        }

        if (requestCode == 4) {//设备
            // Each list result arrives under a different key, PARAMS3 through PARAMS9, matching
            // request codes 4 through 9, with PARAMS7 used for permissions on code 2.
            deviceArrayList = (ArrayList<AppDevice>) data.getSerializableExtra(AppConstant.PARAMS3);
            mTvShebeicount.setText(deviceArrayList == null ? "0" : deviceArrayList.size() + "");
        }

        if (requestCode == 5) {//情景
            sceneArrayList = (ArrayList<AppScene>) data.getSerializableExtra(AppConstant.PARAMS4);
            mTvQingjingcount.setText(sceneArrayList == null ? "0" : sceneArrayList.size() + "");
        }

        if (requestCode == 6) {//传感器
            sensorArrayList = (ArrayList<AppSensor>) data.getSerializableExtra(AppConstant.PARAMS5);
            mTvChuanganqicount.setText(sensorArrayList == null ? "0" : sensorArrayList.size() + "");
        }

        if (requestCode == 7) {//报警
            appAlarmMaperArrayList = (ArrayList<AppAlarmMaper>) data.getSerializableExtra(AppConstant.PARAMS6);
            mTvBaojingcount.setText(appAlarmMaperArrayList == null ? "0" : appAlarmMaperArrayList.size() + "");

        }

        if (requestCode == 8) {//电表
            amMeterArrayList = (ArrayList<AppAMMeter>) data.getSerializableExtra(AppConstant.PARAMS8);
            tv_dianbiaocount.setText(amMeterArrayList == null ? "0" : amMeterArrayList.size() + "");

        }

        if (requestCode == 9) {//水表
            appWaterMeterArrayList = (ArrayList<AppWaterMeter>) data.getSerializableExtra(AppConstant.PARAMS9);
            tv_shuibiaocount.setText(appWaterMeterArrayList == null ? "0" : appWaterMeterArrayList.size() + "");

        }



        // Request 200 is the image picker launched by toCamera; its extras carry the
        // CameraSdkParameterInfo read by setIcon.
        if (requestCode == 200) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                setIcon(bundle);
            }


        }
    }


    /**
     * Parses text in yyyy-MM-dd HH:mm:ss form in the device's default time zone into epoch
     * milliseconds; for example "2030-01-01 00:00:00" gives that local midnight, and text that
     * cannot be parsed gives 0 after the stack trace is printed.
     */
    public long getTimestamps(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long date = 0;
        try {
            date = format.parse(dateString).getTime();
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Path of the last image picked, taken as the first entry of the picker's image list.
     */
    String localPath;

    private void setIcon(Bundle bundle) {
        if (bundle == null)
            return;
        if (childUser==null) return;
        // Reads back the same "extra_camerasdk_parameter" key that toCamera used to send the
        // settings.
        CameraSdkParameterInfo info = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");


        info.setShow_camera(false);

        // Single mode is requested in toCamera, so only the first image in the list is used; an
        // empty path shows a toast and uploads nothing.
        localPath = (String) info.getImage_list().get(0);
        if (TextUtils.isEmpty(localPath)) {
            ToastUtil.showShort(getString(R.string.honghubieming));
            return;
        }


        //调用重置头像接口
        roleService.setChildUserAvatar(childUser, localPath, new IRequestCallBack() {
            @Override
            public void onSuccess(final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("头像路径=="+(String)data);
                        setImgPic((String)data);
                    }
                });
            }

            @Override
            public void onFail(SDKError error) {
                ToastUtil.showShort(error.getMessage());
            }
        });






    }
    /**
     * Shows the avatar path returned by the service: local paths under /data/ are decoded straight
     * into a bitmap, and anything else is resolved with getAvatarUrl and loaded by Glide with full
     * disk caching.
     */
    private void setImgPic(String newpath){
        // only checks that the file can be opened; the stream itself is not used
        try {
            new FileInputStream(newpath).close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(newpath.startsWith("/data/")){
            Bitmap bitmap = BitmapFactory.decodeFile(newpath);
            mUserPic.setImageBitmap(bitmap);
            mUserPic.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }else{
            String fileUrl = getAvatarUrl(newpath);
            Glide.with(mContext).load(fileUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(mUserPic);

        }


    }


    /**
     * Opens the picker activity by class name with one image, cropping on and the camera and
     * filters off; the result comes back to onActivityResult under request code 200.
     */
    public void toCamera() {
        // 定义选择模式相关属性
        CameraSdkParameterInfo info = new CameraSdkParameterInfo();
        info.setSingle_mode(true);
        info.setShow_camera(false);
        info.setCroper_image(true);

        info.setFilter_image(false);
        // 开启图片选择功能
        Intent intent = new Intent();
        intent.setClassName(getApplication(), "com.muzhi.camerasdk.PhotoPickActivity");
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_camerasdk_parameter", info);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }


}
