package com.pridatra.tdpanda.www.listener;

/** The colour page's switch was turned on or off. */
public interface ColorSelectListener {
    void onSwitchChecked(boolean checked);
}
