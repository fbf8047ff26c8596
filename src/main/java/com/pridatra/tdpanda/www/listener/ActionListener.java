package com.pridatra.tdpanda.www.listener;

/** A play mode was chosen (0, 1 or 2, as the start tab's radio buttons pass it). */
public interface ActionListener {
    void onModeSelected(int mode);
}
