/*
 * Small helpers that pick Chinese or English text by the current SDKEnvironment language, read a
 * device's on/off bit from its data values, and left-pad numbers with zeros.
 */
package com.midenix.app.sdk.utils;

import com.midenix.core.CRMDevice;
import com.midenix.utils.Tools;

public class SDKTool {


    public static String i18nValue(String cnValue, String enValue) {
        // Only the exact value "zh" selects the Chinese text. Any other language gives the English
        // one.
        if ("zh".equals(SDKEnvironment.getLanguage())) {
            return cnValue;
        } else {
            return enValue;
        }
    }

    /**
     * 获取设备的开关机状态
     *
     * @param dev
     * @return
     */
    public static int getDeviceState(CRMDevice dev) {
        // Returns -1 for a missing device. Otherwise types 0xC9 and 0x81 read index 7 of the bits
        // of D6, types 0xC7 and 0xCC read index 0 of the bits of D7, and every other type,
        // including 0xC8, reports 0.
        if (dev == null) {
            return -1;
        }

        int mType = dev.getD2();
        int lv1 = dev.getD6();
        int d7 = dev.getD7();
        byte[] bits = Tools.byte2bit(lv1);
        byte[] bits1 = Tools.byte2bit(d7);
        int stateType = 0;
        if (0xC9 == mType) {

            stateType = bits[7];
        } else if (0xC8 == mType) {

            stateType = 0;
        } else if (0xC7 == mType || 0xCC == mType) {

            stateType = bits1[0];
        } else if (0x81 == mType) {
            stateType = bits[7];
        } else {
            stateType = 0;
        }
        return stateType;
    }


    public static String timeFormater(int s, int j) {
        String str = "" + s;

        int minus = str.length();
        if (minus < j) {
            // Prepends one zero per missing character, e.g. s=5 and j=2 give "05". Strings already
            // j long or longer are returned unchanged.
            for (int i = 0; i < j - minus; i++) {
                str = "0" + str;
            }
        }

        return str;
    }
}
