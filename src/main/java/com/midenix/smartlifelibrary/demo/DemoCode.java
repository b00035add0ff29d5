/*
 * Appends fixed sample strings to a caller-supplied list: five scene-creation menu labels in one
 * method, and seven floor labels (1 to 6, then -1) in the other.
 */
package com.midenix.smartlifelibrary.demo;

import java.util.List;

/**
 * 这个是测试数据的方法参考代码类
 */
public class DemoCode {

    /**
     * 创建情景按钮参考  以下是测试代码
     * @param data
     */
    public static void addDemoDataChuangjianqingjin(List<String> data) {
                   data.add("目标楼层");
                   data.add("目标房间");
                   data.add("目标设备");
                   data.add("延时操作");
                   data.add("系统");
    }

    /**
     * 选择楼层的测试数据
     */

    public static  void xuanzelouceng(List<String> data){
        data.add("1楼");
        data.add("2楼");
        data.add("3楼");
        data.add("4楼");
        data.add("5楼");
        data.add("6楼");
        data.add("-1楼");
    }
}
