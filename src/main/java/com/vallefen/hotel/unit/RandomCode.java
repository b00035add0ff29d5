package com.vallefen.hotel.unit;

import java.util.Arrays;

/** A login challenge: the random code sent, the answer expected for it, and the key it was made under. */
public class RandomCode {
    private byte[] originalCode;
    private byte[] encryptCode;
    private String securityKey;

    public byte[] getOriginalCode() {
        return originalCode;
    }

    public void setOriginalCode(byte[] originalCode) {
        this.originalCode = originalCode;
    }

    public byte[] getEncryptCode() {
        return encryptCode;
    }

    public void setEncryptCode(byte[] encryptCode) {
        this.encryptCode = encryptCode;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    @Override
    public String toString() {
        return "RandomCode{original=" + Arrays.toString(originalCode) + ", encrypt=" + Arrays.toString(encryptCode) + "}";
    }
}
