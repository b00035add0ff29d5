/*
 * Stand-in for the Ezviz open SDK's com.videogo.util.MediaScanner: hands a saved file to the
 * system media scanner.
 */
package com.videogo.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {

    private final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    public void scanFile(String filePath, String fileType) {
        String mime = "jpg".equals(fileType) ? "image/jpeg" : null;
        MediaScannerConnection.scanFile(context, new String[]{filePath},
                mime == null ? null : new String[]{mime}, null);
    }
}
