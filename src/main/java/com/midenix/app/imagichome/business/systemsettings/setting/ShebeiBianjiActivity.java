/*
 * Lets the user edit one AppDevice passed in the launching Intent under AppConstant.PARAMS1: its
 * alias, its two images, its icon and its remote binding. Tapping an image records in REQUESTCODE
 * which image is being replaced, then opens the photo picker. onActivityResult sends the picked
 * file through setIcon to MGImageSaveService, and its callback paints the matching ImageView.
 * Image deletions and the save button persist through the same MGDeviceService. reloadViews
 * re-reads the device by uid, so changes made on the icon and remote screens show when the user
 * returns, and saving also posts a refresh event on the default EventBus before finishing.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.SelectStaticRemoteActivity;
import com.midenix.app.imagichome.eventbusBean.FangjianqingjingSuccessBus;
import com.midenix.app.imagichome.sdkdata.RCData;
import com.midenix.app.sdk.business.MGDeviceService;
import com.midenix.app.sdk.business.MGImageSaveService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.utils.SDKImageTool;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.IconMapUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.vo.AppRcVo;
import com.muzhi.camerasdk.model.CameraSdkParameterInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备编辑
 */
public class ShebeiBianjiActivity extends BaseActivity {
    /**
     * Clears the image shown in imgKai; off_delete does the same for imgGuan.
     */
    @BindView(R.id.on_delete)
    IconfontNormal on_delete;
    @BindView(R.id.off_delete)
    IconfontNormal off_delete;

    @BindView(R.id.img_kai)
    ImageView imgKai;
    @BindView(R.id.img_guan)
    ImageView imgGuan;
    @BindView(R.id.id_baocun)
    TextView idBaocun;
    @BindView(R.id.text_on)
    TextView textOn;
    @BindView(R.id.text_off)
    TextView textOff;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.device_icon)
    IconfontNormal device_icon;
    @BindView(R.id.icon_layout)
    View icon_layout;
    @BindView(R.id.binding_rc)
    View binding_rc;
    @BindView(R.id.tv_desc)
    TextView tv_desc;


    /**
     * Request code of the pending photo pick, and also the selector of the target image: 200 means
     * imgKai and status 1, 100 means imgGuan and status 0. It starts at -1, so no result matches
     * it before an image is tapped.
     */
    int REQUESTCODE = -1;
    /**
     * Working copy of the device, replaced by a fresh read from mgDeviceService every time
     * reloadViews runs.
     */
    AppDevice appDevice;

    MGDeviceService mgDeviceService = new MGDeviceService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebei_bianji);
        ButterKnife.bind(this);
        setMyTitle(R.string.edit_device_title);

        // The extra must be present, because the rest of onCreate dereferences appDevice without a
        // null check.
        appDevice = (AppDevice) getIntent()
                .getSerializableExtra(AppConstant.PARAMS1);
        // The field is pre-filled from getUseingName, but saving writes back through setAlias.
        input.setText(appDevice.getUseingName());
        // imgKai is paired with the on image and imgGuan with the off image; the delete buttons
        // and setIcon keep the same pairing.
        TApplication.getInstance().getAvatarUrl(this, imgKai,
                appDevice.getImageOn(), appDevice.getImageOn());
        TApplication.getInstance().getAvatarUrl(this, imgGuan,
                appDevice.getImageOff(), appDevice.getImageOff());

        idBaocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alias is trimmed, so an input of "  Lamp " is stored as "Lamp".
                appDevice.setAlias(input.getText().toString().trim());
                mgDeviceService.saveAppDevice(appDevice);
                // 发送刷新信息
                FangjianqingjingSuccessBus mFangjianqingjingSuccessBus = new FangjianqingjingSuccessBus(
                        "shuaxin");
                EventBus.getDefault().post(mFangjianqingjingSuccessBus);
                // Closing only after the save and the post means the edited device is stored
                // before the previous screen resumes.
                finish();
            }
        });
        imgKai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // REQUESTCODE must be set before toCamera, which uses it as the request code; 200
                // later makes setIcon save with status 1 and paint imgKai.
                REQUESTCODE = 200;
                toCamera();
            }
        });
        imgGuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 100 later makes setIcon save with status 0 and paint imgGuan.
                REQUESTCODE = 100;
                toCamera();

            }
        });
        on_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on image is removed and stored at once, with no confirmation step, and the
                // emptyroom placeholder is shown instead.
                appDevice.setImageOn(null);
                imgKai.setImageResource(R.mipmap.emptyroom);
                imgKai.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mgDeviceService.saveAppDevice(appDevice);
            }
        });
        off_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the on side: the off image is nulled, saved immediately and replaced by
                // the placeholder.
                appDevice.setImageOff(null);
                imgGuan.setImageResource(R.mipmap.emptyroom);
                imgGuan.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mgDeviceService.saveAppDevice(appDevice);
            }
        });
        icon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 1 never equals REQUESTCODE (-1, 100 or 200), so this result skips
                // setIcon and only triggers reloadViews, which picks up the icon chosen there from
                // storage.
                Intent acLines1 = new Intent(getApplication(),
                        SetDeviceIconActivity.class);
                acLines1.putExtra(AppConstant.PARAMS2, appDevice);
                startActivityForResult(acLines1, 1);
            }
        });
        // Started without a result; the new binding shows through reloadViews in onResume when
        // this screen returns.
        binding_rc.setOnClickListener(view -> startActivity(new Intent(mContext, SelectStaticRemoteActivity.class)
                .putExtra(AppConstant.PARAMS1, appDevice)));

        // rcMaps must be filled before the first reloadViews so tv_desc can show the bound
        // remote's name; it is keyed by rccode.
        for (AppRcVo appRcVo : RCData.getRcList(mContext)) {
            rcMaps.put(appRcVo.rccode, appRcVo);
        }
        reloadViews();
    }


    /**
     * Opens the picker by class name in single-image mode, with cropping on and the camera and
     * filters off. The parameters travel as a Serializable under "extra_camerasdk_parameter", the
     * same key setIcon reads back.
     */
    public void toCamera() {
        CameraSdkParameterInfo cameraSdkParameterInfo = new CameraSdkParameterInfo();
        cameraSdkParameterInfo.setSingle_mode(true);
        cameraSdkParameterInfo.setShow_camera(false);
        cameraSdkParameterInfo.setCroper_image(true);
        cameraSdkParameterInfo.setFilter_image(false);
        Intent intent = new Intent();
        intent.setClassName(getApplication(),
                "com.muzhi.camerasdk.PhotoPickActivity");
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("extra_camerasdk_parameter",
                cameraSdkParameterInfo);
        intent.putExtras(bundle2);
        startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * Lookup from remote code to its description, filled once in onCreate.
     */
    private Map<String, AppRcVo> rcMaps = new HashMap<>();

    /**
     * Re-reads the device by uid, maps its icon name through IconMapUtil to the glyph shown in
     * device_icon, and shows the bound remote's name. If the rccode is unset or not in rcMaps, it
     * shows R.string.toggle instead.
     */
    protected void reloadViews() {
        //重新读取一下
        this.appDevice = mgDeviceService.getAppDeviceById(appDevice.getUid());
        String key = appDevice.getIconName();
        String unicode = (String) IconMapUtil.getIconMap().get(key);
        device_icon.setText(unicode);

        String rccode = appDevice.getRccode();
        AppRcVo appRcVo = rcMaps.get(rccode);
        if (appRcVo != null) {
            tv_desc.setText(appRcVo.name);
        } else {
            tv_desc.setText(getString(R.string.toggle));
        }

    }

    /**
     * Also runs right after onCreate, so on first show the device is read twice; returning from
     * the remote screen refreshes tv_desc here.
     */
    @Override
    protected void onResume() {
        reloadViews();
        System.out.println("on Resume....");
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the photo picker's result can match REQUESTCODE, and a null data Intent skips the
        // save; reloadViews runs for every result.
        if (requestCode == REQUESTCODE && data != null) {
            Bundle bundle = data.getExtras();
            setIcon(bundle);
        }
        reloadViews();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes the first path the picker returned and hands it to MGImageSaveService, with status 1
     * for imgKai or 0 for imgGuan as chosen by REQUESTCODE at pick time. An empty path shows a
     * toast and saves nothing.
     */
    public void setIcon(Bundle bundle) {
        if (null != bundle) {
            int status = 0;
            if (REQUESTCODE == 200) {
                status = 1;
            }
            // Copied into an effectively final local so the callbacks can read it, since
            // REQUESTCODE could change before onSaved fires.
            int finalStatus = status;
            CameraSdkParameterInfo info = (CameraSdkParameterInfo) bundle
                    .getSerializable("extra_camerasdk_parameter");
            List<String> pathList = info.getImage_list();
            String pathfile = pathList.get(0);
            if (TextUtils.isEmpty(pathfile)) {
                ToastUtil.showShort(getString(R.string.honghubieming));
                return;
            }
            MGImageSaveService mgImageSaveService = new MGImageSaveService();
            mgImageSaveService.saveDeviceImage(appDevice, pathfile, status, new SDKImageTool.SDKImageSaveListener() {
                @Override
                public void onSaved(String imagePath) {

                    // The ImageView is touched only on the UI thread, because onSaved is not
                    // assumed to run there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalStatus == 1) {
                                setImgPic(imagePath, imgKai);
                            } else {
                                setImgPic(imagePath, imgGuan);
                            }
                        }
                    });

                }

                @Override
                public void onSaving() {

                }

                @Override
                public void onError() {
                    ToastUtil.showShort(getString(R.string.honghubieming));
                }
            });
        }
    }

    /**
     * Paths under /data/ are decoded straight into a bitmap with center crop, and any other path
     * is loaded through Glide with full disk caching. The FileInputStream only probes the file; if
     * the file is missing, a stack trace is printed and display still goes ahead.
     */
    private void setImgPic(String newpath, ImageView tagImageIvew) {
        try {
            new FileInputStream(newpath).close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (newpath.startsWith("/data/")) {
            tagImageIvew.setImageBitmap(BitmapFactory.decodeFile(newpath));
            tagImageIvew.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            Glide.with(this)
                    .load(newpath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(tagImageIvew);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
