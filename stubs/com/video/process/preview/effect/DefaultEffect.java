// Stand-in for the video-process library's com.video.process.preview.effect.DefaultEffect: the "Default" preview effect.
package com.video.process.preview.effect;

import android.content.Context;

import com.video.process.preview.filter.BaseEffect;

public class DefaultEffect extends BaseEffect {
    public DefaultEffect(Context context) {
    }
}
