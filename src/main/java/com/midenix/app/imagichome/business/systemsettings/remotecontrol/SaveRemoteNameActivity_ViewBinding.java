// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.ClearEditText;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SaveRemoteNameActivity_ViewBinding implements Unbinder {
  private SaveRemoteNameActivity target;

  /**
   * Holds tv_saveremote_name so unbind can detach its click listener.
   */
  private View view7f0b014b;

  /**
   * Holds iv_toggle for the same purpose.
   */
  private View view7f0b00e5;

  @UiThread
  public SaveRemoteNameActivity_ViewBinding(SaveRemoteNameActivity target) {
    // Binds against the whole window through its decor view; call it only after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveRemoteNameActivity_ViewBinding(final SaveRemoteNameActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fails here if ed_remotename is missing or is not a ClearEditText.
    target.edRemotename = Utils.findRequiredViewAsType(source, R.id.ed_remotename, "field 'edRemotename'", ClearEditText.class);
    // The description string names both the field and the handler, so a failure message shows
    // which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_saveremote_name, "field 'tvSaveremoteName' and method 'onViewClicked'");
    target.tvSaveremoteName = Utils.castView(view, R.id.tv_saveremote_name, "field 'tvSaveremoteName'", TextView.class);
    view7f0b014b = view;
    // Both clickable views forward to the same onViewClicked and pass the tapped view, so the
    // activity can tell the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f0b00e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveRemoteNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any further unbind fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.edRemotename = null;
    target.tvSaveremoteName = null;
    target.ivToggle = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener.
    view7f0b014b.setOnClickListener(null);
    view7f0b014b = null;
    view7f0b00e5.setOnClickListener(null);
    view7f0b00e5 = null;
  }
}
