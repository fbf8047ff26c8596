package com.pridatra.tdpanda.www.listener;

/** A template animation was picked for the start, middle or end of the drawing. */
public interface MediaSelectListener {
    enum PlayPosition {Start, Midel, End}

    void onMediaSelected(Object item, PlayPosition position);
}
