package com.vallefen.security.ase;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES under a text key: the key's MD5 digest is the 16-byte AES key, mode 0 is ECB.
 * Texts travel as Base64 over the alphabet in Shared; a raw 16-byte block (the gateway's
 * challenge) is deciphered as it stands, without padding.
 */
public class BackAES {

    private static Cipher cipher(String key, int opmode, boolean padded) throws Exception {
        byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance(padded ? "AES/ECB/PKCS5Padding" : "AES/ECB/NoPadding");
        c.init(opmode, new SecretKeySpec(k, "AES"));
        return c;
    }

    /** The Base64 text (as ASCII bytes) of plain enciphered under key. */
    public static byte[] encrypt(String plain, String key, int mode) throws Exception {
        byte[] data = cipher(key, Cipher.ENCRYPT_MODE, true).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return toBase64(data).getBytes(StandardCharsets.US_ASCII);
    }

    /** The plain text of a Base64 text made by encrypt. */
    public static String decrypt(String text, String key, int mode) throws Exception {
        return new String(cipher(key, Cipher.DECRYPT_MODE, true).doFinal(fromBase64(text)), StandardCharsets.UTF_8);
    }

    /** Deciphers whole 16-byte blocks as they stand: the answer to a 16-byte challenge is 16 bytes. */
    public static byte[] decrypt(byte[] raw, String key, int mode) throws Exception {
        return cipher(key, Cipher.DECRYPT_MODE, false).doFinal(raw);
    }

    static String toBase64(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i += 3) {
            int n = (data[i] & 0xFF) << 16;
            if (i + 1 < data.length) n |= (data[i + 1] & 0xFF) << 8;
            if (i + 2 < data.length) n |= data[i + 2] & 0xFF;
            sb.append(Shared.chars.charAt((n >> 18) & 63)).append(Shared.chars.charAt((n >> 12) & 63));
            sb.append(i + 1 < data.length ? Shared.chars.charAt((n >> 6) & 63) : Shared.pad);
            sb.append(i + 2 < data.length ? Shared.chars.charAt(n & 63) : Shared.pad);
        }
        return sb.toString();
    }

    static byte[] fromBase64(String text) {
        String s = text.trim();
        int pads = s.endsWith("" + Shared.pad + Shared.pad) ? 2 : s.endsWith("" + Shared.pad) ? 1 : 0;
        byte[] out = new byte[s.length() / 4 * 3 - pads];
        int o = 0;
        for (int i = 0; i + 3 < s.length(); i += 4) {
            int n = 0;
            for (int j = 0; j < 4; j++) {
                char c = s.charAt(i + j);
                n = (n << 6) | (c == Shared.pad ? 0 : Shared.chars.indexOf(c));
            }
            for (int shift = 16; shift >= 0 && o < out.length; shift -= 8) {
                out[o++] = (byte) (n >> shift);
            }
        }
        return out;
    }
}
