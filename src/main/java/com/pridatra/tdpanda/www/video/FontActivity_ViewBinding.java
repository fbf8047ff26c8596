/*
 * Binds FontActivity's annotated fields to views in its layout and forwards clicks on the back
 * view to its onClick, then undoes all of it in unbind.
 */
package com.pridatra.tdpanda.www.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.tdpanda.www.R;

public class FontActivity_ViewBinding implements Unbinder {
  private FontActivity target;

  private View clickView;

  /**
   * Each lookup is required: a missing id or a view of the wrong type makes construction fail,
   * with the field or method named in the message.
   */
  @UiThread
  public FontActivity_ViewBinding(FontActivity target, View view) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(view, R.id.titleView, "field 'titleView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.txtView = Utils.findRequiredViewAsType(view, R.id.txtView, "field 'txtView'", TextView.class);
    target.sizeView = Utils.findRequiredViewAsType(view, R.id.sizeView, "field 'sizeView'", TextView.class);
    target.useTxtView = Utils.findRequiredViewAsType(view, R.id.useTxtView, "field 'useTxtView'", TextView.class);
    clickView = Utils.findRequiredView(view, R.id.back, "method 'onClick'");
    // The debouncing listener drops clicks that arrive in quick succession, so rapid repeat taps
    // do not each reach onClick.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clearing target first makes a second call return at once. Afterwards the activity's view
   * fields are null and the back view holds no listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    FontActivity target = this.target;
    if (target == null) return;
    this.target = null;

    target.titleView = null;
    target.mRecyclerView = null;
    target.txtView = null;
    target.sizeView = null;
    target.useTxtView = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
