/*
 * ORMLite entity for the rc_map table, one row per code with a style name, a category number and a
 * key column number, exposed through plain accessors.
 */
package com.midenix.app.sdk.staticbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "rc_map")
public class RCMaper implements Serializable {
    /**
     * code is the primary key column, so each code string maps to at most one row and id lookups
     * use it.
     */
    @DatabaseField(id = true)
    private String code;

    @DatabaseField
    private String stylename;

    @DatabaseField
    private int category;

    @DatabaseField
    private int keycolumn;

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

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getKeycolumn() {
        return keycolumn;
    }

    public void setKeycolumn(int keycolumn) {
        this.keycolumn = keycolumn;
    }
}
