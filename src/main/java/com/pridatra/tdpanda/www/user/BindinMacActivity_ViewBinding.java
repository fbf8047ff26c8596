/*
 * Connects BindinMacActivity to its layout. The constructor looks up seven views and stores them
 * in the activity's fields. It also sends clicks on submit, back and scan to the activity's single
 * onClick method, which tells them apart by view id. unbind() clears those fields and listeners,
 * and it may run only once.
 */
package com.pridatra.tdpanda.www.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.tdpanda.www.R;

public class BindinMacActivity_ViewBinding implements Unbinder {
    private BindinMacActivity target;
    private View backView;
    private View submitView;
    private View scanView;

    @UiThread
    public BindinMacActivity_ViewBinding(final BindinMacActivity target, View source) {
        this.target = target;
        // findRequiredView throws, with the quoted description in its message, if the id is absent
        // from the inflated layout. A layout change that drops a view therefore fails at bind
        // time, not later.
        target.adListLayout = Utils.findRequiredView(source, R.id.adListLayout, "field 'adListLayout'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
        target.macAddressView = Utils.findRequiredViewAsType(source, R.id.macAddressView, "field 'macAddressView'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.macBindLayout = Utils.findRequiredView(source, R.id.macBindLayout, "field 'macBindLayout'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The submit view does two jobs: it fills the submit field after casting to Button, and it
        // receives clicks.
        View view = Utils.findRequiredView(source, R.id.iv_submit, "field 'submit' and method 'onClick'");
        target.submit = Utils.castView(view, R.id.iv_submit, "field 'submit'", Button.class);
        this.submitView = view;
        // Butterknife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still pending on the main thread. This prevents double submits from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.backView, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onClick'");
        this.scanView = view;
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
        BindinMacActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.adListLayout = null;
        target.titleView = null;
        target.macAddressView = null;
        target.submit = null;
        target.editText = null;
        target.macBindLayout = null;
        target.mRecyclerView = null;
        // Removing each listener drops the anonymous class that holds the activity, so the views
        // no longer keep it alive.
        this.submitView.setOnClickListener(null);
        this.submitView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.scanView.setOnClickListener(null);
        this.scanView = null;
    }
}
