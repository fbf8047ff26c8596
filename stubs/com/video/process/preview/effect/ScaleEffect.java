// Stand-in for the video-process library's com.video.process.preview.effect.ScaleEffect: the "Scale" preview effect.
package com.video.process.preview.effect;

import android.content.Context;

import com.video.process.preview.filter.BaseEffect;

public class ScaleEffect extends BaseEffect {
    public ScaleEffect(Context context) {
    }
}
