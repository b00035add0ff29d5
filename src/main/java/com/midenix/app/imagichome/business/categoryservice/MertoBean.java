/*
 * One tile of the pad category page: its glyph name, its title and the service's menuId.
 */
package com.midenix.app.imagichome.business.categoryservice;

public class MertoBean {
    private String icon;
    private String name;
    private String menuId;

    public MertoBean() {
    }

    public MertoBean(MertoBean other) {
        this.icon = other.icon;
        this.name = other.name;
        this.menuId = other.menuId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
