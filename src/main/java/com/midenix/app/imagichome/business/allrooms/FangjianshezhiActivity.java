/*
 * Lets the user edit one room's alias and picture. The room arrives as a serialized FangjianBean
 * in the "data" extra, and its AppRoom fills the header image, the preview label and the input
 * field. Save writes the trimmed alias back through AppAllServiceData and closes the screen. The
 * picture flow runs toCamera, then onActivityResult with request code 200, then setIcon, which
 * hands the picked file to MGImageSaveService and shows the result through setImgPic. Every
 * handler works on the same appRoom instance, so an image removed with the first icon is still
 * cleared on the object later passed to saveRoom.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianBean;
import com.midenix.app.imagichome.sdkdata.AppAllServiceData;
import com.midenix.app.sdk.business.MGImageSaveService;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.utils.SDKImageTool;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.muzhi.camerasdk.model.CameraSdkParameterInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FangjianshezhiActivity extends BaseActivity {
    @BindView(R.id.imageView2)
    ImageView houseImg;
    @BindView(R.id.id_icon_1)
    IconfontNormal idIcon1;
    @BindView(R.id.id_icon_2)
    IconfontNormal idIcon2;
    @BindView(R.id.id_room_name)
    TextView idRoomName;
    @BindView(R.id.id_input)
    EditText idInput;
    @BindView(R.id.id_baocun)
    TextView idBaocun;
    /**
     * Read from the "data" extra in onCreate; after that only its AppRoom is used.
     */
    FangjianBean fangjian;
    /**
     * The room being edited. Every click handler reads and writes this one object.
     */
    AppRoom appRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fangjianshezhi);
        // Binding must happen before initInfo and initClick, because both touch the bound views.
        ButterKnife.bind(this);
        setMyTitle(R.string.room_setting_title);
        fangjian = (FangjianBean) getIntent().getSerializableExtra("data");
        appRoom = fangjian.getRoom().getAppRoom();
        // initInfo runs before the watcher is added, so its first setText on idInput does not pass
        // through the watcher; the preview label is filled directly in initInfo instead.
        initInfo();
        initClick();

        idInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors every edit into the preview label, so typing "Kitchen" shows "Kitchen"
                // there before anything is saved.
                idRoomName.setText(editable.toString());
            }
        });

    }

    private void initClick() {
        // 保存
        idBaocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alias is trimmed, so "  Kitchen " is stored as "Kitchen"; an entry of only
                // spaces becomes an empty alias.
                appRoom.setAlias(idInput.getText().toString().trim());
                new AppAllServiceData().saveRoom(appRoom);
                finish();
            }
        });
    }

    private void initInfo() {
        String placeholderImage = appRoom.getPlaceholderImage();
        String imageUrl = appRoom.getImageUrl();
        ((TApplication) getApplicationContext()).getAvatarUrl(this, houseImg, imageUrl, placeholderImage);
        // The same name starts both the label and the editable field, so the two match when the
        // screen opens.
        String useingName = appRoom.getUseingName();
        idRoomName.setText(useingName);
        idInput.setText(appRoom.getUseingName());

        // 移除图片
        idIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the URL and re-running initInfo redraws the header; within this code
                // the change lives only in appRoom until Save passes it to saveRoom.
                String typed = idInput.getText().toString();
                appRoom.setImageUrl(null);
                initInfo();
                idInput.setText(typed);
            }
        });
        // 新增图片
        idIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePic();
            }
        });
    }

    private void takePic() {
        toCamera();
    }

    public void toCamera() {
        CameraSdkParameterInfo info = new CameraSdkParameterInfo();
        // The picker is set to return one image, with cropping on and with filters and the camera
        // option off.
        info.setSingle_mode(true);
        info.setShow_camera(false);
        info.setCroper_image(true);
        info.setFilter_image(false);

        Intent i = new Intent();

        // The picker is started by class name within this app's package, so it must be declared in
        // the app's manifest under exactly that name for the intent to resolve.
        i.setClassName(this.getApplication(), "com.muzhi.camerasdk.PhotoPickActivity");
        Bundle b = new Bundle();
        // setIcon reads the result back under this same key.
        b.putSerializable("extra_camerasdk_parameter", info);
        i.putExtras(b);
        // Request code 200 must match the check in onActivityResult.
        this.startActivityForResult(i, 200);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null result are checked, not resultCode, so any returned
        // data with code 200 reaches setIcon.
        if (requestCode == 200 && data != null) {
            Bundle b = data.getExtras();
            setIcon(b);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void setIcon(Bundle b) {
        if (b != null) {
            CameraSdkParameterInfo info = (CameraSdkParameterInfo) b.getSerializable("extra_camerasdk_parameter");
            // Only the first entry of the returned list is used, which matches the single-image
            // mode set in toCamera. An empty path shows a toast and stops before anything is
            // saved.
            String path = info.getImage_list().get(0);
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showShort(getString(R.string.wuxiaotupian));
                return;
            }
            MGImageSaveService imageService = new MGImageSaveService();
            // The service stores the picked file for this room and calls back with onSaved, whose
            // path is the one setImgPic then displays.
            imageService.saveRoomImage(appRoom, path, new SDKImageTool.SDKImageSaveListener() {
                @Override
                public void onSaved(final String newpath) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // setImgPic changes views, so it is posted to the UI thread no matter
                            // which thread delivered onSaved.
                            setImgPic(newpath);
                        }
                    });
                }

                @Override
                public void onError() {
                    // A failed save only shows a toast; the header keeps whatever image it already
                    // had.
                    ToastUtil.showShort(getString(R.string.honghubieming));
                }

                @Override
                public void onSaving() {
                }
            });

        }

    }


    private void setImgPic(String newpath) {
        try {
            new FileInputStream(newpath).close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Paths under "/data/" are decoded straight into a bitmap and center-cropped, so
        // "/data/x.jpg" takes this branch. Any other path is loaded by Glide with all disk
        // caching.
        if (newpath.startsWith("/data/")) {
            houseImg.setImageBitmap(BitmapFactory.decodeFile(newpath));
            houseImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            Glide.with(FangjianshezhiActivity.this).load(newpath).diskCacheStrategy(DiskCacheStrategy.ALL).into(houseImg);
        }
    }
}
