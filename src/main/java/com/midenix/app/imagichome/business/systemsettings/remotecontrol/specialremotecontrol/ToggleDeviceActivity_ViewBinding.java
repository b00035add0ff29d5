/*
 * Binds the views of a ToggleDeviceActivity's content to its fields and routes back-arrow clicks
 * to onViewClicked. unbind clears those fields and the arrow's listener.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class ToggleDeviceActivity_ViewBinding implements Unbinder {
    private ToggleDeviceActivity target;

    private View ivToggleView;

    public ToggleDeviceActivity_ViewBinding(ToggleDeviceActivity target) {
        // Uses the window's decor view as the search root, so it finds views only after
        // setContentView has run. ToggleDeviceActivity calls bind right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ToggleDeviceActivity_ViewBinding(final ToggleDeviceActivity target, View source) {
        this.target = target;

        View view;
        // The arrow is looked up once and serves both the field and the click binding. The view is
        // kept so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
        target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
        ivToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvUp = Utils.findRequiredViewAsType(source, R.id.toggle_up, "field 'tvUp'", Button.class);
        target.tvDown = Utils.findRequiredViewAsType(source, R.id.toggle_down, "field 'tvDown'", Button.class);
    }

    @Override
    public void unbind() {
        ToggleDeviceActivity target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivToggle = null;
        target.tv_fontright = null;
        target.tvTitle = null;
        target.tvUp = null;
        target.tvDown = null;

        ivToggleView.setOnClickListener(null);
        ivToggleView = null;
    }
}
