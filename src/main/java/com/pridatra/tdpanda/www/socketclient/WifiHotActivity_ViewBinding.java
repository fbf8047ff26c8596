/*
 * Binds the R.id.send Button into the activity's sendView field when constructed and clears it on
 * unbind. A second unbind throws because the first one nulls the target reference.
 */
package com.pridatra.tdpanda.www.socketclient;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.tdpanda.www.R;

public class WifiHotActivity_ViewBinding implements Unbinder {
  private WifiHotActivity target;

  @UiThread
  public WifiHotActivity_ViewBinding(WifiHotActivity target, View source) {
    this.target = target;

    // Throws if the layout has no send view of type Button.
    target.sendView = Utils.findRequiredViewAsType(source, R.id.send, "field 'sendView'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiHotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendView = null;
  }
}
