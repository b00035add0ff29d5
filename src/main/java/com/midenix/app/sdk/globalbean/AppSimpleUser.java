/*
 * One remembered account in the device-wide database: the login name and its
 * SDKSecurity-encoded password.
 */
package com.midenix.app.sdk.globalbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * ORMLite builds these rows through the no-argument constructor and the field annotations when it
 * reads the table.
 */
@DatabaseTable(tableName = "app_simple_user")
public class AppSimpleUser implements Serializable {

    /**
     * The name is the primary key and is not generated, so each login name has at most one row,
     * and lookups by id use the name.
     */
    @DatabaseField(id = true)
    private String name;
    @DatabaseField
    private String password;

    public AppSimpleUser() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
