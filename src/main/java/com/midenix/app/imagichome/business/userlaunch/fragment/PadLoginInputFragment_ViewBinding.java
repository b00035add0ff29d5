/*
 * Connects a PadLoginInputFragment to its inflated layout. The constructor looks up each required
 * view by id and assigns it to the target's fields; it fails if a view is missing or has the wrong
 * type. It also gives the two buttons debounced click listeners that both forward to the target's
 * onViewClicked. unbind reverses all of this and may run only once. The two held button views are
 * kept only so their listeners can be cleared then.
 */
package com.midenix.app.imagichome.business.userlaunch.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class PadLoginInputFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so it doubles as the guard against a second unbind.
   */
  private PadLoginInputFragment target;

  private View dengluView;

  private View zhuceView;

  public PadLoginInputFragment_ViewBinding(final PadLoginInputFragment target, View source) {
    this.target = target;

    target.idYonghuming = Utils.findRequiredViewAsType(source, R.id.id_yonghuming, "field 'idYonghuming'", EditText.class);
    target.idMima = Utils.findRequiredViewAsType(source, R.id.id_mima, "field 'idMima'", EditText.class);
    target.partone = Utils.findRequiredViewAsType(source, R.id.partone, "field 'partone'", LinearLayout.class);
    View view;
    // The same local is reused for both buttons: each view is found once, cast into the fragment
    // field, then kept for listener cleanup.
    view = Utils.findRequiredView(source, R.id.id_denglu, "field 'idDenglu' and method 'onViewClicked'");
    target.idDenglu = Utils.castView(view, R.id.id_denglu, "field 'idDenglu'", Button.class);
    dengluView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked is not fired twice by one
    // double-tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_zhuce, "field 'idZhuce' and method 'onViewClicked'");
    target.idZhuce = Utils.castView(view, R.id.id_zhuce, "field 'idZhuce'", Button.class);
    zhuceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PadLoginInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idYonghuming = null;
    target.idMima = null;
    target.partone = null;
    target.idDenglu = null;
    target.idZhuce = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reference it.
    dengluView.setOnClickListener(null);
    dengluView = null;
    zhuceView.setOnClickListener(null);
    zhuceView = null;
  }
}
