/*
 * A span of time from start to end, used to sum meter readings per day, week or month.
 */
package com.midenix.app.sdk.utils;

import java.util.Date;

public class SegmentTime {

    public Date start;
    public Date end;

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }
}
