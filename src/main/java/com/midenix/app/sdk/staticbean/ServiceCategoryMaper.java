/*
 * Maps one row of service_category_map: the category a scene service belongs to (objectType of
 * service_map) and its name.
 */
package com.midenix.app.sdk.staticbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "service_category_map")
public class ServiceCategoryMaper implements Serializable {

    @DatabaseField(id = true)
    private int categoryid;
    @DatabaseField
    private String name;

    public ServiceCategoryMaper() {
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
