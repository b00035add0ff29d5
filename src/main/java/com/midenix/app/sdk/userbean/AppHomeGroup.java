/*
 * A group of the device square; root 1 marks a top group.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * ORMLite maps this class to app_home_group.
 */
@DatabaseTable(tableName = "app_home_group")
public class AppHomeGroup implements Serializable {

    /**
     * id is the primary key and is supplied by the caller; it is not generated. Two groups saved
     * with the same id address the same row.
     */
    @DatabaseField(id = true)
    private int id;
    /**
     * groupId is a separate column from id and is not tied to it by this class.
     */
    @DatabaseField
    private int groupId;
    @DatabaseField
    private String name;
    /**
     * root is a plain int defaulting to 0. A new object is therefore not a top group until root is
     * set.
     */
    @DatabaseField
    private int root;
    @DatabaseField
    private int iorder;

    public AppHomeGroup() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRoot() {
        return root;
    }

    public void setRoot(int root) {
        this.root = root;
    }

    public int getIorder() {
        return iorder;
    }

    public void setIorder(int iorder) {
        this.iorder = iorder;
    }
}
