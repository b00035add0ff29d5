/*
 * Connects SettingFragment's row fields and click handler to a view hierarchy, and later undoes
 * that connection. The constructor looks up thirteen required rows in source and assigns each to
 * its target field as a RelativeLayout. It also keeps its own reference to each view and attaches
 * a debouncing click listener that forwards to target.onViewClicked. unbind clears the target's
 * fields, detaches every listener and drops its own references, and may run only once per
 * instance.
 */
package com.midenix.app.imagichome.business.main.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind. A null value is how a second unbind call is
   * detected.
   */
  private SettingFragment target;

  /**
   * Each private View field like this one holds one row, so unbind can remove that row's click
   * listener after the target's field has already been cleared.
   */
  private View view7f0903cc;

  private View view7f0903c1;

  private View view7f0903b7;

  private View view7f0903ca;

  private View view7f0903c6;

  private View view7f0903c0;

  private View view7f0903a6;

  private View view7f0903c4;

  private View view7f0903c7;

  private View view7f0903a5;

  private View view7f0903c2;

  private View view7f0903af;

  private View view7f0903b6;

  /**
   * source must contain all thirteen ids. Each lookup and cast passes a description naming the
   * field and method, which appears in the error raised when a view is missing or is not a
   * RelativeLayout.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_yonghuxiguan, "field 'rlYonghuxiguan' and method 'onViewClicked'");
    target.rlYonghuxiguan = Utils.castView(view, R.id.rl_yonghuxiguan, "field 'rlYonghuxiguan'", RelativeLayout.class);
    view7f0903cc = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts after each click, so a quick double tap does not start the same screen twice. doClick
    // passes the tapped view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every row gets the same three steps: find it and cast it into the target's field, keep a
    // private reference, and route its clicks to the single shared onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.rl_shijianjiaoyan, "field 'rlShijianjiaoyan' and method 'onViewClicked'");
    target.rlShijianjiaoyan = Utils.castView(view, R.id.rl_shijianjiaoyan, "field 'rlShijianjiaoyan'", RelativeLayout.class);
    view7f0903c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guanzhufangjian, "field 'rlGuanzhufangjian' and method 'onViewClicked'");
    target.rlGuanzhufangjian = Utils.castView(view, R.id.rl_guanzhufangjian, "field 'rlGuanzhufangjian'", RelativeLayout.class);
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yaokongshipei, "field 'rlYaokongshipei' and method 'onViewClicked'");
    target.rlYaokongshipei = Utils.castView(view, R.id.rl_yaokongshipei, "field 'rlYaokongshipei'", RelativeLayout.class);
    view7f0903ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xitongshuaxin, "field 'rlXitongshuaxin' and method 'onViewClicked'");
    target.rlXitongshuaxin = Utils.castView(view, R.id.rl_xitongshuaxin, "field 'rlXitongshuaxin'", RelativeLayout.class);
    view7f0903c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shebeibaohu, "field 'rlShebeibaohu' and method 'onViewClicked'");
    target.rlShebeibaohu = Utils.castView(view, R.id.rl_shebeibaohu, "field 'rlShebeibaohu'", RelativeLayout.class);
    view7f0903c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_anquanjibie, "field 'rlAnquanjibie' and method 'onViewClicked'");
    target.rlAnquanjibie = Utils.castView(view, R.id.rl_anquanjibie, "field 'rlAnquanjibie'", RelativeLayout.class);
    view7f0903a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shujutongbu, "field 'rl_shujutongbu' and method 'onViewClicked'");
    target.rl_shujutongbu = Utils.castView(view, R.id.rl_shujutongbu, "field 'rl_shujutongbu'", RelativeLayout.class);
    view7f0903c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xitongshuaxin_huancun, "field 'rlXitongshuaxinHuancun' and method 'onViewClicked'");
    target.rlXitongshuaxinHuancun = Utils.castView(view, R.id.rl_xitongshuaxin_huancun, "field 'rlXitongshuaxinHuancun'", RelativeLayout.class);
    view7f0903c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    view7f0903a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shoushimim, "field 'rl_shoushimim' and method 'onViewClicked'");
    target.rl_shoushimim = Utils.castView(view, R.id.rl_shoushimim, "field 'rl_shoushimim'", RelativeLayout.class);
    view7f0903c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_debug, "field 'rlDebug' and method 'onViewClicked'");
    target.rlDebug = Utils.castView(view, R.id.rl_debug, "field 'rlDebug'", RelativeLayout.class);
    view7f0903af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last row bound. When the constructor returns every field is set, so
    // SettingFragment can call reload immediately after ButterKnife.bind.
    view = Utils.findRequiredView(source, R.id.rl_generate_authcode, "field 'rlGenerateAuthcode' and method 'onViewClicked'");
    target.rlGenerateAuthcode = Utils.castView(view, R.id.rl_generate_authcode, "field 'rlGenerateAuthcode'", RelativeLayout.class);
    view7f0903b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws IllegalStateException rather than passing silently, because target
    // was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes any repeat call fail at the check above.
    this.target = null;

    // Nulling the fragment's fields releases the row views. Any SettingFragment code that runs
    // after onDestroyView sees these fields as null.
    target.rlYonghuxiguan = null;
    target.rlShijianjiaoyan = null;
    target.rlGuanzhufangjian = null;
    target.rlYaokongshipei = null;
    target.rlXitongshuaxin = null;
    target.rlShebeibaohu = null;
    target.rlAnquanjibie = null;
    target.rl_shujutongbu = null;
    target.rlXitongshuaxinHuancun = null;
    target.rlAboutUs = null;
    target.rl_shoushimim = null;
    target.rlDebug = null;
    target.rlGenerateAuthcode = null;

    // Listeners are removed through the private references because the target's fields were
    // already cleared above. Removing them keeps a late tap from reaching onViewClicked after the
    // view is destroyed.
    view7f0903cc.setOnClickListener(null);
    view7f0903cc = null;
    view7f0903c1.setOnClickListener(null);
    view7f0903c1 = null;
    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
    view7f0903ca.setOnClickListener(null);
    view7f0903ca = null;
    view7f0903c6.setOnClickListener(null);
    view7f0903c6 = null;
    view7f0903c0.setOnClickListener(null);
    view7f0903c0 = null;
    view7f0903a6.setOnClickListener(null);
    view7f0903a6 = null;
    view7f0903c4.setOnClickListener(null);
    view7f0903c4 = null;
    view7f0903c7.setOnClickListener(null);
    view7f0903c7 = null;
    view7f0903a5.setOnClickListener(null);
    view7f0903a5 = null;
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
    view7f0903af.setOnClickListener(null);
    view7f0903af = null;
    // After this last pair, every private reference is null and the instance holds no views.
    view7f0903b6.setOnClickListener(null);
    view7f0903b6 = null;
  }
}
