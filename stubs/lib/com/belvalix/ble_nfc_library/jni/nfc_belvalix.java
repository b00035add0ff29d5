/*
 * Stand-in for the native NFC library of the door-opening SDK (lib nfc_belvalix).
 * nfc_set_rfid_sn stores the card code; nfc_process_apdu answers the reader's APDUs that it knows
 * ("OK", "GET", "id", hex coded) with the stored code, or "SnEmpty" while none is stored, and any
 * other APDU with "".
 */
package com.belvalix.ble_nfc_library.jni;

public class nfc_belvalix {
    private static final String[] KNOWN = {"4F4B", "474554", "6964"};
    private static String sn;

    public static synchronized String nfc_process_apdu(String hex, int len) {
        if (hex == null || hex.length() != len) {
            return "";
        }
        for (String known : KNOWN) {
            if (known.equalsIgnoreCase(hex)) {
                return sn == null || sn.isEmpty() ? "SnEmpty" : sn;
            }
        }
        return "";
    }

    public static synchronized int nfc_set_rfid_sn(String code, int len) {
        if (code == null || code.isEmpty() || code.length() > len) {
            return -1;
        }
        sn = code;
        return 0;
    }
}
