/*
 * Connects FavoriteFragment's helpRecyclerview and emptyView fields to views in the inflated
 * layout, failing if either id is missing or is of another type, and clears them again on unbind.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    this.target = target;

    target.helpRecyclerview = Utils.findRequiredViewAsType(source, R.id.help_recyclerview, "field 'helpRecyclerview'", SwipeMenuRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FavoriteFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpRecyclerview = null;
    target.emptyView = null;
  }
}
