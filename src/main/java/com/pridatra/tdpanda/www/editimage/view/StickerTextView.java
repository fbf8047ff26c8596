package com.pridatra.tdpanda.www.editimage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatra.tdpanda.www.editimage.ImageOverlayListener;

/**
 * A text sticker: the background bitmap with a TextView in a box that can be dragged. Touching
 * it brings it to the front; a tap selects it (a delete control shows at its top right corner)
 * and asks the listener to edit the text; a tap on the control deletes it. Touches off the box
 * deselect it and pass to the views below.
 */
public class StickerTextView extends RelativeLayout {

    /** The editor's callbacks; the edit requests come through ImageOverlayListener. */
    public interface OnStickerTextTouchListener extends ImageOverlayListener {
        void onTextMoveToHead(StickerTextView view);

        void onTextDelete(StickerTextView view);
    }

    private OnStickerTextTouchListener listener;
    private Bitmap backgroundBitmap;
    private TextView textView;
    private final RectF box = new RectF();
    private boolean active;
    private int maxCount;
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float lastX, lastY, downX, downY;
    private boolean onControl;

    public StickerTextView(Context context) {
        super(context);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        controlPaint.setStrokeWidth(2 * density);
    }

    public void setOnStickerTextTouchListener(OnStickerTextTouchListener listener) {
        this.listener = listener;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        invalidate();
    }

    /**
     * Puts textView in a box at (left, top) of width x height dp; maxCount is the longest text
     * the box takes (handed on in the edit request).
     */
    public void attachTextView(TextView textView, int left, int top, int width, int height, boolean active, int maxCount) {
        this.textView = textView;
        this.active = active;
        this.maxCount = maxCount;
        box.set(left * density, top * density, (left + width) * density, (top + height) * density);
        if (textView.getParent() == null) {
            addView(textView);
        }
        placeText();
    }

    /** Lays the edited text out again and sets whether the sticker shows as selected. */
    public void refreshTextView(TextView textView, boolean active) {
        this.active = active;
        textView.requestLayout();
        textView.invalidate();
        invalidate();
    }

    private void placeText() {
        LayoutParams params = new LayoutParams((int) box.width(), (int) box.height());
        params.leftMargin = (int) box.left;
        params.topMargin = (int) box.top;
        textView.setLayoutParams(params);
    }

    private float controlRadius() {
        return 12 * density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (backgroundBitmap != null && textView != null) {
            canvas.drawBitmap(backgroundBitmap, null, box, null);
        }
        super.dispatchDraw(canvas);
        if (active) {
            controlPaint.setStyle(Paint.Style.STROKE);
            controlPaint.setColor(Color.WHITE);
            canvas.drawRect(box, controlPaint);
            controlPaint.setStyle(Paint.Style.FILL);
            controlPaint.setColor(Color.RED);
            canvas.drawCircle(box.right, box.top, controlRadius(), controlPaint);
            controlPaint.setColor(Color.WHITE);
            float d = controlRadius() / 2;
            canvas.drawLine(box.right - d, box.top - d, box.right + d, box.top + d, controlPaint);
            canvas.drawLine(box.right - d, box.top + d, box.right + d, box.top - d, controlPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (textView == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onControl = active && Math.hypot(x - box.right, y - box.top) <= controlRadius() * 1.5;
                if (!onControl && !box.contains(x, y)) {
                    if (active) {
                        active = false;
                        invalidate();
                    }
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                bringToFront();
                if (listener != null) {
                    listener.onTextMoveToHead(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!onControl) {
                    box.offset(x - lastX, y - lastY);
                    placeText();
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                boolean tap = Math.hypot(x - downX, y - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (tap && onControl) {
                    if (listener != null) {
                        listener.onTextDelete(this);
                    }
                } else if (tap) {
                    active = true;
                    invalidate();
                    if (listener != null) {
                        listener.onTextEditRequested(new ImageOverlayInfo(textView, null, active, new RectF(box), maxCount));
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
