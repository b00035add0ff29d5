// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served here): an axis: its labels, grid and range.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Keeps an axis's label and grid settings; without a formatter, labels use a fixed one-decimal
 * pattern rather than digits fitted to the range.
 */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private float granularity = 0f;
    private int labelCount = 6;
    private Float axisMinimum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat("###,###,##0.#").format(value);
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setLabelCount(int count) {
        this.labelCount = Math.max(2, Math.min(25, count));
    }

    /** force: the labels are spread exactly over the range (this stand-in always spreads them so). */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    /**
     * Gives null when unset, unlike MPAndroidChart's plain float.
     */
    public Float getAxisMinimum() {
        return axisMinimum;
    }
}
