/*
 * A music folder of the background-music player; foldeIndex is the folder number sent to the
 * gateway.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "app_music_folder")
public class AppMusicFolder implements Serializable {

    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String alias;
    @DatabaseField
    private int foldeIndex;

    public AppMusicFolder() {
    }

    /**
     * The alias when one is set, otherwise the name.
     */
    public String getUseingName() {
        return alias != null && alias.length() > 0 ? alias : name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getFoldeIndex() {
        return foldeIndex;
    }

    public void setFoldeIndex(int foldeIndex) {
        this.foldeIndex = foldeIndex;
    }
}
