// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served here): what a line chart reads from one of its data sets.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getValues();

    int getColor();

    float getLineWidth();

    float getCircleRadius();

    int getCircleColor();

    int getCircleHoleColor();

    int getValueTextColor();

    boolean isDrawValuesEnabled();
}
