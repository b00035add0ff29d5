/*
 * One sensor as shown: its kind, value text, name, unit, status name, colour (hex without '#'),
 * advice and icon.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.businesshelper.sensor.SensorType;
import java.io.Serializable;

/**
 * Each field starts null and is filled only through its setter, as the no-argument constructor
 * sets nothing. Java serialization of this object also writes type, so it fails with
 * NotSerializableException if a non-null SensorType is not Serializable.
 */
public class SensorItemBo implements Serializable {

    private SensorType type;
    /**
     * The value is kept as display text, unlike the double in SensorItem, so any numeric
     * comparison has to parse it first.
     */
    private String value;
    private String sensorName;
    private String unit;
    private String statusName;
    /**
     * Because the hex has no '#', it can go straight into DMX512Color.initWithHexColorString:
     * "FF8000" gives red 255, green 128 and blue 0.
     */
    private String color;
    private String advice;
    private String iconName;

    public SensorItemBo() {
    }

    public SensorType getType() {
        return type;
    }

    public void setType(SensorType type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSensorName() {
        return sensorName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
