/*
 * Holds one named delay as a name and a length in seconds, with no checks and no persistence
 * mapping.
 */
package com.midenix.app.sdk.userbean;

import java.io.Serializable;

/**
 * 延时操作
 */
public class DelayAction implements Serializable {
    private String delayName;
    /**
     * A double, so fractional delays such as 0.5 seconds are kept; negative values are not
     * rejected.
     */
    private double delaySecond;

    public String getDelayName() {
        return delayName;
    }

    public void setDelayName(String delayName) {
        this.delayName = delayName;
    }

    public double getDelaySecond() {
        return delaySecond;
    }

    public void setDelaySecond(double delaySecond) {
        this.delaySecond = delaySecond;
    }
}
