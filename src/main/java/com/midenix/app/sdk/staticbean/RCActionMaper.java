/*
 * Maps one row of rc_action: a remote-control key (seqNo, the templateNo of AppRCKey) with its
 * name, category and the code it sends, "a,b,{floor},{room},{device},k,0" with the device's numbers
 * put in.
 */
package com.midenix.app.sdk.staticbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "rc_action")
public class RCActionMaper implements Serializable {

    @DatabaseField(id = true)
    private String seqNo;
    @DatabaseField
    private String name;
    @DatabaseField
    private int categoryId;
    @DatabaseField
    private String sendCode;

    public RCActionMaper() {
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getSendCode() {
        return sendCode;
    }

    public void setSendCode(String sendCode) {
        this.sendCode = sendCode;
    }
}
