/*
 * Pairs an AppClock with display fields for it: an on flag plus time, holiday, schedule and
 * object-name strings. Each field is set separately by callers.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppClock;

import java.io.Serializable;

public class ClockingServiceBo implements Serializable{
    private AppClock clock;
    /**
     * Defaults to false. Nothing here reads it from the clock, so it stays false until setClockOn
     * is called.
     */
    private  boolean clockOn;
    /**
     * Stored as the text given, with no format parsed or checked. It is null until set, and so are
     * the other three strings.
     */
    private String time;
    private String holiday;
    private String schedule;
    private String objectName;

    public AppClock getClock() {
        return clock;
    }

    public void setClock(AppClock clock) {
        this.clock = clock;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public boolean isClockOn() {
        return clockOn;
    }

    public void setClockOn(boolean clockOn) {
        this.clockOn = clockOn;
    }
}
