// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.main.fragments;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  @UiThread
  public SquareFragment_ViewBinding(SquareFragment target, View source) {
    this.target = target;

    // Looks up recycleView under the fragment's inflated root and writes it straight into the
    // fragment's field, which therefore cannot be private.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the null check above.
    this.target = null;

    // Nulling the field stops the fragment holding the old view tree once its view is destroyed.
    target.recycleView = null;
  }
}
