package com.tdpanda.npclib.www.util;

/**
 * Answers of HttpMannanger, always on the main thread: the response body (a String), a failure
 * (its message), or no network at all (the "safe" requests only).
 */
public interface HttpCallBack {
    void onBackListenerSuceesse(Object body);

    void onBackListenerFailer(Object error);

    void onBackListenerSafeNetError(Object error);
}
