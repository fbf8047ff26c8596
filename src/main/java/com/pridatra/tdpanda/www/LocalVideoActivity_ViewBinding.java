/*
 * Connects LocalVideoActivity to its layout: the constructor looks up next_view, title_view,
 * recycle_view and iv_back in source, assigns them to the activity's fields, and routes clicks on
 * next_view and iv_back to the activity's onClick. unbind undoes all of this once.
 */
package com.pridatra.tdpanda.www;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocalVideoActivity_ViewBinding implements Unbinder {
    private LocalVideoActivity target;

    private View nextClickView;

    private View backClickView;

    @UiThread
    public LocalVideoActivity_ViewBinding(final LocalVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, so the layout must contain
        // next_view.
        view = Utils.findRequiredView(source, R.id.next_view, "field 'nextView' and method 'onClick'");
        target.nextView = Utils.castView(view, R.id.next_view, "field 'nextView'", Button.class);
        nextClickView = view;
        // The debouncing listener filters rapid repeat taps before forwarding to the activity's
        // onClick, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LocalVideoActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nextView = null;
        target.titleView = null;
        target.mRecycleView = null;

        // Listeners are removed so the views no longer call back into the activity after
        // unbinding.
        nextClickView.setOnClickListener(null);
        nextClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
