/*
 * Bundles one overlay's text view, its canvas, its bounds rectangle, an active flag and an int
 * kind code into a single record. The rect and kind are final, and only getters are exposed, so
 * callers cannot change any value after construction.
 */
package com.pridatra.tdpanda.www.editimage.view;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.widget.TextView;

public class ImageOverlayInfo {


    private final RectF rect;
    private TextView textView;

    private Canvas canvas;

    private boolean active;

    private final int kind;

    public Canvas getCanvas() {
        return canvas;
    }

    public int getKind() {
        return kind;
    }

    public TextView getTextView() {
        return textView;
    }

    public RectF getRect() {
        return rect;
    }

    public boolean isActive() {
        return active;
    }

    public ImageOverlayInfo(TextView textView, Canvas canvas, boolean active, RectF rect, int kind) {
        this.rect = rect;
        this.textView = textView;
        this.canvas = canvas;
        this.active = active;
        this.kind=kind;

    }
}
