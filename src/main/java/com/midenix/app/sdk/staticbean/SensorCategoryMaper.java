/*
 * ORMLite entity for the sensor_category_map table, one row per sensor id, holding a display name,
 * an icon name and the original and current unit, scale and correction values for that sensor. The
 * class only stores and returns these values; no conversion using them is done here.
 */
package com.midenix.app.sdk.staticbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "sensor_category_map")
public class SensorCategoryMaper implements Serializable {

    /**
     * Primary key column, so a second row with the same sensor id cannot coexist with the first.
     */
    @DatabaseField(id=true)
    private int sensorId;

    @DatabaseField
    private String name;

    @DatabaseField
    private String iconName;

    /**
     * The unit fields are free text and are not checked against each other here.
     */
    @DatabaseField
    private String oriUnit;//原始单位

    @DatabaseField
    private String nowUnit;//现在单位

    @DatabaseField
    private int oriScale;//原始精度

    @DatabaseField
    private int nowScale;//现在精度

    /**
     * The three double fields hold 0.0 on a new object until a setter or a database read fills
     * them.
     */
    @DatabaseField
    private double correctCoefficient;//矫正系数

    @DatabaseField
    private double unitCorrect;//单位差

    @DatabaseField
    private double molecularWeight;//分子量 应用于气体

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

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getOriUnit() {
        return oriUnit;
    }

    public void setOriUnit(String oriUnit) {
        this.oriUnit = oriUnit;
    }

    public String getNowUnit() {
        return nowUnit;
    }

    public void setNowUnit(String nowUnit) {
        this.nowUnit = nowUnit;
    }

    public int getOriScale() {
        return oriScale;
    }

    public void setOriScale(int oriScale) {
        this.oriScale = oriScale;
    }

    public int getNowScale() {
        return nowScale;
    }

    public void setNowScale(int nowScale) {
        this.nowScale = nowScale;
    }

    public double getCorrectCoefficient() {
        return correctCoefficient;
    }

    public void setCorrectCoefficient(double correctCoefficient) {
        this.correctCoefficient = correctCoefficient;
    }

    public double getUnitCorrect() {
        return unitCorrect;
    }

    public void setUnitCorrect(double unitCorrect) {
        this.unitCorrect = unitCorrect;
    }

    public double getMolecularWeight() { return molecularWeight; }

    public void setMolecularWeight(double molecularWeight) { this.molecularWeight = molecularWeight; }
}
