/*
 * Maps one row of the app_floor table per floorid, with a name, an optional alias, a permissions
 * string and a deleted flag, and picks which name to show. The name and permissions columns are
 * declared after their accessors but are stored like the rest.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "app_floor")
public class AppFloor implements Serializable {

    @DatabaseField(id = true)
    private int floorid;
    @DatabaseField
    private String alias;
    @DatabaseField
    private int isDeleted;


    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        if("".equals(alias)){
            this.alias=null;
        }else {
            this.alias = alias;
        }

    }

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

    @DatabaseField
    private String name;

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    @DatabaseField
    private String permissions;

    /**
     * Treats both null and empty as no alias, so a row loaded with an empty alias still shows
     * name.
     */
    public String getUseingName(){
        return ((alias!=null&&!"".equals(alias))?alias:name);
    }
}
