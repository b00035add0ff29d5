/*
 * Maps one row of room_map: a room number (D4 of a gateway record) with its name and picture.
 */
package com.midenix.app.sdk.staticbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "room_map")
public class RoomMaper implements Serializable {

    @DatabaseField(id = true)
    private int roomid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String bgimage;

    public RoomMaper() {
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgimage() {
        return bgimage;
    }

    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }
}
