/*
 * Looks up the views of a LeftFragment layout by resource id and stores them in the fragment's
 * fields. It also sends taps on twelve of those views to the fragment's single onViewClicked
 * method. The constructor does every lookup and attaches every listener at once, and keeps its own
 * reference to each clickable view. unbind later undoes both steps: it clears the target first,
 * then sets every bound fragment field to null, then removes each listener. unbind works once per
 * instance; a second call throws IllegalStateException.
 */
package com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LeftFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here is how unbind detects that it has already run.
   */
  private LeftFragment target;

  /**
   * Each ...ClickView field holds the same view that got a listener. These are kept apart from the
   * fragment's fields because unbind sets those fields to null before it removes the listeners.
   */
  private View imgPicClickView;

  private View personalClickView;

  private View llAllroomClickView;

  private View llSquareClickView;

  private View llSetttingClickView;

  private View llSwtichClickView;

  private View llFenleiClickView;

  private View llQingjingClickView;

  private View llXiaoxiClickView;

  private View tvOutClickView;

  private View llBellClickView;

  private View llToolsClickView;

  /**
   * source is the root view that is searched. Butter Knife's required lookups throw if an id is
   * missing under source or the view has the wrong type, and the description string goes into the
   * message. Lookups before the failing one stay assigned, and their listeners stay attached.
   */
  public LeftFragment_ViewBinding(final LeftFragment target, View source) {
    this.target = target;

    // Reused for every clickable view: found once, cast to the field's type, saved in its
    // ...ClickView field, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.imgPic, "field 'imgPic' and method 'onViewClicked'");
    target.imgPic = Utils.castView(view, R.id.imgPic, "field 'imgPic'", RoundedImageView.class);
    imgPicClickView = view;
    // The debouncing listener ignores rapid repeat clicks before passing a click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same onViewClicked with the tapped view. The fragment must
        // therefore tell sources apart by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field use findRequiredViewAsType, which finds and casts in one call.
    // No extra reference is kept, because unbind has no listener to remove from them.
    target.rlUserbg = Utils.findRequiredViewAsType(source, R.id.rl_userbg, "field 'rlUserbg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.personal, "field 'personal' and method 'onViewClicked'");
    target.personal = Utils.castView(view, R.id.personal, "field 'personal'", TextView.class);
    personalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topRoleTv = Utils.findRequiredViewAsType(source, R.id.top_role_tv, "field 'topRoleTv'", TextView.class);
    target.tvAllroom = Utils.findRequiredViewAsType(source, R.id.tv_allroom, "field 'tvAllroom'", TextView.class);
    // The *_line fields are bound as plain View with no cast, so any view type at these ids is
    // accepted.
    target.allroom_line = Utils.findRequiredView(source, R.id.allroom_line, "field 'allroom_line'");
    target.fenlei_line = Utils.findRequiredView(source, R.id.fenlei_line, "field 'fenlei_line'");
    target.qingjing_line = Utils.findRequiredView(source, R.id.qingjing_line, "field 'qingjing_line'");
    target.xiaoxi_line = Utils.findRequiredView(source, R.id.xiaoxi_line, "field 'xiaoxi_line'");
    target.setting_line = Utils.findRequiredView(source, R.id.setting_line, "field 'setting_line'");
    view = Utils.findRequiredView(source, R.id.ll_allroom, "field 'll_allroom' and method 'onViewClicked'");
    // The cast class must match the layout's element; here ll_allroom must be a RelativeLayout or
    // binding fails.
    target.ll_allroom = Utils.castView(view, R.id.ll_allroom, "field 'll_allroom'", RelativeLayout.class);
    llAllroomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.square_line = Utils.findRequiredView(source, R.id.square_line, "field 'square_line'");
    view = Utils.findRequiredView(source, R.id.ll_square, "field 'll_square' and method 'onViewClicked'");
    target.ll_square = Utils.castView(view, R.id.ll_square, "field 'll_square'", RelativeLayout.class);
    llSquareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settting, "field 'll_settting' and method 'onViewClicked'");
    target.ll_settting = Utils.castView(view, R.id.ll_settting, "field 'll_settting'", RelativeLayout.class);
    llSetttingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_swtich, "field 'll_swtich' and method 'onViewClicked'");
    // ll_swtich is cast to LinearLayout, unlike the other ll_ containers, which are
    // RelativeLayout. Changing its layout type means changing this cast and the fragment's field
    // type together.
    target.ll_swtich = Utils.castView(view, R.id.ll_swtich, "field 'll_swtich'", LinearLayout.class);
    llSwtichClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSquare = Utils.findRequiredViewAsType(source, R.id.tv_square, "field 'tvSquare'", TextView.class);
    target.tvFenlei = Utils.findRequiredViewAsType(source, R.id.tv_fenlei, "field 'tvFenlei'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fenlei, "field 'll_fenlei' and method 'onViewClicked'");
    target.ll_fenlei = Utils.castView(view, R.id.ll_fenlei, "field 'll_fenlei'", RelativeLayout.class);
    llFenleiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQingjing = Utils.findRequiredViewAsType(source, R.id.tv_qingjing, "field 'tvQingjing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_qingjing, "field 'll_qingjing' and method 'onViewClicked'");
    target.ll_qingjing = Utils.castView(view, R.id.ll_qingjing, "field 'll_qingjing'", RelativeLayout.class);
    llQingjingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvXiaoxi = Utils.findRequiredViewAsType(source, R.id.tv_xiaoxi, "field 'tvXiaoxi'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_xiaoxi, "field 'll_xiaoxi' and method 'onViewClicked'");
    target.ll_xiaoxi = Utils.castView(view, R.id.ll_xiaoxi, "field 'll_xiaoxi'", RelativeLayout.class);
    llXiaoxiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out, "field 'tvOut' and method 'onViewClicked'");
    // tvOut is both a bound field and a click source, so it gets a ...ClickView entry like the
    // containers.
    target.tvOut = Utils.castView(view, R.id.tv_out, "field 'tvOut'", TextView.class);
    tvOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sett_icon = Utils.findRequiredViewAsType(source, R.id.sett_icon, "field 'sett_icon'", TextView.class);
    target.blur_iamge = Utils.findRequiredViewAsType(source, R.id.blur_iamge, "field 'blur_iamge'", ImageView.class);
    target.left_new_point = Utils.findRequiredViewAsType(source, R.id.left_new_point, "field 'left_new_point'", ImageView.class);
    target.tvBell = Utils.findRequiredViewAsType(source, R.id.tv_bell, "field 'tvBell'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bell, "field 'll_bell' and method 'onViewClicked'");
    target.ll_bell = Utils.castView(view, R.id.ll_bell, "field 'll_bell'", RelativeLayout.class);
    llBellClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bell_line = Utils.findRequiredView(source, R.id.bell_line, "field 'bell_line'");
    target.tvTools = Utils.findRequiredViewAsType(source, R.id.tv_tools, "field 'tvTools'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tools, "field 'll_tools' and method 'onViewClicked'");
    target.ll_tools = Utils.castView(view, R.id.ll_tools, "field 'll_tools'", RelativeLayout.class);
    llToolsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup. If this id is missing, every earlier field and listener has already been set.
    target.tools_line = Utils.findRequiredView(source, R.id.tools_line, "field 'tools_line'");
  }

  @Override
  public void unbind() {
    LeftFragment target = this.target;
    // A repeated call finds target already null and fails here instead of calling
    // setOnClickListener on the ...ClickView fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that the guard above trips on any later call.
    this.target = null;

    // After this block, any fragment code that reads these fields sees null.
    target.imgPic = null;
    target.rlUserbg = null;
    target.personal = null;
    target.topRoleTv = null;
    target.tvAllroom = null;
    target.allroom_line = null;
    target.fenlei_line = null;
    target.qingjing_line = null;
    target.xiaoxi_line = null;
    target.setting_line = null;
    target.ll_allroom = null;
    target.square_line = null;
    target.ll_square = null;
    target.ll_settting = null;
    target.ll_swtich = null;
    target.tvSquare = null;
    target.tvFenlei = null;
    target.ll_fenlei = null;
    target.tvQingjing = null;
    target.ll_qingjing = null;
    target.tvXiaoxi = null;
    target.tvSetting = null;
    target.ll_xiaoxi = null;
    target.tvOut = null;
    target.sett_icon = null;
    target.blur_iamge = null;
    target.left_new_point = null;
    target.tvBell = null;
    target.ll_bell = null;
    target.bell_line = null;
    target.tvTools = null;
    target.ll_tools = null;
    target.tools_line = null;

    // Removed after the fields are cleared, using this binder's own references, because the
    // fragment's copies are already null.
    imgPicClickView.setOnClickListener(null);
    imgPicClickView = null;
    personalClickView.setOnClickListener(null);
    personalClickView = null;
    llAllroomClickView.setOnClickListener(null);
    llAllroomClickView = null;
    llSquareClickView.setOnClickListener(null);
    llSquareClickView = null;
    llSetttingClickView.setOnClickListener(null);
    llSetttingClickView = null;
    llSwtichClickView.setOnClickListener(null);
    llSwtichClickView = null;
    llFenleiClickView.setOnClickListener(null);
    llFenleiClickView = null;
    llQingjingClickView.setOnClickListener(null);
    llQingjingClickView = null;
    llXiaoxiClickView.setOnClickListener(null);
    llXiaoxiClickView = null;
    tvOutClickView.setOnClickListener(null);
    tvOutClickView = null;
    llBellClickView.setOnClickListener(null);
    llBellClickView = null;
    llToolsClickView.setOnClickListener(null);
    llToolsClickView = null;
  }
}
