/*
 * Turns touches on an overlay into remote-style commands: left, right, up, down, back, menu and
 * OK. Building the panel replaces the container's views with the gesture layout, styles the
 * overlay and loads a gesture library from a raw resource. A stroke either matches a library entry
 * with a high enough score, or falls back to a direction worked out from the start and end points
 * that the gesture callbacks record. A tap with little movement becomes OK and plays a marker
 * animation at the touch point. Each action shows an icon-font glyph, notifies the optional
 * listener and starts a shared timer that hides the feedback.
 */
package com.midenix.app.sdk.gesture;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.app.imagichomex.gesturetouch.R;

import java.util.ArrayList;
import java.util.List;

public class GesturePanel implements GestureOverlayView.OnGesturePerformedListener,View.OnClickListener, GestureOverlayView.OnGestureListener {
    private Context context;
    private ViewGroup container;
    private GesturePanelListener gesturePanelListener;
    private static final String TAG = "GesturePanel";

    public void setOnGesturePanelListener(GesturePanelListener gestureListener) {
        this.gesturePanelListener = gestureListener;
    }


    /**
     * Gets one callback per recognized action. Every call site checks for null, so without a
     * listener the panel still shows feedback but reports nothing.
     */
    public interface GesturePanelListener {
        void onGestureLeft();

        void onGestureRight();

        void onGestureUp();

        void onGestureDown();

        void onGestureOK();

        void onGestureBack();

        void onGestureMenu();
    }

    public GesturePanel(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        initViews();
    }

    /**
     * Smallest movement in pixels that counts as a swipe, and the largest that still counts as a
     * tap. It is 25dp converted at init, so a density of 2.0 gives 50.
     */
    private int MOVE_LIMIT;

    protected void initViews() {
        MOVE_LIMIT=dp2px(context,25f);
        View v = LayoutInflater.from(context).inflate(R.layout.gesture_panel, null);
        int color= context.getResources().getColor(R.color.gesture_color);
        // Any views already in the container are dropped, so the panel takes the container over
        // entirely.
        container.removeAllViews();
        container.addView(v);
        touch_area= v.findViewById(R.id.touch_area);
        iconfont = Typeface.createFromAsset(context.getAssets(), "font/iconfontsdk.ttf");
        im_show = (TextView) v.findViewById(R.id.show_pic);
        im_show.setTextSize(TypedValue.COMPLEX_UNIT_SP, 96);
        im_show.setTextColor(color);
        im_show.setTypeface(iconfont);
        layout_2 = (RelativeLayout) v.findViewById(R.id.root_view);
        point_im = new ImageView(context);
        point_im.setVisibility(View.INVISIBLE);
        // Four glyph frames of 200 ms each, played once, so the tap marker animates for 800 ms,
        // the same span as the timer that hides it.
        ad = new AnimationDrawable();
        List<Integer> array = new ArrayList<Integer>();
        array.add(R.string.gesture_point1);
        array.add(R.string.gesture_point2);
        array.add(R.string.gesture_point3);
        array.add(R.string.gesture_point4);
        ad.setOneShot(true);
        for (Integer i : array) {
            Bitmap b = textAsBitmap(context.getString(i), 80, color);
            Drawable d = new BitmapDrawable(context.getResources(), b);
            ad.addFrame(d, 200);
        }
        point_im.setImageDrawable(ad);
        layout_2.addView(point_im, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        touch_area.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_SINGLE);
        touch_area.setFadeOffset(100L);
        touch_area.setGestureColor(color);
        // Uncertain strokes are drawn in the same colour as accepted ones, so the trail looks the
        // same either way.
        touch_area.setUncertainGestureColor(touch_area.getGestureColor());
        touch_area.setGestureStrokeWidth(80);
        touch_area.addOnGesturePerformedListener(this);
        touch_area.addOnGestureListener(this);
        touch_area.setOnClickListener(this);

        // The library is loaded only while the field is still null, so a repeated initViews reuses
        // the loaded one.
        if (null == mGestureLib) {
            mGestureLib = GestureLibraries.fromRawResource(context,
                    R.raw.gestures);
            mGestureLib.load();
        }

    }
    /**
     * preX/preY hold the start of the latest stroke from onGestureStarted, and lastX/lastY its end
     * from onGestureEnded. Both the tap test and the direction fallback compare these pairs.
     */
    private float preX = 0;
    private float preY = 0;
    private float lastX = 0;
    private float lastY = 0;
    private Typeface iconfont;
    // 将文字转换为图片
    public Bitmap textAsBitmap(String text, float textSize, int textColor) {
        // The size is taken in dp and converted. The same pixel value serves as the layout width,
        // and the bitmap adds 20 px on each axis: 80 at density 3.0 gives 240 px text in a bitmap
        // 260 px wide.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(dp2px(context, textSize));
        textPaint.setTypeface(iconfont);
        // StaticLayout 支持换行
       StaticLayout layout = new StaticLayout(text, textPaint, dp2px(context, textSize), Layout.Alignment.ALIGN_CENTER, 1.3f, 0.0f, true);
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth() + 20 ,layout.getHeight() + 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        layout.draw(canvas);
        return bitmap;
    }

    private AnimationDrawable ad;

    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 25dp at density 1.5 is 37.5,
        // which becomes 38.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private ImageView point_im;
    private RelativeLayout layout_2;

    /**
     * Detaches both gesture listeners and cancels any pending hide; the click listener stays
     * attached.
     */
    public void releaseGesture() {
        touch_area.removeAllOnGesturePerformedListeners();
        touch_area.removeAllOnGestureListeners();
        if (timer != null) {
            timer.cancel();
        }
    }

    private GestureLibrary mGestureLib;
    private GestureOverlayView touch_area;
    private TextView im_show;
    /**
     * One 800 ms countdown with no tick work. Every feedback path restarts this same timer, and
     * when it finishes it hides the glyph and the tap marker and stops the marker animation.
     */
    private CountDownTimer timer = new CountDownTimer(800, 800) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            im_show.setVisibility(View.GONE);
            if (ad != null) {
                ad.stop();
            }
            if (point_im != null) {
                point_im.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Recognizes a performed gesture against the gesture library
     */
    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        // Match the gesture against the library
        ArrayList<Prediction> predictions = mGestureLib.recognize(gesture);
        // Only handle the gesture if there is at least one prediction
        if (predictions.size() > 0) {
            // Only the top-ranked prediction is checked. A score above 3.0 is taken as a library
            // match; anything lower falls back to the direction from the recorded start and end
            // points.
            Prediction prediction = predictions.get(0);
            // Accept the best prediction only above the score threshold, otherwise fall back to swipe direction
            if (prediction.score > 3.0) {
                setImageRescoureByName(prediction.name);
                im_show.setVisibility(View.VISIBLE);
                timer.start();
            } else {
                switchDirection(false);
            }
        }
    }

    /**
     * Matching is by prefix in a fixed order, so a library entry named "left2" still maps to left,
     * and the first matching prefix wins. A name with no known prefix sets no text and calls no
     * listener, yet the caller still shows the view and starts the timer.
     */
    private void setImageRescoureByName(String resName) {
        if (resName.startsWith("left")) {
            im_show.setText(R.string.gesture_left);
            if (gesturePanelListener != null) gesturePanelListener.onGestureLeft();
        } else if (resName.startsWith("right")) {
            im_show.setText(R.string.gesture_right);
            if (gesturePanelListener != null) gesturePanelListener.onGestureRight();
        } else if (resName.startsWith("up")) {
            im_show.setText(R.string.gesture_up);
            if (gesturePanelListener != null) gesturePanelListener.onGestureUp();
        } else if (resName.startsWith("down")) {
            im_show.setText(R.string.gesture_down);
            if (gesturePanelListener != null) gesturePanelListener.onGestureDown();
        } else if (resName.startsWith("back")) {
            im_show.setText(R.string.gesture_back);
            if (gesturePanelListener != null) gesturePanelListener.onGestureBack();
        } else if (resName.startsWith("menu")) {
            im_show.setText(R.string.gesture_menu);
            if (gesturePanelListener != null) gesturePanelListener.onGestureMenu();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap counts as OK only when the last stroke moved less than MOVE_LIMIT on both axes.
        // The marker's top-left margins are set so that it is centred on the stroke's start point.
        if (v.getId() == R.id.touch_area) {
            if (Math.abs(preY - lastY) < MOVE_LIMIT && Math.abs(preX - lastX) < MOVE_LIMIT) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) point_im
                        .getLayoutParams(); // Get the Image View Layout
                lp.setMargins((int) (preX - point_im.getMeasuredWidth() / 2), (int) (preY - point_im.getMeasuredHeight() / 2), 0, 0);
                point_im.setLayoutParams(lp); // Set Image View Layout
                point_im.setVisibility(View.VISIBLE);
                if (gesturePanelListener != null) {
                    gesturePanelListener.onGestureOK();
                }
                ad.start();
                timer.start();
            }
        }
    }

    @Override
    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
        preX = event.getX();
        preY = event.getY();
    }

    @Override
    public void onGesture(GestureOverlayView overlay, MotionEvent event) {

    }

    @Override
    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        // The direction fallback runs here only when the overlay reports it is not gesturing.
        switchDirection(overlay.isGesturing());
    }

    /**
     * The axis with the larger movement decides, and a tie goes to the horizontal branch.
     * Vertically, an end more than MOVE_LIMIT below the start gives "down" and one above gives
     * "up". Horizontally, an end to the left of the start gives "left": with preX 300, lastX 200
     * and a limit of 50, the gap of 100 exceeds 50 and lastX < preX, so "left". Movement within
     * the limit triggers nothing.
     */
    private void switchDirection(boolean isGesturing) {
        if (!isGesturing) {
            if (Math.abs(lastY - preY) > Math.abs(lastX - preX)) {// Vertical swipe
                if (lastY - preY > MOVE_LIMIT) {
                    setImageRescoureByName("down");
                    im_show.setVisibility(View.VISIBLE);
                    timer.start();
                } else if (lastY - preY < -MOVE_LIMIT) {// Slide up
                    setImageRescoureByName("up");
                    im_show.setVisibility(View.VISIBLE);
                    timer.start();
                }
            } else {
                if (lastX < preX && Math.abs(lastX - preX) > MOVE_LIMIT) {
                    setImageRescoureByName("left");
                    im_show.setVisibility(View.VISIBLE);
                    timer.start();
                } else if (lastX > preX && Math.abs(lastX - preX) > MOVE_LIMIT) {
                    setImageRescoureByName("right");
                    im_show.setVisibility(View.VISIBLE);
                    timer.start();
                }
            }
        }
    }

    /**
     * Cancelled strokes trigger no feedback.
     */
    @Override
    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
    }


}
