package helper;

import com.belvalix.ble_nfc_library.jni.nfc_belvalix;

/**
 * Holds the NFC library handle of ApduService.
 */
public class NfcHelper {
    public static NfcHelper instance;
    public static nfc_belvalix nfcBelvalix;
}
