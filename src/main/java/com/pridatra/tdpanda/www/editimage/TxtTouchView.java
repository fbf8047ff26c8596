/*
 * Drags the label by adding each finger movement to its translation, so its layout position stays
 * the same and only the drawn offset changes.
 */
package com.pridatra.tdpanda.www.editimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text label over the photo that can be dragged while editable.
 */
@SuppressLint("AppCompatCustomView")
public class TxtTouchView extends TextView {
    private boolean editable = true;
    private float lastX, lastY;

    public TxtTouchView(Context context) {
        super(context);
    }

    public TxtTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not editable, returning false lets touches pass to the views below.
        if (!editable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because view-relative ones shift as the
                // translation moves the view, which would skew the next delta.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                // Other actions are consumed without changing the label's position.
                return true;
        }
    }
}
