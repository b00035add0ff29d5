/*
 * Finds the self-learning screen's views under a root view, stores them in SelfLearingActivity
 * fields, and sends clicks on ten of them to the activity's single onViewClicked handler. Butter
 * Knife's Utils lookups are required lookups, so construction throws if any id is missing from the
 * layout or has a different view type. The constructor keeps the target activity and every
 * clickable view. unbind uses them to clear the activity's fields and detach every listener
 * exactly once.
 */
package com.midenix.app.imagichome.business.tools;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

/**
 * Unbinder for one activity instance: the constructor fills the bindings, and unbind undoes them,
 * after which the object is spent.
 */
public class SelfLearingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private SelfLearingActivity target;

  /**
   * This and the other view7f fields hold the clickable views only so unbind can remove their
   * listeners; views without listeners are never stored here.
   */
  private View view7f0903f1;

  private View view7f0903f9;

  private View view7f0903fb;

  private View view7f0903f4;

  private View view7f0903f6;

  private View view7f0903f8;

  private View view7f0904f8;

  private View view7f090504;

  private View view7f0900d8;

  private View view7f0900d9;

  /**
   * Searches the whole window through its decor view, so this must run after the activity has set
   * its content view, or the required lookups fail.
   */
  public SelfLearingActivity_ViewBinding(SelfLearingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners below can capture it; each listener therefore
   * keeps the activity reachable from its view until unbind detaches it.
   */
  public SelfLearingActivity_ViewBinding(final SelfLearingActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message when the id is missing; it names
    // both the field and the method because this view serves both.
    view = Utils.findRequiredView(source, R.id.self_learning_floor_layout, "field 'self_learning_floor_layout' and method 'onViewClicked'");
    // castView checks the same view against ConstraintLayout, so a layout that uses another
    // container type for this id throws here.
    target.self_learning_floor_layout = Utils.castView(view, R.id.self_learning_floor_layout, "field 'self_learning_floor_layout'", ConstraintLayout.class);
    view7f0903f1 = view;
    // Butter Knife's debouncing listener drops further clicks on any debounced view until its
    // queued re-enable runs, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this binding calls the same method with itself as p0, so
        // onViewClicked must tell them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_learning_room_layout, "field 'self_learning_room_layout' and method 'onViewClicked'");
    target.self_learning_room_layout = Utils.castView(view, R.id.self_learning_room_layout, "field 'self_learning_room_layout'", ConstraintLayout.class);
    view7f0903f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_learning_scene_layout, "field 'self_learning_scene_layout' and method 'onViewClicked'");
    target.self_learning_scene_layout = Utils.castView(view, R.id.self_learning_scene_layout, "field 'self_learning_scene_layout'", ConstraintLayout.class);
    view7f0903fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_learning_room1_layout, "field 'self_learning_room1_layout' and method 'onViewClicked'");
    target.self_learning_room1_layout = Utils.castView(view, R.id.self_learning_room1_layout, "field 'self_learning_room1_layout'", ConstraintLayout.class);
    view7f0903f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_learning_room2_layout, "field 'self_learning_room2_layout' and method 'onViewClicked'");
    target.self_learning_room2_layout = Utils.castView(view, R.id.self_learning_room2_layout, "field 'self_learning_room2_layout'", ConstraintLayout.class);
    view7f0903f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_learning_room3_layout, "field 'self_learning_room3_layout' and method 'onViewClicked'");
    target.self_learning_room3_layout = Utils.castView(view, R.id.self_learning_room3_layout, "field 'self_learning_room3_layout'", ConstraintLayout.class);
    view7f0903f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Of the clickable views, only the two buttons are cast to Button; the six layouts are
    // ConstraintLayout and clean_floor and clean_roomx are TextView.
    view = Utils.findRequiredView(source, R.id.tv_self_learning_btn, "field 'tv_self_learning_btn' and method 'onViewClicked'");
    target.tv_self_learning_btn = Utils.castView(view, R.id.tv_self_learning_btn, "field 'tv_self_learning_btn'", Button.class);
    view7f0904f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test_sence_btn, "field 'tv_test_sence_btn' and method 'onViewClicked'");
    target.tv_test_sence_btn = Utils.castView(view, R.id.tv_test_sence_btn, "field 'tv_test_sence_btn'", Button.class);
    view7f090504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six text views are bound for display only: no listener is set and no view reference is
    // kept, so unbind just nulls their fields.
    target.self_learning_floor = Utils.findRequiredViewAsType(source, R.id.self_learning_floor, "field 'self_learning_floor'", TextView.class);
    target.self_learning_room = Utils.findRequiredViewAsType(source, R.id.self_learning_room, "field 'self_learning_room'", TextView.class);
    target.self_learning_scene = Utils.findRequiredViewAsType(source, R.id.self_learning_scene, "field 'self_learning_scene'", TextView.class);
    target.self_learning_room1 = Utils.findRequiredViewAsType(source, R.id.self_learning_room1, "field 'self_learning_room1'", TextView.class);
    target.self_learning_room2 = Utils.findRequiredViewAsType(source, R.id.self_learning_room2, "field 'self_learning_room2'", TextView.class);
    target.self_learning_room3 = Utils.findRequiredViewAsType(source, R.id.self_learning_room3, "field 'self_learning_room3'", TextView.class);
    // clean_floor and clean_roomx are TextViews but still get click listeners, so they share
    // onViewClicked with the layouts and buttons.
    view = Utils.findRequiredView(source, R.id.clean_floor, "field 'clean_floor' and method 'onViewClicked'");
    target.clean_floor = Utils.castView(view, R.id.clean_floor, "field 'clean_floor'", TextView.class);
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_roomx, "field 'clean_roomx' and method 'onViewClicked'");
    target.clean_roomx = Utils.castView(view, R.id.clean_roomx, "field 'clean_roomx'", TextView.class);
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelfLearingActivity target = this.target;
    // A second unbind throws instead of silently passing, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even while the activity object
    // itself is still alive.
    target.self_learning_floor_layout = null;
    target.self_learning_room_layout = null;
    target.self_learning_scene_layout = null;
    target.self_learning_room1_layout = null;
    target.self_learning_room2_layout = null;
    target.self_learning_room3_layout = null;
    target.tv_self_learning_btn = null;
    target.tv_test_sence_btn = null;
    target.self_learning_floor = null;
    target.self_learning_room = null;
    target.self_learning_scene = null;
    target.self_learning_room1 = null;
    target.self_learning_room2 = null;
    target.self_learning_room3 = null;
    target.clean_floor = null;
    target.clean_roomx = null;

    // Each listener holds the activity through its captured target; removing it before dropping
    // the stored view breaks the path from view to activity.
    view7f0903f1.setOnClickListener(null);
    view7f0903f1 = null;
    view7f0903f9.setOnClickListener(null);
    view7f0903f9 = null;
    view7f0903fb.setOnClickListener(null);
    view7f0903fb = null;
    view7f0903f4.setOnClickListener(null);
    view7f0903f4 = null;
    view7f0903f6.setOnClickListener(null);
    view7f0903f6 = null;
    view7f0903f8.setOnClickListener(null);
    view7f0903f8 = null;
    view7f0904f8.setOnClickListener(null);
    view7f0904f8 = null;
    view7f090504.setOnClickListener(null);
    view7f090504 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
  }
}
