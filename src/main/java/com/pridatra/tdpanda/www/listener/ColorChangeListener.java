/*
 * Receives the newly chosen colour as a single int value.
 */
package com.pridatra.tdpanda.www.listener;

public interface ColorChangeListener {
    void onColorChange(int color);
}
