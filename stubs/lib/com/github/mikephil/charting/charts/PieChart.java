// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served here): a pie (or ring) chart: slices in the data set's colours from the rotation
// angle, a hole with its centre text and a translucent circle round it, and the slice values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Draws the slices from the rotation angle, the hole with its translucent ring and centre text,
 * and the slice values, turns the pie on drag, and picks the slice under a tap.
 */
public class PieChart extends Chart<PieData> {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private float lastTouchAngle;
    private boolean rotating;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerTextPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    /** A drag turns the pie when enabled. */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData != null && rotationEnabled) {
            RectF box = circleBox();
            float a = (float) Math.toDegrees(Math.atan2(event.getY() - box.centerY(), event.getX() - box.centerX()));
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchAngle = a;
                    rotating = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The pie turns only while the finger moves and stops at release, unlike
                    // MPAndroidChart, whose rotation decelerates after release by default.
                    if (rotating || Math.abs(a - lastTouchAngle) > 2) {
                        rotating = true;
                        rotationAngle += a - lastTouchAngle;
                        lastTouchAngle = a;
                        invalidate();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (rotating) {
                        rotating = false;
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private float total() {
        float total = 0;
        for (PieEntry e : mData.getDataSet().getValues()) {
            total += e.getValue();
        }
        return total;
    }

    private RectF circleBox() {
        float left = getPaddingLeft() + mExtraLeftOffset;
        float top = getPaddingTop() + mExtraTopOffset;
        float right = getWidth() - getPaddingRight() - mExtraRightOffset;
        float bottom = getHeight() - getPaddingBottom() - mExtraBottomOffset;
        float r = Math.max(0, Math.min(right - left, bottom - top) / 2);
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        return new RectF(cx - r, cy - r, cx + r, cy + r);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getValues();
        RectF box = circleBox();
        float r = box.width() / 2;
        float total = total();
        float angle = rotationAngle;
        IValueFormatter formatter = mData.getValueFormatter();
        DecimalFormat plain = new DecimalFormat("###,###,##0.0");
        mTextPaint.setTextSize(mData.getValueTextSize() * getResources().getDisplayMetrics().density);
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = total == 0 ? 0 : e.getValue() / total * 360f;
            slicePaint.setColor(set.getColor(i));
            // The slice space is taken as degrees of angle here, whereas MPAndroidChart reads it
            // in dp.
            canvas.drawArc(box, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, slicePaint);
            if (set.isDrawValuesEnabled() && sweep > 0) {
                float value = usePercentValues && total != 0 ? e.getValue() / total * 100f : e.getValue();
                String text = formatter != null ? formatter.getFormattedValue(value, e, 0) : plain.format(value);
                double mid = Math.toRadians(angle + sweep / 2);
                float labelRadius = drawHole ? r * (1 + holeRadiusPercent / 100f) / 2 : r * 0.7f;
                float x = box.centerX() + (float) Math.cos(mid) * labelRadius;
                float y = box.centerY() + (float) Math.sin(mid) * labelRadius;
                canvas.drawText(text, x, y, mTextPaint);
                // The entry label is always drawn under the value in the value colour, where
                // MPAndroidChart draws entry labels with their own colour and switch.
                if (e.getLabel() != null) {
                    canvas.drawText(e.getLabel(), x, y + mTextPaint.getTextSize(), mTextPaint);
                }
            }
            angle += sweep;
        }
        if (drawHole) {
            slicePaint.setColor(transparentCircleColor);
            slicePaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(box.centerX(), box.centerY(), r * transparentCircleRadiusPercent / 100f, slicePaint);
            slicePaint.setColor(holeColor);
            canvas.drawCircle(box.centerX(), box.centerY(), r * holeRadiusPercent / 100f, slicePaint);
        }
        if (drawCenterText && centerText.length() > 0) {
            int width = (int) Math.max(1, r * holeRadiusPercent / 100f * 1.4f);
            StaticLayout layout = new StaticLayout(centerText, centerTextPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(box.centerX() - width / 2f, box.centerY() - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        RectF box = circleBox();
        float dx = x - box.centerX();
        float dy = y - box.centerY();
        if (Math.hypot(dx, dy) > box.width() / 2) {
            return null;
        }
        float touch = (float) Math.toDegrees(Math.atan2(dy, dx));
        float a = ((touch - rotationAngle) % 360 + 360) % 360;
        float total = total();
        List<PieEntry> entries = mData.getDataSet().getValues();
        float start = 0;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : entries.get(i).getValue() / total * 360f;
            if (a >= start && a < start + sweep) {
                return new Highlight(i, entries.get(i).getValue(), 0);
            }
            start += sweep;
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        List<PieEntry> entries = mData.getDataSet().getValues();
        int i = (int) h.getX();
        return i >= 0 && i < entries.size() ? entries.get(i) : null;
    }

    @Override
    protected float[] markerPosition(Entry e) {
        // The marker always sits at the centre of the pie, where MPAndroidChart places it along
        // the middle of the picked slice.
        RectF box = circleBox();
        return new float[]{box.centerX(), box.centerY()};
    }
}
