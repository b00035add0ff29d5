// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served here): the slices of a pie with their spacing.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setSliceSpace(float degrees) {
        this.sliceSpace = degrees;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float shift) {
        this.selectionShift = shift;
    }
}
