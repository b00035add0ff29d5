/*
 * Lets the user pick simplified Chinese, English or traditional Chinese, then opens LoginActivity.
 * Each choice is applied in three places: the app locale through LanguageUtil, the stored code
 * under AppConstant.LAU in SPUtil, and SDKEnvironment's language. The guide fragments compare that
 * SDKEnvironment value with "zh".
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.LanguageUtil;
import com.midenix.smartlifelibrary.utils.SPUtil;

import java.util.Locale;

public class LanguageSelectActivity extends BaseActivity {

    @BindView(R.id.id_english)
    TextView idEnglish;
    @BindView(R.id.id_chinese)
    TextView idChinese;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);
        // Binding must follow setContentView so the ids exist. It fills idEnglish and idChinese
        // and wires all three ids to onViewClicked.
        ButterKnife.bind(this);
        setMyTitle(SDKTool.i18nValue("请选择语言", "Language"));
    }

    @OnClick({R.id.id_chinese, R.id.id_english,R.id.id_tw_chinese})
    public void onViewClicked(View view) {
        // The stored codes are "zh", "en" and "zh_TW". LoginActivity is started after the switch
        // for whichever of the three was clicked.
        switch (view.getId()) {
            case R.id.id_chinese:
                LanguageUtil.switchLanguage(mContext, Locale.SIMPLIFIED_CHINESE);
                SPUtil.getInstance(mContext).putString(AppConstant.LAU, "zh");
                SDKEnvironment.setLanguage("zh");
                break;
            case R.id.id_english:
                LanguageUtil.switchLanguage(mContext, Locale.US);
                SPUtil.getInstance(mContext).putString(AppConstant.LAU, "en");
                SDKEnvironment.setLanguage("en");
                break;
            case R.id.id_tw_chinese:
                LanguageUtil.switchLanguage(mContext, Locale.TRADITIONAL_CHINESE);
                SPUtil.getInstance(mContext).putString(AppConstant.LAU, "zh_TW");
                SDKEnvironment.setLanguage("zh_TW");
                break;
        }
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    @Override
    protected boolean showTitleLeftIcon() {
        return false;
    }
}
