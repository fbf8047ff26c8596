/*
 * Callback that receives a single integer index from its caller.
 */
package com.solmelix.view.indicator;

public interface IndexCallback {
    void onPosition(int index);
}
