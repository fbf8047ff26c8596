package com.pridatra.tdpanda.www;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

/**
 * Connects the views and click listeners of LocalVideoActivity.
 */
public class LocalVideoActivity_ViewBinding implements Unbinder {
    private LocalVideoActivity target;

    private View nextClickView;

    private View backClickView;

    @UiThread
    public LocalVideoActivity_ViewBinding(final LocalVideoActivity target, View source) {
        this.target = target;

        View view;
        view = c_2.b(source, R.id.next_view, "field 'nextView' and method 'onClick'");
        target.nextView = c_2.a(view, R.id.next_view, "field 'nextView'", Button.class);
        nextClickView = view;
        // next_view clicks also go to target.onClick, which acts only on iv_back.
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override
            public void a(View clicked) {
                target.onClick(clicked);
            }
        });
        target.titleView = c_2.c(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.mRecycleView = c_2.c(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        view = c_2.b(source, R.id.iv_back, "method 'onClick'");
        backClickView = view;
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override
            public void a(View clicked) {
                target.onClick(clicked);
            }
        });
    }
}
