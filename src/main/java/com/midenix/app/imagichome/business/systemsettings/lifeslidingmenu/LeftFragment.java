/*
 * Builds the main screen's left drawer: it binds its views with ButterKnife, shows the signed-in
 * user's alias, name and avatar over a blurred copy of that avatar, and highlights one menu row at
 * a time. Clicking a row highlights it, calls toggle on the host MainActivity's sm, forwards the
 * click to the registered OnMainLeftDrawerItemClickListener and stores a menu key in the shared
 * UserLocalSetting. The avatar is redrawn on view creation, on every EditUserPicBus event, and
 * after setIcon saves a newly picked picture, which is then uploaded so the returned URL can be
 * stored on the user. Downloads and blurring run on plain threads and hand their results back
 * through runOnUiThread.
 */
package com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.MainActivity;
import com.midenix.app.imagichome.business.listener.OnMainLeftDrawerItemClickListener;
import com.midenix.app.imagichome.business.userlaunch.fragment.SwitchUserActivity;
import com.midenix.app.imagichome.eventbusBean.EditUserPicBus;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.business.MGImageSaveService;
import com.midenix.app.sdk.business.MGSettingService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.app.sdk.utils.SDKImageTool;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.FastBlur;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.muzhi.camerasdk.model.CameraSdkParameterInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面侧边栏
 */
public class LeftFragment extends BaseFragment {

    @BindView(R.id.ll_allroom)
    public RelativeLayout ll_allroom;
    @BindView(R.id.ll_fenlei)
    public RelativeLayout ll_fenlei;
    @BindView(R.id.ll_qingjing)
    public RelativeLayout ll_qingjing;
    @BindView(R.id.ll_xiaoxi)
    public RelativeLayout ll_xiaoxi;
    @BindView(R.id.rl_userbg)
    RelativeLayout rlUserbg;
    @BindView(R.id.allroom_line)
    public View allroom_line;
    @BindView(R.id.fenlei_line)
    public View fenlei_line;
    @BindView(R.id.qingjing_line)
    public View qingjing_line;
    @BindView(R.id.xiaoxi_line)
    public View xiaoxi_line;
    @BindView(R.id.square_line)
    public View square_line;
    @BindView(R.id.setting_line)
    public View setting_line;
    @BindView(R.id.bell_line)
    public View bell_line;
    @BindView(R.id.tools_line)
    public View tools_line;
    @BindView(R.id.ll_square)
    public RelativeLayout ll_square;
    @BindView(R.id.ll_settting)
    public RelativeLayout ll_settting;
    @BindView(R.id.ll_bell)
    public RelativeLayout ll_bell;
    @BindView(R.id.ll_tools)
    public RelativeLayout ll_tools;
    @BindView(R.id.imgPic)
    RoundedImageView imgPic;
    @BindView(R.id.blur_iamge)
    ImageView blur_iamge;
    @BindView(R.id.left_new_point)
    public ImageView left_new_point;
    @BindView(R.id.ll_swtich)
    public LinearLayout ll_swtich;
    //个人信息名字
    @BindView(R.id.personal)
    TextView personal;
    @BindView(R.id.top_role_tv)
    TextView topRoleTv;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.sett_icon)
    TextView sett_icon;
    @BindView(R.id.tv_square)
    TextView tvSquare;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_bell)
    TextView tvBell;
    @BindView(R.id.tv_tools)
    TextView tvTools;
    @BindView(R.id.tv_qingjing)
    TextView tvQingjing;
    @BindView(R.id.tv_allroom)
    TextView tvAllroom;
    @BindView(R.id.tv_fenlei)
    TextView tvFenlei;
    @BindView(R.id.tv_xiaoxi)
    TextView tvXiaoxi;
    /**
     * Must be set through setItemClickListener before any menu row is clicked, because every row
     * case in onViewClicked calls it directly.
     */
    private OnMainLeftDrawerItemClickListener itemClickListener;

    public void setItemClickListener(OnMainLeftDrawerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Snapshot of the session user taken in setUserPic. setAlias and the upload callback in
     * setIcon modify this same object, and a click on the avatar passes it to UsersInfoActivity.
     */
    AppUser appUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_left, null);
        // The binding is released in onDestroyView, so bound views are usable only between these
        // two calls.
        mUnbinder = ButterKnife.bind(this, view);
        // Read once per view creation and then reused by every menu click to record the last
        // chosen row.
        setting = SDKSession.getInstance().getUserLocalSetting();
        // The listed text views draw their text with this asset font, so their glyphs depend on it
        // rather than on the system font.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/iconfont.ttf");
        tvAllroom.setTypeface(typeface);
        tvFenlei.setTypeface(typeface);
        tvQingjing.setTypeface(typeface);
        tvXiaoxi.setTypeface(typeface);
        tvOut.setTypeface(typeface);
        sett_icon.setTypeface(typeface);
        tvSquare.setTypeface(typeface);
        tvSetting.setTypeface(typeface);
        tvBell.setTypeface(typeface);
        tvTools.setTypeface(typeface);
        // Runs after binding, because it writes to the personal, topRoleTv, row and image views.
        setUserPic();
        // Paired with the unregister in onDestroyView, so events are delivered only while the
        // bound views exist.
        EventBus.getDefault().register(this);
        return view;

    }
    /**
     * Delivered on the main thread because setUserPic updates views; the event's payload is
     * ignored and the whole header is simply rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUserPicBus(EditUserPicBus useboolean){
        setUserPic();
    }

    private void setUserPic() {
        // Reloaded on every call, so a user changed in the session since the last refresh is
        // picked up. With no user, nothing in the header changes.
        appUser = SDKSession.getInstance().getAppUser();//拿到用户信息类
        //设置头像
        if (appUser != null) {
            // An empty or null alias shows the Change_Alias prompt instead, and clicking that
            // label opens the name editor with the prompt text.
            if (TextUtils.isEmpty(appUser.getAlias())) {
                personal.setText(getResources().getString(R.string.Change_Alias));
            } else {
                personal.setText(appUser.getAlias());
            }
            topRoleTv.setText(appUser.getName());

            // The language comes from a string resource, so the app's active locale decides which
            // rows appear.
            String language = getResources().getString(R.string.language);

            // For "zh" the bell row is only ever made visible, and only for level 1. Other levels
            // keep whatever visibility the row already has; every other language hides it.
            if("zh".equals(language)) {
                //如果是超级管理员显示门铃
                if (appUser.getLevel() == 1) {
                    ll_bell.setVisibility(View.VISIBLE);
                }
            } else {
                ll_bell.setVisibility(View.GONE);
            }
            //userType为2的用户不显示消息
            if("zh".equals(language)){
                if (appUser.getUserType()==2) {
                    ll_xiaoxi.setVisibility(View.GONE);

                }else {
                    ll_xiaoxi.setVisibility(View.VISIBLE);
                }


            }else {
                ll_xiaoxi.setVisibility(View.GONE);
            }

            // Three avatar sources: a null URL uses the bundled icons, a value starting with
            // "/data/" is treated as a local file, and anything else as a remote address.
            if (appUser.getAvatarUrl() == null) {
                Glide.with(getActivity()).load(R.mipmap.icon).centerCrop().into(imgPic);
                Glide.with(getActivity()).load(R.mipmap.icon_blur).centerCrop().into(blur_iamge);
            } else if (appUser.getAvatarUrl().startsWith("/data/")) {
                String newpath = getAvatarUrl(appUser.getAvatarUrl());
                // Both the memory cache and the disk cache are skipped, so a new picture saved
                // under the same local path is shown instead of a stale cached image.
                Glide.with(getActivity()).load(newpath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(imgPic);
                // A blurred copy saved beside the avatar is decoded directly. Without it, the blur
                // is computed from the original file in the background and is not written to disk
                // here.
                String newpath2 = getBlurAvatar(appUser.getAvatarUrl());
                if (newpath2 != null) {
                    blur_iamge.setImageBitmap(BitmapFactory.decodeFile(newpath2));
                } else {
                    asynSetBlurAvatar(BitmapFactory.decodeFile(appUser.getAvatarUrl()));
                }

            } else {
                final String url = getAvatarUrl(appUser.getAvatarUrl());
                Glide.with(getActivity()).load(url).centerCrop().into(imgPic);
                final String blurAvator = getBlurAvatar(appUser.getAvatarUrl());
                if (blurAvator != null) {
                    blur_iamge.setImageBitmap(BitmapFactory.decodeFile(blurAvator));
                } else {
                    // The download blocks, so it runs on its own thread. getImageBitmap must not
                    // be called on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = getImageBitmap(url);
                            asynSetBlurAvatar(bitmap);
                            // A failed or undecodable download leaves no picture, so both views
                            // fall back to the bundled icons on the UI thread. asynSetBlurAvatar
                            // has already returned early for the null bitmap.
                            if (bitmap == null) {
                                final Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (imgPic == null || blur_iamge == null) {
                                            return;
                                        }
                                        Glide.with(activity).load(R.mipmap.icon).centerCrop().into(imgPic);
                                        Glide.with(activity).load(R.mipmap.icon_blur).centerCrop().into(blur_iamge);
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        }
    }
    /**
     * Performs a blocking HTTP GET and decodes the response body. It returns null when the URL is
     * malformed, the connection or read fails, or the data is not a decodable image; errors are
     * only printed.
     */
    public Bitmap getImageBitmap(String path) {

        Bitmap bitmap = null;
        try {
            System.out.println("头像URL："+path);
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unbinds first and then stops receiving EditUserPicBus events, ending the registration
        // made in onCreateView.
        super.onDestroyView();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //选中广场
    public void squareSelect() {
        unSelector();
        ll_square.setBackgroundColor(getResources().getColor(R.color.bg_color));
        square_line.setVisibility(View.VISIBLE);
    }

    //全部房间
    public void allRoomSelect() {
        unSelector();
        ll_allroom.setBackgroundColor(getResources().getColor(R.color.bg_color));
        allroom_line.setVisibility(View.VISIBLE);
    }

    //服务分类
    public void fenleiSelect() {
        unSelector();
        ll_fenlei.setBackgroundColor(getResources().getColor(R.color.bg_color));
        fenlei_line.setVisibility(View.VISIBLE);
    }

    //选中情景
    public void qingjingSelect() {
        unSelector();
        ll_qingjing.setBackgroundColor(getResources().getColor(R.color.bg_color));
        qingjing_line.setVisibility(View.VISIBLE);
    }

    //选中消息
    public void xiaoxiSelect() {
        unSelector();
        ll_xiaoxi.setBackgroundColor(getResources().getColor(R.color.bg_color));
        xiaoxi_line.setVisibility(View.VISIBLE);
    }

    //选中设置
    public void settingSelect() {
        unSelector();
        ll_settting.setBackgroundColor(getResources().getColor(R.color.bg_color));
        setting_line.setVisibility(View.VISIBLE);
    }

    //选中门铃
    public void doorbellSelect() {
        unSelector();
        ll_bell.setBackgroundColor(getResources().getColor(R.color.bg_color));
        bell_line.setVisibility(View.VISIBLE);
    }

    //选中工具
    public void toolsSelect() {
        unSelector();
        ll_tools.setBackgroundColor(getResources().getColor(R.color.bg_color));
        tools_line.setVisibility(View.VISIBLE);
    }

    /**
     * One handler for all clickable views. Each menu row runs the same sequence: highlight the
     * row, call toggle(true) on the host's sm, notify the listener, then store and save the row's
     * key.
     */
    @OnClick({R.id.imgPic, R.id.ll_square, R.id.ll_allroom, R.id.ll_fenlei, R.id.ll_qingjing, R.id.ll_settting
            , R.id.ll_xiaoxi, R.id.ll_bell, R.id.ll_tools, R.id.personal, R.id.tv_out, R.id.ll_swtich})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //点击头像
            case R.id.imgPic:
                // The cached appUser is passed as the PARAMS1 extra. It is null if setUserPic
                // found no session user.
                Intent intent = new Intent(getActivity(), UsersInfoActivity.class);
                intent.putExtra(AppConstant.PARAMS1, appUser);
                startActivity(intent);
                break;
            //广场按钮
            case R.id.ll_square:
                squareSelect();
                ((MainActivity) getActivity()).sm.toggle(true);
                itemClickListener.squareClick();
                // The key string written here ("square", "fangjian", "fenlei", and so on) is what
                // is persisted as the last level-1 menu through settingService.
                if (setting != null) {
                    setting.setLvl1LastMenu("square");
                }
                settingService.saveUserSetting(setting);
                break;
            //区域按钮
            case R.id.ll_allroom:
                allRoomSelect();
                ((MainActivity) getActivity()).sm.toggle(true);
                itemClickListener.suoyoufangjianClick();
                if (setting != null) {
                    setting.setLvl1LastMenu("fangjian");
                }
                settingService.saveUserSetting(setting);
                break;
            //服务按钮
            case R.id.ll_fenlei:
                fenleiSelect();
                ((MainActivity) getActivity()).sm.toggle(true);
                itemClickListener.fenleifuwuClick();
                this.setting.setLvl1LastMenu("fenlei");
                settingService.saveUserSetting(setting);
                break;
            //情景按钮
            case R.id.ll_qingjing:
                qingjingSelect();
                ((MainActivity) getActivity()).sm.toggle(true);
                itemClickListener.quanjuqingjingClick();
                this.setting.setLvl1LastMenu("qingjing");
                settingService.saveUserSetting(setting);
                break;
            //消息按钮
            case R.id.ll_xiaoxi:
                xiaoxiSelect();
                ((MainActivity) getActivity()).sm.toggle(true);
                itemClickListener.xiaoxifuwuClick();
                this.setting.setLvl1LastMenu("xiaoxi");
                settingService.saveUserSetting(setting);
                break;
            //设置按钮
            case R.id.ll_settting:
                settingSelect();
                ((MainActivity) getActivity()).sm.toggle(true);
                itemClickListener.settingClick();
                this.setting.setLvl1LastMenu("setting");
                settingService.saveUserSetting(setting);
                break;
            case R.id.ll_bell:
                doorbellSelect();
                ((MainActivity) getActivity()).sm.toggle(true);
                itemClickListener.bellClick();
                this.setting.setLvl1LastMenu("doorbell");
                settingService.saveUserSetting(setting);
                break;
            //工具按钮
            case R.id.ll_tools:
                toolsSelect();
                ((MainActivity) getActivity()).sm.toggle(true);
                itemClickListener.toolsClick();
                this.setting.setLvl1LastMenu("tools");
                settingService.saveUserSetting(setting);
                break;
            //切换账号
            case R.id.ll_swtich:
                // Opens the account switcher without closing the drawer or changing the selected
                // row.
                Intent intentss = new Intent(getActivity(), SwitchUserActivity.class);
                startActivity(intentss);
                break;
            //名字编辑
            case R.id.personal:
                ((MainActivity) getActivity()).toEditorName(personal.getText().toString().trim());
                break;
            //登出
            case R.id.tv_out:
                // Logging out requires a session user, and the name is read from that user.
                if (SDKSession.getInstance().getAppUser() == null)
                   break ;
                SDKService instance = SDKService.getInstance(SDKEnvironment.getPlatform());
                String username = SDKSession.getInstance().getAppUser().getName();// 获取username
                instance.logout(username , new IActionCallBack() {
                    @Override
                    public void onSuccess() {
                        // The push alias is removed only for usernames that do not start with
                        // "lc@". Either way, the application then exits through TApplication.
                        if (!username.startsWith("lc@")){
                            JPushInterface.deleteAlias(getContext(), SDKSession.JPUSHTAG);
                        }
                        TApplication.getInstance().exit(getActivity());
                    }
                    @Override
                    public void onFail(SDKError error) {
                    }
                });
                break;
        }
    }


    //取消选中
    private void unSelector() {
        ll_allroom.setBackgroundColor(getResources().getColor(R.color.title_color));
        ll_fenlei.setBackgroundColor(getResources().getColor(R.color.title_color));
        ll_qingjing.setBackgroundColor(getResources().getColor(R.color.title_color));
        ll_xiaoxi.setBackgroundColor(getResources().getColor(R.color.title_color));
        ll_square.setBackgroundColor(getResources().getColor(R.color.title_color));
        ll_settting.setBackgroundColor(getResources().getColor(R.color.title_color));
        ll_bell.setBackgroundColor(getResources().getColor(R.color.title_color));
        ll_tools.setBackgroundColor(getResources().getColor(R.color.title_color));

        allroom_line.setVisibility(View.GONE);
        fenlei_line.setVisibility(View.GONE);
        qingjing_line.setVisibility(View.GONE);
        xiaoxi_line.setVisibility(View.GONE);
        square_line.setVisibility(View.GONE);
        setting_line.setVisibility(View.GONE);
        bell_line.setVisibility(View.GONE);
        tools_line.setVisibility(View.GONE);
    }

    /**
     * Ignored when no user has been loaded. The alias is set on the cached user, written through
     * the current user's database DAO, and only then shown. If the update throws, the label keeps
     * its old text and the in-memory alias is restored.
     */
    public void setAlias(String text) {

        if (appUser == null) {
            return;
        }
        final String oldAlias = appUser.getAlias();
        try {

            appUser.setAlias(text);
            daoManager.getDatabaseHelperByCurrentUser().getDao(AppUser.class).update(appUser);
            personal.setText(appUser.getAlias());

        } catch (Exception e) {
            appUser.setAlias(oldAlias);
            e.printStackTrace();
        }
    }

    /**
     * Expects the camera SDK's result bundle. Only the first picked image is used, and the camera
     * flag is turned off on that parameter object. A null bundle or a missing user does nothing.
     */
    public void setIcon(Bundle extras) {
        if (extras != null) {
            if (appUser == null) {
                return;
            }
            CameraSdkParameterInfo cameraSdkParameterInfo = (CameraSdkParameterInfo) extras.getSerializable("extra_camerasdk_parameter");
            cameraSdkParameterInfo.setShow_camera(false);
            // Kept in the localPath field. An empty path shows the honghubieming toast and stops
            // before anything is saved.
            localPath = cameraSdkParameterInfo.getImage_list().get(0);
            if (TextUtils.isEmpty(localPath)) {
                ToastUtil.showShort(getString(R.string.honghubieming));
                return;
            }

            final MGImageSaveService imageSaveService = new MGImageSaveService();

            // The save service copies the picture for the session user and reports the stored
            // path. onError shows the same toast as an empty path.
            imageSaveService.saveAvtarImage(SDKSession.getInstance().getAppUser(), localPath, new SDKImageTool.SDKImageSaveListener() {
                @Override
                public void onSaving() {

                }

                @Override
                public void onSaved(final String path) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The local picture is shown before the upload starts, so the header
                            // updates even if the upload never succeeds.
                            setImgPic(path);

                            try {
                                uploadAvtarImage(path, new IRequestCallBack<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject object) {
                                        // Only a response code of 0 is treated as success. In that
                                        // case data.url becomes the user's avatar URL and is saved
                                        // through the image service; any other code leaves the
                                        // stored URL unchanged.
                                        int code = object.getInteger("code");

                                        if (code == 0) {
                                            JSONObject obj = object.getJSONObject("data");
                                            String downloadUrl = obj.getString("url");
                                            appUser.setAvatarUrl(downloadUrl);
                                            imageSaveService.saveAppUser(appUser);
                                        }

                                    }

                                    @Override
                                    public void onFail(SDKError error) {

                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onError() {
                    ToastUtil.showShort(getString(R.string.honghubieming));
                }
            });
        }
    }

    /**
     * Shows the just-saved picture and refreshes the blur. For a "/data/" path it also writes a
     * blurred copy to disk, so later calls to getBlurAvatar find it instead of blurring again.
     */
    private void setImgPic(String newpath) {

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(newpath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (newpath.startsWith("/data/")) {
            // The image view decodes the file by path, while the blur uses the separately opened
            // stream, so the file is read twice.
            imgPic.setImageBitmap(BitmapFactory.decodeFile(newpath));
            imgPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final Bitmap bitmap = BitmapFactory.decodeStream(fis);
            asynSetBlurAvatar(bitmap);
            final String blurpath = createBlurAvatar(newpath);
            //后台生成模糊头像并保存
            Runnable saveFileRunnable = new Runnable() {
                @Override
                public void run() {
                    // Scaling to a quarter before blurring with radius 40 keeps the work small.
                    // For example, a 1200×800 picture is blurred at 300×200 and saved to the path
                    // built by createBlurAvatar.
                    Bitmap blurBitmap = FastBlur.doBlur(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4, false), 40, false);
                    SDKImageTool.getInstance(getContext()).saveBitmap(blurBitmap, blurpath);
                }
            };
            new Thread(saveFileRunnable).start();
        } else {
            // A remote or non-/data/ path goes through Glide with full disk caching, and its blur
            // comes from the same stream.
            Glide.with(getActivity()).load(newpath).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgPic);
            asynSetBlurAvatar(BitmapFactory.decodeStream(fis));

        }
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Persists the UserLocalSetting after each menu click.
     */
    MGSettingService settingService = new MGSettingService();
    /**
     * Loaded in onCreateView from SDKSession, with the menu key set by onViewClicked.
     */
    UserLocalSetting setting;

    /**
     * Builds the blurred-avatar path in the avatar's own directory and returns it only if that
     * file exists, otherwise null. For example, for /data/u/head.png with a reported format of
     * png, it checks /data/u/avatar_blur.png. The path must contain a slash.
     */
    protected String getBlurAvatar(String path) {
        String bluavatar = path.substring(0, path.lastIndexOf("/")) + "/avatar_blur." + SDKImageTool.getFileFormat(path);

        if (new File(bluavatar).exists()) {
            return bluavatar;
        }

        return null;
    }

    /**
     * Same path rule as getBlurAvatar but without the existence check, so it gives the destination
     * for a new blurred copy.
     */
    protected String createBlurAvatar(String path) {
        String bluavatar = path.substring(0, path.lastIndexOf("/")) + "/avatar_blur." + SDKImageTool.getFileFormat(path);
        return bluavatar;
    }

    /**
     * Path of the image most recently picked in setIcon.
     */
    String localPath;

    /**
     * Silently ignores a null bitmap. Otherwise it shrinks the bitmap to a quarter of each side
     * and blurs it with radius 40 on a new thread; for example, 400×400 becomes 100×100. The
     * result is posted to blur_iamge on the UI thread.
     */
    protected void asynSetBlurAvatar(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                final Bitmap blurBitmap = FastBlur.doBlur(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4, false), 40, false);
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (blur_iamge != null) {
                            blur_iamge.setImageBitmap(blurBitmap);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the file as a multipart POST under the field "file", with the session user's id at the
     * end of the URL. The request is tagged with this fragment so OkGo can find it by tag.
     */
    protected void uploadAvtarImage(String localPath, final IRequestCallBack callBack) {
        int userId = SDKSession.getInstance().getAppUser().getUserid();
        File files = new File(localPath);
        List<File> filelist = new ArrayList<File>();
        filelist.add(files);
        PostRequest post = OkGo.<String>post(APIService.getInstance().getBaseURL() + "/imagichome/api/v1/imagestore//upload_avatar/" + userId);
        post.tag(this);
        post.addFileParams("file", filelist);

        // Only onSuccess is overridden: the body is parsed as JSON and passed on, so
        // callBack.onFail is never called from this method.
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = (JSONObject) JSONObject.parse(response.body().toString());
                callBack.onSuccess(object);
            }
        });
    }

}
