/*
 * Marker of the daily water chart: the picked point's date and its value with the meter's unit.
 */
package com.midenix.app.imagichome.views;

import android.content.Context;

public class DayShuiBiaoMarkerView extends DayDianBiaoMarkerView {

    public DayShuiBiaoMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
