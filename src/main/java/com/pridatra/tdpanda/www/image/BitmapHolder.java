package com.pridatra.tdpanda.www.image;

import android.graphics.Bitmap;

/**
 * A bitmap being processed: srcBitmap is the input, dstBitmap a mutable copy that an
 * ImageProcessor works on through pixels; update() writes pixels into dstBitmap, which
 * getBitmap() returns.
 */
public class BitmapHolder {
    public Bitmap srcBitmap;
    public Bitmap dstBitmap;
    public final int width;
    public final int height;
    /** ARGB pixels of dstBitmap, row by row. */
    public final int[] pixels;

    public BitmapHolder(Bitmap bitmap) {
        srcBitmap = bitmap;
        dstBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        width = dstBitmap.getWidth();
        height = dstBitmap.getHeight();
        pixels = new int[width * height];
        dstBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void update() {
        dstBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public Bitmap getBitmap() {
        return dstBitmap;
    }
}
