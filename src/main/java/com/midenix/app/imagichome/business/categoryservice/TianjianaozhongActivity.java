/*
 * Collects the settings for a new clock entry: a 24-hour time from the picker, plus four values
 * chosen on sub-screens opened from the moshi, chongfu, shebei and caozuo rows. Each row starts
 * its picker with startActivityForResult and its own request code. onActivityResult stores what
 * comes back under the "data" extra and refreshes that row's text. The fields below hold the
 * current choices and are shared by the click, result and save handlers. Saving needs a
 * ClockFloorVo with a picker object; it passes everything to MGClockingService.addClock, then
 * calls searchClocks and finishes one second later.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.bo.ClockTwotuple;
import com.midenix.app.sdk.business.MGClockingService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.vo.ClockFloorVo;

import java.util.ArrayList;
import java.util.List;

public class TianjianaozhongActivity extends BaseActivity {
    /**
     * Request codes for the four sub-screens; onActivityResult switches on them, so they must stay
     * distinct.
     */
    public static final int naozhongMoshi = 0;
    public static final int naozhongChongfu = 1;
    public static final int naozhongShebei = 2;
    public static final int naozhongCaozuo = 3;
    public static final int section = 100;
    @BindView(R.id.id_baocun)
    TextView idBaocun;
    @BindView(R.id.id_shebei_text)
    TextView idShebeiText;
    @BindView(R.id.id_shebbei)
    ConstraintLayout idShebbei;
    @BindView(R.id.id_chongfu_text)
    TextView idChongfuText;
    @BindView(R.id.id_chongfu)
    ConstraintLayout idChongfu;
    @BindView(R.id.id_caozuo_text)
    TextView idCaozuoText;
    @BindView(R.id.id_caozuo)
    ConstraintLayout idCaozuo;
    @BindView(R.id.id_moshi_text)
    TextView idMoshiText;
    @BindView(R.id.id_moshi)
    ConstraintLayout idMoshi;
    @BindView(R.id.id_timepicker)
    TimePicker idTimepicker;
    /**
     * Current mode choice: a default with value 1 until the moshi picker returns another.
     */
    ClockTwotuple modelClockTwotuple = null;
    /**
     * Current operation choice; it starts with value 1, is replaced by the caozuo picker, and on
     * save is replaced by a value-2 tuple when a scene is the target.
     */
    ClockTwotuple operateClockTwotuple = null;
    /**
     * Only the tuples flagged selected; this list is what the chongfu row shows and what gets
     * saved.
     */
    List<ClockTwotuple> selectClockTwotuples = new ArrayList<>();
    /**
     * Every weekday tuple with its flag; it is sent to the chongfu picker and replaced by the list
     * that picker returns.
     */
    List<ClockTwotuple> allClockTwotuples = new ArrayList<>();
    /**
     * Target picked on the shebei screen; it stays null until then, which blocks both the caozuo
     * screen and saving.
     */
    ClockFloorVo clockFloorVo = null;
    MGClockingService mgClockingService = new MGClockingService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianjianaozhong);
        ButterKnife.bind(this);
        setMyTitle(R.string.add_clock);
        idTimepicker.setIs24HourView(true);
        // SDKTool.i18nValue picks one of the two given language variants for the label; value 1 is
        // the default mode.
        modelClockTwotuple = new ClockTwotuple<>(SDKTool.i18nValue("\u8282\u65e5\u6709\u6548", "Feshtival Valid"), 1);
        operateClockTwotuple = new ClockTwotuple<>(SDKTool.i18nValue("\u8bbe\u5907 \u5f00", "Equiment ON"), 1);
        allClockTwotuples = mgClockingService.getClockWeekdays();
        // Every weekday starts selected, so a new clock repeats on all days until changed; both
        // lists hold the same tuple objects at this point.
        for (ClockTwotuple clockTwotuple : allClockTwotuples) {
            clockTwotuple.setSelected(true);
            selectClockTwotuples.add(clockTwotuple);
        }
        idMoshiText.setText(modelClockTwotuple.getKey());
        idCaozuoText.setText(operateClockTwotuple.getKey());
        initChongfu();
        initSheBei();
    }

    @OnClick(R.id.id_shebbei)
    public void onIdShebbeiClicked() {
        Intent intent = new Intent(TianjianaozhongActivity.this, TianjianaozhongShebeiActivity.class);
        intent.putExtra(AppConstant.PARAMS1, clockFloorVo);
        startActivityForResult(intent, naozhongShebei);
    }

    @OnClick(R.id.id_chongfu)
    public void onIdChongfuClicked() {
        Intent intent = new Intent(TianjianaozhongActivity.this, TianjianaozhongChongfuActivity.class);
        // The cast lets the list travel as a Serializable extra and assumes getClockWeekdays
        // returned an ArrayList.
        intent.putExtra(AppConstant.PARAMS1, (ArrayList) allClockTwotuples);
        startActivityForResult(intent, naozhongChongfu);
    }

    @OnClick(R.id.id_caozuo)
    public void onIdCaozuoClicked() {
        // The operation list depends on the target, so this screen needs a chosen device or scene;
        // otherwise a toast asks for one.
        if (clockFloorVo != null && clockFloorVo.clockObjectPickerBo != null) {
            Intent intent = new Intent(TianjianaozhongActivity.this, TianjianaozhongCaozuoActivity.class);
            intent.putExtra(AppConstant.PARAMS1, operateClockTwotuple);
            intent.putExtra(AppConstant.PARAMS2, clockFloorVo.clockObjectPickerBo);
            startActivityForResult(intent, naozhongCaozuo);
        } else {
            ToastUtil.showShort(getString(R.string.qingxuanzeshebei));
        }
    }

    @OnClick(R.id.id_moshi)
    public void onIdMoshiClicked() {
        Intent intent = new Intent(TianjianaozhongActivity.this, TianjianaozhongMoshiActivity.class);
        intent.putExtra(AppConstant.PARAMS1, modelClockTwotuple);
        startActivityForResult(intent, naozhongMoshi);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, because the chongfu picker replies with RESULT_FIRST_USER;
        // only the presence of the "data" extra decides whether a reply is applied, and a reply
        // without it leaves the state unchanged.
        if (data != null && data.hasExtra("data")) {
            switch (requestCode) {
                //模式
                case naozhongMoshi:
                    ClockTwotuple clockTwotuple = (ClockTwotuple) data.getSerializableExtra("data");
                    modelClockTwotuple = clockTwotuple;
                    idMoshiText.setText(clockTwotuple.getKey());
                    break;
                //重复
                case naozhongChongfu:
                    // The selection is rebuilt from the returned flags; e.g. if two of seven
                    // tuples come back selected, selectClockTwotuples ends up holding exactly
                    // those two.
                    selectClockTwotuples.clear();
                    allClockTwotuples = (ArrayList) data.getSerializableExtra("data");
                    for (ClockTwotuple clockTwotuple2 : allClockTwotuples) {
                        if (clockTwotuple2.isSelected()) {
                            selectClockTwotuples.add(clockTwotuple2);
                        }
                    }
                    initChongfu();
                    break;
                case naozhongShebei:
                    // Only the target is replaced here; operateClockTwotuple is left as it was.
                    clockFloorVo = (ClockFloorVo) data.getSerializableExtra("data");
                    initSheBei();
                    break;
                case naozhongCaozuo:
                    ClockTwotuple clockTwotuple1 = (ClockTwotuple) data.getSerializableExtra("data");
                    operateClockTwotuple = clockTwotuple1;
                    idCaozuoText.setText(clockTwotuple1.getKey());
                    break;

            }
        }
    }

    private void initChongfu() {
        // With no day selected the method returns early, so the row keeps its previous text; e.g.
        // clearing every day leaves the old schedule string on screen while selectClockTwotuples
        // is empty.
        if (EmptyUtil.isEmpty(selectClockTwotuples)) {
            return;
        }
        String repeatStr = mgClockingService.getSchduleString(selectClockTwotuples);
        idChongfuText.setText(repeatStr);
    }

    private void initSheBei() {
        if (clockFloorVo == null) {
            idShebeiText.setText(getResources().getString(R.string.none));
            return;
        }
        // The scene check runs second, so when both a device and a scene are non-empty the scene's
        // name wins. The text is the category name followed by the object's name, or null when
        // neither is set.
        String deviceName = null;
        if (!EmptyUtil.isEmpty(clockFloorVo.clockObjectPickerBo.getAppDevice())) {
            deviceName = clockFloorVo.catergrayName + clockFloorVo.clockObjectPickerBo.getAppDevice().getUseingName();
        }
        if (!EmptyUtil.isEmpty(clockFloorVo.clockObjectPickerBo.getAppScene())) {
            deviceName = clockFloorVo.catergrayName + clockFloorVo.clockObjectPickerBo.getAppScene().getUseingName();
        }
        idShebeiText.setText(deviceName);
    }

    @OnClick(R.id.id_baocun)
    public void onViewClicked() {
        int time_h;
        int time_min;
        // TimePicker.getHour and getMinute exist from API 23 (M); older releases use
        // getCurrentHour and getCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            time_h = idTimepicker.getHour();
            time_min = idTimepicker.getMinute();
        } else {
            time_h = idTimepicker.getCurrentHour();
            time_min = idTimepicker.getCurrentMinute();
        }
        if (clockFloorVo != null && clockFloorVo.clockObjectPickerBo != null) {
            AppDevice device = clockFloorVo.clockObjectPickerBo.getAppDevice();
            AppScene scene = clockFloorVo.clockObjectPickerBo.getAppScene();
            Object controlObject;
            // A scene target overrides the picked operation with a fixed value-2 tuple and becomes
            // the control object; otherwise the device is used with the chosen operation.
            if (scene != null) {
                operateClockTwotuple = new ClockTwotuple<>(SDKTool.i18nValue("\u60c5\u666f\u64cd\u4f5c", "Scene"), 2);
                controlObject=scene;
            }else{
                controlObject=device;
            }
            final LoadingDialog dialog = new LoadingDialog(TianjianaozhongActivity.this);

            mgClockingService.addClock(controlObject, time_h, time_min, modelClockTwotuple, selectClockTwotuples, operateClockTwotuple);
            //1秒后刷新闹钟并退出
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    dialog.dismiss();
                    mgClockingService.searchClocks();
                    finish();
                }
            }, 1000);
        } else {
            // Same guard as the caozuo row: nothing is saved without a target.
            ToastUtil.showShort(getString(R.string.qingxuanzeshebei));
        }
        
    }
}
