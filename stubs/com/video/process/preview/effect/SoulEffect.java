// Stand-in for the video-process library's com.video.process.preview.effect.SoulEffect: the "Soul" preview effect.
package com.video.process.preview.effect;

import android.content.Context;

import com.video.process.preview.filter.BaseEffect;

public class SoulEffect extends BaseEffect {
    public SoulEffect(Context context) {
    }
}
