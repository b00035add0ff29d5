// Stand-in for MusicIndicator (com.taishi.library, not served here): a small equaliser of bars that
// rise and fall while the view is shown.
package com.taishi.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class Indicator extends View {
    private static final int BARS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    public Indicator(Context context) {
        this(context, null);
    }

    /**
     * Unlike the MusicIndicator library, which reads bar count, colour, steps and duration from
     * these attributes, this stub reads none of them: it always draws three bars, red until
     * setBarColor.
     */
    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void setBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = getWidth() / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            float top = getHeight() * (0.2f + 0.8f * random.nextFloat());
            float left = i * 2 * barWidth;
            canvas.drawRect(left, top, left + barWidth, getHeight(), paint);
        }
        if (isShown()) {
            postInvalidateDelayed(200);
        }
    }
}
