// Stand-in for the video-process library's com.video.process.preview.effect.SpikeEffect: the "Spike" preview effect.
package com.video.process.preview.effect;

import android.content.Context;

import com.video.process.preview.filter.BaseEffect;

public class SpikeEffect extends BaseEffect {
    public SpikeEffect(Context context) {
    }
}
