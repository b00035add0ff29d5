/*
 * Connects LanguageSelectActivity's views to its fields and click handler, and undoes that on
 * unbind. Each of the three ids is looked up in the source view. The two ids with fields are
 * type-checked and assigned, and every view gets a debounced listener that forwards to
 * onViewClicked. The views are kept so that unbind can detach their listeners.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class LanguageSelectActivity_ViewBinding implements Unbinder {
  private LanguageSelectActivity target;

  private View idEnglishView;

  private View idChineseView;

  private View idTwChineseView;

  public LanguageSelectActivity_ViewBinding(LanguageSelectActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public LanguageSelectActivity_ViewBinding(final LanguageSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.id_english, "field 'idEnglish' and method 'onViewClicked'");
    target.idEnglish = Utils.castView(view, R.id.id_english, "field 'idEnglish'", TextView.class);
    idEnglishView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_chinese, "field 'idChinese' and method 'onViewClicked'");
    target.idChinese = Utils.castView(view, R.id.id_chinese, "field 'idChinese'", TextView.class);
    idChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // id_tw_chinese has a click binding but no field, so it is neither cast nor assigned to the
    // target.
    view = Utils.findRequiredView(source, R.id.id_tw_chinese, "method 'onViewClicked'");
    idTwChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LanguageSelectActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idEnglish = null;
    target.idChinese = null;

    idEnglishView.setOnClickListener(null);
    idEnglishView = null;
    idChineseView.setOnClickListener(null);
    idChineseView = null;
    idTwChineseView.setOnClickListener(null);
    idTwChineseView = null;
  }
}
