/*
 * Keeps a row of indicator images in step with the selected ViewPager page and forwards every page
 * event to an optional listener.
 */
package com.solmelix.view.indicator;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    private ArrayList<ImageView> indicators;
    /**
     * Index 0 holds the image for unselected dots and index 1 the image for the selected dot.
     */
    private int[] indicatorResIds;
    private ViewPager.OnPageChangeListener listener;

    public IndicatorPageListener(ArrayList<ImageView> indicators, int[] indicatorResIds) {
        this.indicators = indicators;
        this.indicatorResIds = indicatorResIds;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // position must lie within indicators or get throws; the dot at position gets image 1 and
        // every other dot gets image 0.
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(position).setImageResource(indicatorResIds[1]);
            if (position != i) {
                indicators.get(i).setImageResource(indicatorResIds[0]);
            }
        }
        // Forwarding runs after the images change, so the listener sees the updated indicators.
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }
}
