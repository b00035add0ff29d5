/*
 * Returns a random UUID string that is made once and then kept, stored in a preferences file and
 * under a key both named "uuid". The first call generates and saves it, and later calls read it
 * back.
 */
package com.midenix.app.sdk.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AndroidProvider {

    public static final String _UUID = "uuid";

    public static String getDeviceID(Context context){
        // A new id is also made when the map exists but has no "uuid" entry, so an existing but
        // empty file still gets one generated and saved.
        Map map = PreferencesHelper.readPreferences(context,_UUID);
        String str = null;
        if ( map == null){
            String uuid = UUID.randomUUID().toString();
            map = new HashMap();
            map.put(_UUID, uuid);
            PreferencesHelper.savePreferences(context,_UUID,map);
            str = uuid;
        }else{
            if (map.get(_UUID)== null){
                String uuid = UUID.randomUUID().toString();
                map = new HashMap();
                map.put(_UUID, uuid);
                PreferencesHelper.savePreferences(context,_UUID,map);
                str = uuid;
            }else{
                str = map.get(_UUID).toString();
            }
        }

        return str;
    }

}
