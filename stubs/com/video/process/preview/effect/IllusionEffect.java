// Stand-in for the video-process library's com.video.process.preview.effect.IllusionEffect: the "Illusion" preview effect.
package com.video.process.preview.effect;

import android.content.Context;

import com.video.process.preview.filter.BaseEffect;

public class IllusionEffect extends BaseEffect {
    public IllusionEffect(Context context) {
    }
}
