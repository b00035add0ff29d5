/*
 * Maps one row of rc_category: a remote-control category and its name.
 */
package com.midenix.app.sdk.staticbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * Each row is one category, keyed by categoryId. RCActionMaper rows refer to that key through
 * their own categoryId field.
 */
@DatabaseTable(tableName = "rc_category")
public class RCCategoryMaper implements Serializable {

    /**
     * The key is an int and is not generated, so a new object has 0 until setCategoryId is called.
     */
    @DatabaseField(id = true)
    private int categoryId;
    @DatabaseField
    private String name;

    public RCCategoryMaper() {
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
