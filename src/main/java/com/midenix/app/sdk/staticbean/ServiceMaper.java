/*
 * ORMLite entity for the service_map table, one row per service id, holding a name, object type,
 * filter text, protocol, send code and an order number. The strings are stored and returned
 * unchanged; nothing here parses or checks them.
 */
package com.midenix.app.sdk.staticbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "service_map")
public class ServiceMaper implements Serializable {
    /**
     * Primary key column, so each service id has at most one row.
     */
    @DatabaseField(id = true)
    private int serviceId;

    @DatabaseField
    private String name;

    @DatabaseField
    private String objectType;

    /**
     * Kept as plain text; nothing in this class builds or runs a query from it.
     */
    @DatabaseField
    private String filterWhere;

    @DatabaseField
    private String protocol;

    @DatabaseField
    private String sendCode;

    /**
     * Plain int column; a new object holds 0 here until it is set or loaded.
     */
    @DatabaseField
    private int iorder;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getSendCode() {
        return sendCode;
    }

    public void setSendCode(String sendCode) {
        this.sendCode = sendCode;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getFilterWhere() {
        return filterWhere;
    }

    public void setFilterWhere(String filterWhere) {
        this.filterWhere = filterWhere;
    }

    public int getIorder() {
        return iorder;
    }

    public void setIorder(int iorder) {
        this.iorder = iorder;
    }
}
