/*
 * Stand-in for the Ezviz open SDK demo's com.videogo.ui.util.EZUtils: writes a snapshot as JPEG.
 */
package com.videogo.ui.util;

import android.graphics.Bitmap;

import com.videogo.exception.InnerException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EZUtils {

    public static void saveCapturePictrue(String filePath, Bitmap bitmap) throws InnerException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new InnerException("cannot create " + parent, 400002);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            throw new InnerException(e.getMessage(), 400002);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
