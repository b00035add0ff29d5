/*
 * Maps one row of sensor_map: a sensorId with a name, advice text, colorName, scale text, and a
 * START to END pair of Double values. The fields START and END are upper-case to match their
 * column constants, which gives their getters the names getSTART and getEND.
 */
package com.midenix.app.sdk.staticbean;

import com.midenix.smartlifelibrary.database.TableFieldName;
import com.midenix.smartlifelibrary.database.TableName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = TableName.sensor_map)
public class SensorMaper implements Serializable {
    /**
     * sensorId is not the id column, so this mapping allows several rows with the same sensorId.
     */
    @DatabaseField(columnName = TableFieldName.sensorId)
    private int sensorId;
    @DatabaseField(columnName = TableFieldName.name)
    private String name;
    @DatabaseField(columnName = TableFieldName.advice)
    private String advice;
    @DatabaseField(columnName = TableFieldName.colorName)
    private String colorName;
    /**
     * scale is text and must be parsed before any numeric use.
     */
    @DatabaseField(columnName = TableFieldName.scale)
    private String scale;
    /**
     * START and END are Double, so a missing bound stays null; unboxing a null into a double
     * throws NullPointerException.
     */
    @DatabaseField(columnName = TableFieldName.START)
    private Double START;
    @DatabaseField(columnName = TableFieldName.END)
    private Double END;

    public int getSensorId() {
        return sensorId;
    }

    public void setSensorId(int sensorId) {
        this.sensorId = sensorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public Double getSTART() {
        return START;
    }

    public void setSTART(Double START) {
        this.START = START;
    }

    public Double getEND() {
        return END;
    }

    public void setEND(Double END) {
        this.END = END;
    }

    /**
     * Quotes the String fields; START and END print as numbers or as null.
     */
    @Override
    public String toString() {
        return "SensorMaper{" +
                "sensorId=" + sensorId +
                ", name='" + name + '\'' +
                ", advice='" + advice + '\'' +
                ", colorName='" + colorName + '\'' +
                ", scale='" + scale + '\'' +
                ", START=" + START +
                ", END=" + END +
                '}';
    }
}
