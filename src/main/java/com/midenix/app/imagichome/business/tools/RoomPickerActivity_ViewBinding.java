// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.tools;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class RoomPickerActivity_ViewBinding implements Unbinder {
  private RoomPickerActivity target;

  @UiThread
  public RoomPickerActivity_ViewBinding(RoomPickerActivity target) {
    // Looks views up in the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomPickerActivity_ViewBinding(RoomPickerActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or is of another view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomPickerActivity target = this.target;
    // Guards against a second unbind: target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared, since no click listeners were attached.
    target.recyclerView = null;
    target.no_data_view = null;
  }
}
