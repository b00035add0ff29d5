/*
 * Fills the view fields of a ShiDuFragment from its inflated layout and wires the back arrow to
 * onViewClicked. unbind reverses all of this, so the fragment holds no views after its view is
 * destroyed.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.circleprogress.ArcProgress;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class ShiDuFragment_ViewBinding implements Unbinder {
    private ShiDuFragment target;

    private View ivToggleView;

    /**
     * Each lookup throws if the id is absent or the view has the wrong type. The description
     * string names the field so the error message says which binding failed.
     */
    public ShiDuFragment_ViewBinding(final ShiDuFragment target, View source) {
        this.target = target;

        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
        target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
        // The arrow view is kept separately so that unbind can remove its click listener after the
        // target's fields are cleared.
        ivToggleView = view;
        // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so
        // a double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
        target.tvDushu = Utils.findRequiredViewAsType(source, R.id.tv_dushu, "field 'tvDushu'", TextView.class);
        target.danwei_tv = Utils.findRequiredViewAsType(source, R.id.danwei_tv, "field 'danwei_tv'", TextView.class);
        target.tv_shinei = Utils.findRequiredViewAsType(source, R.id.tv_shinei, "field 'tv_shinei'", TextView.class);
        target.arcProgress = Utils.findRequiredViewAsType(source, R.id.arc_progress, "field 'arcProgress'", ArcProgress.class);
        target.tvJian = Utils.findRequiredViewAsType(source, R.id.tv_jian, "field 'tvJian'", IconfontNormal.class);
        target.tvJia = Utils.findRequiredViewAsType(source, R.id.tv_jia, "field 'tvJia'", IconfontNormal.class);
        target.rc_top_open = Utils.findRequiredViewAsType(source, R.id.rc_top_open, "field 'rc_top_open'", Button.class);
        target.rc_top_close = Utils.findRequiredViewAsType(source, R.id.rc_top_close, "field 'rc_top_close'", Button.class);
    }

    @Override
    public void unbind() {
        ShiDuFragment target = this.target;
        // Clearing target first makes any second call fail here instead of dereferencing views
        // that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.ivToggle = null;
        target.tvTitle = null;
        target.tv_fontright = null;
        target.tvDushu = null;
        target.danwei_tv = null;
        target.tv_shinei = null;
        target.arcProgress = null;
        target.tvJian = null;
        target.tvJia = null;
        target.rc_top_open = null;
        target.rc_top_close = null;

        // Removing the listener drops the anonymous class's reference to the fragment held by the
        // view.
        ivToggleView.setOnClickListener(null);
        ivToggleView = null;
    }
}
