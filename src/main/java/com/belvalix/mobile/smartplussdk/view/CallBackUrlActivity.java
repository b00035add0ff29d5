package com.belvalix.mobile.smartplussdk.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.utils.SharedPreferencesTools;

/**
 * Where the OAuth page leads (extra "url"): shows the address and, once the login went through,
 * the authorisation code it carries, marks the intercom authorised (app_conf/is_auth) and opens
 * its home.
 */
public class CallBackUrlActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_callback_url);
        String url = getIntent() == null ? null : getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.tv_callback_url)).setText(url == null ? "" : url);
        String code = url == null ? null : Uri.parse(url).getQueryParameter("code");
        ((TextView) findViewById(R.id.tv_callback_code)).setText(TextUtils.isEmpty(code) ? "" : code);
        if (!TextUtils.isEmpty(code)) {
            SharedPreferencesTools.putBoolean(this, "app_conf", "is_auth", true);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }
}
