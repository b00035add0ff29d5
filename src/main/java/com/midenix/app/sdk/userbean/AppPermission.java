/*
 * A permission a family member may hold, by key name, with its description.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * ORMLite maps this class to app_permission, one row per permission name.
 */
@DatabaseTable(tableName = "app_permission")
public class AppPermission implements Serializable {

    /**
     * name is the primary key, supplied by the caller, so no two rows share a name.
     */
    @DatabaseField(id = true)
    private String name;
    @DatabaseField
    private String descr;

    public AppPermission() {
    }

    /**
     * This constructor sets both columns at once. The no-argument constructor is kept for ORMLite,
     * which needs it to build row objects.
     */
    public AppPermission(String name, String descr) {
        this.name = name;
        this.descr = descr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }
}
