/*
 * Two-string pair: an rcValue code and the rcKey category it belongs under.
 */
package com.midenix.smartlifelibrary.vo;

public class RCVo {
    public String rcValue;         // 遥控码
    public String rcKey;          //遥控码类别
}
