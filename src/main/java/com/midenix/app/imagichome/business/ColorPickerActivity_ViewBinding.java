/*
 * Links ColorPickerActivity's colorHexTv field to the view with id color_hex_tv, searching from
 * the window's decor view when no source view is given. findRequiredViewAsType fails if that view
 * is missing or of another type; unbind clears the field and throws if it is called a second time.
 */
package com.midenix.app.imagichome.business;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class ColorPickerActivity_ViewBinding implements Unbinder {
  private ColorPickerActivity target;

  public ColorPickerActivity_ViewBinding(ColorPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ColorPickerActivity_ViewBinding(ColorPickerActivity target, View source) {
    this.target = target;

    target.colorHexTv = Utils.findRequiredViewAsType(source, R.id.color_hex_tv, "field 'colorHexTv'", EditText.class);
  }

  @Override
  public void unbind() {
    ColorPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorHexTv = null;
  }
}
