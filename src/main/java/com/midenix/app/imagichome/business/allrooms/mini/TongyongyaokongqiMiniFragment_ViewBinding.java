/*
 * Connects the gesture_panel field of TongyongyaokongqiMiniFragment to its view, and releases it
 * again on unbind.
 */
package com.midenix.app.imagichome.business.allrooms.mini;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class TongyongyaokongqiMiniFragment_ViewBinding implements Unbinder {
    private TongyongyaokongqiMiniFragment target;

    public TongyongyaokongqiMiniFragment_ViewBinding(
            TongyongyaokongqiMiniFragment target, View source) {
        this.target = target;
        // Looks the view up by id and casts it to RelativeLayout, failing if the view is missing
        // or of another type.
        target.gesture_panel = Utils.findRequiredViewAsType(
                source, R.id.gesture_panel, "field 'gesture_panel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TongyongyaokongqiMiniFragment target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.gesture_panel = null;
    }
}
