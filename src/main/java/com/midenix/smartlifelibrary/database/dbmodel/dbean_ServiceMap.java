/*
 * Maps one row of service_map: a serviceId with name, protocol, sendCode, objectType, filterWhere
 * and iorder, all of them text apart from the id. serviceId is the id column, so DAO lookups by
 * id, such as queryForId, key on it.
 */
package com.midenix.smartlifelibrary.database.dbmodel;

import com.midenix.smartlifelibrary.database.TableFieldName;
import com.midenix.smartlifelibrary.database.TableName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = TableName.service_map)
public class dbean_ServiceMap {

    /**
     * Because of canBeNull false and id true, every row must have a serviceId; it is not
     * generated, and a new object holds 0 until set.
     */
    @DatabaseField(columnName = TableFieldName.serviceId, canBeNull = false, id = true)
    private int serviceId;
    @DatabaseField(columnName = TableFieldName.name)
    private String name;
    /**
     * protocol and sendCode are stored exactly as read; no format check happens here.
     */
    @DatabaseField(columnName = TableFieldName.protocol)
    private String protocol;
    @DatabaseField(columnName = TableFieldName.sendCode)
    private String sendCode;
    @DatabaseField(columnName = TableFieldName.objectType)
    private String objectType;
    /**
     * filterWhere is kept as plain text; this class does not parse or apply it.
     */
    @DatabaseField(columnName = TableFieldName.filterWhere)
    private String filterWhere;
    /**
     * iorder is text, so comparing it as strings orders "10" before "9"; numeric order needs
     * parsing first.
     */
    @DatabaseField(columnName = TableFieldName.iorder)
    private String iorder;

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

    public String getIorder() {
        return iorder;
    }

    public void setIorder(String iorder) {
        this.iorder = iorder;
    }

    /**
     * Quotes every String field and prints serviceId as a number; a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "dbean_ServiceMap{" +
                "serviceId=" + serviceId +
                ", name='" + name + '\'' +
                ", protocol='" + protocol + '\'' +
                ", sendCode='" + sendCode + '\'' +
                ", objectType='" + objectType + '\'' +
                ", filterWhere='" + filterWhere + '\'' +
                ", iorder='" + iorder + '\'' +
                '}';
    }
}
