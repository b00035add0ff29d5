// Stand-in for QuadFlask colorpicker (com.flask.colorpicker, not served here): a colour wheel (angle = hue, distance from the centre = saturation); its
// lightness comes from a linked LightnessSlider.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.slider.LightnessSlider;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 0xFF;
    private final List<OnColorChangedListener> changedListeners = new ArrayList<>();
    private final List<OnColorSelectedListener> selectedListeners = new ArrayList<>();
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LightnessSlider lightnessSlider;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4);
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListeners.add(listener);
    }

    /**
     * This stub only stores the slider, and the link the other way is made by
     * LightnessSlider.setColorPicker. In QuadFlask, this method itself hands the picker to the
     * slider and passes it the current colour.
     */
    public void setLightnessSlider(LightnessSlider slider) {
        this.lightnessSlider = slider;
    }

    private int getSelectedColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void setColor(int color, boolean callback) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        invalidate();
        if (callback) {
            notifyChanged();
        }
    }

    public void setLightness(float lightness) {
        hsv[2] = lightness;
        invalidate();
    }

    private void notifyChanged() {
        int color = getSelectedColor();
        for (OnColorChangedListener l : changedListeners) {
            l.onColorChanged(color);
        }
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        if (r <= 0) {
            return;
        }
        wheelPaint.setShader(new SweepGradient(cx, cy, new int[]{Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN,
                Color.GREEN, Color.YELLOW, Color.RED}, null));
        whitePaint.setShader(new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, wheelPaint);
        canvas.drawCircle(cx, cy, r, whitePaint);
        double angle = Math.toRadians(-hsv[0]);
        float mx = cx + (float) (Math.cos(angle) * hsv[1] * r);
        float my = cy + (float) (Math.sin(angle) * hsv[1] * r);
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(mx, my, r / 12, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                float hue = (float) Math.toDegrees(Math.atan2(-dy, dx));
                hsv[0] = hue < 0 ? hue + 360 : hue;
                hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / Math.max(1f, radius()));
                if (lightnessSlider != null) {
                    lightnessSlider.setColor(getSelectedColor());
                }
                invalidate();
                notifyChanged();
                return true;
            case MotionEvent.ACTION_UP:
                int color = getSelectedColor();
                for (OnColorSelectedListener l : selectedListeners) {
                    l.onColorSelected(color);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
