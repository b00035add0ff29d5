/*
 * Drives ApduService the way an NFC reader would, under Robolectric: every APDU is refused until
 * NFC opening is set up, after which the ping and the code request are answered and any other
 * command is still refused.
 */
package com.belvalix.ble_nfc_library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import apdu.ApduResponder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApduServiceTest {

    private static String text(byte[] b) {
        return new String(b, StandardCharsets.US_ASCII);
    }

    @Test
    public void readerGetsTheStoredCodeAndUnknownApdusAreRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // Declares the card-emulation feature, the one CheckUtils.isNfcSupported tests for.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        ApduService service = Robolectric.setupService(ApduService.class);
        // before NFC opening is switched on, every APDU is refused
        assertEquals("UNKNOW CODE", text(service.processCommandApdu("OK".getBytes(), null)));

        // Each of the three set-up steps must report true, and only after all of them does the
        // service answer instead of refusing.
        assertTrue(NBSdkUtils.initNfc(app));
        assertTrue(NBSdkUtils.enableNfcOpenDoor(app, true));
        assertTrue(NBSdkUtils.setNfcCode(app, "A1B2C3D4"));
        assertEquals("GETOK", text(service.processCommandApdu("OK".getBytes(), null)));
        // The reply to the code request must match, byte for byte, what ApduResponder builds from
        // the stored code.
        assertArrayEquals(ApduResponder.buildResponse("A1B2C3D4"), service.processCommandApdu(ApduResponder.getCommand, null));
        assertEquals("UNKNOW CODE", text(service.processCommandApdu(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00}, null)));
    }
}
