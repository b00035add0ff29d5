/*
 * Lets the user rename a floor: the AppFloor passed in the launching intent is shown in an edit
 * box, and Save stores the trimmed text as the floor's alias in the current user's database. After
 * saving it broadcasts a CloseXuanzefuwuBus event and closes; the back arrow closes without
 * saving.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.eventbusBean.CloseXuanzefuwuBus;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

import org.greenrobot.eventbus.EventBus;

public class SettingRoomActivity extends BaseActivity {

    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tvFontright;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_username)
    EditText etUsername;
    /**
     * The floor being edited, read from the intent in onCreate; it is changed in place and written
     * back on Save.
     */
    AppFloor appFloor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_user_name);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.floor_setting_title));
        // Requires the launching intent to carry an AppFloor under the "appFloor" key, because the
        // next line reads it straight away.
        appFloor = (AppFloor) getIntent().getSerializableExtra("appFloor");
        etUsername.setText(appFloor.getUseingName());
        // Puts the cursor after the existing text, so a 5-character name gets selection 5.
        etUsername.setSelection(etUsername.getText().toString().length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_toggle, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_save:
                String nickName = etUsername.getText().toString().trim();
                appFloor.setAlias(nickName);
                try {
                    // Writes to the database of the user in the current SDK session;
                    // createOrUpdate inserts the floor or updates the stored row. A failure is
                    // only printed, so the event and finish below still run.
                    TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppFloor.class).createOrUpdate(appFloor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new CloseXuanzefuwuBus("sucess"));
                finish();
                break;
        }
    }
}
