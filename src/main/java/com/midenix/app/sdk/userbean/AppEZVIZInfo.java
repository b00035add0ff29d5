/*
 * The EZVIZ account binding: the phone number and the access token the cloud gave for it.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "app_ezviz_info")
public class AppEZVIZInfo implements Serializable {

    @DatabaseField(id = true)
    private String phone;
    @DatabaseField
    private String accessToken;

    public AppEZVIZInfo() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
