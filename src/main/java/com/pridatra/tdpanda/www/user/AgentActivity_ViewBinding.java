/*
 * Butter Knife binding for AgentActivity. The constructor looks up the back, email, QQ and WeChat
 * views in the source view and gives each a listener that forwards the tap to target.onClick. It
 * keeps each view in a field so that unbind can later remove the listeners and release both the
 * views and the activity. The binding is used once: bind, then unbind.
 */
package com.pridatra.tdpanda.www.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.tdpanda.www.R;

public class AgentActivity_ViewBinding implements Unbinder {
    private AgentActivity target;
    private View backView;
    private View emailView;
    private View qqView;
    private View wxView;

    @UiThread
    public AgentActivity_ViewBinding(AgentActivity target, View source) {
        this.target = target;
        // findRequiredView throws an IllegalStateException naming the method if the id is not in
        // the layout, so a missing row fails at bind time rather than on tap.
        View view = Utils.findRequiredView(source, R.id.backView, "method 'onClick'");
        this.backView = view;
        // DebouncingOnClickListener drops further taps that arrive before the first one has been
        // handled, so one fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.emailView, "method 'onClick'");
        this.emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.qqView, "method 'onClick'");
        this.qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.wxView, "method 'onClick'");
        this.wxView = view;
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
        // target is the marker for whether the binding is still live; a second unbind throws.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each listener is removed before its reference is dropped, so a view that outlives the
        // activity cannot call into it.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.emailView.setOnClickListener(null);
        this.emailView = null;
        this.qqView.setOnClickListener(null);
        this.qqView = null;
        this.wxView.setOnClickListener(null);
        this.wxView = null;
    }
}
