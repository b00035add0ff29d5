/*
 * Maps one row of rc_template with an rcCode, its position, order, two descriptive texts, a
 * sequence number and an icon name. Every column, including iorder and seqNo, is held as a String,
 * and no field is marked as the id, so rows are read as lists.
 */
package com.midenix.smartlifelibrary.database.dbmodel;

import com.midenix.smartlifelibrary.database.TableFieldName;
import com.midenix.smartlifelibrary.database.TableName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = TableName.rc_template)
public class dbean_RcTemplate {
    /**
     * Bound to the camel-case rcCode column, distinct from the rccode constant used by
     * dbean_DeviceRcmap.
     */
    @DatabaseField(columnName = TableFieldName.rcCode)
    private String rcCode;//rc code
    @DatabaseField(columnName = TableFieldName.postionType)
    private String postionType;//位置信息
    /**
     * iorder is text, so sorting rows by it as Java strings puts "10" before "9"; numeric order
     * needs parsing first.
     */
    @DatabaseField(columnName = TableFieldName.iorder)
    private String iorder;//排序
    @DatabaseField(columnName = TableFieldName.subName)
    private String subName;//说明1
    @DatabaseField(columnName = TableFieldName.descr)
    private String descr;//说明2
    /**
     * seqNo is also text, and a null or empty value cannot be parsed as a number, so check it
     * before converting.
     */
    @DatabaseField(columnName = TableFieldName.seqNo)
    private String seqNo;
    @DatabaseField(columnName = TableFieldName.iconName)
    private String iconName;


    public String getRcCode() {
        return rcCode;
    }

    public void setRcCode(String rcCode) {
        this.rcCode = rcCode;
    }

    public String getPostionType() {
        return postionType;
    }

    public void setPostionType(String postionType) {
        this.postionType = postionType;
    }

    public String getIorder() {
        return iorder;
    }

    public void setIorder(String iorder) {
        this.iorder = iorder;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    @Override
    public String toString() {
        return "dbean_RcTemplate{" +
                "rcCode='" + rcCode + '\'' +
                ", postionType='" + postionType + '\'' +
                ", iorder='" + iorder + '\'' +
                ", subName='" + subName + '\'' +
                ", descr='" + descr + '\'' +
                ", seqNo='" + seqNo + '\'' +
                ", iconName='" + iconName + '\'' +
                '}';
    }
}
