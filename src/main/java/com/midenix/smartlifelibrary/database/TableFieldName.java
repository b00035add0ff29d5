/*
 * Holds the column names used by the model classes' @DatabaseField annotations. Java requires
 * annotation values to be compile-time constants, so each one must stay a literal final static
 * String. Changing a value changes which column of the database file copied by LoadStaticDB the
 * mapped field reads.
 */
package com.midenix.smartlifelibrary.database;

public class TableFieldName {
    public final static String code = "code";

    /**
     * name is shared by the floor, scene, sensor, sensor category and service tables.
     */
    public final static String name = "name";

    public final static String iorder = "iorder";

    public final static String category = "category";

    public final static String categoryId = "categoryId";

    public final static String iconName = "iconName";


    public final static String devtype = "devtype";

    public final static String deviceid = "deviceid";

    public final static String floorid = "floorid";

    public final static String roomid = "roomid";

    public final static String keycolumn = "keycolumn";

    /**
     * rcCode and rccode differ only in case: dbean_RcTemplate uses rcCode and dbean_DeviceRcmap
     * uses rccode.
     */
    public final static String rcCode = "rcCode";

    public final static String seqNo = "seqNo";

    public final static String subName = "subName";

    public final static String postionType = "postionType";

    public final static String descr = "descr";

    public final static String rccode = "rccode";

    public final static String scenceid = "scenceid";

    public final static String bgimage = "bgimage";

    public final static String sensorId = "sensorId";

    public final static String colorName = "colorName";

    public final static String scale = "scale";

    /**
     * Upper-case START and END match the field names in dbean_SensorMap.
     */
    public final static String START = "START";

    public final static String END = "END";

    public final static String advice = "advice";

    public final static String oriUnit = "oriUnit";

    public final static String nowUnit = "nowUnit";

    public final static String oriScale = "oriScale";

    public final static String nowScale = "nowScale";

    public final static String correctCoefficient = "correctCoefficient";

    public final static String unitCorrect = "unitCorrect";

    public final static String molecularWeight = "molecularWeight";

    public final static String serviceId = "serviceId";

    public final static String protocol = "protocol";

    public final static String sendCode = "sendCode";

    public final static String objectType = "objectType";

    public final static String filterWhere = "filterWhere";

    public final static String menuId = "menuId";

    public final static String stylename = "stylename";
}
