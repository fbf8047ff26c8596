/*
 * Connects the back, QQ and WeChat views to LoginActivity.onClick through ButterKnife and detaches
 * them again on unbind. findRequiredView throws if an id is missing from the layout, and each view
 * gets a DebouncingOnClickListener, so quick repeat taps become one call. The three view fields
 * exist only so unbind can clear their listeners.
 */
package com.pridatra.tdpanda.www.user;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.tdpanda.www.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View view2131230831;
    private View view2131231246;
    private View view2131231520;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.backView, "method 'onClick'");
        view2131230831 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View view) {
                target.onClick(view);
            }
            });
        view = Utils.findRequiredView(source, R.id.qqlogin, "method 'onClick'");
        view2131231246 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View view) {
                target.onClick(view);
            }
            });
        view = Utils.findRequiredView(source, R.id.wxlogin, "method 'onClick'");
        view2131231520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View view) {
                target.onClick(view);
            }
            });
    }

    @Override
    public void unbind() {
        // target is cleared on the first unbind, so a second call throws; callers must unbind
        // exactly once.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.view2131230831.setOnClickListener(null);
        this.view2131230831 = null;
        this.view2131231246.setOnClickListener(null);
        this.view2131231246 = null;
        this.view2131231520.setOnClickListener(null);
        this.view2131231520 = null;
    }
}
