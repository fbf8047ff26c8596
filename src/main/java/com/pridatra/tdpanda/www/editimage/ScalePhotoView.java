/*
 * Until initView() is called, touches go to ImageView's own handling; after that every event goes
 * to the ScaleGestureDetector and is consumed. The first pinch or drag copies the current image
 * matrix into photoMatrix and switches to MATRIX, so the photo moves on from where it was shown,
 * and later gestures add to that matrix.
 */
package com.pridatra.tdpanda.www.editimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The editor's main photo: after initView() it can be dragged with one finger and pinched to
 * zoom with two.
 */
@SuppressLint("AppCompatCustomView")
public class ScalePhotoView extends ImageView {
    /**
     * Adds up all pans and zooms; it reaches the view only through setImageMatrix.
     */
    private final Matrix photoMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * Last pointer position, updated on each move so that every delta covers a single event.
     */
    private float lastX, lastY;

    public ScalePhotoView(Context context) {
        super(context);
    }

    public ScalePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // setImageMatrix only takes effect under ScaleType.MATRIX, so the switch has to
                // come before the scale is applied.
                toMatrixMode();
                // The factor is the change since the previous scale event; for example 1.05
                // enlarges the photo by 5% about the focus point.
                photoMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(photoMatrix);
                return true;
            }
        });
    }

    private void toMatrixMode() {
        if (getScaleType() != ScaleType.MATRIX) {
            photoMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and while no pinch is in progress, so lifting one
                // finger of a pinch does not fling the photo.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    toMatrixMode();
                    photoMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(photoMatrix);
                }
                // Updated even when no pan is applied, so the first one-finger move after a pinch
                // starts from the latest point.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }
}
