/*
 * Marker of the monthly electricity chart: the picked point's month and its value with the unit.
 */
package com.midenix.app.imagichome.views;

import android.content.Context;

public class MonthDianBiaoMarkerView extends DayDianBiaoMarkerView {

    public MonthDianBiaoMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    protected String datePattern() {
        return "yyyy-MM";
    }
}
