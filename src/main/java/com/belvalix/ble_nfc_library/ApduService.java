/*
 * Answers NFC host card emulation commands for door opening, gated by the "is_nfc_unlock"
 * preference that NBSdkUtils.enableNfcOpenDoor writes. Each command is logged, turned into hex
 * text and passed to the native nfc_process_apdu call. An empty native result yields "UNKNOW
 * CODE"; otherwise the raw command bytes choose the reply. Static singletons on ApduResponder and
 * NfcHelper are created on first use, and ApduResponder.lastGetTime holds the time an "OK" command
 * was recorded.
 */
package com.belvalix.ble_nfc_library;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import apdu.ApduResponder;

import com.belvalix.ble_nfc_library.jni.nfc_belvalix;
import com.belvalix.ble_nfc_library.utils.Log;

import common.PrefUtils;

import helper.NfcHelper;
import helper.TimeProvider;

import java.util.Arrays;

public class ApduService extends HostApduService {
    /**
     * Raw command bytes that ask for the card code, compared byte for byte with each incoming
     * APDU.
     */
    public static final byte[] idBytes = "id".getBytes();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(NBSdkUtils.TAG, "ApduService is onCreate");
    }


    @Override
    public byte[] processCommandApdu(byte[] apdu, Bundle extras) {
        Log.i(NBSdkUtils.TAG, "processCommandApdu");
        // When NFC opening is disabled, the command is refused before any native processing.
        if (!PrefUtils.getBoolean(this, "is_nfc_unlock")) {
            return "UNKNOW CODE".getBytes();
        }
        Log.e(NBSdkUtils.TAG, "recevie data : " + bytesToHex(apdu));

        if (ApduResponder.instance == null) {
            ApduResponder.instance = new ApduResponder();
        }
        // Builds two characters per byte from ApduResponder.hexDigits, high nibble first; for
        // example, byte 0x3A maps to hexDigits[3] and then hexDigits[10].
        char[] hexChars = new char[apdu.length * 2];
        for (int i = 0; i < apdu.length; i++) {
            int value = apdu[i] & 0xff;
            hexChars[i * 2] = ApduResponder.hexDigits[value >>> 4];
            hexChars[i * 2 + 1] = ApduResponder.hexDigits[value & 0xf];
        }
        String data = new String(hexChars);
        if (NfcHelper.instance == null) {
            NfcHelper.instance = new NfcHelper();
        }
        if (NfcHelper.nfcBelvalix == null) {
            NfcHelper.nfcBelvalix = new nfc_belvalix();
        }
        // The native side gets the hex text and its length, which is twice the byte count; an
        // empty result means the command was not accepted.
        String code = nfc_belvalix.nfc_process_apdu(data, data.length());
        if (!code.equals("")) {
            // Time elapsed since the last recorded "OK", in whatever units TimeProvider uses.
            int passTime = TimeProvider.getInstance().currentTime() - ApduResponder.lastGetTime;
            if (Arrays.equals(apdu, "OK".getBytes())) {
                // The time is recorded on the first OK, while lastGetTime is still 0, or once the
                // clock has moved past the stored value.
                if (ApduResponder.lastGetTime == 0 || passTime > 0) {
                    ApduResponder.lastGetTime = TimeProvider.getInstance().currentTime();
                }
                return "GETOK".getBytes();
            } else if (Arrays.equals(apdu, ApduResponder.getCommand)) {
                if (ApduResponder.instance == null) {
                    ApduResponder.instance = new ApduResponder();
                }
                return ApduResponder.buildResponse(code);
            } else if (Arrays.equals(apdu, idBytes)) {
                // For the id command, a "SnEmpty" native reply falls back to the code saved by
                // NBSdkUtils.setNfcCode, or "" if none was saved.
                if (code.equals("SnEmpty")) {
                    if (NfcHelper.instance == null) {
                        NfcHelper.instance = new NfcHelper();
                    }
                    if (NfcHelper.nfcBelvalix == null) {
                        NfcHelper.nfcBelvalix = new nfc_belvalix();
                    }
                    code = PrefUtils.getString(this, "nfc_code", "");
                }
                if (ApduResponder.instance == null) {
                    ApduResponder.instance = new ApduResponder();
                }
                return ApduResponder.buildResponse(code);
            }
            // Reply for accepted commands that match none of the three known byte patterns.
            return "OTHER".getBytes();
        }
        return "UNKNOW CODE".getBytes();
    }

    /**
     * Formats bytes as two-digit lowercase hex values, each followed by a comma.
     */
    private static String bytesToHex(byte[] bytes) {
        // For example, {0x05, 0xAB} gives "05,ab,"; the padding keeps values below 16 at two
        // digits.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xff;
            if (value < 16) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(value));
            if (i >= 0) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(NBSdkUtils.TAG, "ApduService is onDestroy");
    }

    /**
     * Nothing is reset here, so the static lastGetTime carries over to the next reader session.
     */
    @Override
    public void onDeactivated(int reason) {
    }

}
