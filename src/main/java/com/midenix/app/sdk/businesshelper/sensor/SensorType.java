/*
 * Maps each sensor kind to the integer code its device reports, and back again through
 * valueOf(int). Codes written as 200 - 80 and so on evaluate to 120 through 128 and 135, which are
 * the values the switch below matches. The constants are not declared in code order: PM25 is 120
 * but CO2 is 121 and HCHO is 124.
 */
package com.midenix.app.sdk.businesshelper.sensor;

/**
 * 传感器类型
 */

public enum SensorType {
    TEMPERATURE(20),  //温度 (有符号)
    HUMIDITY(22),   //湿度
    BRIGHTNESS(21),  //光照
    WINDDIRECTION(39), //风向 (6轴)
    WINDSPEED(40),   //风速 (6轴)
    WINDSPEED16MIN(41), //16分钟内风速 (6轴)
    TOTALRAINFALL(42),  //总雨量 (6轴)
    UVA(43),        //紫外线 (6轴)
    SUNSHINE(44),    //光照 (6轴)
    ATOMPRESS(45),   //大气压 (6轴)
    PM25(200 - 80),        //PM2.5
    HCHO(200 - 76),        //甲醛
    CO(200 - 77),         //一氧化碳
    CO2(200 - 79),        //二氧化碳
    O2(200 - 78),         //氧气
    HEIGHT(200 - 75),      //高度
    NOISE(200 - 74),       //噪音
    FLOW(200 - 73),        //流量
    KPA(200 - 72),        //压力
    QA(200 - 65),          //空气质量
    HR(144);              //心率

    private int value = 0;

    SensorType(int value) {
        this.value = value;
    }

    /**
     * Overloads the enum's built-in valueOf(String). It is a hand-written switch, not a search
     * over values(), so a new constant also needs a case here or its code will not map back.
     */
    public static SensorType valueOf(int value) {

        switch (value) {
            case 20:
                return TEMPERATURE;
            case 21:
                return BRIGHTNESS;
            case 22:
                return HUMIDITY;
            case 39:
                return WINDDIRECTION;
            case 40:
                return WINDSPEED;
            case 41:
                return WINDSPEED16MIN;
            case 42:
                return TOTALRAINFALL;
            case 43:
                return UVA;
            case 44:
                return SUNSHINE;
            case 45:
                return ATOMPRESS;
            case 120:
                return PM25;
            case 121:
                return CO2;
            case 122:
                return O2;
            case 123:
                return CO;
            case 124:
                return HCHO;
            case 125:
                return HEIGHT;
            case 126:
                return NOISE;
            case 127:
                return FLOW;
            case 128:
                return KPA;
            case 135:
                return QA;
            case 144:
                return HR;
        }
        // Any code without a case, such as 0 or 46, yields null, and SensorWorker passes that null
        // straight into a SensorItem.
        return null;
    }

    public int value() {
        return this.value;
    }
}
