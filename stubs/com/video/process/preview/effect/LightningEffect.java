// Stand-in for the video-process library's com.video.process.preview.effect.LightningEffect: the "Lightning" preview effect.
package com.video.process.preview.effect;

import android.content.Context;

import com.video.process.preview.filter.BaseEffect;

public class LightningEffect extends BaseEffect {
    public LightningEffect(Context context) {
    }
}
