/*
 * Binds WebActivitty's title TextView and routes clicks on the back button to target.onClick. The
 * click listener is a DebouncingOnClickListener, which ignores rapid repeat taps. unbind can
 * succeed only once: it clears the target, the title field and the click listener, and a second
 * call throws IllegalStateException.
 */
package com.pridatra.tdpanda.www;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WebActivitty_ViewBinding implements Unbinder {
  private WebActivitty target;

  private View backButton;

  @UiThread
  public WebActivitty_ViewBinding(final WebActivitty target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_goto_back, "method 'onClick'");
    backButton = view;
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
    WebActivitty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
