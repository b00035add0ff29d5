// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds SettingRoomActivity's fields and sends clicks on iv_toggle and tv_save to onViewClicked;
 * unbind reverses both.
 */
public class SettingRoomActivity_ViewBinding implements Unbinder {
  private SettingRoomActivity target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View view7f0b00be;

  private View view7f0b010e;

  @UiThread
  public SettingRoomActivity_ViewBinding(SettingRoomActivity target) {
    // The decor view is searched, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingRoomActivity_ViewBinding(final SettingRoomActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_fontright is missing or is not an IconfontRemoteNormal.
    target.tvFontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tvFontright'", IconfontRemoteNormal.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The failure message names both the field and the handler bound to this id.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f0b00be = view;
    // Debounced, so a quick second tap right after the first is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views call the same onViewClicked with the tapped view, which tells them apart.
        target.onViewClicked(p0);
      }
    });
    // The local view is reused for this second clickable view; view7f0b00be already keeps the
    // first one for unbind.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view7f0b010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last, after the click wiring; a missing et_username still throws here.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingRoomActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is null after unbind.
    target.tvFontright = null;
    target.tvTitle = null;
    target.ivToggle = null;
    target.tvSave = null;
    target.etUsername = null;

    // Detaching listeners stops the views from holding the activity through them.
    view7f0b00be.setOnClickListener(null);
    view7f0b00be = null;
    view7f0b010e.setOnClickListener(null);
    view7f0b010e = null;
  }
}
