package com.pridatra.tdpanda.www.drawutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws an edge mask stroke by stroke in the paint colour: EdgeMaskLoader hands it the strokes
 * (each a run of x,y points in drawing coordinates), the view then adds a share of them every
 * frame, reports the start and, after the last stroke, the finish.
 */
public class SelfDrawView extends View {
    /** Pause between two drawing steps, in milliseconds. */
    public static final int STEP_DELAY = 16;
    /** A drawing is spread over about this many steps. */
    public static final int STEPS = 60;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect dst = new Rect();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap drawing;
    private Canvas drawCanvas;
    private List<float[]> strokes = new ArrayList<>();
    private int next;
    private int pointsPerStep = 1;
    private boolean isDrawing;
    private OnFinishListener finishListener;
    private OnDrawStartListener startListener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            int points = 0;
            while (next < strokes.size() && points < pointsPerStep) {
                float[] stroke = strokes.get(next++);
                drawStroke(stroke);
                points += stroke.length / 2;
            }
            invalidate();
            if (next < strokes.size()) {
                handler.postDelayed(this, STEP_DELAY);
            } else {
                isDrawing = false;
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }
    };

    public SelfDrawView(Context context) {
        this(context, null);
    }

    public SelfDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void setFinishDrawListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    public void setOnDrawStartLinstenner(OnDrawStartListener listener) {
        this.startListener = listener;
    }

    /**
     * Starts a new drawing of width x height from the given strokes, dropping any drawing in
     * progress.
     */
    public void drawStrokes(int width, int height, List<float[]> strokes) {
        handler.removeCallbacks(step);
        if (drawing != null) {
            drawing.recycle();
        }
        drawing = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(drawing);
        this.strokes = strokes;
        next = 0;
        int total = 0;
        for (float[] s : strokes) {
            total += s.length / 2;
        }
        pointsPerStep = Math.max(1, total / STEPS);
        isDrawing = true;
        invalidate();
        if (startListener != null) {
            startListener.onDrawStart();
        }
        handler.post(step);
    }

    public boolean isDrawing() {
        return isDrawing;
    }

    /** What has been drawn so far, at drawing size (null before the first drawing). */
    public Bitmap getDrawing() {
        return drawing;
    }

    private void drawStroke(float[] stroke) {
        if (stroke.length == 2) {
            drawCanvas.drawPoint(stroke[0], stroke[1], paint);
            return;
        }
        Path path = new Path();
        path.moveTo(stroke[0], stroke[1]);
        for (int i = 2; i + 1 < stroke.length; i += 2) {
            path.lineTo(stroke[i], stroke[i + 1]);
        }
        drawCanvas.drawPath(path, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawing != null) {
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(drawing, null, dst, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
