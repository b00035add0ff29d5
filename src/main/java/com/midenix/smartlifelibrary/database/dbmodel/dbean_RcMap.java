/*
 * Maps one row of rc_map to code, stylename, category and keycolumn. No field is marked as the id,
 * so rows are read as lists.
 */
package com.midenix.smartlifelibrary.database.dbmodel;

import com.midenix.smartlifelibrary.database.TableFieldName;
import com.midenix.smartlifelibrary.database.TableName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = TableName.rc_map)
public class dbean_RcMap {
    @DatabaseField(columnName = TableFieldName.code)
    private String code;
    @DatabaseField(columnName = TableFieldName.stylename)
    private String stylename;
    @DatabaseField(columnName = TableFieldName.category)
    private int category;
    /**
     * The default is written as the string "3" because annotation defaults are strings; ORMLite
     * uses it as the column default when it creates the table, while a new Java object still holds
     * 0 until set.
     */
    @DatabaseField(columnName = TableFieldName.keycolumn,defaultValue = "3")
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

    /**
     * Quotes code and stylename but prints category and keycolumn as numbers.
     */
    @Override
    public String toString() {
        return "dbean_RcMap{" +
                "code='" + code + '\'' +
                ", stylename='" + stylename + '\'' +
                ", category=" + category +
                ", keycolumn=" + keycolumn +
                '}';
    }
}
