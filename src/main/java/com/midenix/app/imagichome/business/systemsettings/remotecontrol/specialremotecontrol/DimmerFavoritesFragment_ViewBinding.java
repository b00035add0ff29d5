/*
 * Connects the fields of DimmerFavoritesFragment to views in the inflated fragment layout passed
 * in as source, and routes back-arrow clicks to onViewClicked together with the clicked view.
 * Required-view lookups fail at bind time if an id is missing or the view has the wrong type.
 * unbind, which the fragment calls from onDestroyView, clears the fields and the arrow's listener,
 * and it throws if it is called a second time.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class DimmerFavoritesFragment_ViewBinding implements Unbinder {
  private DimmerFavoritesFragment target;

  private View ivToggleView;

  /**
   * Takes the fragment's own root view as the search root, because a fragment's views live in its
   * own inflated layout rather than in the window.
   */
  public DimmerFavoritesFragment_ViewBinding(final DimmerFavoritesFragment target, View source) {
    this.target = target;

    View view;
    target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    ivToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so that the fragment's id check sees iv_toggle and
        // finishes the activity.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvFavorites = Utils.findRequiredViewAsType(source, R.id.rv_favorites, "field 'rvFavorites'", RecyclerView.class);
    target.rc_top_open = Utils.findRequiredViewAsType(source, R.id.rc_top_open, "field 'rc_top_open'", Button.class);
    target.rc_top_close = Utils.findRequiredViewAsType(source, R.id.rc_top_close, "field 'rc_top_close'", Button.class);
  }

  @Override
  public void unbind() {
    DimmerFavoritesFragment target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fontright = null;
    target.ivToggle = null;
    target.tvTitle = null;
    target.rvFavorites = null;
    target.rc_top_open = null;
    target.rc_top_close = null;

    // Detaching the listener drops its reference to the fragment, and then the stored view itself
    // is released.
    ivToggleView.setOnClickListener(null);
    ivToggleView = null;
  }
}
