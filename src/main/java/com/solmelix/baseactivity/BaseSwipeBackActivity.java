/*
 * Lets a drag that starts near the left edge slide the whole window right, closing the screen when
 * released far enough. dispatchTouchEvent sees every touch before child views do. initWindow()
 * must run first, because it sets the edge width; until then no touch starts a swipe.
 */
package com.solmelix.baseactivity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that closes when swiped right from its left edge. initWindow() (called before
 * super.onCreate) makes the window background transparent so the screen below shows while the
 * content slides.
 */
public class BaseSwipeBackActivity extends AppCompatActivity {
    private float edgeSize;
    /**
     * The x position where the current swipe began, or -1 when no swipe is in progress.
     */
    private float downX = -1;

    public void initWindow() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 24dp; at density 2.75 this is about 66px.
        edgeSize = 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getWindow().getDecorView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down still goes on to the children, so taps near the edge keep working.
                downX = (edgeSize > 0 && ev.getX() <= edgeSize) ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downX >= 0) {
                    content.setTranslationX(Math.max(0, ev.getX() - downX));
                    // Consumed so children see no move events during a swipe.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downX >= 0) {
                    boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && ev.getX() - downX > content.getWidth() / 3f;
                    downX = -1;
                    if (close) {
                        finish();
                    } else {
                        content.setTranslationX(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
