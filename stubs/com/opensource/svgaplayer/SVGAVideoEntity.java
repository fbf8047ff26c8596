// Stand-in for SVGAPlayer's SVGAVideoEntity (com.github.yyued:SVGAPlayer-Android, not served here): a movie's size, fps, frame count, bitmap images and the per-frame placement of its image layers (vector shapes are not kept).
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SVGAVideoEntity {

    float width = 750;
    float height = 750;
    int fps = 20;
    int frames = 20;
    final Map<String, Bitmap> images = new HashMap<>();
    final List<Sprite> sprites = new ArrayList<>();

    public int getFrames() {
        return frames;
    }

    static class Sprite {
        String imageKey;
        final List<Frame> frames = new ArrayList<>();
    }

    static class Frame {
        float alpha;
        float layoutWidth;
        float layoutHeight;
        final Matrix transform = new Matrix();
    }
}
