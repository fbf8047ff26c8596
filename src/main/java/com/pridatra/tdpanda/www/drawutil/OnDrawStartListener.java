package com.pridatra.tdpanda.www.drawutil;

/**
 * Told by SelfDrawView when a new edge drawing begins.
 */
public interface OnDrawStartListener {
    void onDrawStart();
}
