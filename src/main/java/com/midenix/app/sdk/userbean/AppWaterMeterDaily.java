/*
 * The daily use of one water meter.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * ORMLite maps this class to app_watermeter_daily, with the same layout as the electricity daily
 * table.
 */
@DatabaseTable(tableName = "app_watermeter_daily")
public class AppWaterMeterDaily implements Serializable {

    /**
     * generatedId = true lets the database assign id on create. New rows are saved with id 0, and
     * ORMLite fills in the key.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * meterId with year, month and day has no unique constraint, so the same meter and day may
     * occur in more than one row unless callers prevent it.
     */
    @DatabaseField
    private int meterId;
    @DatabaseField
    private int year;
    @DatabaseField
    private int month;
    @DatabaseField
    private int day;
    /**
     * The reading is a double, so totals over many days may show floating-point rounding.
     */
    @DatabaseField
    private double value;

    public AppWaterMeterDaily() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMeterId() {
        return meterId;
    }

    public void setMeterId(int meterId) {
        this.meterId = meterId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
