// Stand-in for the project's renamed copy of xUtils LogUtils (com.mdroid.xutils.util; no artifact under
// this package): an error line in the log, tagged with the calling class and method as xUtils does.
package com.mdroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void e(String content) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        String tag = className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName()
                + "(L:" + caller.getLineNumber() + ")";
        Log.e(tag, content);
    }
}
