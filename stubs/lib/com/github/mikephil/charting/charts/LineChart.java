// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served here): a line chart with an x axis, left and right y axes, grid, points and value
// labels; the range runs from the smallest to the largest value (or the axis minimum).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;

/**
 * Draws each data set as straight segments with points and value labels against one shared range,
 * and picks the entry nearest a tap; unlike MPAndroidChart it ignores each set's axis dependency,
 * so both y axes show the same range.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private boolean drawGridBackground = true;
    private int borderColor = Color.BLACK;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private float left;
    private float top;
    private float right;
    private float bottom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    /** Drag, pinch and scale: this stand-in shows the whole range and never moves or zooms. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    private void computeRange() {
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        minY = Float.MAX_VALUE;
        maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
            minY = 0;
            maxY = 1;
        }
        // Only the left axis minimum is read, and it applies to the whole plot, unlike
        // MPAndroidChart, where the right axis keeps its own range; no space is added above or
        // below the data either.
        if (mAxisLeft.getAxisMinimum() != null) {
            minY = Math.min(mAxisLeft.getAxisMinimum(), maxY);
        }
        if (maxX == minX) {
            maxX = minX + 1;
        }
        if (maxY == minY) {
            maxY = minY + 1;
        }
        float labelWidth = mTextPaint.measureText("0000.0");
        left = getPaddingLeft() + mExtraLeftOffset + (mAxisLeft.isEnabled() ? labelWidth : 0);
        right = getWidth() - getPaddingRight() - mExtraRightOffset - (mAxisRight.isEnabled() ? labelWidth : 0);
        top = getPaddingTop() + mExtraTopOffset + mTextPaint.getTextSize();
        bottom = getHeight() - getPaddingBottom() - mExtraBottomOffset - mTextPaint.getTextSize() * 2;
    }

    private float px(float x) {
        return left + (x - minX) / (maxX - minX) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - minY) / (maxY - minY) * (bottom - top);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRange();
        if (drawGridBackground) {
            gridPaint.setStyle(Paint.Style.FILL);
            gridPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, gridPaint);
        }
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.GRAY);
        drawXAxis(canvas);
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        // Values are written with this fixed pattern at the default text size, ignoring the data's
        // value formatter and value text size, which MPAndroidChart applies.
        DecimalFormat valueFormat = new DecimalFormat("###,###,##0.0");
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getValues()) {
                if (first) {
                    path.moveTo(px(e.getX()), py(e.getY()));
                    first = false;
                } else {
                    path.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(path, linePaint);
            linePaint.setStyle(Paint.Style.FILL);
            for (Entry e : set.getValues()) {
                linePaint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleRadius() * getResources().getDisplayMetrics().density, linePaint);
                linePaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleRadius() * getResources().getDisplayMetrics().density / 2, linePaint);
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(valueFormat.format(e.getY()), px(e.getX()), py(e.getY()) - mTextPaint.getTextSize() / 2, mTextPaint);
                }
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        // Every position other than TOP, including BOTH_SIDED and the inside ones, is drawn at the
        // bottom here.
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom;
        if (mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, y, right, y, gridPaint);
        }
        int count = mXAxis.getLabelCount();
        float step = (maxX - minX) / (count - 1);
        if (mXAxis.getGranularity() > 0 && step < mXAxis.getGranularity()) {
            step = mXAxis.getGranularity();
        }
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (float v = minX; v <= maxX + step / 1000; v += step) {
            float x = px(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, top, x, bottom, gridPaint);
            }
            float ty = y == top ? top - 4 : bottom + mTextPaint.getTextSize() * 1.2f;
            canvas.drawText(mXAxis.getFormattedLabel(v), x, ty, mTextPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean isLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = isLeft ? left : right;
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(x, top, x, bottom, gridPaint);
        }
        int count = axis.getLabelCount();
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < count; i++) {
            float v = minY + (maxY - minY) * i / (count - 1);
            float y = py(v);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            canvas.drawText(axis.getFormattedLabel(v), isLeft ? x - 4 : x + 4, y + mTextPaint.getTextSize() / 3, mTextPaint);
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        computeRange();
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        int index = 0;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                // Only the horizontal distance counts and there is no maximum, so a tap anywhere
                // picks an entry, while MPAndroidChart also weighs the vertical distance and
                // ignores taps too far from any value.
                float d = Math.abs(px(e.getX()) - x);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), index);
                }
            }
            index++;
        }
        return best;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        if (h.getDataSetIndex() >= mData.getDataSets().size()) {
            return null;
        }
        for (Entry e : mData.getDataSets().get(h.getDataSetIndex()).getValues()) {
            if (e.getX() == h.getX() && e.getY() == h.getY()) {
                return e;
            }
        }
        return null;
    }

    @Override
    protected float[] markerPosition(Entry e) {
        return new float[]{px(e.getX()), py(e.getY())};
    }
}
