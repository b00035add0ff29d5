/*
 * Plain mutable holder of four strings, each null until set. Its accessors keep the field names as
 * they stand, such as getID and getFirst_name, and MemberAdapter shows the two name parts, falling
 * back to the account when both are blank.
 */
package com.belvalix.mobile.smartplussdk.bean;

/**
 * A family member of the doorbell account (getFamilymembers).
 */
public class MemberBean {
    private String ID;
    private String account;
    private String first_name;
    private String last_name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }
}
