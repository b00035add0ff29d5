/*
 * The last id handed out under a name, so ids keep counting across runs.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "app_id_cache")
public class AppIdCache implements Serializable {

    @DatabaseField(id = true)
    private String cacheName;
    @DatabaseField
    private int cacheId;

    public AppIdCache() {
    }

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public int getCacheId() {
        return cacheId;
    }

    public void setCacheId(int cacheId) {
        this.cacheId = cacheId;
    }
}
