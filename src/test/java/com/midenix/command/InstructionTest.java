/*
 * Checks that an Instruction's checksum byte follows the weighted-sum rule, and that its decimal
 * text form and its byte array each rebuild an equal frame.
 */
package com.midenix.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InstructionTest {

    /** The eighth byte is (8*D1+7*D2+...+2*D7) mod 256 over unsigned bytes, whichever constructor made the frame. */
    @Test
    public void checksumAndTextFormAgree() {
        Instruction ins = new Instruction(0xF3, 0x83, 1, 1, 2, 3, 4);
        // Here the sum is 2897, and 2897 mod 256 is 81, so byte 7 must read 81 once masked to
        // unsigned.
        int sum = 8 * 0xF3 + 7 * 0x83 + 6 * 1 + 5 * 1 + 4 * 2 + 3 * 3 + 2 * 4;
        assertEquals(sum % 256, ins.getInst()[7] & 0xFF);

        Instruction again = new Instruction(ins.getInstructionString());
        assertEquals("243,131,1,1,2,3,4", ins.getInstructionString());
        assertArrayEquals(ins.getInst(), again.getInst());
        assertEquals(ins, new Instruction(ins.getInst()));
    }
}
