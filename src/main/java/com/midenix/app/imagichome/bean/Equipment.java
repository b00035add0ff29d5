/*
 * Holds one equipment entry for StickyItem lists: category, title from equipmentName and
 * description from remoteDesc.
 */
package com.midenix.app.imagichome.bean;

public class Equipment implements StickyItem {
    public String equipmentCategory;
    public String equipmentName;
    public String remoteDesc;

    @Override
    public String getCategory() {
        return equipmentCategory;
    }

    @Override
    public String getTitle() {
        return equipmentName;
    }

    @Override
    public String getDesc() {
        return remoteDesc;
    }
}
