// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served here): the base of the charts: it keeps its data, description, legend, offsets and
// marker, and a tap picks the value under it and shows the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Keeps the data, description, marker and extra offsets, and draws the no-data text, the chart,
 * the description and the markers; it never draws the legend, unlike MPAndroidChart.
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected IMarker mMarker;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mHighLightPerTapEnabled = true;
    protected float mExtraLeftOffset;
    protected float mExtraTopOffset;
    protected float mExtraRightOffset;
    protected float mExtraBottomOffset;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public void setData(T data) {
        this.mData = data;
        this.mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarker(IMarker marker) {
        this.mMarker = marker;
    }

    public void highlightValues(Highlight[] highs) {
        this.mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.mHighLightPerTapEnabled = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        float d = getResources().getDisplayMetrics().density;
        mExtraLeftOffset = left * d;
        mExtraTopOffset = top * d;
        mExtraRightOffset = right * d;
        mExtraBottomOffset = bottom * d;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset * getResources().getDisplayMetrics().density;
    }

    /** The chart does not fling, so the friction has nothing to act on. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        drawChart(canvas);
        if (mDescription.isEnabled() && mDescription.getText() != null) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - 8, getHeight() - 8, mTextPaint);
        }
        if (mMarker != null && mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                Entry e = entryFor(h);
                if (e != null) {
                    float[] pos = markerPosition(e);
                    mMarker.refreshContent(e, h);
                    mMarker.draw(canvas, pos[0], pos[1]);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !mHighLightPerTapEnabled) {
            return super.onTouchEvent(event);
        }
        // Only a finished tap is read here, and tapping the value already shown highlights it
        // again, whereas MPAndroidChart clears the highlight on a second tap of the same value.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight h = highlightAt(event.getX(), event.getY());
            highlightValues(h == null ? null : new Highlight[]{h});
        }
        return true;
    }

    protected abstract void drawChart(Canvas canvas);

    /** The value under a touch, or null. */
    protected abstract Highlight highlightAt(float x, float y);

    protected abstract Entry entryFor(Highlight h);

    /** Where the marker of an entry is drawn. */
    protected abstract float[] markerPosition(Entry e);
}
