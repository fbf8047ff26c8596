// Stand-in for the video-process library's com.video.process.preview.filter.BaseEffect: a preview effect (the plain one, no shader change).
package com.video.process.preview.filter;

public class BaseEffect {
    public BaseEffect() {
    }
}
