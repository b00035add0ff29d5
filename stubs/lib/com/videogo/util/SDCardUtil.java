/*
 * Stand-in for the Ezviz open SDK's com.videogo.util.SDCardUtil: external storage state and free
 * space, where records and snapshots go.
 */
package com.videogo.util;

import android.os.Environment;

public class SDCardUtil {

    public static boolean isSDCardUseable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free bytes on external storage. */
    public static long getSDCardRemainSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
