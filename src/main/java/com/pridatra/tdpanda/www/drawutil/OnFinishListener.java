package com.pridatra.tdpanda.www.drawutil;

/**
 * Told by SelfDrawView when the last stroke of the edge drawing has been drawn.
 */
public interface OnFinishListener {
    void onFinish();
}
