/*
 * Opens the SIP server list that the RPS server sends ciphered: Base64 of AES/ECB/PKCS5 with the
 * 16 key bytes written as hex in key (the MD5 of the client id).
 */
package com.valmeVan;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AuthUtils {
    /**
     * Returns the plain text, or null when the key or the text is not what was ciphered.
     */
    public static String decrypt(String cipherText, String key) {
        if (NetUtils.isEmpty(cipherText) || key == null || key.length() != 32) {
            return null;
        }
        try {
            byte[] keyBytes = new byte[16];
            for (int i = 0; i < 16; i++) {
                keyBytes[i] = (byte) Integer.parseInt(key.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(cipherText.trim(), Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
