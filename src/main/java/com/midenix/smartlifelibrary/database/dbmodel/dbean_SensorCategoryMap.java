/*
 * Maps one row of sensor_category_map: a sensorId with its name and icon, a pair of unit texts and
 * a pair of scale texts (ori and now), and three numeric values. The numeric columns are Double,
 * so a missing database value stays null rather than becoming 0. No field is marked as the id, so
 * rows are read as a list.
 */
package com.midenix.smartlifelibrary.database.dbmodel;

import com.midenix.smartlifelibrary.database.TableFieldName;
import com.midenix.smartlifelibrary.database.TableName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = TableName.sensor_category_map)
public class dbean_SensorCategoryMap {
    /**
     * sensorId is a plain column here, not the id, and this mapping does not require it to be
     * unique.
     */
    @DatabaseField(columnName = TableFieldName.sensorId)
    private int sensorId;
    @DatabaseField(columnName = TableFieldName.name)
    private String name;
    @DatabaseField(columnName = TableFieldName.iconName)
    private String iconName;
    /**
     * The units and scales are stored as text; oriScale and nowScale must be parsed before any
     * numeric use.
     */
    @DatabaseField(columnName = TableFieldName.oriUnit)
    private String oriUnit;
    @DatabaseField(columnName = TableFieldName.nowUnit)
    private String nowUnit;
    @DatabaseField(columnName = TableFieldName.oriScale)
    private String oriScale;
    @DatabaseField(columnName = TableFieldName.nowScale)
    private String nowScale;
    @DatabaseField(columnName = TableFieldName.correctCoefficient)
    private Double correctCoefficient;
    @DatabaseField(columnName = TableFieldName.unitCorrect)
    private Double unitCorrect;
    @DatabaseField(columnName = TableFieldName.molecularWeight)
    private Double molecularWeight;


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

    public String getOriScale() {
        return oriScale;
    }

    public void setOriScale(String oriScale) {
        this.oriScale = oriScale;
    }

    public String getNowScale() {
        return nowScale;
    }

    public void setNowScale(String nowScale) {
        this.nowScale = nowScale;
    }

    /**
     * Returns the wrapper as stored; assigning it to a double when the column was null throws
     * NullPointerException on unboxing.
     */
    public Double getCorrectCoefficient() {
        return correctCoefficient;
    }

    public void setCorrectCoefficient(Double correctCoefficient) {
        this.correctCoefficient = correctCoefficient;
    }

    /**
     * Follows the same null rule as getCorrectCoefficient.
     */
    public Double getUnitCorrect() {
        return unitCorrect;
    }

    public void setUnitCorrect(Double unitCorrect) {
        this.unitCorrect = unitCorrect;
    }

    /**
     * Follows the same null rule as getCorrectCoefficient.
     */
    public Double getMolecularWeight() {
        return molecularWeight;
    }

    public void setMolecularWeight(Double molecularWeight) {
        this.molecularWeight = molecularWeight;
    }

    /**
     * Prints the Double fields as they are, so a missing one shows as null.
     */
    @Override
    public String toString() {
        return "dbean_SensorCategoryMap{" +
                "sensorId=" + sensorId +
                ", name='" + name + '\'' +
                ", iconName='" + iconName + '\'' +
                ", oriUnit='" + oriUnit + '\'' +
                ", nowUnit='" + nowUnit + '\'' +
                ", oriScale='" + oriScale + '\'' +
                ", nowScale='" + nowScale + '\'' +
                ", correctCoefficient=" + correctCoefficient +
                ", unitCorrect=" + unitCorrect +
                ", molecularWeight=" + molecularWeight +
                '}';
    }
}
