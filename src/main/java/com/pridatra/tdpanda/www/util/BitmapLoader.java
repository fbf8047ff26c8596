package com.pridatra.tdpanda.www.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes image files, scaled down by powers of two so neither side exceeds MAX_SIDE. */
public class BitmapLoader {
    public static final int MAX_SIDE = 1920;

    /** The decoded image, or null when path is null or not a readable image. */
    public Bitmap load(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
