/*
 * Connects HelpFragment's helpRecyclerview field to the required help_recyclerview view, checked
 * for type, and clears it on unbind. A second unbind call throws.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    this.target = target;

    target.helpRecyclerview = Utils.findRequiredViewAsType(source, R.id.help_recyclerview, "field 'helpRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpRecyclerview = null;
  }
}
