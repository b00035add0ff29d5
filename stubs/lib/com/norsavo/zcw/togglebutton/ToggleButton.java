// Stand-in for the project's renamed copy of zcweng ToggleButton (com.norsavo.zcw.togglebutton; no
// artifact under this package): a rounded on/off switch that a tap flips, its knob moved by a Rebound
// spring.
package com.norsavo.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.norsavo.facebook.rebound.BaseSpringSystem;
import com.norsavo.facebook.rebound.Spring;
import com.norsavo.facebook.rebound.SpringListener;
import com.norsavo.facebook.rebound.SpringLooper;

public class ToggleButton extends View {
    private static final int ON_COLOR = Color.parseColor("#4EBB7F");
    private static final int OFF_COLOR = Color.parseColor("#DADBDA");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Spring spring;
    private boolean toggleOn;

    /** Loops the spring system on the view's animation frames. */
    private final class FrameLooper extends SpringLooper implements Runnable {
        private boolean running;
        private long lastTime;

        @Override
        public void start() {
            if (!running) {
                running = true;
                lastTime = SystemClock.uptimeMillis();
                postOnAnimation(this);
            }
        }

        @Override
        public void stop() {
            running = false;
            removeCallbacks(this);
        }

        @Override
        public void run() {
            if (!running || mSpringSystem == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            mSpringSystem.loop(now - lastTime);
            lastTime = now;
            if (running) {
                postOnAnimation(this);
            }
        }
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The library's ToggleButton reads its own attributes, such as its colours, from attrs; this
     * stub passes attrs only to View, so the colours stay fixed.
     */
    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Here 50 and 7 are raw tension and friction, not origami values converted through
        // SpringConfig as in the library.
        spring = new BaseSpringSystem(new FrameLooper()).createSpring().setSpringConfig(50, 7);
        spring.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                invalidate();
            }

            @Override
            public void onSpringAtRest(Spring spring) {
            }

            @Override
            public void onSpringActivate(Spring spring) {
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
            }
        });
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No change listener is told, unlike the library's OnToggleChanged.
                toggleOn = !toggleOn;
                spring.setEndValue(toggleOn ? 1 : 0);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float position = (float) Math.max(0, Math.min(1, spring.getCurrentValue()));
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        int r = (int) (Color.red(OFF_COLOR) + (Color.red(ON_COLOR) - Color.red(OFF_COLOR)) * position);
        int g = (int) (Color.green(OFF_COLOR) + (Color.green(ON_COLOR) - Color.green(OFF_COLOR)) * position);
        int b = (int) (Color.blue(OFF_COLOR) + (Color.blue(ON_COLOR) - Color.blue(OFF_COLOR)) * position);
        paint.setColor(Color.rgb(r, g, b));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float knobRadius = h / 2 - 2;
        float cx = rect.left + h / 2 + (w - h) * position;
        canvas.drawCircle(cx, rect.top + h / 2, knobRadius, paint);
    }
}
