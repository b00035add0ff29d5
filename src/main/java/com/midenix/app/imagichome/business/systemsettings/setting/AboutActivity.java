/*
 * Shows the about screen and wires its actions. onCreate inflates the layout, binds the views,
 * fills the rich text and builds a version line from getVersionName and getBuildVersionName. The
 * privacy and deactivate entries are made visible only for a level-1 user with one specific
 * account name. Clicks open the theme screen, a privacy dialog with an embedded WebView, a
 * deactivation confirm dialog, the guide screen, or an external viewer for a fixed web address.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu.ChangeThemeActivity;
import com.midenix.app.imagichome.business.userlaunch.GuideActivity;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.smartlifelibrary.utils.MTextUtil;

import java.util.Date;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.version_name)
    TextView versionName;

    @BindView(R.id.welcome)
    TextView welcome;
    @BindView(R.id.change_theme)
    TextView change_theme;
    @BindView(R.id.privacy_policy)
    TextView privacy_policy;
    @BindView(R.id.logout_user)
    TextView logoutUser;
    @BindView(R.id.icp_beian)
    TextView icp_beian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; the annotated fields are null until this call.
        ButterKnife.bind(this);
        setMyTitle(R.string.about_us);
        textView.setText(MTextUtil.imagicHomeHtmlText(this));
        // With versionName "1.2.3" and versionCode 45 this shows "V 1.2.3 build 45"; if the
        // package lookup fails, both helpers return "" and the text is just "V ".
        versionName.setText("V " + getVersionName() + getBuildVersionName());

        AppUser appUser = SDKSession.getInstance().getAppUser();
        // Both tests must pass, level exactly 1 and the exact account name; otherwise
        // privacy_policy and logoutUser keep the visibility set in the layout.
        if(appUser.getLevel() ==1) {
            if ("officetest".equals(appUser.getName())) {
                privacy_policy.setVisibility(View.VISIBLE);
                logoutUser.setVisibility(View.VISIBLE);
            }

        }

        change_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChangeThemeActivity.class);


                startActivity(intent);
            }
        });

        privacy_policy.setOnClickListener((v)->{

            showXieYi();
        });

        logoutUser.setOnClickListener((v)->{
            //注销用户
            disableUser();
        });

        // Hands the parsed address to whatever app handles ACTION_VIEW, so the page opens outside
        // this activity.
        icp_beian.setOnClickListener((v)->{
            Uri uri = Uri.parse("https://beian.miit.gov.cn/#/home");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

        });

    }

    /**
     * The negative button has a null listener, so it only closes the dialog; the positive button
     * only shows a toast saying the demo account cannot be deactivated, and no data call is made
     * here.
     */
    protected void disableUser() {
        new AlertDialog.Builder(this)
                .setTitle("危险提示")
                .setMessage("账号注销功能将删除您在我们系统中的所有数据，注销账号后您将无法再使用该账号进行登录，所以请谨慎操作!")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定注销", (dialog, which) -> Toast.makeText(mContext, "该账号为演示账号不能注销!", Toast.LENGTH_SHORT).show())
                .show();

    }

    public void showXieYi() {
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        WebView wv = new WebView(this);
        // The query parameter carries the current time in milliseconds, so each opening requests a
        // distinct address and a cached copy is not reused.
        wv.loadUrl("http://www.vendor.example/doc/privacy.html?_dc=" + new Date().getTime());
        // Loading the tapped url in the same view and returning true keeps navigation inside the
        // dialog instead of handing it to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        builder.setView(wv);
        // Both buttons only dismiss; neither one records that the user accepted anything.
        builder.setNegativeButton("关闭", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    @OnClick(R.id.welcome)
    public void onViewClicked() {
        // Opens the guide screen with the boolean extra "about" set to true.
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("about", true);
        this.startActivity(intent);
    }


    /**
     * 获取当前程序的版本号
     */
    public String getVersionName() {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks for no optional fields; versionName is part of the basic PackageInfo. On
            // NameNotFoundException the method returns "", so the caller's string concatenation
            // still works.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return packInfo.versionName;

    }

    /**
     * 获取安装包构建版本号
     */
    public String getBuildVersionName() {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            // Same lookup as getVersionName, but returns versionCode with a " build " prefix, e.g.
            // " build 45"; it returns "" on failure, so the version line drops the build part.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return " build " + packInfo.versionCode;

    }
}
