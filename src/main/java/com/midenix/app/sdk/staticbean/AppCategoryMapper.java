/*
 * Maps one row of app_category_map: a main-menu service (menuId) with its icon and name, in
 * table order.
 */
package com.midenix.app.sdk.staticbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * ORMLite needs the no-argument constructor to create an object for each row it reads from this
 * table.
 */
@DatabaseTable(tableName = "app_category_map")
public class AppCategoryMapper implements Serializable {

    /**
     * menuId is a String primary key and is not generated. Each menu entry must carry its own
     * menuId, and a second row with the same menuId clashes with the first.
     */
    @DatabaseField(id = true)
    private String menuId;
    @DatabaseField
    private String iconName;
    @DatabaseField
    private String name;

    public AppCategoryMapper() {
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
