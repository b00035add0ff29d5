/*
 * Maps one environment-sensor row of app_system_sensor through ORMLite, keyed by the string uid,
 * and builds its display labels in the same way as the scene type. It stores unit and scaling
 * values, original and current scale and unit, a correction value, a coefficient and a molecular
 * weight, but it never combines them; any conversion happens outside this class. The appRoom and
 * appFloor objects are not columns and must be attached by the caller before the full-name methods
 * can add floor and room text.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户中的环境监测器
 */
@DatabaseTable(tableName = "app_system_sensor")
public class AppSensor implements Serializable {
    @DatabaseField
    private int sensor;
    @DatabaseField
    private String name;
    @DatabaseField
    private String iconName;
    @DatabaseField
    private String alias;
    @DatabaseField
    private int isDeleted;
    @DatabaseField
    private int devtype;
    @DatabaseField
    private int roomid;
    @DatabaseField
    private int floorid;
    /**
     * The ORMLite primary key; the int sensor and devtype values are plain columns with no
     * uniqueness rule here.
     */
    @DatabaseField(id = true)
    private String uid;
    /**
     * These three doubles default to 0.0 and are stored without a range check, so a zero
     * coefficient or weight is kept as given.
     */
    @DatabaseField
    private double unitCorrect;
    @DatabaseField
    private double correctCoefficient;
    @DatabaseField
    private double molecularWeight;
    /**
     * An original and a current scale/unit pair; no method here picks between them.
     */
    @DatabaseField
    private int oriScale;
    @DatabaseField
    private String oriUnit;
    @DatabaseField
    private int nowScale;
    @DatabaseField
    private String nowUnit;
    @DatabaseField
    private int iorder;
    /**
     * An int flag kept as the caller sets it; this class never reads it to choose a unit.
     */
    @DatabaseField
    private int isUseNowUnit;
    /**
     * Not persisted; both objects are null on a loaded row until they are set on this instance.
     */
    private AppRoom appRoom;
    private AppFloor appFloor;

    public AppFloor getAppFloor() {
        return appFloor;
    }

    public void setAppFloor(AppFloor appFloor) {
        this.appFloor = appFloor;
    }

    public int getIorder() {
        return iorder;
    }

    public void setIorder(int iorder) {
        this.iorder = iorder;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getNowScale() {
        return nowScale;
    }

    public void setNowScale(int nowScale) {
        this.nowScale = nowScale;
    }


    public int getDevtype() {
        return devtype;
    }

    public void setDevtype(int devtype) {
        this.devtype = devtype;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        // Stores "" as null; whitespace-only text is kept and later skipped by
        // getNotEmptyUseingName.
        if("".equals(alias)){
            this.alias=null;
        }else {
            this.alias = alias;
        }
    }

    public String getOriUnit() {
        return oriUnit;
    }

    public void setOriUnit(String oriUnit) {
        this.oriUnit = oriUnit;
    }

    public int getOriScale() {
        return oriScale;
    }

    public void setOriScale(int oriScale) {
        this.oriScale = oriScale;
    }

    public int getSensor() {
        return sensor;
    }

    public void setSensor(int sensor) {
        this.sensor = sensor;
    }

    public String getNowUnit() {
        return nowUnit;
    }

    public void setNowUnit(String nowUnit) {
        this.nowUnit = nowUnit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getIsUseNowUnit() {
        return isUseNowUnit;
    }

    public void setIsUseNowUnit(int isUseNowUnit) {
        this.isUseNowUnit = isUseNowUnit;
    }

    public int getFloorid() {
        return floorid;
    }

    public void setFloorid(int floorid) {
        this.floorid = floorid;
    }

    public AppRoom getAppRoom() {
        return appRoom;
    }

    public void setAppRoom(AppRoom appRoom) {
        this.appRoom = appRoom;
    }

    public double getUnitCorrect() {
        return unitCorrect;
    }

    public void setUnitCorrect(double unitCorrect) {
        this.unitCorrect = unitCorrect;
    }

    public double getCorrectCoefficient() {
        return correctCoefficient;
    }

    public void setCorrectCoefficient(double correctCoefficient) {
        this.correctCoefficient = correctCoefficient;
    }

    public double getMolecularWeight() {
        return molecularWeight;
    }

    public void setMolecularWeight(double molecularWeight) {
        this.molecularWeight = molecularWeight;
    }
    public String getUseingName() {
        // A null check only, so a blank-but-non-empty alias is returned as it is.
        return alias != null ? alias : name;
    }

    public String getNotEmptyUseingName() {
        // For example, alias " " with name "Probe" returns "Probe", and alias "Lab" returns "Lab".
        return (alias != null && alias.trim().length() > 0) ? alias : name;
    }

    public String getFullUseingName() {
        // Returns the alias (or the name when there is no alias text) when the sensor has its own
        // alias text or when either parent
        // object is missing; the floor and room are consulted only when both are attached.
        if ((alias != null && alias.length() != 0) || appFloor == null || appRoom == null) {
            return (alias != null && alias.length() != 0) ? alias : name;
        }
        // Room alias first: room alias "Den" with sensor name "Probe" gives "Den Probe", and the
        // floor is left out.
        if (appRoom.getAlias() != null && appRoom.getAlias().length() != 0) {
            return appRoom.getAlias() + " " + getName();
        }
        // Floor alias "Upper" with room name "Kitchen" gives "Upper Kitchen Probe"; with no floor
        // alias, the floor's name is used in the same place.
        if (appFloor.getAlias() != null && appFloor.getAlias().length() != 0) {
            return appFloor.getAlias() + " " + appRoom.getName() + " " + getName();
        } else {
            return appFloor.getName() + " " + appRoom.getName() + " " + getName();
        }
    }

    public String getAbsoluteFullUseingName() {
        // Without both parents, the result is just the sensor's own non-blank label.
        if (appFloor == null || appRoom == null) {
            return getNotEmptyUseingName();
        }
        // Three parts joined with single spaces: the floor's and room's getUseingName and the
        // sensor's getNotEmptyUseingName.
        return appFloor.getUseingName() + " " + appRoom.getUseingName() + " " + getNotEmptyUseingName();
    }
}
