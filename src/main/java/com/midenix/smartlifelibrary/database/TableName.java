/*
 * Holds the table names for the model classes' @DatabaseTable annotations; as annotation values
 * they must stay compile-time constant strings, and each must match a table in the database file.
 */
package com.midenix.smartlifelibrary.database;

public class TableName {
    /** 房间表 **/
    public final static String room_map = "room_map";
    /** 楼层表 **/
    public final static String floor_map = "floor_map";
    /** 设备表 **/
    public final static String device_map = "device_map";

    /**
     * Mapped by dbean_DeviceRcmap.
     */
    public final static String device_rc_map = "device_rc_map";

    public final static String scence_map = "scence_map";

    public final static String sensor_map = "sensor_map";

    public final static String sensor_category_map = "sensor_category_map";

    public final static String service_map = "service_map";

    public final static String app_category_map = "app_category_map";

    public final static String rc_category = "rc_category";

    public final static String rc_map = "rc_map";

    public final static String rc_action = "rc_action";

    public final static String rc_template = "rc_template";

}
