// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served here): writes a data value as text (the view-port argument of the library is left out).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
