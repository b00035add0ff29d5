/*
 * Serializable pair of a category name string and a ClockObjectPickerBo.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.bo.ClockObjectPickerBo;

import java.io.Serializable;

public class ClockFloorVo implements Serializable{
   public String catergrayName;
   public ClockObjectPickerBo clockObjectPickerBo;
}
