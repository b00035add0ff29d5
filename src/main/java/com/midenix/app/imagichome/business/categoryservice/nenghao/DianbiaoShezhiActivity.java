/*
 * Edits one meter's settings: the alias and usage unit on the AppAMMeter passed in through the
 * intent, and the scaling values and float flag of the AppAMMeterDivisor that MGAmmeterService
 * holds for that meter's id. onCreate inflates the layout, looks up the inputs, reads the meter,
 * loads its divisor and copies both into the fields. The title bar's save button checks that every
 * text field is non-empty, writes the entries back onto the same two objects, saves both through
 * the service and closes the screen.
 */
package com.midenix.app.imagichome.business.categoryservice.nenghao;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.MGAmmeterService;
import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.userbean.AppAMMeterDivisor;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class DianbiaoShezhiActivity extends BaseActivity {

    /**
     * Each input is found by id in initView, filled in setData and read back in the save handler,
     * so a new field needs all three places.
     */
    private EditText mIdDianbiaobieming;
    private EditText mIdXiaohaodanwei;
    private EditText mIdHaodiancanshu;
    private EditText mIdDianyuanpinlv;
    private EditText mIdYougonggonglv;
    private Switch mIdFloatFlagSwitch;
    private EditText mIdWugonggonglv;
    private EditText mIdFuzaidianliu;
    private EditText mIdFuzaidianya;
    private EditText mIdGonglvyinsu;
    /**
     * The meter comes from the intent extra PARAMS1 and the divisor from the service by that
     * meter's id. Both stay null until onCreate, and setData and the save handler assume they are
     * set.
     */
    private AppAMMeter appAMMeter;
    protected AppAMMeterDivisor appAMMeterDivisor;
    private MGAmmeterService mgAmmeterService = new MGAmmeterService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neng_hao_dianbiao_shezhi);
        // initView must run after setContentView, because findViewById searches the inflated
        // layout. The divisor is loaded only after the meter is read, since the meter's id selects
        // it.
        initView();
        ButterKnife.bind(this);
        setMyTitle(R.string.AMMeter_Setting);
        appAMMeter = (AppAMMeter) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        appAMMeterDivisor = mgAmmeterService.getAppAMMeterDivisor(appAMMeter.getMeterId());
        setData();
    }

    /**
     * Number fields show Double.toString of each value, so 1 shows as "1.0" and a value as small
     * as 0.0001 shows in exponent form as "1.0E-4".
     */
    private void setData() {
        mIdDianbiaobieming.setText(appAMMeter.getAlias());
        mIdXiaohaodanwei.setText(appAMMeter.getUseUnit());
        mIdHaodiancanshu.setText(Double.toString(appAMMeterDivisor.getKWH()));
        mIdDianyuanpinlv.setText(Double.toString(appAMMeterDivisor.getHZ()));
        mIdYougonggonglv.setText(Double.toString(appAMMeterDivisor.getW()));
        mIdWugonggonglv.setText(Double.toString(appAMMeterDivisor.getVar()));
        mIdFuzaidianliu.setText(Double.toString(appAMMeterDivisor.getA()));
        mIdFuzaidianya.setText(Double.toString(appAMMeterDivisor.getV()));
        mIdGonglvyinsu.setText(Double.toString(appAMMeterDivisor.getYS()));
        // The switch is on for any positive flag. Saving writes it back as exactly 1 or 0, so a
        // stored 2 becomes 1 after one save.
        mIdFloatFlagSwitch.setChecked(appAMMeterDivisor.getFloatFlag()>0);
    }

    @Override
    protected void titleRightTextView(IconfontNormal rightButton) {
        super.titleRightTextView(rightButton);
        rightButton.setText(R.string.title_button_save);
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked top to bottom, and the first empty one shows its own toast
                // and returns before anything is changed. A partly filled form therefore never
                // touches the meter or divisor. Trimming makes a field of only spaces count as
                // empty.
                String dianbiaobieming = mIdDianbiaobieming.getText().toString().trim();
                if (TextUtils.isEmpty(dianbiaobieming)) {
                    ToastUtil.showShort(getString(R.string.dianbiaobieming));
                    return;
                }

                String xiaohaodanwei = mIdXiaohaodanwei.getText().toString().trim();
                if (TextUtils.isEmpty(xiaohaodanwei)) {
                    ToastUtil.showShort(getString(R.string.xiaohaodanwei));
                    return;
                }

                String haodiancanshu = mIdHaodiancanshu.getText().toString().trim();
                if (TextUtils.isEmpty(haodiancanshu)) {
                    ToastUtil.showShort(getString(R.string.haodiancansu));
                    return;
                }

                String dianyuanpinlv = mIdDianyuanpinlv.getText().toString().trim();
                if (TextUtils.isEmpty(dianyuanpinlv)) {
                    ToastUtil.showShort(getString(R.string.dianyuanpinlv));
                    return;
                }

                String yougonggonglv = mIdYougonggonglv.getText().toString().trim();
                if (TextUtils.isEmpty(yougonggonglv)) {
                    ToastUtil.showShort(getString(R.string.yougonggonglv));
                    return;
                }

                String wugonggonglv = mIdWugonggonglv.getText().toString().trim();
                if (TextUtils.isEmpty(wugonggonglv)) {
                    ToastUtil.showShort(getString(R.string.wugonggonglv));
                    return;
                }

                String fuzaidianliu = mIdFuzaidianliu.getText().toString().trim();
                if (TextUtils.isEmpty(fuzaidianliu)) {
                    ToastUtil.showShort(getString(R.string.fuzaidianliu));
                    return;
                }

                String fuzaidianya = mIdFuzaidianya.getText().toString().trim();
                if (TextUtils.isEmpty(fuzaidianya)) {
                    ToastUtil.showShort(getString(R.string.fuzaidianya));
                    return;
                }

                String gonglvyinshu = mIdGonglvyinsu.getText().toString().trim();
                if (TextUtils.isEmpty(gonglvyinshu)) {
                    ToastUtil.showShort(getString(R.string.gonglvyinshu));
                    return;
                }
                // Double.parseDouble turns each checked text into its value, so "50" becomes 50.0.
                // Text that is not a number leaves the form open with nothing changed.
                double kwh, hz, w, var, a, volt, ys;
                try {
                    kwh = Double.parseDouble(haodiancanshu);
                    hz = Double.parseDouble(dianyuanpinlv);
                    w = Double.parseDouble(yougonggonglv);
                    var = Double.parseDouble(wugonggonglv);
                    a = Double.parseDouble(fuzaidianliu);
                    volt = Double.parseDouble(fuzaidianya);
                    ys = Double.parseDouble(gonglvyinshu);
                } catch (NumberFormatException e) {
                    return;
                }
                // The held objects are changed only here, after every check has passed.
                appAMMeter.setAlias(dianbiaobieming);
                appAMMeter.setUseUnit(xiaohaodanwei);
                appAMMeterDivisor.setKWH(kwh);
                appAMMeterDivisor.setHZ(hz);
                appAMMeterDivisor.setW(w);
                appAMMeterDivisor.setVar(var);
                appAMMeterDivisor.setA(a);
                appAMMeterDivisor.setV(volt);
                appAMMeterDivisor.setYS(ys);
                appAMMeterDivisor.setFloatFlag(mIdFloatFlagSwitch.isChecked()?1:0);
                // Both objects reach the service before finish. DianbiaoShujuActivity reloads the
                // divisor in onResume and the meter in refreshViews, so it shows the new values on
                // return.
                mgAmmeterService.saveAppAMMeter(appAMMeter);
                mgAmmeterService.saveAppAMMeterDivisor(appAMMeterDivisor);
                finish();
            }
        });
    }

    private void initView() {
        mIdDianbiaobieming = (EditText) findViewById(R.id.id_dianbiaobieming);
        mIdXiaohaodanwei = (EditText) findViewById(R.id.id_xiaohaodanwei);
        mIdHaodiancanshu = (EditText) findViewById(R.id.id_haodiancanshu);
        mIdDianyuanpinlv = (EditText) findViewById(R.id.id_dianyuanpinlv);
        mIdYougonggonglv = (EditText) findViewById(R.id.id_yougonggonglv);
        mIdWugonggonglv = (EditText) findViewById(R.id.id_wugonggonglv);
        mIdFuzaidianliu = (EditText) findViewById(R.id.id_fuzaidianliu);
        mIdFuzaidianya = (EditText) findViewById(R.id.id_fuzaidianya);
        mIdGonglvyinsu = (EditText) findViewById(R.id.id_gonglvyinsu);
        mIdFloatFlagSwitch = (Switch) findViewById(R.id.am_data_type);
    }
}
