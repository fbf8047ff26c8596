package com.pridatra.tdpanda.www.drawutil;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a photo's edges (Sobel on the grayscale image, then a threshold), traces them into
 * strokes and hands those to a SelfDrawView, which draws them step by step and then reports
 * onFinish.
 */
public class EdgeMaskLoader {
    /** Gradient magnitude from which a pixel counts as an edge. */
    public static final int THRESHOLD = 128;

    private static final int[] DX = {1, 1, 0, -1, -1, -1, 0, 1};
    private static final int[] DY = {0, 1, 1, 1, 0, -1, -1, -1};

    /**
     * The edges are found at the view's size (the bitmap's own size while the view is not laid
     * out), so strokes land where the photo showed.
     */
    public static void load(SelfDrawView view, Bitmap bitmap) {
        int w = view.getWidth() > 0 ? view.getWidth() : bitmap.getWidth();
        int h = view.getHeight() > 0 ? view.getHeight() : bitmap.getHeight();
        Bitmap src = bitmap;
        if (w != bitmap.getWidth() || h != bitmap.getHeight()) {
            src = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        boolean[] mask = findEdges(src);
        if (src != bitmap) {
            src.recycle();
        }
        view.drawStrokes(w, h, traceStrokes(mask, w, h));
    }

    /** Edge mask of the bitmap, row by row (true = edge). */
    public static boolean[] findEdges(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] gray = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            gray[i] = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
        }
        boolean[] mask = new boolean[w * h];
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int gx = gray[i - w + 1] + 2 * gray[i + 1] + gray[i + w + 1]
                        - gray[i - w - 1] - 2 * gray[i - 1] - gray[i + w - 1];
                int gy = gray[i + w - 1] + 2 * gray[i + w] + gray[i + w + 1]
                        - gray[i - w - 1] - 2 * gray[i - w] - gray[i - w + 1];
                mask[i] = gx * gx + gy * gy >= THRESHOLD * THRESHOLD;
            }
        }
        return mask;
    }

    /** Walks connected edge pixels into strokes of x,y points. */
    static List<float[]> traceStrokes(boolean[] mask, int w, int h) {
        List<float[]> strokes = new ArrayList<>();
        boolean[] seen = new boolean[w * h];
        float[] buf = new float[64];
        for (int start = 0; start < mask.length; start++) {
            if (!mask[start] || seen[start]) {
                continue;
            }
            int n = 0;
            int x = start % w;
            int y = start / w;
            while (true) {
                seen[y * w + x] = true;
                if (n + 2 > buf.length) {
                    float[] bigger = new float[buf.length * 2];
                    System.arraycopy(buf, 0, bigger, 0, n);
                    buf = bigger;
                }
                buf[n++] = x;
                buf[n++] = y;
                int d = 0;
                for (; d < 8; d++) {
                    int nx = x + DX[d];
                    int ny = y + DY[d];
                    if (nx >= 0 && ny >= 0 && nx < w && ny < h && mask[ny * w + nx] && !seen[ny * w + nx]) {
                        x = nx;
                        y = ny;
                        break;
                    }
                }
                if (d == 8) {
                    break;
                }
            }
            float[] stroke = new float[n];
            System.arraycopy(buf, 0, stroke, 0, n);
            strokes.add(stroke);
        }
        return strokes;
    }
}
