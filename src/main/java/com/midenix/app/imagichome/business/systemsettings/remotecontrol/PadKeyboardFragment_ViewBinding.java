/*
 * Binds PadKeyboardFragment's recycler_view and yuandian_layout fields from the inflated view and
 * clears them in unbind; the fragment holds it as mUnbinder and calls unbind in onDestroyView.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PadKeyboardFragment_ViewBinding implements Unbinder {
    private PadKeyboardFragment target;

    @UiThread
    public PadKeyboardFragment_ViewBinding(PadKeyboardFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the ID is missing or the view type differs, so the
        // layout must contain both views.
        target.menuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'menuRecyclerView'", SwipeMenuRecyclerView.class);
        target.yuandian_layout = Utils.findRequiredViewAsType(source, R.id.yuandian_layout, "field 'yuandian_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PadKeyboardFragment target = this.target;
        // A repeated unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuRecyclerView = null;
        target.yuandian_layout = null;
    }
}
