/*
 * One reading of a sensor: its kind (null for a code SensorType does not know), the value, and
 * the raw D5..D7 bytes for kinds that carry more than one value.
 */
package com.midenix.app.sdk.businesshelper.sensor;

public class SensorItem {

    private SensorType type;
    private double value;
    private int d5;
    private int d6;
    private int d7;

    public SensorItem(SensorType type, double value) {
        this.type = type;
        this.value = value;
    }

    public SensorItem(SensorType type, double value, int d5, int d6, int d7) {
        this(type, value);
        this.d5 = d5;
        this.d6 = d6;
        this.d7 = d7;
    }

    public SensorType getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    public int getD5() {
        return d5;
    }

    public int getD6() {
        return d6;
    }

    public int getD7() {
        return d7;
    }
}
