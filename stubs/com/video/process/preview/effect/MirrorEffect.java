// Stand-in for the video-process library's com.video.process.preview.effect.MirrorEffect: the "Mirror" preview effect.
package com.video.process.preview.effect;

import android.content.Context;

import com.video.process.preview.filter.BaseEffect;

public class MirrorEffect extends BaseEffect {
    public MirrorEffect(Context context) {
    }
}
