/*
 * Checks the gateway login exchange of KLWCommunicaterLCV3 without opening a socket. Frames are
 * built with AuthenticationMessage and passed to translate. Whatever the communicator writes is
 * captured by replacing its out stream with a byte buffer. The single test feeds a command 01
 * challenge and then a command 05 result, and calls login only after both. The callback must then
 * report fail.
 */
package com.midenix.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.midenix.interfaces.ICRMInstructionCallBack;
import com.vallefen.hotel.unit.AuthenticationMessage;
import com.vallefen.hotel.unit.AuthenticationUnit;
import com.vallefen.hotel.unit.RandomCode;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class KLWCommunicaterLCV3Test {

    /**
     * Builds a frame for the given command with a fixed device id and session id, so the header
     * bytes of the challenge and the answer can be compared byte for byte. The data goes in as the
     * random-code field.
     */
    private static byte[] frame(int cmd, byte[] data) throws Exception {
        AuthenticationMessage msg = new AuthenticationMessage();
        msg.setCmdNo(cmd);
        msg.setDevId("5A4DE6077E36");
        msg.setZlsessionId(258);
        msg.setRandomCode(data);
        return msg.getAuthMessage();
    }

    /**
     * The "ZL(N" challenge comes back as command 04 with the code deciphered by BackAES under the
     * gateway password (what the gateway side expects from AuthenticationUnit); a result frame
     * whose byte 21 is not 1 makes login report a failure, not a time-out.
     */
    @Test
    public void challengeIsAnsweredThroughBackAESAndARejectionFails() throws Exception {
        KLWCommunicaterLCV3 com = new KLWCommunicaterLCV3("127.0.0.1", 4196, "864213");
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        com.out = sent;
        // Uses the same password as the communicator, so getEncryptCode gives the bytes that
        // translate is expected to write for getOriginalCode.
        RandomCode code = new AuthenticationUnit().getRandomCodeAndEncrypt(16, "864213");
        byte[] challenge = frame(1, code.getOriginalCode());

        com.translate(challenge, 37);

        byte[] answer = sent.toByteArray();
        assertEquals(37, answer.length);
        assertEquals(4, answer[4]);
        assertArrayEquals(Arrays.copyOf(challenge, 4), Arrays.copyOf(answer, 4));
        assertArrayEquals(Arrays.copyOfRange(challenge, 5, 21), Arrays.copyOfRange(answer, 5, 21));
        assertArrayEquals(code.getEncryptCode(), Arrays.copyOfRange(answer, 21, 37));

        com.translate(frame(5, new byte[16]), 37);
        final StringBuilder result = new StringBuilder();
        com.login(new ICRMInstructionCallBack() {
            public void onSuccess() { result.append("success"); }
            public void onFail() { result.append("fail"); }
            public void onTimeOut() { result.append("timeout"); }
        });
        assertEquals("fail", result.toString());
    }
}
