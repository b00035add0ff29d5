/*
 * Binds three RelativeLayout views of a RegisterHomeActivity to its fields reg1, reg2 and reg3,
 * and sends each view's clicks to the matching reg1Click, reg2Click or reg3Click method. The
 * constructor does all the lookups and listener setup. unbind reverses this: it clears the
 * activity fields, removes the listeners and drops its own view references.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class RegisterHomeActivity_ViewBinding implements Unbinder {
  private RegisterHomeActivity target;

  /**
   * The views are held here because unbind clears the activity's fields first and still needs them
   * to remove their click listeners.
   */
  private View reg1View;
  private View reg2View;
  private View reg3View;


  public RegisterHomeActivity_ViewBinding(RegisterHomeActivity target) {
    // The window's decor view is the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterHomeActivity_ViewBinding(final RegisterHomeActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, the lookup fails with this text naming the field and method.
    view = Utils.findRequiredView(source, R.id.reg1,
        "field 'reg1' and method 'reg1Click'");
    target.reg1 = Utils.castView(view, R.id.reg1,
        "field 'reg1'", RelativeLayout.class);
    reg1View = view;
    // The debouncing listener ignores a second click that arrives while one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View c) {
        target.reg1Click();
      }
    });

    view = Utils.findRequiredView(source, R.id.reg2,
        "field 'reg2' and method 'reg2Click'");
    target.reg2 = Utils.castView(view, R.id.reg2,
        "field 'reg2'", RelativeLayout.class);
    reg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View c) {
        target.reg2Click();
      }
    });

    view = Utils.findRequiredView(source, R.id.reg3,
        "field 'reg3' and method 'reg3Click'");
    target.reg3 = Utils.castView(view, R.id.reg3,
        "field 'reg3'", RelativeLayout.class);
    reg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View c) {
        target.reg3Click();
      }
    });
  }


  @Override
  public void unbind() {
    RegisterHomeActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws instead of touching
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reg1 = null;
    target.reg2 = null;
    target.reg3 = null;

    reg1View.setOnClickListener(null);
    reg1View = null;
    reg2View.setOnClickListener(null);
    reg2View = null;
    reg3View.setOnClickListener(null);
    reg3View = null;
  }
}
