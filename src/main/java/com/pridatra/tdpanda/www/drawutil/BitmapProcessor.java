package com.pridatra.tdpanda.www.drawutil;

import android.graphics.Bitmap;

import com.pridatra.tdpanda.www.image.BitmapHolder;
import com.pridatra.tdpanda.www.image.ImageProcessor;

/**
 * Blurs a bitmap: three passes of a box blur of the given radius (horizontal, then vertical),
 * which comes close to a Gaussian blur. The source bitmap is left as it is. As an ImageProcessor
 * it softens a BitmapHolder's pixels by HOLDER_RADIUS, which keeps noise out of the edges found
 * afterwards.
 */
public class BitmapProcessor implements ImageProcessor {
    public static final int HOLDER_RADIUS = 2;
    private Bitmap source;

    public BitmapProcessor() {
    }

    public BitmapProcessor(Bitmap source) {
        this.source = source;
    }

    /** A blurred copy of the source (a plain copy for radius < 1), or null without a source. */
    public Bitmap process(int radius) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius >= 1) {
            int[] buffer = new int[pixels.length];
            for (int pass = 0; pass < 3; pass++) {
                blur(pixels, buffer, width, height, radius, 1, width);
                blur(buffer, pixels, height, width, radius, width, 1);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    @Override
    public BitmapHolder process(BitmapHolder holder) {
        int[] buffer = new int[holder.pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            blur(holder.pixels, buffer, holder.width, holder.height, HOLDER_RADIUS, 1, holder.width);
            blur(buffer, holder.pixels, holder.height, holder.width, HOLDER_RADIUS, holder.width, 1);
        }
        return holder;
    }

    /**
     * One box-blur pass along lines of `length` pixels: `step` apart inside a line, lines `stride`
     * apart. Edge pixels are repeated beyond the ends.
     */
    private static void blur(int[] in, int[] out, int length, int lines, int radius, int step, int stride) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int add = in[base + clamp(i + radius + 1, length) * step];
                int remove = in[base + clamp(i - radius, length) * step];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
