package com.pridatra.tdpanda.www.editimage;

/** Receives the result of a step (a path, a number, a text style...). */
public interface ResultCallback {
    void onResult(Object result);
}
