/*
 * Binds TimeCheckActivity's annotated fields by id and wires the back arrow and the sync text to
 * its onViewClicked. Each clickable view is kept in its own field so unbind can detach its
 * listener before clearing everything; a second unbind throws IllegalStateException. The listeners
 * are DebouncingOnClickListener, which ignores further clicks arriving in quick succession.
 * Required lookups fail at bind time, naming the field and method, if an id is missing from the
 * layout.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class TimeCheckActivity_ViewBinding implements Unbinder {
  private TimeCheckActivity target;

  private View view7f090264;

  private View view7f090506;

  /**
   * Searches the decor view, so it must run after setContentView, as onCreate does.
   */
  public TimeCheckActivity_ViewBinding(TimeCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeCheckActivity_ViewBinding(final TimeCheckActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched once as a plain View, cast for the field, and kept in view7f090264 so
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f090264 = view;
    // The clicked view itself is passed on, and onViewClicked tells the two buttons apart by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIconZhineng = Utils.findRequiredViewAsType(source, R.id.tv_icon_zhineng, "field 'tvIconZhineng'", IconfontNormal.class);
    target.tvTimeZhineng = Utils.findRequiredViewAsType(source, R.id.tv_time_zhineng, "field 'tvTimeZhineng'", TextView.class);
    target.tvIconLocal = Utils.findRequiredViewAsType(source, R.id.tv_icon_local, "field 'tvIconLocal'", IconfontNormal.class);
    target.tvTimeLocal = Utils.findRequiredViewAsType(source, R.id.tv_time_local, "field 'tvTimeLocal'", TextView.class);
    // Same pattern as the back arrow: tv_time_tongbu is kept in view7f090506 and routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_time_tongbu, "field 'tvTimeTongbu' and method 'onViewClicked'");
    target.tvTimeTongbu = Utils.castView(view, R.id.tv_time_tongbu, "field 'tvTimeTongbu'", TextView.class);
    view7f090506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToggle = null;
    target.tvTitle = null;
    target.tvIconZhineng = null;
    target.tvTimeZhineng = null;
    target.tvIconLocal = null;
    target.tvTimeLocal = null;
    target.tvTimeTongbu = null;

    // Removing the listeners means the views no longer hold the activity after unbind.
    view7f090264.setOnClickListener(null);
    view7f090264 = null;
    view7f090506.setOnClickListener(null);
    view7f090506 = null;
  }
}
