/*
 * Wraps Android SharedPreferences, always opened in private mode, to store string maps, single
 * strings keyed by the file name, and an encrypted certificate. A certificate is flattened into
 * four comma-joined fields, encrypted with BackAES under a class-level key, and saved under
 * CERTKEY in a file of the same name. Loading reads that entry, decrypts it, splits it and
 * rebuilds the object. The save and load paths must use the same field order for a round trip to
 * work.
 */
package com.midenix.app.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.midenix.app.sdk.globalbean.Certificate;
import com.vallefen.security.ase.BackAES;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PreferencesHelper {

    /**
     * Used both as the preferences file name and as the key of the single entry inside it.
     */
    public static final String CERTKEY = "iMagicHomeCertificate";

    // 证书加解密使用的密钥
    private static final String ENCRYPT_KEY = "REPLACE_WITH_ENCRYPT_KEY";

    public static final int MODE_PRIVATE = Context.MODE_PRIVATE;

    /**
     * Save every entry of the map as a string in the shared preferences file
     *
     * @param context
     * @param file
     * @param data
     * @return true if objects were succesfully saved, otherwise false
     */
    public static boolean savePreferences(Context context, String file, Map data) {
        SharedPreferences preferences = context.getSharedPreferences(file,
            Context.MODE_PRIVATE);

        try {
            SharedPreferences.Editor editor = preferences.edit();

            // Each key and value is turned into a string with toString, so a null key or value
            // throws. The exception is caught below and false is returned without anything being
            // committed.
            for (Map.Entry<Object, Object> entry : (Set<Map.Entry<Object, Object>>) data
                .entrySet()) {
                // Keys already in the file but absent from the map are kept, because the editor is
                // not cleared first.
                editor.putString(entry.getKey().toString(),
                    entry.getValue().toString());
            }
            // The result of commit is not checked, so true means only that no exception was
            // thrown.
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean savePreferences(Context context, String file, String data) {
        SharedPreferences preferences = context.getSharedPreferences(file,
            Context.MODE_PRIVATE);

        try {
            SharedPreferences.Editor editor = preferences.edit();

            // The file name doubles as the key, which is how readPreferencesString finds the value
            // later.
            editor.putString(file, data);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Clear the SharedPreferences
     *
     * @param context
     * @param file
     * @return true if cleared, otherwise false
     */
    public static boolean clearPreferences(Context context, String file) {
        SharedPreferences preferences = context.getSharedPreferences(file,
            Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = preferences.edit();
            // Removes every entry of the file, not only the key named after it.
            editor.clear();
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Read the string stored under the file name as key
     *
     * @param context
     * @param file
     * @return stored string or null
     */
    public static String readPreferencesString(Context context, String file) {
        SharedPreferences preferences = context.getSharedPreferences(file,
            Context.MODE_PRIVATE);
        // Returns null unless an entry whose key equals the file name exists, and any stored type
        // is converted with toString.
        if (preferences != null && preferences.getAll() != null && preferences.getAll().get(file) != null){
            return preferences.getAll().get(file).toString();
        }
        return null;
    }

    /**
     * Read all entries of the shared preferences file
     *
     * @param context
     * @param file
     * @return preferences map or null
     */
    public static Map readPreferences(Context context, String file) {
        SharedPreferences preferences = context.getSharedPreferences(file,
            Context.MODE_PRIVATE);
        // Returns every entry of the file, so callers such as AndroidProvider must look up the key
        // they need themselves.
        if (preferences != null)
            return preferences.getAll();

        return null;
    }


    public static boolean saveCertificate(Context context, Certificate cert) throws Exception{

        // Encryption errors propagate to the caller. Otherwise true is returned whatever
        // savePreferences reports.
        String code = getEncodeString(cert);
        Map map = new HashMap();
        map.put(CERTKEY,code);

        savePreferences(context, CERTKEY, map);

        return  true;
    }

    public static boolean clearCertificate(Context context) throws Exception{

        // Clears the whole certificate file, after which loadCertificate returns null.
        SharedPreferences preferences = context.getSharedPreferences(CERTKEY,
                Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }



    /**
     * 获取加密字符串
     * @return
     */
    public static String getEncodeString(Certificate cert) throws Exception{

        // 手机平台
        String platform= cert.getPlatform();
        String apptype= cert.getApptype();
        String androidid = cert.getAndroidid();
        String code = cert.getCode();

        // The fields are joined in the order platform, apptype, androidid, code, and decoding
        // reads them back by position. A field must not contain a comma, or the split would shift
        // every later field.
        String certstr= platform+","+apptype +"," + androidid +","+ code;

        byte encrypt_key[] = BackAES.encrypt(certstr, ENCRYPT_KEY, 0);
        // The encrypted bytes become a String through the platform default charset. This string is
        // what gets stored and later passed to decrypt.
        String ciphertext = new String(encrypt_key);

        return ciphertext;
    }

    /**
     * 根据加密的字符串解密获取生成Certificate对象
     * @return
     */
    public static Certificate getDecodeByString(String certstr) {
        // Any failure, including fewer than four fields after the split, is caught here and turned
        // into a null return.
        try {
            String decryptString = BackAES.decrypt(certstr, ENCRYPT_KEY, 0);
            String[] retList = decryptString.split(",");
            Certificate cert = new Certificate();
            String platform = retList[0];
            String apptype = retList[1];
            String androidid = retList[2];
            String code = retList[3];

            cert.setPlatform(platform);
            cert.setApptype(apptype);
            cert.setAndroidid(androidid);
            cert.setCode(code);

            return cert;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public static Certificate loadCertificate(Context context) throws Exception{

        // Unlike getDecodeByString, decryption and parsing errors propagate from here. Null is
        // returned only when the file is empty or has no CERTKEY entry.
        Map certmap = readPreferences(context, CERTKEY);
        if (certmap == null || certmap.size() == 0){
            return null;
        }
        if (certmap.get(CERTKEY) == null){
            return null;
        }

        String code = certmap.get(CERTKEY).toString();

        String decryptString = BackAES.decrypt(code, ENCRYPT_KEY, 0);
        // Expects at least four comma-separated fields. Fewer raise
        // ArrayIndexOutOfBoundsException, and extra ones are ignored.
        String[] retList = decryptString.split(",");

        Certificate cert = new Certificate();
        String platform = retList[0];
        String apptype = retList[1];
        String androidid = retList[2];
        String codecert = retList[3];

        cert.setPlatform(platform);
        cert.setApptype(apptype);
        cert.setAndroidid(androidid);
        cert.setCode(codecert);

        return cert;
    }

}
