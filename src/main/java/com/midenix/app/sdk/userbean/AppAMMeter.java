/*
 * Maps one row of the app_ammeter table per meterId. Each row holds a display name, an optional
 * alias, a type code, a unit string and a deleted flag, and getUseingName picks the alias over the
 * name.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "app_ammeter")
public class AppAMMeter implements Serializable {

    @DatabaseField
    private String alias;
    @DatabaseField
    private int isDeleted;


    /**
     * meterId is the primary key and is assigned by the caller rather than generated, so two
     * meters saved with the same id map to one row.
     */
    @DatabaseField(id = true)
    private int meterId;

    @DatabaseField
    private int type;
    @DatabaseField
    private String useUnit;
    @DatabaseField
    private String name;

    public String getAlias() {
        return alias;
    }

    /**
     * An empty string is stored as null so that getUseingName, which only tests for null, falls
     * back to name. ORMLite fills fields directly by reflection when loading, so loaded values
     * skip this step.
     */
    public void setAlias(String alias) {
        if ("".equals(alias)) {
            this.alias = null;
        } else {
            this.alias = alias;
        }
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getMeterId() {
        return meterId;
    }

    public void setMeterId(int meterId) {
        this.meterId = meterId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(String useUnit) {
        this.useUnit = useUnit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns alias when it is non-null, else name, which may itself be null; e.g. alias null and
     * name "Hall" gives "Hall".
     */
    public String getUseingName() {
        if (alias != null) {
            return alias;
        }
        return name;
    }

}
