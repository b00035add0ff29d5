// Stand-in for the project's renamed copy of android-ColorPickerPreference (com.colorpicker; no
// artifact under this package): a saturation/value square, a hue bar at its right and, when shown,
// an alpha bar below. Dragging reports onColorChanged; letting go reports onColorFinish.
package com.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    public interface OnColorChangedListener {
        void onColorChanged(int color);

        void onColorFinish(int color);
    }

    private static final int NONE = 0;
    private static final int SQUARE = 1;
    private static final int HUE = 2;
    private static final int ALPHA = 3;

    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 0xFF;
    private boolean showAlpha;
    private OnColorChangedListener listener;
    private int touched = NONE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tracker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final float spacing;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        barWidth = 30 * d;
        spacing = 10 * d;
        tracker.setStyle(Paint.Style.STROKE);
        tracker.setStrokeWidth(2 * d);
        tracker.setColor(Color.DKGRAY);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setAlphaSliderVisible(boolean visible) {
        if (showAlpha != visible) {
            showAlpha = visible;
            requestLayout();
            invalidate();
        }
    }

    public boolean getAlphaSliderVisible() {
        return showAlpha;
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void setColor(int color, boolean callback) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        invalidate();
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    private RectF squareRect() {
        float bottom = getHeight() - getPaddingBottom() - (showAlpha ? barWidth + spacing : 0);
        return new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight() - barWidth - spacing, bottom);
    }

    private RectF hueRect() {
        RectF s = squareRect();
        return new RectF(s.right + spacing, s.top, s.right + spacing + barWidth, s.bottom);
    }

    private RectF alphaRect() {
        RectF s = squareRect();
        return new RectF(s.left, s.bottom + spacing, s.right, s.bottom + spacing + barWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF s = squareRect();
        if (s.width() <= 0 || s.height() <= 0) {
            return;
        }
        int hueColor = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        Shader value = new LinearGradient(s.left, s.top, s.left, s.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(s.left, s.top, s.right, s.top, Color.WHITE, hueColor, Shader.TileMode.CLAMP);
        paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(s, paint);
        canvas.drawCircle(s.left + hsv[1] * s.width(), s.top + (1 - hsv[2]) * s.height(), barWidth / 4, tracker);

        RectF h = hueRect();
        int[] hues = new int[361];
        for (int i = 0; i <= 360; i++) {
            hues[i] = Color.HSVToColor(new float[]{360 - i, 1f, 1f});
        }
        paint.setShader(new LinearGradient(h.left, h.top, h.left, h.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(h, paint);
        float hy = h.top + (360 - hsv[0]) / 360f * h.height();
        canvas.drawRect(h.left, hy - 2, h.right, hy + 2, tracker);

        if (showAlpha) {
            RectF a = alphaRect();
            int opaque = Color.HSVToColor(hsv);
            paint.setShader(new LinearGradient(a.left, a.top, a.right, a.top, opaque, opaque & 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(a, paint);
            float ax = a.left + (0xFF - alpha) / 255f * a.width();
            canvas.drawRect(ax - 2, a.top, ax + 2, a.bottom, tracker);
        }
        paint.setShader(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = squareRect().contains(x, y) ? SQUARE : hueRect().contains(x, y) ? HUE
                        : showAlpha && alphaRect().contains(x, y) ? ALPHA : NONE;
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (touched == NONE) {
                    return false;
                }
                pick(x, y);
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(getColor());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touched != NONE && listener != null) {
                    listener.onColorFinish(getColor());
                }
                touched = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void pick(float x, float y) {
        if (touched == SQUARE) {
            RectF s = squareRect();
            hsv[1] = clamp((x - s.left) / s.width());
            hsv[2] = 1 - clamp((y - s.top) / s.height());
        } else if (touched == HUE) {
            RectF h = hueRect();
            hsv[0] = 360 - clamp((y - h.top) / h.height()) * 360;
            if (hsv[0] == 360) {
                hsv[0] = 0;
            }
        } else if (touched == ALPHA) {
            RectF a = alphaRect();
            alpha = 0xFF - Math.round(clamp((x - a.left) / a.width()) * 0xFF);
        }
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
