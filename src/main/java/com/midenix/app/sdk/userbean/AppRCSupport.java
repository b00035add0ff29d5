/*
 * Maps one row of the app_rcsupport table per code string, storing a style name, a keycolumn
 * integer and a category number, with no logic beyond getters and setters.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "app_rcsupport")
public class AppRCSupport implements Serializable{

    /**
     * code is the primary key and is set by the caller, so two entries with the same code map to
     * one row.
     */
    @DatabaseField(id = true)
    private String code;
    @DatabaseField
    private String stylename;
    @DatabaseField
    private int keycolumn;
    @DatabaseField
    private int category;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStylename() {
        return stylename;
    }

    public void setStylename(String stylename) {
        this.stylename = stylename;
    }

    public int getKeycolumn() {
        return keycolumn;
    }

    public void setKeycolumn(int keycolumn) {
        this.keycolumn = keycolumn;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
