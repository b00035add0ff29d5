package com.belvalix.mobile.smartplussdk.defined;

/**
 * Extra keys and codes shared by the OAuth page and the QR scanner.
 */
public class ConstantDefined {
    public static final String ACTIVITY_TYPE = "activity_type";
    public static final int TYPE_FROM_WEBVIEW = 1;
    public static final int OAUTH_SACN_RESULT_CODE = 0x51;
    public static final String SCAN_RESULT = "scan_result";
}
