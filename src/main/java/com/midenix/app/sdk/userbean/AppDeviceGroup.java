/*
 * An object placed in a group of the device square; id is "groupId|oid".
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * ORMLite maps this class to app_device_group; each row ties one oid to one group.
 */
@DatabaseTable(tableName = "app_device_group")
public class AppDeviceGroup implements Serializable {

    /**
     * The key is a caller-supplied string, and this class never builds it from groupId and oid.
     * For example, groupId 3 and oid "abc" should be stored with id "3|abc". Setting the fields
     * without updating id lets the key and the fields disagree.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private int groupId;
    @DatabaseField
    private String oid;
    /**
     * iorder is a plain int, and nothing here keeps its values unique within a group.
     */
    @DatabaseField
    private int iorder;

    public AppDeviceGroup() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getIorder() {
        return iorder;
    }

    public void setIorder(int iorder) {
        this.iorder = iorder;
    }
}
