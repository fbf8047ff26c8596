/*
 * Callback that receives one result as an untyped Object value.
 */
package com.solmelix.view.indicator;

public interface ValueCallback {
    void onResult(Object value);
}
