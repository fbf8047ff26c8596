// Stand-in for the video-process library's com.video.process.preview.effect.ShakeEffect: the "Shake" preview effect.
package com.video.process.preview.effect;

import android.content.Context;

import com.video.process.preview.filter.BaseEffect;

public class ShakeEffect extends BaseEffect {
    public ShakeEffect(Context context) {
    }
}
