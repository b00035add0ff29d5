/*
 * Holds the AppAMMeter list and the AppWaterMeter list side by side; either stays null until it is
 * assigned.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.userbean.AppWaterMeter;

import java.util.List;

public class EnergyBean {
    public List<AppAMMeter> amMeters;
    public List<AppWaterMeter> appWaterMeters;
}
