/*
 * Connects PrivacyAgreementDialog's five annotated fields to their views and clears them again
 * later. Each view is looked up by ID under a source view and cast to the field's type, and a
 * missing view makes the lookup fail. unbind() nulls the fields and can be called only once.
 */
package com.midenix.app.imagichome.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class PrivacyAgreementDialog_ViewBinding implements Unbinder {
    private PrivacyAgreementDialog target;

    @UiThread
    public PrivacyAgreementDialog_ViewBinding(PrivacyAgreementDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyAgreementDialog_ViewBinding(PrivacyAgreementDialog target, View source) {
        this.target = target;

        target.privacyCheckBox = Utils.findRequiredViewAsType(source, R.id.privacy_checkBox, "field 'privacyCheckBox'", CheckBox.class);
        target.privacyWebview = Utils.findRequiredViewAsType(source, R.id.privacy_webview, "field 'privacyWebview'", WebView.class);
        target.privacyCancel = Utils.findRequiredViewAsType(source, R.id.privacy_btn_cancel, "field 'privacyCancel'", Button.class);
        target.privacyDeny = Utils.findRequiredViewAsType(source, R.id.privacy_btn_deny, "field 'privacyDeny'", Button.class);
        target.privacyAgree = Utils.findRequiredViewAsType(source, R.id.privacy_btn_agree, "field 'privacyAgree'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyAgreementDialog target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.privacyCheckBox = null;
        target.privacyWebview = null;
        target.privacyCancel = null;
        target.privacyDeny = null;
        target.privacyAgree = null;
    }
}
