/*
 * Stacks a ViewPager of full-screen images under a bottom-centred button and keeps the button's
 * visibility in step with the current page. setData builds the page views into the pages list the
 * adapter was given. Every page change, every setData call and the constructor itself go through
 * updateButton. As a result, visibility depends only on mode, page count and position.
 */
package com.pridatra.tdpanda.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Guide pages: one full-screen image per drawable id, and an enter button that shows on the
 * last page (at once when there are no pages). With mode 0 the button never shows.
 */
public class NpcWelComeViewPageView extends FrameLayout {

    public interface ButtonClickListener {
        void onButtonClick();
    }

    private final ViewPager pager;
    private final Button enterButton;
    private final ArrayList<View> pages = new ArrayList<>();
    /**
     * 1 shows the button on the last page; any other value hides it.
     */
    private int mode = 1;
    /**
     * Null until set; a click with no listener does nothing.
     */
    private ButtonClickListener listener;

    public NpcWelComeViewPageView(Context context) {
        this(context, null);
    }

    public NpcWelComeViewPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // A view id lets the ViewPager save and restore its state with the view hierarchy.
        pager.setId(View.generateViewId());
        pager.setAdapter(new ViewPagerAdapter(pages));
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        enterButton = new Button(context);
        enterButton.setText(R.string.launch_guide_enter);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 48dp in pixels; at density 3 this is 144px.
        params.bottomMargin = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(enterButton, params);
        enterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick();
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButton(position);
            }
        });
        // There are no pages yet, so with the default mode 1 the button starts visible.
        updateButton(0);
    }

    /** imageRes: drawable ids of the pages; mode 1 shows the enter button on the last page. */
    public void setData(ArrayList<Integer> imageRes, int mode) {
        this.mode = mode;
        pages.clear();
        for (Integer res : imageRes) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setImageResource(res);
            pages.add(page);
        }
        // The pages list was passed to the adapter in the constructor; the adapter is told to
        // reload once the list is refilled.
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        // Called directly because the pager may already be on page 0, and then no page-change
        // event arrives.
        updateButton(0);
    }

    public void setOnButtonOnClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    private void updateButton(int position) {
        // Example: with three pages, position 2 counts as last and position 1 does not.
        boolean last = pages.isEmpty() || position == pages.size() - 1;
        enterButton.setVisibility(mode == 1 && last ? View.VISIBLE : View.GONE);
    }
}
