/*
 * Runs an OAuth login page in a WebView and hands its redirects to CallBackUrlActivity. onCreate
 * sets up the WebView, builds the login URL with the redirect URI and client id, and
 * getReceiveData loads it. The page can call AkTalkOAuth.openCamera() from JavaScript, which opens
 * ScanQrActivity for a result. The scanned text comes back through onActivityResult and is passed
 * into the page's scanLogin function. Every navigation the page starts is forwarded to
 * CallBackUrlActivity with the URL, and this activity finishes; the back key walks WebView history
 * before closing.
 */
package com.belvalix.mobile.smartplussdk.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvalix.mobile.smartplussdk.defined.ConstantDefined;
import com.midenix.app.imagichome.R;

public class OauthActivity extends BaseActivity {
    private static final int REQUESTCODE = 1;
    private WebView mWebView = null;

    private String mUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_oauth);
        mWebView = (WebView) findViewById(R.id.web_view);
        initWebView();
        if (null != mTvToolbarTitle) {
            mTvToolbarTitle.setText("OAuth");
        }
        // Requests response_type=code, so the login ends by navigating to the redirect URI with an
        // authorization code, which shouldOverrideUrlLoading passes on.
        String oauthBase = getString(R.string.intercom_oauth_base);
        mUrl = String.format(oauthBase + "/Auth/Login.html?redirect_uri=%s&client_id=%s&response_type=code",
                oauthBase + "/Auth/callback.html","YOUR_CLIENT_ID");
        Log.e("BelvalixTest=", "mUrl="+mUrl);
        // Must come after mUrl is assigned, because getReceiveData loads mUrl directly.
        getReceiveData();
    }

    /**
     * Null or empty scan results are dropped without calling the page.
     */
    private void scanLogin(String qrResult) {
        final String qrResultFinal = qrResult;
        if (mWebView != null && !TextUtils.isEmpty(qrResult)) {
            Log.e("AkuvoxTest===","scanLogin="+qrResult);
            // Queued on the WebView, so the script runs after the current work on its thread
            // finishes.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Escape the scanned text so it stays a single-quoted JS string literal
                    String escaped = qrResultFinal.replace("\\", "\\\\").replace("'", "\\'")
                            .replace("%", "%25").replace("\n", "\\n").replace("\r", "\\r");
                    // Example: a scan of a'b becomes javascript:scanLogin('a\'b'); "%" is written
                    // as "%25" because the javascript: URL is percent-decoded before it runs.
                    mWebView.loadUrl("javascript:scanLogin('"+escaped+"')");

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected int initWebView() {
        if (mWebView != null) {
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowContentAccess(true);
            // No cache, together with clearCache(true) below, makes every visit fetch the login
            // page fresh.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            settings.setBuiltInZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //Clean webview cache
            mWebView.clearCache(true);

            mWebView.setWebViewClient(new MyWebViewClient());
            mWebView.requestFocus();
            // The page reaches this object as window.AkTalkOAuth, and only methods annotated with
            // @JavascriptInterface are callable from it.
            mWebView.addJavascriptInterface(new JsInterface(this),"AkTalkOAuth");
        }
        return 0;
    }

    protected class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is handed over to the callback screen
            Log.e("BelvalixTest", "shouldOverrideUrlLoading url" + url);
            jumpToCallbackUrl(url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            handler.cancel(); // Do not load pages with certificate errors
        }
    }

    /**
     * Returns -1 without loading anything when there is no intent, and 0 after starting the load.
     */
    protected int getReceiveData() {

        if (getIntent() == null) {
            return -1;
        }

        mWebView.loadUrl(mUrl);
        return 0;
    }


    protected int goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }

        return 0;
    }

    /**
     * The URL travels as the "url" extra, and finish removes this screen, so back from the
     * callback screen does not return to the login page.
     */
    private void jumpToCallbackUrl(String url) {
        Intent mainPage = new Intent(this, CallBackUrlActivity.class);
        mainPage.putExtra("url",url);
        mainPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainPage);
        finish();
    }

    public void openCamera() {
        Log.e("BelvalixTest", "openCamera");
        Intent scanQrCodeIntent = new Intent(OauthActivity.this, ScanQrActivity.class);
        scanQrCodeIntent.putExtra(ConstantDefined.ACTIVITY_TYPE,ConstantDefined.TYPE_FROM_WEBVIEW);
        startActivityForResult(scanQrCodeIntent,REQUESTCODE);
    }

    /**
     * Holds the hosting activity and forwards openCamera only when that activity is an
     * OauthActivity; any other activity makes the call do nothing.
     */
    public class JsInterface {
        private Activity mActivity;

        public  JsInterface(Activity activity) {
            this.mActivity = activity;
        }

        @JavascriptInterface
        public void openCamera() {
            if (mActivity instanceof OauthActivity) {
                ((OauthActivity) mActivity).openCamera();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
           switch (requestCode) {
               case REQUESTCODE:
                   // Only the scan screen's success code is read; any other result, such as a
                   // cancel, leaves the page untouched.
                   if (resultCode == ConstantDefined.OAUTH_SACN_RESULT_CODE) {
                       String qrResult = data.getStringExtra(ConstantDefined.SCAN_RESULT);
                       Log.e("AkuvoxTest===","qrResult="+qrResult);
                       scanLogin(qrResult);
                   }
                   break;
                 default:

           }
    }

}
