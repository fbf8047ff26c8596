/*
 * Subclasses ViewPager with only the two constructors needed to create it in code or inflate it
 * from XML, adding no behaviour.
 */
package com.pridatra.tdpanda.www.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The effect pages' ViewPager.
 */
public class MyViewpage extends ViewPager {
    public MyViewpage(Context context) {
        super(context);
    }

    public MyViewpage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
