/*
 * One step of a scene: the service it runs (serverId), the scene it belongs to (sid), its code
 * (an instruction string, a delay in seconds or an RC group id), the object it acts on (oid) and
 * its place in the scene (iorder).
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "app_action")
public class AppAction implements Serializable {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int serverId;
    @DatabaseField
    private String sid;
    @DatabaseField
    private String code;
    @DatabaseField
    private String oid;
    @DatabaseField
    private int iorder;

    public AppAction() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
