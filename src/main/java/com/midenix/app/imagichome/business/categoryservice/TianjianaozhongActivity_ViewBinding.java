/*
 * Connects TianjianaozhongActivity's annotated fields to views in a layout and routes clicks on
 * five of those views to the activity's handler methods. The constructor looks each view up by id,
 * casts it to the field's type and stores it in the target. The five clickable views are also kept
 * in fields so that unbind can remove their listeners. unbind clears every bound field in the
 * activity and may run only once.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class TianjianaozhongActivity_ViewBinding implements Unbinder {
    private TianjianaozhongActivity target;

    /**
     * Each holds one clickable view set in the constructor, so unbind can detach its listener.
     */
    private View view7f09018b;
    private View view7f0901ff;
    private View view7f090193;
    private View view7f09018d;
    private View view7f0901e9;

    /**
     * Uses the window's decor view as the root, so ids are looked up in the activity's whole view
     * tree; the layout must already be set before binding.
     */
    public TianjianaozhongActivity_ViewBinding(TianjianaozhongActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TianjianaozhongActivity_ViewBinding(final TianjianaozhongActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing, and the description string names the
        // field and method in that error; castView then checks the view's type.
        view = Utils.findRequiredView(source, R.id.id_baocun, "field 'idBaocun' and method 'onViewClicked'");
        target.idBaocun = Utils.castView(view, R.id.id_baocun, "field 'idBaocun'", TextView.class);
        view7f09018b = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // processed, which damps double taps; doClick then calls the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // Text and picker fields need no listener, so the lookup and cast happen in one step.
        target.idShebeiText = Utils.findRequiredViewAsType(source, R.id.id_shebei_text, "field 'idShebeiText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_shebbei, "field 'idShebbei' and method 'onIdShebbeiClicked'");
        target.idShebbei = Utils.castView(view, R.id.id_shebbei, "field 'idShebbei'", ConstraintLayout.class);
        view7f0901ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIdShebbeiClicked();
            }
        });
        target.idChongfuText = Utils.findRequiredViewAsType(source, R.id.id_chongfu_text, "field 'idChongfuText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_chongfu, "field 'idChongfu' and method 'onIdChongfuClicked'");
        target.idChongfu = Utils.castView(view, R.id.id_chongfu, "field 'idChongfu'", ConstraintLayout.class);
        view7f090193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIdChongfuClicked();
            }
        });
        target.idCaozuoText = Utils.findRequiredViewAsType(source, R.id.id_caozuo_text, "field 'idCaozuoText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_caozuo, "field 'idCaozuo' and method 'onIdCaozuoClicked'");
        target.idCaozuo = Utils.castView(view, R.id.id_caozuo, "field 'idCaozuo'", ConstraintLayout.class);
        view7f09018d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIdCaozuoClicked();
            }
        });
        target.idMoshiText = Utils.findRequiredViewAsType(source, R.id.id_moshi_text, "field 'idMoshiText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_moshi, "field 'idMoshi' and method 'onIdMoshiClicked'");
        target.idMoshi = Utils.castView(view, R.id.id_moshi, "field 'idMoshi'", ConstraintLayout.class);
        view7f0901e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIdMoshiClicked();
            }
        });
        target.idTimepicker = Utils.findRequiredViewAsType(source, R.id.id_timepicker, "field 'idTimepicker'", TimePicker.class);
    }

    @Override
    public void unbind() {
        TianjianaozhongActivity target = this.target;
        // A second unbind finds target null and throws, so callers must unbind at most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the binding no longer references the activity.
        this.target = null;

        target.idBaocun = null;
        target.idShebeiText = null;
        target.idShebbei = null;
        target.idChongfuText = null;
        target.idChongfu = null;
        target.idCaozuoText = null;
        target.idCaozuo = null;
        target.idMoshiText = null;
        target.idMoshi = null;
        target.idTimepicker = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which in
        // turn hold the activity.
        view7f09018b.setOnClickListener(null);
        view7f09018b = null;
        view7f0901ff.setOnClickListener(null);
        view7f0901ff = null;
        view7f090193.setOnClickListener(null);
        view7f090193 = null;
        view7f09018d.setOnClickListener(null);
        view7f09018d = null;
        view7f0901e9.setOnClickListener(null);
        view7f0901e9 = null;
    }
}
