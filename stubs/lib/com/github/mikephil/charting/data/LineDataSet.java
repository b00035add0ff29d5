// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served here): the entries of one line with how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private int circleColor = Color.rgb(140, 234, 255);
    private int circleHoleColor = Color.WHITE;
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawVerticalHighlightIndicator = true;
    private float cubicIntensity = 0.2f;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /**
     * Kept as given; MPAndroidChart clamps the width to 0.2 to 10 and converts it from dp to
     * pixels.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Kept as given; MPAndroidChart converts the radius from dp and ignores radii below 1.
     */
    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColorHole(int color) {
        this.circleHoleColor = color;
    }

    @Override
    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        this.drawVerticalHighlightIndicator = enabled;
    }

    public void setCubicIntensity(float intensity) {
        this.cubicIntensity = intensity;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
