/*
 * Connects ToolsFragment's ll_learning_self view to its onViewClicked method, and keeps the view
 * so that unbind can detach the listener.
 */
package com.midenix.app.imagichome.business.main.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class ToolsFragment_ViewBinding implements Unbinder {
  private ToolsFragment target;

  private View viewLlLearningSelf;

  public ToolsFragment_ViewBinding(final ToolsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_learning_self, "method 'onViewClicked'");
    viewLlLearningSelf = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession; each accepted
    // click passes the view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops its reference to the fragment.
    viewLlLearningSelf.setOnClickListener(null);
    viewLlLearningSelf = null;
  }
}
