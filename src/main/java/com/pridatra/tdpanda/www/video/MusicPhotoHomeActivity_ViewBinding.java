/*
 * Wires the activity's views and click handling: the constructor looks up each view in the given
 * root view, stores those the activity keeps as fields, and attaches a debouncing listener that
 * forwards each click to the activity's onClick. unbind reverses all of this and may run only once
 * per binding.
 */
package com.pridatra.tdpanda.www.video;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.tdpanda.www.R;

public class MusicPhotoHomeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MusicPhotoHomeActivity target;

  /**
   * Kept so unbind can detach the listeners; viewPreview and viewBack are needed because the
   * activity has no fields for those two views.
   */
  private View viewLeft;

  private View viewTop;

  private View viewRight;

  private View viewBottom;

  private View viewPreview;

  private View viewBack;

  @UiThread
  public MusicPhotoHomeActivity_ViewBinding(final MusicPhotoHomeActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw if the id is missing from the layout, naming the field or
    // method in the message, so a renamed id fails at bind time rather than later through a null
    // field.
    target.numRecyclerView = Utils.findRequiredViewAsType(source, R.id.numRecyclerView, "field 'numRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.leftView, "field 'leftView' and method 'onClick'");
    target.leftView = Utils.castView(view, R.id.leftView, "field 'leftView'", ImageView.class);
    viewLeft = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.topView, "field 'topView' and method 'onClick'");
    target.topView = Utils.castView(view, R.id.topView, "field 'topView'", ImageView.class);
    viewTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightView, "field 'rightView' and method 'onClick'");
    target.rightView = Utils.castView(view, R.id.rightView, "field 'rightView'", ImageView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btmView, "field 'btmView' and method 'onClick'");
    target.btmView = Utils.castView(view, R.id.btmView, "field 'btmView'", ImageView.class);
    viewBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewdata, "method 'onClick'");
    viewPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_c, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPhotoHomeActivity target = this.target;
    // A second call throws instead of silently detaching again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numRecyclerView = null;
    target.leftView = null;
    target.topView = null;
    target.rightView = null;
    target.btmView = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewTop.setOnClickListener(null);
    viewTop = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewBottom.setOnClickListener(null);
    viewBottom = null;
    viewPreview.setOnClickListener(null);
    viewPreview = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
