/*
 * One audio codec of an account, as stored in the AudioCodec table.
 */
package com.belvalix.mobile.libcommon.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class AudioCodecData {
    public int id;
    public String name;
    /** The integer columns of a codec row; AudioCodecStore builds its table from these keys. */
    public Map<String, Integer> intMap = new LinkedHashMap<>();

    public AudioCodecData() {
        intMap.put("IsEnable", 0);
        intMap.put("AccountId", 0);
        intMap.put("CodecId", 0);
        intMap.put("Priority", 0);
        intMap.put("Payload", 0);
    }
}
