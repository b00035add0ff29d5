/*
 * Connects CentralAirConditioningActivity's annotated fields to the views in its content and
 * routes clicks on ll_wendu and ll_shidu to onViewClicked with the clicked view, so the activity
 * can switch on its id. The two clickable views are kept in fields so unbind can detach their
 * listeners. unbind clears every field once, and a second call throws.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class CentralAirConditioningActivity_ViewBinding implements Unbinder {
  private CentralAirConditioningActivity target;

  private View view2131296955;

  private View view2131296946;

  public CentralAirConditioningActivity_ViewBinding(CentralAirConditioningActivity target) {
    // The one-argument form searches from the window's decor view, so the content view must
    // already be set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  public CentralAirConditioningActivity_ViewBinding(final CentralAirConditioningActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field's name if the id is missing or the view has
    // another type, so both the phone and the pad layout must contain every id bound here.
    target.addContent = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'addContent'", LinearLayout.class);
    target.tvIconWendu = Utils.findRequiredViewAsType(source, R.id.tv_icon_wendu, "field 'tvIconWendu'", IconfontNormal.class);
    target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tvWendu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wendu, "field 'llWendu' and method 'onViewClicked'");
    target.llWendu = Utils.castView(view, R.id.ll_wendu, "field 'llWendu'", LinearLayout.class);
    view2131296955 = view;
    // The debouncing listener filters rapid repeat clicks and passes the view on to onViewClicked,
    // which tells the two tabs apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIconShidu = Utils.findRequiredViewAsType(source, R.id.tv_icon_shidu, "field 'tvIconShidu'", IconfontNormal.class);
    target.tvShidu = Utils.findRequiredViewAsType(source, R.id.tv_shidu, "field 'tvShidu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shidu, "field 'llShidu' and method 'onViewClicked'");
    target.llShidu = Utils.castView(view, R.id.ll_shidu, "field 'llShidu'", LinearLayout.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CentralAirConditioningActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addContent = null;
    target.tvIconWendu = null;
    target.tvWendu = null;
    target.llWendu = null;
    target.tvIconShidu = null;
    target.tvShidu = null;
    target.llShidu = null;

    // Detaching the listeners drops their references to the activity.
    view2131296955.setOnClickListener(null);
    view2131296955 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
