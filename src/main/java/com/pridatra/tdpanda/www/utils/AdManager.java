package com.pridatra.tdpanda.www.utils;

import android.app.Activity;

/**
 * Stand-in for the ad service set-up: there is no ad account here, so nothing is loaded and the
 * splash position id only names the slot.
 */
public class AdManager {
    public static String splashPosId = "splash";
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        // No ad service: nothing to set up.
    }
}
