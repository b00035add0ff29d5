/*
 * Edits the name and image of a room when type is 1, or of a scene otherwise. onCreate reads the
 * AppScene from PARAMS1 and the type from PARAMS4, then shows the current name and image. Tapping
 * the image opens a photo picker, and the chosen image is saved to the scene and displayed. The
 * save button stores the input as the alias through saveOrUpdateScene. For a room it then posts a
 * refresh event; for a scene it returns the updated object as the result and posts the global
 * pages' refresh event. Either way the screen finishes.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.eventbusBean.BianjiqingjingSuccessBus;
import com.midenix.app.imagichome.eventbusBean.FangjianqingjingSuccessBus;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.MGImageSaveService;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.utils.SDKImageTool;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.muzhi.camerasdk.model.CameraSdkParameterInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑房间和编辑场景
 */
public class BianjiqingjingActivity extends BaseActivity {

    @BindView(R.id.id_baocun)
    TextView idBaocun;
    @BindView(R.id.id_header_img)
    AppCompatImageView idImg;
    @BindView(R.id.id_input)
    EditText idInput;

    /**
     * This must be passed in PARAMS1, since onCreate dereferences it at once.
     */
    AppScene appScene = null;

    MGSceneService mgSceneService = new MGSceneService();
    /**
     * 编辑房间1  其他为场景
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bianjiqingjing);
        ButterKnife.bind(this);
        setMyTitle(R.string.edit_scene_title);
        appScene = (AppScene) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        // When PARAMS4 is absent, type is -1 and the scene branch is taken on save.
        type = getIntent().getIntExtra(AppConstant.PARAMS4, -1);
        idInput.setText(appScene.getUseingName());
        LogUtil.e("图片==" + appScene.getImageUrl());
        TApplication.getInstance().getAvatarUrl(mContext, idImg, appScene.getImageUrl(), appScene.getPlaceholderImage());
        idImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toCamera();
            }
        });
    }

    /**
     * Opens the photo picker for one cropped image with no camera, using request code 200.
     */
    public void toCamera() {

        CameraSdkParameterInfo cameraSdkParameterInfo = new CameraSdkParameterInfo();
        cameraSdkParameterInfo.setSingle_mode(true);// 设置是单选还是多选
        cameraSdkParameterInfo.setShow_camera(false);//不显示拍照
        cameraSdkParameterInfo.setCroper_image(true);//设置需要裁剪
        cameraSdkParameterInfo.setFilter_image(false);//不过滤图片
        Intent intent = new Intent();
        intent.setClassName(this.getApplication(), "com.muzhi.camerasdk.PhotoPickActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", cameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 200 with non-null data is handled, and resultCode is not checked.
        if (requestCode == 200 && data != null) {
            setIcon(data.getExtras());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.id_baocun)
    public void onViewClicked() {
        if (type == 1) {//编辑房间
            String name = idInput.getText().toString().trim();
            appScene.setAlias(name);
            mgSceneService.saveOrUpdateScene(appScene, null);
            EventBus.getDefault().post(new FangjianqingjingSuccessBus("qingjingshuaxin"));
        } else {//场景
            String name = idInput.getText().toString().trim();
            appScene.setAlias(name);
            mgSceneService.saveOrUpdateScene(appScene, null);
            Intent intent = new Intent(mContext, ChuangjianQingjinActivity.class);
            intent.putExtra(AppConstant.PARAMS1, appScene);
            setResult(RESULT_OK, intent);
            // the global scene pages, which open this screen without awaiting a result, reload
            EventBus.getDefault().post(new BianjiqingjingSuccessBus("sucess"));
        }
        finish();
    }

    /****
     * 设置头像
     *
     * @param b
     */
    public void setIcon(Bundle b) {
        if (b != null) {
            CameraSdkParameterInfo cameraSdkParameterInfo = (CameraSdkParameterInfo) b.getSerializable("extra_camerasdk_parameter");
            List<String> companyFileUrlList = cameraSdkParameterInfo.getImage_list();

            String localPath = companyFileUrlList.get(0);
            if (TextUtils.isEmpty(localPath)) {
                ToastUtil.showShort(getString(R.string.honghubieming));
                return;
            }
            // save
            MGImageSaveService service = new MGImageSaveService();
            service.saveSceneImage(appScene, localPath, new SDKImageTool.SDKImageSaveListener() {
                @Override
                public void onSaved(String path) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setImgPic(path);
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
    }

    /**
     * Keeps the last image path shown, written by setImgPic.
     */
    String newpath;

    private void setImgPic(String newpath) {
        this.newpath = newpath;
        try {
            new FileInputStream(newpath).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // "/data/" paths are decoded straight into a bitmap; other paths go through Glide with
        // full disk caching.
        if (newpath.startsWith("/data/")) {//本地
            idImg.setImageBitmap(BitmapFactory.decodeFile(newpath));
            idImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            Glide.with(this).load(newpath).diskCacheStrategy(DiskCacheStrategy.ALL).into(idImg);
        }
    }
}
