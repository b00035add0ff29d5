// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe; Central serves only 1.1.4, built
// on the support library and without this API) on androidx RecyclerView: one menu button: its background, text and size.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuItem {
    private int backgroundColor = Color.TRANSPARENT;
    private String text;
    private int textColor = Color.BLACK;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * The context is ignored in this stub, while the library keeps it to resolve resources.
     */
    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    TextView createView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(backgroundColor);
        view.setText(text);
        view.setTextColor(textColor);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return view;
    }
}
