/*
 * Fills KeyboardFragment's two @BindView fields by looking up recycler_view and yuandian_layout in
 * the inflated view, and nulls them again in unbind; ButterKnife.bind returns it, and the fragment
 * keeps it as mUnbinder.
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

public class KeyboardFragment_ViewBinding implements Unbinder {
    private KeyboardFragment target;

    @UiThread
    public KeyboardFragment_ViewBinding(KeyboardFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is absent or the view has another type, so a
        // mismatched layout fails at bind time.
        target.menuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'menuRecyclerView'", SwipeMenuRecyclerView.class);
        target.yuandian_layout = Utils.findRequiredViewAsType(source, R.id.yuandian_layout, "field 'yuandian_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KeyboardFragment target = this.target;
        // target is nulled by the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuRecyclerView = null;
        target.yuandian_layout = null;
    }
}
