// Stand-in for SVGAPlayer's SVGACanvasDrawer (com.github.yyued:SVGAPlayer-Android, not served here): draws one frame's image layers, with the dynamic images and texts put in by key, scaled to the canvas.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws only bitmaps and dynamic text for each sprite frame; the vector shapes and masks that
 * SVGAPlayer also draws are left out.
 */
public class SVGACanvasDrawer {

    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Map<String, Bitmap> textBitmaps = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public SVGACanvasDrawer(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem != null ? dynamicItem : new SVGADynamicEntity();
    }

    public void drawFrame(Canvas canvas, int frameIndex, ImageView.ScaleType scaleType) {
        drawFrame(canvas, frameIndex, scaleType, canvas.getWidth(), canvas.getHeight());
    }

    void drawFrame(Canvas canvas, int frameIndex, ImageView.ScaleType scaleType, int canvasWidth, int canvasHeight) {
        Matrix scale = scaleMatrix(scaleType, canvasWidth, canvasHeight);
        // SVGAPlayer draws nothing for a movie without sprites; this stub instead spreads the
        // dynamic images and texts over the movie box.
        if (videoItem.sprites.isEmpty()) {
            drawWithoutLayout(canvas, scale);
            return;
        }
        for (SVGAVideoEntity.Sprite sprite : videoItem.sprites) {
            if (frameIndex < 0 || frameIndex >= sprite.frames.size()) {
                continue;
            }
            SVGAVideoEntity.Frame frame = sprite.frames.get(frameIndex);
            if (frame.alpha <= 0 || frame.layoutWidth <= 0 || frame.layoutHeight <= 0) {
                continue;
            }
            Bitmap image = dynamicItem.dynamicImage.get(sprite.imageKey);
            if (image == null) {
                image = videoItem.images.get(sprite.imageKey);
            }
            Bitmap text = textBitmap(sprite.imageKey, image, (int) frame.layoutWidth, (int) frame.layoutHeight);
            paint.setAlpha((int) (Math.min(1f, frame.alpha) * 255));
            for (Bitmap bitmap : new Bitmap[]{image, text}) {
                if (bitmap == null) {
                    continue;
                }
                Matrix matrix = new Matrix(scale);
                matrix.preConcat(frame.transform);
                matrix.preScale(frame.layoutWidth / bitmap.getWidth(), frame.layoutHeight / bitmap.getHeight());
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        }
    }

    /** A movie without readable layers: each dynamic image fills the movie box, texts are stacked in its middle. */
    private void drawWithoutLayout(Canvas canvas, Matrix scale) {
        paint.setAlpha(255);
        RectF box = new RectF(0, 0, videoItem.width, videoItem.height);
        for (Bitmap image : dynamicItem.dynamicImage.values()) {
            Matrix matrix = new Matrix(scale);
            matrix.preConcat(fit(image.getWidth(), image.getHeight(), box));
            canvas.drawBitmap(image, matrix, paint);
        }
        int count = dynamicItem.dynamicText.size();
        int i = 0;
        for (String key : dynamicItem.dynamicText.keySet()) {
            int rowHeight = (int) (videoItem.height / Math.max(1, count));
            Bitmap text = textBitmap(key, null, (int) videoItem.width, rowHeight);
            if (text != null) {
                Matrix matrix = new Matrix(scale);
                matrix.preTranslate(0, i * rowHeight);
                canvas.drawBitmap(text, matrix, paint);
            }
            i++;
        }
    }

    private static Matrix fit(int w, int h, RectF box) {
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, w, h), box, Matrix.ScaleToFit.CENTER);
        return m;
    }

    private Bitmap textBitmap(String key, Bitmap image, int width, int height) {
        String text = dynamicItem.dynamicText.get(key);
        TextPaint textPaint = dynamicItem.dynamicTextPaint.get(key);
        if (text == null || textPaint == null) {
            return null;
        }
        Bitmap cached = textBitmaps.get(key);
        if (cached != null) {
            return cached;
        }
        int w = image != null ? image.getWidth() : width;
        int h = image != null ? image.getHeight() : height;
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(bitmap);
        textPaint.setAntiAlias(true);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float x = (w - textPaint.measureText(text)) / 2f;
        float y = (h - metrics.bottom - metrics.top) / 2f;
        textCanvas.drawText(text, x, y, textPaint);
        textBitmaps.put(key, bitmap);
        return bitmap;
    }

    private Matrix scaleMatrix(ImageView.ScaleType scaleType, int canvasWidth, int canvasHeight) {
        Matrix m = new Matrix();
        float vw = videoItem.width;
        float vh = videoItem.height;
        if (vw <= 0 || vh <= 0 || canvasWidth <= 0 || canvasHeight <= 0) {
            return m;
        }
        RectF src = new RectF(0, 0, vw, vh);
        RectF dst = new RectF(0, 0, canvasWidth, canvasHeight);
        if (scaleType == null) {
            scaleType = ImageView.ScaleType.MATRIX;
        }
        switch (scaleType) {
            case FIT_XY:
                m.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                m.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                m.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                break;
            case CENTER:
                m.setTranslate((canvasWidth - vw) / 2f, (canvasHeight - vh) / 2f);
                break;
            case CENTER_CROP: {
                float s = Math.max(canvasWidth / vw, canvasHeight / vh);
                m.setScale(s, s);
                m.postTranslate((canvasWidth - vw * s) / 2f, (canvasHeight - vh * s) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                float s = Math.min(1f, Math.min(canvasWidth / vw, canvasHeight / vh));
                m.setScale(s, s);
                m.postTranslate((canvasWidth - vw * s) / 2f, (canvasHeight - vh * s) / 2f);
                break;
            }
            default:
                m.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        return m;
    }
}
