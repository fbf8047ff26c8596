package com.pridatra.tdpanda.www.image;

/**
 * One processing step on a BitmapHolder's pixels (BitmapProcessor is one).
 */
public interface ImageProcessor {
    BitmapHolder process(BitmapHolder holder);
}
