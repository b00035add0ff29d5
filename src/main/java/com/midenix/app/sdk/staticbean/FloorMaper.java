/*
 * Maps one row of floor_map: a floorid and its name.
 */
package com.midenix.app.sdk.staticbean;

import com.midenix.smartlifelibrary.database.TableFieldName;
import com.midenix.smartlifelibrary.database.TableName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = TableName.floor_map)
public class FloorMaper implements Serializable {
    /**
     * floorid is the id column and cannot be null, so DAO lookups by id, such as queryForId, key
     * on it; a new object's floorid is 0 until set.
     */
    @DatabaseField(columnName = TableFieldName.floorid,canBeNull = false,id = true)
    private int floorid;
    @DatabaseField(columnName = TableFieldName.name)
    private String name;


    public int getFloorid() {
        return floorid;
    }

    public void setFloorid(int floorid) {
        this.floorid = floorid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "FloorMaper{" +
                "floorid=" + floorid +
                ", name='" + name + '\'' +
                '}';
    }
}
