/*
 * Connects VideoStartInfoActivity to its inflated layout. The constructor looks up eight views
 * into the activity's fields. It also routes clicks from six views to the activity's single
 * onClick(View), which tells them apart by the view passed in. The six clicked views are held here
 * as well, so unbind() can remove their listeners. unbind() must run at most once, and after it
 * the activity's view fields are null.
 */
package com.pridatra.tdpanda.www.video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.tdpanda.www.R;

public class VideoStartInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); a null target is how a second unbind() call is detected.
   */
  private VideoStartInfoActivity target;

  /**
   * Each of these six fields holds a view whose click listener unbind() must clear.
   */
  private View viewStart;

  private View viewEnd;

  private View viewBack;

  private View viewSelect;

  private View viewHistory;

  private View viewData;

  @UiThread
  public VideoStartInfoActivity_ViewBinding(final VideoStartInfoActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws with the quoted description when source lacks the id or
    // the view is not of the given class, so a layout change fails here rather than later as a
    // null field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.nextView = Utils.findRequiredViewAsType(source, R.id.nextView, "field 'nextView'", Button.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    // startView is both a field and a click source, so it is found once, cast for the field and
    // kept for unbind().
    view = Utils.findRequiredView(source, R.id.startView, "field 'startView' and method 'onClick'");
    target.startView = Utils.castView(view, R.id.startView, "field 'startView'", TextView.class);
    viewStart = view;
    // DebouncingOnClickListener lets one click through and drops further debounced clicks until
    // its reset is posted to the main thread, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endView, "field 'endView' and method 'onClick'");
    target.endView = Utils.castView(view, R.id.endView, "field 'endView'", TextView.class);
    viewEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.rightImage, "field 'rightImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // back_c, selectView, historyView and viewdata only route clicks; the activity keeps no field
    // for them.
    view = Utils.findRequiredView(source, R.id.back_c, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectView, "method 'onClick'");
    viewSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyView, "method 'onClick'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewdata, "method 'onClick'");
    viewData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoStartInfoActivity target = this.target;
    // Clearing the target before anything else makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.nextView = null;
    target.videoView = null;
    target.startView = null;
    target.endView = null;
    target.leftImage = null;
    target.rightImage = null;
    target.progressBar = null;

    // The listeners capture target, so removing them stops these views keeping the activity
    // reachable after unbind().
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewEnd.setOnClickListener(null);
    viewEnd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSelect.setOnClickListener(null);
    viewSelect = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewData.setOnClickListener(null);
    viewData = null;
  }
}
