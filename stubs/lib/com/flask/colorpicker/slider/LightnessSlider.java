// Stand-in for QuadFlask colorpicker (com.flask.colorpicker, not served here): a horizontal slider for the lightness (HSV value, 0 to 1) of a colour;
// getColor() is the colour at the slider's lightness.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;

public class LightnessSlider extends View {
    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 0xFF;
    private ColorPickerView colorPicker;
    private OnValueChangedListener onValueChangedListener;
    private OnEndValueChangedListener onEndValueChangedListener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LightnessSlider(Context context) {
        this(context, null);
    }

    public LightnessSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setShadowLayer(2, 0, 0, Color.GRAY);
    }

    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
        colorPicker.setLightnessSlider(this);
    }

    public void setColor(int color) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.onValueChangedListener = listener;
    }

    public void setOnEndValueChangedListener(OnEndValueChangedListener listener) {
        this.onEndValueChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] full = {hsv[0], hsv[1], 1f};
        float h = getHeight();
        barPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, Color.BLACK, Color.HSVToColor(full), Shader.TileMode.CLAMP));
        canvas.drawRect(0, h / 3, getWidth(), h * 2 / 3, barPaint);
        canvas.drawCircle(hsv[2] * getWidth(), h / 2, h / 2.5f, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                hsv[2] = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
                if (colorPicker != null) {
                    colorPicker.setLightness(hsv[2]);
                }
                invalidate();
                if (onValueChangedListener != null) {
                    onValueChangedListener.onValueChanged(hsv[2]);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && onEndValueChangedListener != null) {
                    onEndValueChangedListener.onValueChanged(hsv[2]);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
