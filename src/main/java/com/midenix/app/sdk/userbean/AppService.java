/*
 * A service tile of the main menu, seeded from the static app_category_map: menuId names the
 * service ("lighting", "AC", ...); isShow 1 shows it.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * ORMLite maps this class to app_service, one row per service.
 */
@DatabaseTable(tableName = "app_service")
public class AppService implements Serializable {

    /**
     * serviceId is the caller-supplied primary key, so seeding the same service twice addresses
     * one row rather than adding a second.
     */
    @DatabaseField(id = true)
    private int serviceId;
    @DatabaseField
    private String menuId;
    @DatabaseField
    private String iconName;
    @DatabaseField
    private String name;
    /**
     * iorder is a plain int that defaults to 0, and its values are not kept unique here.
     */
    @DatabaseField
    private int iorder;
    /**
     * type is a plain int; this class gives it no meaning of its own.
     */
    @DatabaseField
    private int type;
    /**
     * isShow is an int rather than a boolean and defaults to 0 on a new object. A service built
     * without setting it is therefore hidden until isShow is set to 1.
     */
    @DatabaseField
    private int isShow;

    public AppService() {
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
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

    public int getIorder() {
        return iorder;
    }

    public void setIorder(int iorder) {
        this.iorder = iorder;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
