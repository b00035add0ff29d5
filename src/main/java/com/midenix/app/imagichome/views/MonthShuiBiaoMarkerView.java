/*
 * Marker of the monthly water chart: the picked point's month and its value with the unit.
 */
package com.midenix.app.imagichome.views;

import android.content.Context;

public class MonthShuiBiaoMarkerView extends MonthDianBiaoMarkerView {

    public MonthShuiBiaoMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
