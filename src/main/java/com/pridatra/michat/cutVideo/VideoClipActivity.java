/*
 * Lets the user pick a start and an end on two seek bars and re-encodes that stretch of the video
 * to a new file. onCreate reads the duration once and sizes both bars in milliseconds. Every bar
 * change goes through setRange, which clamps the pair, passes it to the ProgressTracker for looped
 * preview and writes it back to the bars. Saving builds an ffmpeg command from startMs and endMs
 * and hands it to FFmpegSaver.
 */
package com.pridatra.michat.cutVideo;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pridatra.michat.cutVideo.effect.VideoConfig;
import com.pridatra.tdpanda.www.R;
import com.video.player.playback.ExoVideoPlayer;
import com.video.player.playback.ProgressTracker;
import com.video.player.playback.VideoPlayer;

import java.util.Locale;

/**
 * Plays the video of extra "video_path" looping over a start/end range (ProgressTracker) and cuts
 * that range to a new .mp4, at least VideoConfig.clipDurationMs and at most
 * VideoConfig.maxDurationMs long.
 */
public class VideoClipActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    String videoPath;
    VideoPlayer videoPlayer;
    ProgressTracker progressTracker;
    SeekBar startSeek;
    SeekBar endSeek;
    TextView rangeView;
    long durationMs;
    long startMs;
    long endMs;
    /** Set while setRange moves the seek bars, so their listener does not run it again. */
    boolean settingRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clip);
        videoPath = getIntent().getStringExtra("video_path");
        videoPlayer = new ExoVideoPlayer((PlayerView) findViewById(R.id.player_view));
        videoPlayer.initialize();
        videoPlayer.prepare(this, videoPath);
        progressTracker = new ProgressTracker(videoPlayer);

        durationMs = FFmpegSaver.readDuration(videoPath);
        rangeView = findViewById(R.id.range_view);
        startSeek = findViewById(R.id.start_seek);
        endSeek = findViewById(R.id.end_seek);
        // When readDuration returns 0, both bars get max 0 and setRange pins the range to 0..0.
        startSeek.setMax((int) durationMs);
        endSeek.setMax((int) durationMs);
        // This first call runs before the listeners are attached, so it needs no guard.
        setRange(0, durationMs);
        startSeek.setOnSeekBarChangeListener(this);
        endSeek.setOnSeekBarChangeListener(this);
        progressTracker.start();
        findViewById(R.id.back_view).setOnClickListener(this);
        findViewById(R.id.save_view).setOnClickListener(this);
    }

    /**
     * Keeps the range inside the video, at least clipDurationMs (or the whole video when shorter)
     * and at most maxDurationMs long; the end follows a start moved past it.
     */
    void setRange(long start, long end) {
        long minLen = Math.min(VideoConfig.clipDurationMs, durationMs);
        start = Math.max(0, Math.min(start, durationMs - minLen));
        // Example with a 10000 ms video and a clipDurationMs of 3000: setRange(9000, 9500) clamps
        // start to 7000, and end becomes max(10000, min(9500, 10000)) = 10000. A start moved past
        // the end carries the end along to start + minLen.
        end = Math.max(start + minLen, Math.min(end, Math.min(durationMs, start + VideoConfig.maxDurationMs)));
        startMs = start;
        endMs = end;
        progressTracker.setRange(startMs, endMs);
        // Without this flag, each setProgress would call onProgressChanged, which would run
        // setRange again.
        settingRange = true;
        startSeek.setProgress((int) start);
        endSeek.setProgress((int) end);
        settingRange = false;
        rangeView.setText(getString(R.string.cutvideo_range, startMs / 1000f, endMs / 1000f));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads both bars rather than only the one moved, so dragging either bar reclamps the pair
        // together.
        if (!settingRange) setRange(startSeek.getProgress(), endSeek.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // When a drag ends, playback jumps to the new start.
        videoPlayer.seekTo(startMs);
    }

    static String seconds(long ms) {
        // Locale.US keeps a dot as the decimal separator for ffmpeg; for example, 1500 ms gives
        // "1.500".
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_view) {
            finish();
        } else if (v.getId() == R.id.save_view) {
            String out = FFmpegSaver.newOutputPath(this, "clip");
            // -ss before -i seeks in the input, and -t takes the length (endMs - startMs), not the
            // end time. The stretch is re-encoded with libx264 and aac.
            FFmpegSaver.run(this, new String[]{"ffmpeg", "-ss", seconds(startMs), "-i", videoPath,
                    "-t", seconds(endMs - startMs), "-c:v", "libx264", "-c:a", "aac", out}, out);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.play();
    }

    @Override
    protected void onDestroy() {
        // The tracker is stopped before the player it was built on is released.
        progressTracker.stop();
        videoPlayer.release();
        super.onDestroy();
    }
}
