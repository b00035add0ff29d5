/*
 * A LinearLayout tile that shows an icon glyph and a name, and forwards its own click, long-click
 * and touch events to one OnMertoItemViewListener. Both constructors inflate padfenlei_item_layout
 * into the view itself and register the view as its own touch, click and long-click listener. A
 * do-nothing default listener means the forwarding calls need no null checks until
 * setOnMertoItemViewListener replaces it. Touch handling keeps a copy of the down event and of the
 * latest move event, and passes both to onMove.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class MertoItemView extends LinearLayout implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {
    private String strIcon;
    /**
     * Copy of the last ACTION_DOWN, taken with obtain because the framework recycles the original
     * event after dispatch. event2 likewise holds the latest ACTION_MOVE.
     */
    private MotionEvent event1;
    private MotionEvent event2;
    IconfontNormal item_icon;
    TextView item_name;

    public interface OnMertoItemViewListener {
        void onClick(MertoItemView view);
        void onLongClick(MertoItemView view);
        void onUp(MertoItemView view);
        boolean onMove(MertoItemView view, MotionEvent event1, MotionEvent event2);
    }

    private OnMertoItemViewListener onMertoItemViewListener = new OnMertoItemViewListener() {
        @Override
        public void onClick(MertoItemView view) {
        }

        @Override
        public void onLongClick(MertoItemView view) {

        }

        @Override
        public void onUp(MertoItemView view) {

        }

        @Override
        public boolean onMove(MertoItemView view, MotionEvent event1, MotionEvent event2) {
            return false;
        }
    };

    /**
     * The argument must not be null, because every forwarding method calls the listener without a
     * check.
     */
    public void setOnMertoItemViewListener(OnMertoItemViewListener onMertoItemViewListener) {
        this.onMertoItemViewListener = onMertoItemViewListener;
    }

    private int textColor = Color.WHITE;

    private float textSize = 30f;

    private String text = "";

    public MertoItemView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.padfenlei_item_layout, this);
        item_icon = view.findViewById(R.id.id_item_icon);
        item_name = view.findViewById(R.id.id_item_name);
        setOnTouchListener(this);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public MertoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.padfenlei_item_layout, this);
        item_icon = view.findViewById(R.id.id_item_icon);
        item_name = view.findViewById(R.id.id_item_name);
        setOnTouchListener(this);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void setIcon(String icon) {
        strIcon = icon;
        // The icon name is looked up in the application's icon map, and the glyph text found there
        // is shown.
        item_icon.setText(TApplication.getInstance().getIconMap().get(strIcon));
        invalidate();
    }

    public String getIcon() {
        return strIcon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        item_name.setText(text);
        invalidate();
    }

    @Override
    public boolean onLongClick(View v) {
        onMertoItemViewListener.onLongClick(this);
        // Returning true consumes the long click, so onClick is not also delivered when the finger
        // lifts.
        return true;
    }

    @Override
    public void onClick(View v) {
        onMertoItemViewListener.onClick(this);
    }

    /**
     * Down and up return false so the view's own handling continues and click and long click can
     * still fire. A move returns the listener's answer, and true consumes it. getAction is used
     * unmasked, so secondary-pointer events carry index bits, match no case and return false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                event1 = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_MOVE:
                event2 = MotionEvent.obtain(event);
                return onMertoItemViewListener.onMove(this, event1, event2);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onMertoItemViewListener.onUp(this);
                break;
        }

        return false;
    }
}
