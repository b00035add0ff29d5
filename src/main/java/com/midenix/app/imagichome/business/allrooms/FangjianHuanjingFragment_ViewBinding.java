/*
 * Binds the fragment's views from its inflated layout and wires the add-weather button's click to
 * onViewClicked1, then undoes both in unbind. The constructor looks up each required view by id
 * and throws if one is missing or has the wrong type; unbind nulls every field and detaches the
 * click listener, and may run only once.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class FangjianHuanjingFragment_ViewBinding implements Unbinder {
  private FangjianHuanjingFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View idAddWeatherView;

  public FangjianHuanjingFragment_ViewBinding(final FangjianHuanjingFragment target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view = Utils.findRequiredView(source, R.id.id_add_weather, "field 'idAddWeather' and method 'onViewClicked1'");
    target.idAddWeather = Utils.castView(view, R.id.id_add_weather, "field 'idAddWeather'", IconfontNormal.class);
    idAddWeatherView = view;
    // ButterKnife's debouncing listener ignores a rapid repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1();
      }
    });
    target.idViewstub = Utils.findRequiredViewAsType(source, R.id.id_viewstub, "field 'idViewstub'", ViewStub.class);
    target.fangjianHuanjingContainer = Utils.findRequiredViewAsType(source, R.id.fangjian_huanjing_container, "field 'fangjianHuanjingContainer'", RelativeLayout.class);
    target.houseImg = Utils.findRequiredViewAsType(source, R.id.house_img, "field 'houseImg'", ImageView.class);
    target.sensor_recycle = Utils.findRequiredViewAsType(source, R.id.sensor_recycle, "field 'sensor_recycle'", RecyclerView.class);
    target.chuanganqi_recycle = Utils.findRequiredViewAsType(source, R.id.chuanganqi_recycle, "field 'chuanganqi_recycle'", RecyclerView.class);
    target.sensor_recycle_ex = Utils.findRequiredViewAsType(source, R.id.sensor_recycle_ex, "field 'sensor_recycle_ex'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FangjianHuanjingFragment target = this.target;
    // A second call throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.idAddWeather = null;
    target.idViewstub = null;
    target.fangjianHuanjingContainer = null;
    target.houseImg = null;
    target.sensor_recycle = null;
    target.chuanganqi_recycle = null;
    target.sensor_recycle_ex = null;

    // Detaching the listener drops its reference to the fragment held by the anonymous class.
    idAddWeatherView.setOnClickListener(null);
    idAddWeatherView = null;
  }
}
