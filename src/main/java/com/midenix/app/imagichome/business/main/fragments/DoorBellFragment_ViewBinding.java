/*
 * Connects DoorBellFragment's fields and click handler to the inflated view. Each clickable view
 * is looked up as required, cast to its field type where it has a field, kept in a private field,
 * and given a debouncing listener that forwards to onViewClicked. The empty-state layout is only
 * stored, and the goto button only gets a listener. unbind reverses all of this and can run only
 * once.
 */
package com.midenix.app.imagichome.business.main.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class DoorBellFragment_ViewBinding implements Unbinder {
  private DoorBellFragment target;

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  private View rlDoorbellContainerView;

  private View rlDoorbellDeviceListView;

  private View rlDoorbellMemberView;

  private View gotoDoorbellBtnView;

  private View rlDoorbellHomeView;

  /**
   * A missing id or a view of the wrong class makes the lookup throw at bind time, with the quoted
   * field or method name in the message.
   */
  public DoorBellFragment_ViewBinding(final DoorBellFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_doorbell_container, "field 'rlDoorbellContainer' and method 'onViewClicked'");
    target.rlDoorbellContainer = Utils.castView(view, R.id.rl_doorbell_container, "field 'rlDoorbellContainer'", SwipeRefreshLayout.class);
    rlDoorbellContainerView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handed on, so
    // a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_doorbell_devicelist, "field 'rlDoorbellDeviceList' and method 'onViewClicked'");
    target.rlDoorbellDeviceList = Utils.castView(view, R.id.rl_doorbell_devicelist, "field 'rlDoorbellDeviceList'", RelativeLayout.class);
    rlDoorbellDeviceListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_doorbell_member, "field 'rlDoorbellMember' and method 'onViewClicked'");
    target.rlDoorbellMember = Utils.castView(view, R.id.rl_doorbell_member, "field 'rlDoorbellMember'", RelativeLayout.class);
    rlDoorbellMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlDoorbellEmpty = Utils.findRequiredViewAsType(source, R.id.rl_doorbell_empty, "field 'rlDoorbellEmpty'", ConstraintLayout.class);
    // No field is set for this button; it only triggers onViewClicked.
    view = Utils.findRequiredView(source, R.id.goto_doorbell_btn, "method 'onViewClicked'");
    gotoDoorbellBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_doorbell_home, "method 'onViewClicked'");
    rlDoorbellHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoorBellFragment target = this.target;
    // The target is cleared first, so a second unbind fails at once instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDoorbellContainer = null;
    target.rlDoorbellDeviceList = null;
    target.rlDoorbellMember = null;
    target.rlDoorbellEmpty = null;

    // The listeners are removed so that the views no longer call into the fragment after
    // unbinding.
    rlDoorbellContainerView.setOnClickListener(null);
    rlDoorbellContainerView = null;
    rlDoorbellDeviceListView.setOnClickListener(null);
    rlDoorbellDeviceListView = null;
    rlDoorbellMemberView.setOnClickListener(null);
    rlDoorbellMemberView = null;
    gotoDoorbellBtnView.setOnClickListener(null);
    gotoDoorbellBtnView = null;
    rlDoorbellHomeView.setOnClickListener(null);
    rlDoorbellHomeView = null;
  }
}
