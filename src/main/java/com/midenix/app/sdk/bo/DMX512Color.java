/*
 * A colour of a DMX512 lamp, one byte per channel.
 */
package com.midenix.app.sdk.bo;

import java.io.Serializable;

public class DMX512Color implements Serializable {

    private int red;
    private int green;
    private int blue;

    public DMX512Color() {
    }

    /**
     * Reads "#RRGGBB" (the '#' may be left out).
     */
    public void initWithHexColorString(String hex) {
        int rgb = Integer.parseInt(hex.replace("#", ""), 16);
        red = (rgb >> 16) & 0xFF;
        green = (rgb >> 8) & 0xFF;
        blue = rgb & 0xFF;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }
}
