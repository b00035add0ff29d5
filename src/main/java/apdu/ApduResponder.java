package apdu;

import java.nio.charset.StandardCharsets;

/**
 * APDUs of the door reader and the replies of ApduService: the reader sends "OK", then "GET"
 * (or "id"), and gets the card code followed by the status word 90 00.
 */
public class ApduResponder {
    public static ApduResponder instance;
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    /** When the reader last said "OK", in TimeProvider seconds; 0 before that. */
    public static int lastGetTime = 0;
    public static final byte[] getCommand = "GET".getBytes(StandardCharsets.US_ASCII);

    public static byte[] buildResponse(String code) {
        byte[] text = code.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[text.length + 2];
        System.arraycopy(text, 0, out, 0, text.length);
        out[text.length] = (byte) 0x90;
        out[text.length + 1] = 0x00;
        return out;
    }
}
