/*
 * Draws 80 slanted lines that move down the view and restart above the top once they pass the
 * bottom. A single Runnable advances the drops, invalidates and reposts itself every 16 ms while
 * isRaining() holds. Attach, size and visibility changes all go through restart(), which cancels
 * any pending frame before posting, so only one loop runs. Drop positions are filled lazily on the
 * first frame after a size change, because they are scaled to the view's size.
 */
package com.pridatra.tdpanda.www.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Rain falling over the picture: drops fall and start again at the top, redrawn every frame
 * while the view is shown.
 */
public class RainView extends View {
    private static final int DROPS = 80;
    private static final int FRAME_DELAY = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] x = new float[DROPS];
    private final float[] y = new float[DROPS];
    private final float[] speed = new float[DROPS];
    private final float[] length = new float[DROPS];
    /**
     * False until fall() has placed every drop for the current size; onDraw draws nothing before
     * that.
     */
    private boolean seeded;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            fall();
            invalidate();
            if (isRaining()) {
                // The loop stops on its own once the view is detached, hidden or has no width.
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public RainView(Context context) {
        this(context, null);
    }

    public RainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xCCFFFFFF);
        paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** True while the view is attached and shown, that is while drops are falling. */
    public boolean isRaining() {
        return isAttachedToWindow() && getVisibility() == VISIBLE && getWidth() > 0;
    }

    private void seed(int i, boolean anywhere) {
        x[i] = random.nextFloat() * getWidth();
        // A recycled drop starts above the top edge by its previous length, since length[i] is set
        // after this line.
        y[i] = anywhere ? random.nextFloat() * getHeight() : -length[i];
        // Example: a 1200px-tall view gives speeds of 20px times 0.6..1.6, so 12 to 32px per
        // frame, and lengths of 40px times 0.5..1.5, so 20 to 60px.
        speed[i] = getHeight() / 60f * (0.6f + random.nextFloat());
        length[i] = getHeight() / 30f * (0.5f + random.nextFloat());
    }

    private void fall() {
        if (!seeded) {
            for (int i = 0; i < DROPS; i++) {
                seed(i, true);
            }
            seeded = true;
        }
        for (int i = 0; i < DROPS; i++) {
            y[i] += speed[i];
            // A drop is replaced only once its top end has passed the bottom edge.
            if (y[i] > getHeight()) {
                seed(i, false);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!seeded) {
            return;
        }
        for (int i = 0; i < DROPS; i++) {
            // Each line runs from its top point down by its length, leaning left by a sixth of
            // that length.
            canvas.drawLine(x[i], y[i], x[i] - length[i] / 6f, y[i] + length[i], paint);
        }
    }

    private void restart() {
        removeCallbacks(frame);
        if (isRaining()) {
            post(frame);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Positions scaled to the old size are discarded; the next frame reseeds them.
        seeded = false;
        restart();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before super stops the loop from posting frames to a detached view.
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
