/*
 * Binds the save button, header image and input field of BianjiqingjingActivity, and routes
 * save-button clicks to onViewClicked. unbind clears the fields and detaches the click listener.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class BianjiqingjingActivity_ViewBinding implements Unbinder {
  private BianjiqingjingActivity target;

  /**
   * The save button is kept here so unbind can remove the click listener it was given.
   */
  private View idBaocunView;

  public BianjiqingjingActivity_ViewBinding(BianjiqingjingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BianjiqingjingActivity_ViewBinding(final BianjiqingjingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_baocun, "field 'idBaocun' and method 'onViewClicked'");
    target.idBaocun = Utils.castView(view, R.id.id_baocun, "field 'idBaocun'", TextView.class);
    idBaocunView = view;
    // The debouncing listener ignores a click that comes right after one already handled, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.idImg = Utils.findRequiredViewAsType(source, R.id.id_header_img, "field 'idImg'", AppCompatImageView.class);
    target.idInput = Utils.findRequiredViewAsType(source, R.id.id_input, "field 'idInput'", EditText.class);
  }

  @Override
  public void unbind() {
    BianjiqingjingActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idBaocun = null;
    target.idImg = null;
    target.idInput = null;

    // Removing the listener stops the button from holding a reference to the activity after
    // unbind.
    idBaocunView.setOnClickListener(null);
    idBaocunView = null;
  }
}
