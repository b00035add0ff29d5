/*
 * Builds the fixed seven-value Instruction objects for the commands the app uses. Most of them
 * start with 243 and choose the operation with the second value. They carry floor, room, device
 * and one parameter in the following slots and pad the rest with zeros. A few commands use other
 * first values and a different layout. Every call returns a new object.
 */
package com.midenix.app.sdk.utils;

import com.midenix.command.Instruction;

public class InstructionFactory {
    //刷新命令
    public static Instruction getRefresh() {
        return new Instruction(243, 216, 0, 0, 0, 0, 0);
    }

    //心跳
    public static Instruction getHeartBeat() {
        // Every value after the first is 255 here, unlike the zero-padded queries.
        return new Instruction(243, 255, 255, 255, 255, 255, 255);
    }

    //查询所有的设备D2:255
    public static Instruction getSearchAll255() {
        // The two search-all variants differ only in the third value, 255 versus 0.
        return new Instruction(243, 166, 255, 0, 0, 0, 0);
    }

    //查询所有的设备D2:0
    public static Instruction getSearchAll166() {
        return new Instruction(243, 166, 0, 0, 0, 0, 0);
    }

    //查询历史报警
    public static Instruction getSearchHistoryAlarm175() {
        return new Instruction(243, 175, 0, 0, 0, 0, 0);
    }

    //查询传感器设备
    public static Instruction getSearchSensor168() {
        return new Instruction(243, 168, 0, 0, 0, 0, 0);
    }

    //查询安防设备
    public static Instruction getSearchSecurity180() {
        return new Instruction(243, 180, 0, 0, 0, 0, 0);
    }

    //查询系统时间
    public static Instruction getSearchSystemTime() {
        return new Instruction(243, 206, 0, 0, 0, 0, 0);
    }

    /**
     * Does not follow the 243 layout: a different first value, with fixed non-zero values in the
     * middle slots.
     */
    public static Instruction getSearchVersion() {
        return new Instruction(61, 1, 1,
                43, 0, 2, 0);
    }

    //楼层关
    public static Instruction getFloorOff(int floor) {
        // Only the floor is variable, and the room and device slots stay 0. Floor on and off
        // differ only in the second value, 152 versus 156.
        return new Instruction(243, 156, floor, 0, 0, 0, 0);
    }

    //楼层开
    public static Instruction getFloorOn(int floor) {
        return new Instruction(243, 152, floor, 0, 0, 0, 0);
    }

    //区域关
    public static Instruction getRoomOff(int floor, int room) {
        // The room goes in the fourth slot. Room on and off differ only in the second value, 153
        // versus 157.
        return new Instruction(243, 157, floor, room, 0, 0, 0);
    }

    //区域开
    public static Instruction getRoomOn(int floor, int room) {
        return new Instruction(243, 153, floor, room, 0, 0, 0);
    }

    //设备开
    public static Instruction getDeviceOn(int floor, int room, int devices) {
        // Floor, room and device fill slots three to five. On, off and toggle differ only in the
        // second value: 154, 158 and 159.
        return new Instruction(243, 154, floor, room, devices, 0, 0);
    }

    //设备关
    public static Instruction getDeviceOff(int floor, int room, int devices) {
        return new Instruction(243, 158, floor, room, devices, 0, 0);
    }

    //切换设备
    public static Instruction getToggleDevice(int floor, int room, int devices) {
        return new Instruction(243, 159, floor, room, devices, 0, 0);
    }

    //执行场景
    public static Instruction getToggleScene(int floor, int room, int scenc) {
        // Puts floor, room and scene number right after the first value, one slot further left
        // than in the 243 commands.
        return new Instruction(237, floor, room, scenc, 0, 0, 0);
    }

    //布防全部
    public static Instruction getArmingAll() {
        return new Instruction(243, 169, 0, 0, 0, 0, 0);
    }

    //撤防全部
    public static Instruction getDisarmingAll() {
        return new Instruction(243, 170, 0, 0, 0, 0, 0);
    }

    //布防区域
    public static Instruction getArmingRoom(int floor, int room) {
        return new Instruction(243, 171, floor, room, 0, 0, 0);
    }

    //调光调色命令
    public static Instruction getDimmerDevice(int floor, int room, int device, int dimmer) {
        // The dimmer level goes in the sixth slot and is passed through without any range check.
        return new Instruction(243, 165, floor, room, device, dimmer, 0);
    }

    //dmx512颜色调整指令
    public static Instruction getSettingDMX512Color(int floor, int room, int device, int r, int g, int b) {
        // Starts with 0x70 and fills all six remaining slots, with the colour components in the
        // last three.
        return new Instruction(0x70, floor, room, device, r, g, b);
    }

    //遥控面板按键
    public static Instruction getRCKeyInstruction(int floor, int room, int device, int keyNo) {
        // The key number takes the same sixth slot that the dimmer command uses for its level.
        return new Instruction(243, 164, floor, room, device, keyNo, 0);
    }

    public static Instruction getAllMeterInstruction() {
        return new Instruction(243, 110, 0, 0, 0, 0, 0);
    }
}
