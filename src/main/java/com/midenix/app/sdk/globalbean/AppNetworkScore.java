/*
 * The last gateway host a user reached, with its port; score is the time of that connection in
 * ms, so the highest score is the most recent host.
 */
package com.midenix.app.sdk.globalbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "app_network_score")
public class AppNetworkScore implements Serializable {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String userName;
    @DatabaseField
    private String host;
    @DatabaseField
    private int port;
    @DatabaseField
    private long score;

    public AppNetworkScore() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }
}
