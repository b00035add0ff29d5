/*
 * Blurs a bitmap (the drawer's background): a horizontal then a vertical running-box pass of the
 * given radius over the ARGB pixels.
 */
package com.midenix.smartlifelibrary.utils;

import android.graphics.Bitmap;

public class FastBlur {
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pix, tmp, w, h, radius, 1, w);   // rows
        boxPass(tmp, pix, h, w, radius, w, 1);   // columns
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // len pixels per line, lines lines; step between pixels of a line, lineStep between lines
    private static void boxPass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                int from = Math.max(0, i - r), to = Math.min(len - 1, i + r);
                for (int k = from; k <= to; k++) {
                    int p = in[base + k * step];
                    a += (p >>> 24); rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((rr / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
