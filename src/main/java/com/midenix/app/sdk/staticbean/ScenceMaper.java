/*
 * Maps one row of scence_map: a scenceid with its name and bgimage.
 */
package com.midenix.app.sdk.staticbean;

import com.midenix.smartlifelibrary.database.TableFieldName;
import com.midenix.smartlifelibrary.database.TableName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = TableName.scence_map)
public class ScenceMaper implements Serializable {
    /**
     * scenceid is the id column and is never null; because it is not generated, each inserted row
     * must carry its own value, and a new object holds 0 until set.
     */
    @DatabaseField(columnName = TableFieldName.scenceid, canBeNull = false, id = true)
    private int scenceid;//主键不能自增
    @DatabaseField(columnName = TableFieldName.name)
    private String name;
    @DatabaseField(columnName = TableFieldName.bgimage)
    private String bgimage;

    public int getScenceid() {
        return scenceid;
    }

    public void setScenceid(int scenceid) {
        this.scenceid = scenceid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgimage() {
        return bgimage;
    }

    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }

    /**
     * Unlike the other model classes, this prints name and bgimage without quotes.
     */
    @Override
    public String toString() {
        return "ScenceMaper{" +
                "scenceid=" + scenceid +
                ", name=" + name +
                ", bgimage=" + bgimage +
                '}';
    }
}
