/*
 * The chosen weather city and the last weather reply for it (raw JSON).
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * Each row of the app_weather table is one AppWeather, mapped by ORMLite from the annotated
 * fields.
 */
@DatabaseTable(tableName = "app_weather")
public class AppWeather implements Serializable {

    /**
     * id = true makes cityid the primary key, so the table holds at most one row per city id.
     */
    @DatabaseField(id = true)
    private String cityid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String prov;
    /**
     * The weather reply is stored as unparsed text; nothing here reads its fields.
     */
    @DatabaseField
    private String weatherJson;

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows.
     */
    public AppWeather() {
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getWeatherJson() {
        return weatherJson;
    }

    public void setWeatherJson(String weatherJson) {
        this.weatherJson = weatherJson;
    }
}
