/*
 * Shows a full-screen privacy agreement dialog: the agreement page loads in a WebView, and the
 * user answers with cancel, deny or agree. The constructor inflates the layout, binds the views
 * through ButterKnife, loads the page and wires the buttons. Each button dismisses the dialog and
 * then reports false for cancel or deny, or true for agree, to the optional OnCallBackListener.
 * The checkbox controls whether agree and deny can be pressed, and it starts checked only if the
 * stored "agree" preference is "yes".
 */
package com.midenix.app.imagichome.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.listener.OnCallBackListener;
import com.midenix.smartlifelibrary.utils.SPUtil;

import java.util.Date;

public class PrivacyAgreementDialog extends Dialog {

    /**
     * Keeps the Activity passed in, not just a Context, for subclasses that need it.
     */
    protected Activity context;
    private View mLayout;

    public OnCallBackListener getCallBackListener() {
        return callBackListener;
    }

    public void setCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * This listener may be null, so every button handler checks it before calling back.
     */
    protected OnCallBackListener callBackListener;

    @BindView(R.id.privacy_checkBox)
    CheckBox privacyCheckBox;

    @BindView(R.id.privacy_webview)
    WebView privacyWebview;

    @BindView(R.id.privacy_btn_cancel)
    Button privacyCancel;
    @BindView(R.id.privacy_btn_deny)
    Button privacyDeny;
    @BindView(R.id.privacy_btn_agree)
    Button privacyAgree;

    public PrivacyAgreementDialog(Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayout = inflater.inflate(R.layout.dialog_privacy_agreement, null);
        setContentView(mLayout);
        setCancelable(true);
        // Back press is also swallowed further down, so in practice only the three buttons close
        // the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Binding has to run before any of the annotated view fields below are used; until then
        // they are null.
        ButterKnife.bind(this, mLayout);


        // 加载需要显示的网页
        privacyWebview.loadUrl("http://www.vendor-docs.example/app/doc/privacy.html?_dc=" + new Date().getTime());

        // 设置Web视图
        privacyWebview.setWebViewClient(new WebViewClient() {
            // Opens each followed link in this same WebView instead of passing it to another app;
            // returning true marks the load as handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Agree and deny stay usable only while the box is checked. Cancel is never disabled, so
        // the dialog can always be left.
        privacyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            privacyAgree.setEnabled(isChecked);
            privacyDeny.setEnabled(isChecked);
        });

        // Cancel and deny act the same way: the dialog closes, then callback(false) is sent.
        privacyCancel.setOnClickListener(v -> {
            dismiss();
            if (callBackListener != null) {
                callBackListener.callback(false);
            }
        });
        privacyDeny.setOnClickListener(v -> {
            dismiss();
            if (callBackListener != null) {
                callBackListener.callback(false);
            }
        });
        privacyAgree.setOnClickListener(v -> {
            dismiss();
            if (callBackListener != null) {
                callBackListener.callback(true);
            }
        });

        // setChecked only notifies the listener when the state changes. If the stored value is not
        // "yes", the box stays unchecked and the two buttons keep whatever enabled state the
        // layout gives them.
        boolean checked = "yes".equals(SPUtil.getInstance(getContext()).getString("agree"));
        privacyCheckBox.setChecked(checked);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView is a hook for subclasses. It runs from onCreate, which is after the constructor
        // has already bound and wired the views.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected void initView() {
    }

    /**
     * Left empty so the back key does nothing, even though setCancelable(true) is set.
     */
    @Override
    public void onBackPressed() {
    }
}
