// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegProgress: one progress report of an ffmpeg run.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
