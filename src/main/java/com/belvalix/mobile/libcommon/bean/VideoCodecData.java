/*
 * One video codec of an account, as stored in the VideoCodec table.
 */
package com.belvalix.mobile.libcommon.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class VideoCodecData {
    public int id;
    public String name;
    /** The integer columns of a codec row; VideoModuleInitializer builds its table from these keys. */
    public Map<String, Integer> intMap = new LinkedHashMap<>();

    public VideoCodecData() {
        intMap.put("IsEnable", 0);
        intMap.put("AccountId", 0);
        intMap.put("CodecId", 0);
        intMap.put("Priority", 0);
        intMap.put("Payload", 0);
        intMap.put("ProfileLevel", 0);
        intMap.put("PackageMode", 0);
        intMap.put("MaxBR", 0);
        intMap.put("Bandwidth", 0);
    }
}
