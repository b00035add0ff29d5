/*
 * ORMLite entity for the rc_template table, where each row carries an icon name, a sub name and a
 * description for one combination of sequence number, rc code, position type and order; the class
 * holds data only.
 */
package com.midenix.app.sdk.staticbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "rc_template")
public class RCTemplateMaper implements Serializable {

    /**
     * The four annotated columns below form one unique combination: the same rcCode can appear in
     * many rows as long as seqNo, postionType or iorder differ, but a row repeating all four is
     * not allowed.
     */
    @DatabaseField(uniqueCombo=true)
    private String seqNo;

    @DatabaseField(uniqueCombo=true)
    private String rcCode;

    @DatabaseField(uniqueCombo=true)
    private int postionType;

    @DatabaseField(uniqueCombo=true)
    private int iorder;

    @DatabaseField
    private String iconName;

    @DatabaseField
    private String subName;

    @DatabaseField
    private String descr;

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getRcCode() {
        return rcCode;
    }

    public void setRcCode(String rcCode) {
        this.rcCode = rcCode;
    }

    public int getPostionType() {
        return postionType;
    }

    public void setPostionType(int postionType) {
        this.postionType = postionType;
    }

    public int getIorder() {
        return iorder;
    }

    public void setIorder(int iorder) {
        this.iorder = iorder;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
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
}
