/*
 * Holds one decoded seven-byte device record. Either constructor hands the bytes to init, which
 * unpacks bytes 0 to 6 into unsigned int fields and builds a text UID from bytes 1 to 4. The
 * getters and setters expose those fields as D1 to D7, and toString prints them with the UID. Each
 * setter changes only the one field it names, so the UID and the stored byte array keep the values
 * from construction.
 */
package com.midenix.core;

import com.midenix.command.Instruction;

import java.io.Serializable;

public class CRMDevice implements Serializable {

    private static final long serializable = 198601206188L;
    private int type = 0xF3;	
    private int idPart2;
    private int idPart3;
    private int idPart4;
    private int idPart5;
    private int dataByte6;
    private int dataByte7;
    private String uid;
    /**
     * Both constructors call init, which always replaces this default with the array it is given,
     * whatever that array's length.
     */
    private byte[] rawBytes = new byte[8];


    private Instruction ins;
    public CRMDevice(Instruction ins){
        this.ins=ins;
        init(ins.getInst());
    }

    public Instruction getIns(){
        return this.ins;
    }

    /**
     * Wraps the same bytes in a new Instruction, but decodes b itself rather than the
     * Instruction's getInst result.
     */
    public CRMDevice(final byte[] b) {
        this.ins=new Instruction(b);
        init(b);
    }

    /**
     * Returns the stored array itself, not a copy, so edits to it show in later reads but never in
     * the decoded fields.
     */
    public byte[] getB() {
        return this.rawBytes;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("UID=").append(uid).append(",");
        buf.append("D2=").append(idPart2).append(",");
        buf.append("D3=").append(idPart3).append(",");
        buf.append("D4=").append(idPart4).append(",");
        buf.append("D5=").append(idPart5).append(",");
        buf.append("D6=").append(dataByte6).append(",");
        buf.append("D7=").append(dataByte7);
        return buf.toString();
    }

    private void init(byte[] b) {
        this.rawBytes = b;
        // Arrays shorter than seven bytes leave every decoded field at its default: type 0xF3, the
        // other parts 0, and uid null.
        if (b.length >= 7) {
            // Masking with 0xFF reads each byte as 0 to 255, so a byte of -1 becomes 255.
            this.type = b[0] & 0xFF;
            this.idPart2 = b[1] & 0xFF;
            this.idPart3 = b[2] & 0xFF;
            this.idPart4 = b[3] & 0xFF;
            this.idPart5 = b[4] & 0xFF;
            this.dataByte6 = b[5] & 0xFF;
            this.dataByte7 = b[6] & 0xFF;
            // The UID joins bytes 1 to 4 in decimal with dashes; for example, {0x10, 1, 2, 3, 4,
            // 9, 9} gives "1-2-3-4".
            StringBuffer buf = new StringBuffer();
            buf.append(this.idPart2).append("-");
            buf.append(this.idPart3).append("-");
            buf.append(this.idPart4).append("-");
            buf.append(this.idPart5);
            this.uid = buf.toString();
        }
    }

    public int getD1() {
        return type;
    }

    public void setD1(int type) {
        this.type = type;
    }

    public int getD2() {
        return idPart2;
    }

    public void setD2(int idPart2) {
        this.idPart2 = idPart2;
    }

    public int getD3() {
        return idPart3;
    }

    public void setD3(int idPart3) {
        this.idPart3 = idPart3;
    }

    public int getD4() {
        return idPart4;
    }

    public void setD4(int idPart4) {
        this.idPart4 = idPart4;
    }

    public int getD5() {
        return idPart5;
    }

    public void setD5(int idPart5) {
        this.idPart5 = idPart5;
    }

    public int getD6() {
        return dataByte6;
    }

    public void setD6(int dataByte6) {
        this.dataByte6 = dataByte6;
    }

    public int getD7() {
        return dataByte7;
    }

    public void setD7(int dataByte7) {
        this.dataByte7 = dataByte7;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public static void main(String args[]){
    }

}
