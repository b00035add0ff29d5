/*
 * Edits an alias: the field is prefilled from the "alias" extra, and save returns the trimmed text
 * with RESULT_OK, while back just finishes without a result.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.MainActivity;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class EditorUserNameActivity extends BaseActivity {

    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tvFontright;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_user_name);
        ButterKnife.bind(this);

        tvTitle.setText(getResources().getString(R.string.Change_Alias));
        String alias = getIntent().getStringExtra("alias");
        etUsername.setText(alias);

        // Puts the cursor after the prefilled alias so the user can keep typing at the end.
        etUsername.setSelection(etUsername.getText().toString().length());
    }

    @OnClick({R.id.iv_toggle, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_save:
                // Trimmed before the check, so an alias made only of spaces counts as empty and is
                // rejected with a toast.
                String username = etUsername.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showShort(getString(R.string.honghubieming));
                    return;
                }
                // The trimmed alias goes back under the same "alias" key it arrived with.
                // MainActivity is only the intent's component and is not started, because
                // setResult hands the intent to the caller.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("alias", username);
                setResult(RESULT_OK, intent);

                finish();
                break;
        }
    }
}
