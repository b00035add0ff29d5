// Stand-in for Tencent Bugly crash reporting (com.tencent.bugly:crashreport), which would send
// reports to its vendor cloud: initCrashReport keeps the app id and reports nowhere.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static String appId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        Log.i("CrashReport", "crash reporting started for " + appId);
    }
}
