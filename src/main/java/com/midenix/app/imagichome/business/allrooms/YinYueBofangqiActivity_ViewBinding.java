/*
 * Connects the views of the player screen to YinYueBofangqiActivity's view fields, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. Each lookup fails if the id is missing or the view has
 * another type, and it names the field in its message. unbind nulls every field so the activity no
 * longer holds view references, and it may run only once.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontNormal;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class YinYueBofangqiActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private YinYueBofangqiActivity target;

  public YinYueBofangqiActivity_ViewBinding(YinYueBofangqiActivity target) {
    // The decor view covers the whole window content set by setContentView, so binding must come
    // after that call, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public YinYueBofangqiActivity_ViewBinding(YinYueBofangqiActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into the error message.
    target.idChannel = Utils.findRequiredViewAsType(source, R.id.id_channel, "field 'idChannel'", TextView.class);
    target.qiehuan_wenjianjia = Utils.findRequiredViewAsType(source, R.id.id_qiehuan_wenjianjia, "field 'qiehuan_wenjianjia'", TextView.class);
    target.idLouceng = Utils.findRequiredViewAsType(source, R.id.id_louceng, "field 'idLouceng'", TextView.class);
    target.idPlaySwitch = Utils.findRequiredViewAsType(source, R.id.id_play_switch, "field 'idPlaySwitch'", IconfontNormal.class);
    target.idFm = Utils.findRequiredViewAsType(source, R.id.id_fm, "field 'idFm'", TextView.class);
    target.idTf2 = Utils.findRequiredViewAsType(source, R.id.id_tf2, "field 'idTf2'", TextView.class);
    target.idTf1 = Utils.findRequiredViewAsType(source, R.id.id_tf1, "field 'idTf1'", TextView.class);
    target.idAu = Utils.findRequiredViewAsType(source, R.id.id_au, "field 'idAu'", TextView.class);
    target.idPlayPrevious = Utils.findRequiredViewAsType(source, R.id.id_play_previous, "field 'idPlayPrevious'", IconfontNormal.class);
    target.idPlayStop = Utils.findRequiredViewAsType(source, R.id.id_play_stop, "field 'idPlayStop'", IconfontNormal.class);
    target.idPlayNext = Utils.findRequiredViewAsType(source, R.id.id_play_next, "field 'idPlayNext'", IconfontNormal.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.id_img, "field 'idImg'", ImageView.class);
    target.yinliangMute = Utils.findRequiredViewAsType(source, R.id.yinliang_mute, "field 'yinliangMute'", IconfontNormal.class);
    target.yinliangJian = Utils.findRequiredViewAsType(source, R.id.yinliang_jian, "field 'yinliangJian'", IconfontNormal.class);
    target.yinliangSeekbar = Utils.findRequiredViewAsType(source, R.id.yinliang_seekbar, "field 'yinliangSeekbar'", DiscreteSeekBar.class);
    target.yinliangJia = Utils.findRequiredViewAsType(source, R.id.yinliang_jia, "field 'yinliangJia'", IconfontNormal.class);
    target.gaoyinJian = Utils.findRequiredViewAsType(source, R.id.gaoyin_jian, "field 'gaoyinJian'", IconfontNormal.class);
    target.gaoyinSeebar = Utils.findRequiredViewAsType(source, R.id.gaoyin_seebar, "field 'gaoyinSeebar'", DiscreteSeekBar.class);
    target.gaoyinJia = Utils.findRequiredViewAsType(source, R.id.gaoyin_jia, "field 'gaoyinJia'", IconfontNormal.class);
    target.diyinJian = Utils.findRequiredViewAsType(source, R.id.diyin_jian, "field 'diyinJian'", IconfontNormal.class);
    target.diyinSeekbar = Utils.findRequiredViewAsType(source, R.id.diyin_seekbar, "field 'diyinSeekbar'", DiscreteSeekBar.class);
    target.diyinJia = Utils.findRequiredViewAsType(source, R.id.diyin_jia, "field 'diyinJia'", IconfontNormal.class);
  }

  @Override
  public void unbind() {
    YinYueBofangqiActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor, so a new bound field needs a line in both places.
    target.idChannel = null;
    target.qiehuan_wenjianjia = null;
    target.idLouceng = null;
    target.idPlaySwitch = null;
    target.idFm = null;
    target.idTf2 = null;
    target.idTf1 = null;
    target.idAu = null;
    target.idPlayPrevious = null;
    target.idPlayStop = null;
    target.idPlayNext = null;
    target.idImg = null;
    target.yinliangMute = null;
    target.yinliangJian = null;
    target.yinliangSeekbar = null;
    target.yinliangJia = null;
    target.gaoyinJian = null;
    target.gaoyinSeebar = null;
    target.gaoyinJia = null;
    target.diyinJian = null;
    target.diyinSeekbar = null;
    target.diyinJia = null;
  }
}
