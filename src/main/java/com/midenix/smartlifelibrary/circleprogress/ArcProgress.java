/*
 * An arc gauge (temperature / humidity set-point): a grey 270-degree track, the filled part for
 * progress/max, the value with its suffix in the middle and a caption under it.
 * setWenDuProgress shows a temperature: the text is the value, the arc is clamped to max.
 */
package com.midenix.smartlifelibrary.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    /**
     * The track sweeps 270 of 360 degrees, which leaves a 90-degree gap.
     */
    private static final float ARC_ANGLE = 270f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Must stay above zero because onDraw divides by it; setMax ignores zero and negative values.
     */
    private int max = 100;
    private int progress = 0;
    /**
     * The unclamped value given to setProgress, so the text can show a number outside 0..max while
     * the arc stays in range.
     */
    private int shownValue = 0;
    private String suffixText = "%";
    private String bottomText = "";

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(Utils.dp2px(getResources(), 4));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        // Zero or negative is ignored, which keeps the division in onDraw from dividing by zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max for the arc. For example, with max 30, setProgress(35) fills the whole
        // arc but the text reads 35, and setProgress(-5) shows an empty arc with the text -5.
        this.progress = Math.max(0, Math.min(progress, max));
        this.shownValue = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    //设置温度
    public void setWenDuProgress(int temperature) {
        // Uses the same clamping as setProgress: the arc stops at max and the text keeps the real
        // temperature.
        setProgress(temperature);
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        // The rectangle is inset by half the stroke so the thick arc is not clipped at the view's
        // edges.
        rect.set(stroke / 2f, stroke / 2f, getWidth() - stroke / 2f, getHeight() - stroke / 2f);
        // Android measures angles clockwise from three o'clock, so this gives 270 - 135 = 135
        // degrees (lower left). The arc runs over the top to 45 degrees (lower right), which
        // leaves the gap at the bottom.
        float start = 270 - ARC_ANGLE / 2f;
        arcPaint.setColor(Color.GRAY);
        canvas.drawArc(rect, start, ARC_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.rgb(255, 140, 0));
        // The sweep is proportional to progress. For example, progress 50 of max 100 gives 270 *
        // 50 / 100 = 135 degrees.
        canvas.drawArc(rect, start, ARC_ANGLE * progress / max, false, arcPaint);
        // The text size is set again on every draw because the same paint draws the 30sp value and
        // then the 12sp caption.
        textPaint.setTextSize(Utils.sp2px(getResources(), 30));
        canvas.drawText(shownValue + suffixText, getWidth() / 2f, getHeight() / 2f, textPaint);
        textPaint.setTextSize(Utils.sp2px(getResources(), 12));
        // The caption's baseline sits two stroke widths above the bottom edge, inside the gap of
        // the arc.
        canvas.drawText(bottomText, getWidth() / 2f, getHeight() - stroke * 2, textPaint);
    }
}
