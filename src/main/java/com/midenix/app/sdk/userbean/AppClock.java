/*
 * Represents one timed entry of the app_system_clock table, keyed by the device uid string.
 * initObjectWith decodes the raw D2 to D7 values of a CRMDevice into floor, room, device, hour,
 * minute, operate, holiday and schedule fields, and derives type from operate. The setters edit
 * single fields without re-decoding, so calling setHour or setMin does not change the kept D6 and
 * D7 copies.
 */
package com.midenix.app.sdk.userbean;

import com.midenix.core.CRMDevice;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "app_system_clock")
public class AppClock implements Serializable {


    @DatabaseField(id = true)
    private String clockid;
    @DatabaseField
    private int type=0;
    @DatabaseField
    private int hour;
    @DatabaseField
    private int min;
    @DatabaseField
    private int operate;
    /**
     * isDeleted starts at 0, and initObjectWith leaves it untouched, as it does oid.
     */
    @DatabaseField
    private int isDeleted = 0;
    @DatabaseField
    private int room;
    @DatabaseField
    private int floor;
    @DatabaseField
    private int D6;
    @DatabaseField
    private int D7;
    @DatabaseField
    private String oid;
    @DatabaseField
    private int device;
    @DatabaseField
    private int useholiday;
    @DatabaseField
    private int schedule;


    /**
     * Fills the clock fields by decoding the device's data bytes.
     */
    public void initObjectWith(CRMDevice dev) {
        this.D6 = dev.getD6();
        this.D7 = dev.getD7();
        this.floor = dev.getD3();
        this.room = dev.getD4();
        this.device = dev.getD5();
        // hour takes the low six bits of D6 and operate the next two bits; e.g. D6 = 0x8A (138)
        // gives hour 0x0A = 10 and operate (0x80 >> 6) = 2.
        this.hour = (dev.getD6() & 0x3f);
        // min keeps the low seven bits of D7, so D7 = 0x9E gives 0x1E = 30.
        this.min = (dev.getD7() & 0x7f);
        this.operate = (dev.getD6() & 0xc0) >> 6;
        // Bit 0 of D2 becomes useholiday and the remaining bits, shifted down by one, become
        // schedule; e.g. D2 = 5 gives useholiday 1 and schedule 2.
        this.useholiday = dev.getD2() & (1);
        this.schedule = dev.getD2() >> 1;
        // type is derived solely from operate: it is 1 when operate is 2, otherwise 0, so operate
        // values 0, 1 and 3 all give type 0.
        if (this.operate == 2) {
            this.type = 1;
        }else {
            this.type=0;
        }
        // clockid is the primary key, so clocks decoded from devices with the same uid share one
        // key.
        this.clockid = dev.getUid();
        return;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public int getD7() {
        return D7;
    }

    public void setD7(int d7) {
        D7 = d7;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public String getClockid() {
        return clockid;
    }

    public void setClockid(String clockid) {
        this.clockid = clockid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getUseholiday() {
        return useholiday;
    }

    public void setUseholiday(int useholiday) {
        this.useholiday = useholiday;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }


    public int getD6() {
        return D6;
    }

    public void setD6(int d6) {
        D6 = d6;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }


    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
