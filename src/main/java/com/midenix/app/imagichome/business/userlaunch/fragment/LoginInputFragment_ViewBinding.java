/*
 * Binds the login input views into LoginInputFragment's fields and sends clicks on login, register
 * and the privacy-policy text to its onViewClicked. Each clickable view is kept in a field so
 * unbind can later remove its listener. unbind clears every reference and may run only once.
 */
package com.midenix.app.imagichome.business.userlaunch.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class LoginInputFragment_ViewBinding implements Unbinder {
  private LoginInputFragment target;

  /**
   * Holds the login button for unbind. The next two fields do the same for the register button and
   * the privacy-policy text.
   */
  private View view7f09019d;

  private View view7f09022d;

  private View view7f090562;

  public LoginInputFragment_ViewBinding(final LoginInputFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.idYonghuming = Utils.findRequiredViewAsType(source, R.id.id_yonghuming, "field 'idYonghuming'", EditText.class);
    target.idMima = Utils.findRequiredViewAsType(source, R.id.id_mima, "field 'idMima'", EditText.class);
    target.partone = Utils.findRequiredViewAsType(source, R.id.partone, "field 'partone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_denglu, "field 'idDenglu' and method 'onViewClicked'");
    target.idDenglu = Utils.castView(view, R.id.id_denglu, "field 'idDenglu'", Button.class);
    view7f09019d = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_zhuce, "field 'idZhuce' and method 'onViewClicked'");
    target.idZhuce = Utils.castView(view, R.id.id_zhuce, "field 'idZhuce'", Button.class);
    view7f09022d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsezhengce, "field 'yinsezhengce' and method 'onViewClicked'");
    target.yinsezhengce = Utils.castView(view, R.id.yinsezhengce, "field 'yinsezhengce'", TextView.class);
    view7f090562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginInputFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idYonghuming = null;
    target.idMima = null;
    target.partone = null;
    target.idDenglu = null;
    target.idZhuce = null;
    target.yinsezhengce = null;

    // Listeners are removed so the views no longer hold the fragment through the anonymous
    // classes.
    view7f09019d.setOnClickListener(null);
    view7f09019d = null;
    view7f09022d.setOnClickListener(null);
    view7f09022d = null;
    view7f090562.setOnClickListener(null);
    view7f090562 = null;
  }
}
