package common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks of the BLE/NFC door-opening SDK.
 */
public class CheckUtils {
    /**
     * True when the device can emulate a card (host card emulation).
     */
    public static boolean isNfcSupported(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
