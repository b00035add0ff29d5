/*
 * Connects DoubleColorActivity's annotated fields to views in its layout and wires the back
 * arrow's click to onViewClicked. Each lookup fails when the id is missing or the view has the
 * wrong type, and the message names the field. unbind may run only once: it clears every field and
 * the arrow's listener, and a second call throws.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class DoubleColorActivity_ViewBinding implements Unbinder {
    private DoubleColorActivity target;

    /**
     * Kept only so unbind can detach the click listener set on it.
     */
    private View ivToggleView;

    public DoubleColorActivity_ViewBinding(DoubleColorActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public DoubleColorActivity_ViewBinding(final DoubleColorActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
        // castView checks that the view is an IconfontLeftArrow; the uncast view is what gets the
        // listener.
        target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
        ivToggleView = view;
        // The debouncing listener filters rapid repeated clicks before calling onViewClicked, so a
        // quick double tap does not run finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rc_top_open = Utils.findRequiredViewAsType(source, R.id.rc_top_open, "field 'rc_top_open'", Button.class);
        target.rc_top_close = Utils.findRequiredViewAsType(source, R.id.rc_top_close, "field 'rc_top_close'", Button.class);
        target.spring_btn = Utils.findRequiredViewAsType(source, R.id.spring_btn, "field 'spring_btn'", Button.class);
        target.summer_btn = Utils.findRequiredViewAsType(source, R.id.summer_btn, "field 'summer_btn'", Button.class);
        target.autumn_btn = Utils.findRequiredViewAsType(source, R.id.autumn_btn, "field 'autumn_btn'", Button.class);
        target.winter_btn = Utils.findRequiredViewAsType(source, R.id.winter_btn, "field 'winter_btn'", Button.class);
        target.flip_btn = Utils.findRequiredViewAsType(source, R.id.flip_btn, "field 'flip_btn'", Button.class);
        target.dali_SeekBar = Utils.findRequiredViewAsType(source, R.id.dali_SeekBar, "field 'dali_SeekBar'", SeekBar.class);
        target.verticalSeekBar = Utils.findRequiredViewAsType(source, R.id.verticalSeekBar, "field 'verticalSeekBar'", SeekBar.class);
        target.dali_value = Utils.findRequiredViewAsType(source, R.id.dali_value, "field 'dali_value'", TextView.class);
    }

    @Override
    public void unbind() {
        DoubleColorActivity target = this.target;
        // Clearing target first makes a repeated call fail here instead of working on nulled
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivToggle = null;
        target.tv_fontright = null;
        target.tvTitle = null;
        target.rc_top_open = null;
        target.rc_top_close = null;
        target.spring_btn = null;
        target.summer_btn = null;
        target.autumn_btn = null;
        target.winter_btn = null;
        target.flip_btn = null;
        target.dali_SeekBar = null;
        target.verticalSeekBar = null;
        target.dali_value = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        ivToggleView.setOnClickListener(null);
        ivToggleView = null;
    }
}
