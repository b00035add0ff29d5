/*
 * Binds a NewTrendActivity to its layout. It finds fifteen views under a root and stores them in
 * the activity's fields. The seven tappable ones (the right icon, the back arrow, the three speed
 * rows and the open and close buttons) each get a click listener that passes the tapped view to
 * the activity's single onClick. unbind nulls the fields and detaches those listeners again, and
 * it may be called only once.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class NewTrendActivity_ViewBinding implements Unbinder {
  private NewTrendActivity target;

  /**
   * Each of these seven fields keeps one clickable view, so unbind can remove its listener after
   * the matching activity field has been cleared.
   */
  private View view7f0904cc;

  private View view7f090264;

  private View view7f09010e;

  private View view7f090568;

  private View view7f09015e;

  private View view7f09037c;

  private View view7f09037b;

  /**
   * Searches from the window's decor view, so it must run after setContentView. A missing required
   * view, or one of the wrong type, throws instead of leaving a null field.
   */
  public NewTrendActivity_ViewBinding(NewTrendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewTrendActivity_ViewBinding(final NewTrendActivity target, View source) {
    this.target = target;

    // Clickable views are fetched raw and cast separately because the same view object is needed
    // both for the typed field and for the listener.
    View view = Utils.findRequiredView(source, R.id.tv_fontright, "field 'tv_fontright' and method 'onClick'");
    target.tv_fontright = Utils.castView(view, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
    view7f0904cc = view;
    // Every listener forwards the tapped view itself, so onClick can tell the seven sources apart
    // by id. The debouncing base class drops a repeat tap that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view variable is reused for each clickable view; its previous value is already
    // saved in its own field before being overwritten.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onClick'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f090264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get no listener and need only the typed lookup.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll_clayout = Utils.findRequiredViewAsType(source, R.id.ll_clayout, "field 'll_clayout'", LinearLayout.class);
    target.mDifengIrn = Utils.findRequiredViewAsType(source, R.id.difeng_irn, "field 'mDifengIrn'", IconfontRemoteNormal.class);
    target.mDifengTv = Utils.findRequiredViewAsType(source, R.id.difeng_tv, "field 'mDifengTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.difang_layout, "field 'mDifangLayout' and method 'onClick'");
    target.mDifangLayout = Utils.castView(view, R.id.difang_layout, "field 'mDifangLayout'", LinearLayout.class);
    view7f09010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mZhongfengIrn = Utils.findRequiredViewAsType(source, R.id.zhongfeng_irn, "field 'mZhongfengIrn'", IconfontRemoteNormal.class);
    target.mZhongfengTv = Utils.findRequiredViewAsType(source, R.id.zhongfeng_tv, "field 'mZhongfengTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhongfang_layout, "field 'mZhongfangLayout' and method 'onClick'");
    target.mZhongfangLayout = Utils.castView(view, R.id.zhongfang_layout, "field 'mZhongfangLayout'", LinearLayout.class);
    view7f090568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGaofengIrn = Utils.findRequiredViewAsType(source, R.id.gaofeng_irn, "field 'mGaofengIrn'", IconfontRemoteNormal.class);
    target.mGaofengTv = Utils.findRequiredViewAsType(source, R.id.gaofeng_tv, "field 'mGaofengTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gaofeng_layout, "field 'mGaofengLayout' and method 'onClick'");
    target.mGaofengLayout = Utils.castView(view, R.id.gaofeng_layout, "field 'mGaofengLayout'", LinearLayout.class);
    view7f09015e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rc_top_open, "field 'rc_top_open' and method 'onClick'");
    target.rc_top_open = Utils.castView(view, R.id.rc_top_open, "field 'rc_top_open'", Button.class);
    view7f09037c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rc_top_close, "field 'rc_top_close' and method 'onClick'");
    target.rc_top_close = Utils.castView(view, R.id.rc_top_close, "field 'rc_top_close'", Button.class);
    view7f09037b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewTrendActivity target = this.target;
    // A second call finds target null and throws, so the release must happen exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fontright = null;
    target.ivToggle = null;
    target.tvTitle = null;
    target.ll_clayout = null;
    target.mDifengIrn = null;
    target.mDifengTv = null;
    target.mDifangLayout = null;
    target.mZhongfengIrn = null;
    target.mZhongfengTv = null;
    target.mZhongfangLayout = null;
    target.mGaofengIrn = null;
    target.mGaofengTv = null;
    target.mGaofengLayout = null;
    target.rc_top_open = null;
    target.rc_top_close = null;

    // Listeners are removed through the saved references in the order they were attached. The
    // references are then nulled so the binding no longer holds any views.
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
    view7f090264.setOnClickListener(null);
    view7f090264 = null;
    view7f09010e.setOnClickListener(null);
    view7f09010e = null;
    view7f090568.setOnClickListener(null);
    view7f090568 = null;
    view7f09015e.setOnClickListener(null);
    view7f09015e = null;
    view7f09037c.setOnClickListener(null);
    view7f09037c = null;
    view7f09037b.setOnClickListener(null);
    view7f09037b = null;
  }
}
