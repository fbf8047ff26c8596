// Stand-in for SVGAPlayer's SVGAImageView (com.github.yyued:SVGAPlayer-Android, not served here): steps an SVGADrawable's frames at the movie's fps on the main looper, then reports onFinished. Its loop count starts at 1 (as a layout's loopCount="1"); setLoops(0) repeats until stopped.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int loops = 1;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private SVGADrawable playing;
    private int frame;
    private int loopsDone;

    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            SVGADrawable drawable = playing;
            if (drawable == null) {
                return;
            }
            int frames = Math.max(1, drawable.getVideoItem().getFrames());
            drawable.currentFrame = frame;
            invalidate();
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
            frame++;
            if (frame >= frames) {
                loopsDone++;
                if (loops > 0 && loopsDone >= loops) {
                    playing = null;
                    drawable.cleared = clearsAfterStop;
                    invalidate();
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }
                frame = 0;
                if (callback != null) {
                    callback.onRepeat();
                }
            }
            // Each step schedules the next one frame duration after it runs, so delays add up and
            // playback can run slower than the movie's fps, where SVGAPlayer drives frames from an
            // animator's elapsed time.
            handler.postDelayed(this, frameDurationMillis(drawable));
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static long frameDurationMillis(SVGADrawable drawable) {
        int fps = drawable.getVideoItem().fps;
        return 1000L / (fps > 0 ? fps : 20);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        stopAnimation(false);
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        playing = (SVGADrawable) drawable;
        playing.cleared = false;
        playing.scaleType = getScaleType();
        frame = 0;
        loopsDone = 0;
        handler.post(stepper);
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(stepper);
        playing = null;
        Drawable drawable = getDrawable();
        if (drawable instanceof SVGADrawable) {
            ((SVGADrawable) drawable).cleared = clear;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(true);
    }
}
