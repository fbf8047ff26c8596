/*
 * Previews the video at one of four speeds and saves a copy retimed to the chosen speed. The speed
 * field is shared: the radio group sets it together with the player's rate, and the save handler
 * reads it into the ffmpeg filters. The saved file therefore matches the speed last chosen for the
 * preview.
 */
package com.pridatra.michat.editVideo;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pridatra.michat.cutVideo.FFmpegSaver;
import com.pridatra.tdpanda.www.R;
import com.video.player.playback.ExoVideoPlayer;
import com.video.player.playback.VideoPlayer;

/**
 * Plays the video of extra "VideoFilePath" with fine seeking and a chosen speed, and saves it at
 * that speed (setpts/atempo).
 */
public class VideoEditActivity extends AppCompatActivity implements View.OnClickListener {

    String videoPath;
    VideoPlayer videoPlayer;
    float speed = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        videoPath = getIntent().getStringExtra("VideoFilePath");
        videoPlayer = new ExoVideoPlayer((PlayerView) findViewById(R.id.player_view));
        videoPlayer.initialize();
        videoPlayer.setFineSeek();
        videoPlayer.prepare(this, videoPath);

        SeekBar positionSeek = findViewById(R.id.position_seek);
        // The bar counts milliseconds of the duration readDuration reports; a result of 0 leaves
        // the bar with no range.
        positionSeek.setMax((int) FFmpegSaver.readDuration(videoPath));
        positionSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; progress changes made in code do not.
                if (fromUser) videoPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ((RadioGroup) findViewById(R.id.speed_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.speed_05) {
                    speed = 0.5f;
                } else if (checkedId == R.id.speed_15) {
                    speed = 1.5f;
                } else if (checkedId == R.id.speed_20) {
                    speed = 2f;
                } else {
                    // Any other checked id falls back to normal speed, including the 1x button and
                    // a cleared group (-1).
                    speed = 1f;
                }
                videoPlayer.setSpeed(speed);
            }
        });
        findViewById(R.id.back_view).setOnClickListener(this);
        findViewById(R.id.save_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_view) {
            finish();
        } else if (v.getId() == R.id.save_view) {
            String out = FFmpegSaver.newOutputPath(this, "edit");
            // setpts=PTS/speed scales the timestamps: at speed 2.0 they halve, so the video plays
            // twice as fast, and atempo=2.0 speeds up the audio to match. All four speeds lie
            // within 0.5..2. The video is re-encoded even at 1x.
            FFmpegSaver.run(this, new String[]{"ffmpeg", "-i", videoPath, "-vf", "setpts=PTS/" + speed,
                    "-af", "atempo=" + speed, "-c:v", "libx264", out}, out);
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
        videoPlayer.release();
        super.onDestroy();
    }
}
