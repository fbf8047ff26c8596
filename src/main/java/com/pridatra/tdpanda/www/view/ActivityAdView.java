package com.pridatra.tdpanda.www.view;

import android.app.Activity;

/** Stand-in for the screen's ad slot: the ad service answers no ad, so nothing is shown. */
public class ActivityAdView {
    private final Activity activity;

    public ActivityAdView(Activity activity) {
        this.activity = activity;
    }
}
