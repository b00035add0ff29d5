/*
 * Shows the screen with two clickable entries: one opens ShouCiJiHuoActivity and the other opens
 * ZaiCiJiHuoActivity.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;

/**
 * 软件激活界面
 *
 */

public class RuanJianJiHuoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruan_jian_ji_huo);
        setMyTitle(R.string.ruanjianjihuo);


        // Neither handler finishes this activity, so pressing Back from the opened screen returns
        // here.
        findViewById(R.id.id_shoucijihuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ShouCiJiHuoActivity.class));
            }
        });

        findViewById(R.id.id_zaicijihuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This entry leads to the two-field form, which saves the code and may exit the
                // app.
                startActivity(new Intent(getApplicationContext(), ZaiCiJiHuoActivity.class));

            }
        });

    }


}
