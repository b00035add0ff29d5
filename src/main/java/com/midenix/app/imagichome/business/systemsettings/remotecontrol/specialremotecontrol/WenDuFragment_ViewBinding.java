/*
 * Binds the fields of a WenDuFragment to views inside the fragment's inflated layout and releases
 * them again. The constructor resolves each id to a typed view and writes it into the fragment.
 * iv_toggle also gets a click listener that calls the fragment's onViewClicked, which finishes the
 * host activity. unbind clears every field it set, detaches that listener and refuses a second
 * call.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.circleprogress.ArcProgress;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class WenDuFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this is how a repeated unbind is detected.
   */
  private WenDuFragment target;

  /**
   * Holds the iv_toggle view for unbind, which must remove its listener after target.ivToggle has
   * been cleared.
   */
  private View ivToggleView;

  /**
   * The fragment's ButterKnife.bind(this, view) call reaches this constructor with the freshly
   * inflated root as source. Every id must therefore exist in whichever layout was inflated,
   * fragment_wendu or fragment_wendu_2_1.
   */
  public WenDuFragment_ViewBinding(final WenDuFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class, so a layout mismatch fails while the view is being created.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    ivToggleView = view;
    // The debouncing listener ignores further clicks until the current one has been posted
    // through, so a rapid double tap normally reaches onViewCreated's sibling handler,
    // onViewClicked, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
    target.tvDushu = Utils.findRequiredViewAsType(source, R.id.tv_dushu, "field 'tvDushu'", TextView.class);
    target.arcProgress = Utils.findRequiredViewAsType(source, R.id.arc_progress, "field 'arcProgress'", ArcProgress.class);
    target.tvJian = Utils.findRequiredViewAsType(source, R.id.tv_jian, "field 'tvJian'", IconfontNormal.class);
    target.tvJia = Utils.findRequiredViewAsType(source, R.id.tv_jia, "field 'tvJia'", IconfontNormal.class);
    target.danwei_tv = Utils.findRequiredViewAsType(source, R.id.danwei_tv, "field 'danwei_tv'", TextView.class);
    target.llBaifeng = Utils.findRequiredViewAsType(source, R.id.ll_baifeng, "field 'llBaifeng'", LinearLayout.class);
    target.llChushi = Utils.findRequiredViewAsType(source, R.id.ll_chushi, "field 'llChushi'", LinearLayout.class);
    target.llZhileng = Utils.findRequiredViewAsType(source, R.id.ll_zhileng, "field 'llZhileng'", LinearLayout.class);
    target.llZhire = Utils.findRequiredViewAsType(source, R.id.ll_zhire, "field 'llZhire'", LinearLayout.class);
    target.llCuifeng = Utils.findRequiredViewAsType(source, R.id.ll_cuifeng, "field 'llCuifeng'", LinearLayout.class);
    target.llDifeng = Utils.findRequiredViewAsType(source, R.id.ll_difeng, "field 'llDifeng'", LinearLayout.class);
    target.llZhongfeng = Utils.findRequiredViewAsType(source, R.id.ll_zhongfeng, "field 'llZhongfeng'", LinearLayout.class);
    target.llGaofeng = Utils.findRequiredViewAsType(source, R.id.ll_gaofeng, "field 'llGaofeng'", LinearLayout.class);
    target.oneRadio = Utils.findRequiredViewAsType(source, R.id.one_radio, "field 'oneRadio'", RadioButton.class);
    target.twoRadio = Utils.findRequiredViewAsType(source, R.id.two_radio, "field 'twoRadio'", RadioButton.class);
    target.myorderRadiogroup = Utils.findRequiredViewAsType(source, R.id.myorder_radiogroup, "field 'myorderRadiogroup'", RadioGroup.class);
    target.rc_top_open = Utils.findRequiredViewAsType(source, R.id.rc_top_open, "field 'rc_top_open'", Button.class);
    target.rc_top_close = Utils.findRequiredViewAsType(source, R.id.rc_top_close, "field 'rc_top_close'", Button.class);
  }

  @Override
  public void unbind() {
    WenDuFragment target = this.target;
    // target is nulled before the fields, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.ivToggle = null;
    target.tvTitle = null;
    target.tv_fontright = null;
    target.tvDushu = null;
    target.arcProgress = null;
    target.tvJian = null;
    target.tvJia = null;
    target.danwei_tv = null;
    target.llBaifeng = null;
    target.llChushi = null;
    target.llZhileng = null;
    target.llZhire = null;
    target.llCuifeng = null;
    target.llDifeng = null;
    target.llZhongfeng = null;
    target.llGaofeng = null;
    target.oneRadio = null;
    target.twoRadio = null;
    target.myorderRadiogroup = null;
    target.rc_top_open = null;
    target.rc_top_close = null;

    // Done last, using the saved view, because target.ivToggle is already null at this point.
    ivToggleView.setOnClickListener(null);
    ivToggleView = null;
  }
}
