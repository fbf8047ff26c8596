/*
 * Keeps one Matrix that maps bitmap coordinates to view coordinates, and drawing, hit testing and
 * gestures all go through it. The matrix is first set to centre the bitmap at no more than half
 * the view's size once the view has a size; after that only the touch handlers change it, by
 * posting translations, scales and rotations. The frame and the control sit at the bitmap's
 * corners mapped through the same matrix, so they follow every move and turn. The delete callback
 * fires when a gesture that began on the control is lifted.
 */
package com.pridatra.tdpanda.www.editimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the photo: the bitmap is dragged with one finger, scaled and turned with two.
 * While editable it shows a frame and a delete control at one corner (setControlLocation: 0 top
 * left, 1 top right, 2 bottom right, 3 bottom left); tapping the control tells the
 * DeleteViewListener. Touches off the sticker pass to the views below.
 */
public class ImageTouchView extends View {
    /**
     * Null until setImageBitmap is called; onDraw and onTouchEvent do nothing while it is null.
     */
    private Bitmap bitmap;
    /**
     * Bitmap-to-view transform; only placeInCentre replaces it, and gestures add to it.
     */
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp converted to pixels; the touch area around the control is 1.5 times this.
     */
    private final float controlRadius;
    /**
     * Index of a corner pair in corners(), so only 0 to 3 are valid.
     */
    private int controlLocation;
    private boolean editable = true;
    /**
     * False after a new bitmap is set, so the next size change or draw centres it; set true once
     * centring succeeds.
     */
    private boolean placed;
    private DeleteViewListener deleteListener;
    /**
     * Previous one-finger position, used to compute drag deltas.
     */
    private final PointF last = new PointF();
    /**
     * Distance and angle between the first two fingers at the last step; the ratio and the
     * difference give the scale and the rotation.
     */
    private float lastDistance, lastAngle;
    /**
     * Set when the gesture starts within reach of the control; it blocks dragging and triggers
     * delete on lift.
     */
    private boolean onControl;

    public ImageTouchView(Context context) {
        super(context);
        controlRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setControlLocation(int location) {
        this.controlLocation = location;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        requestLayout();
        invalidate();
    }

    public void setDeleteViewOnclick(DeleteViewListener listener) {
        this.deleteListener = listener;
    }

    public void setFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A later resize keeps the user's placement instead of centring again.
        if (!placed) {
            placeInCentre(w, h);
        }
    }

    private void placeInCentre(int w, int h) {
        // Does nothing, and leaves placed false, until there is a bitmap and a size; onDraw then
        // tries again.
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        // Capped at 1, so the bitmap is never enlarged. Example: a 1000x800 view with a 2000x1000
        // bitmap gives min(0.25, 0.4) = 0.25, so the bitmap is drawn at 500x250 and offset by
        // (250, 275).
        float scale = Math.min(1f, Math.min(w / 2f / bitmap.getWidth(), h / 2f / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    private float[] corners() {
        // Corners in the order top left, top right, bottom right, bottom left, matching the
        // numbers setControlLocation takes.
        float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap space, so the bounds test stays correct after the
        // sticker is rotated or scaled.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Covers the case where the view got its size before the bitmap was set.
        if (!placed) {
            placeInCentre(getWidth(), getHeight());
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (editable) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // Wraps 3 back to 0 so the last edge closes the frame.
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], framePaint);
            }
            float cx = c[2 * controlLocation], cy = c[2 * controlLocation + 1];
            // A filled copy of the frame paint, so the control matches the frame colour without
            // changing the frame's stroke style.
            Paint fill = new Paint(framePaint);
            fill.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, controlRadius, fill);
            float d = controlRadius / 2;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, crossPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, crossPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here, as for a DOWN off the sticker, means no later events of that
        // gesture arrive, so they go to the views below.
        if (!editable || bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                onControl = Math.hypot(x - c[2 * controlLocation], y - c[2 * controlLocation + 1]) <= controlRadius * 1.5;
                if (!onControl && !onSticker(x, y)) {
                    return false;
                }
                last.set(x, y);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The baseline is taken only when the second finger lands, so a third finger does
                // not reset it.
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float dist = distance(event), ang = angle(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    // Skips scaling when the fingers started at the same point, which would
                    // otherwise divide by zero. Example: a distance that grows from 200 to 220
                    // scales the sticker by 1.1 about the midpoint.
                    if (lastDistance > 0) {
                        matrix.postScale(dist / lastDistance, dist / lastDistance, midX, midY);
                    }
                    matrix.postRotate(ang - lastAngle, midX, midY);
                    lastDistance = dist;
                    lastAngle = ang;
                } else if (!onControl) {
                    matrix.postTranslate(x - last.x, y - last.y);
                    last.set(x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Delete fires on lift for any gesture that began on the control.
                if (onControl && deleteListener != null) {
                    deleteListener.onDeleteClick(this);
                }
                onControl = false;
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent e) {
        // Distance between pointers 0 and 1; callers check first that two pointers are down.
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        // Angle of the line from pointer 1 to pointer 0, in degrees from atan2, so its sign
        // follows the screen's downward y axis.
        return (float) Math.toDegrees(Math.atan2(e.getY(0) - e.getY(1), e.getX(0) - e.getX(1)));
    }
}
