/*
 * Builds one list item per FilterRegistry option, keeping the option's name as the effect key and
 * its index as the item type. Choosing an item creates the matching preview effect and marks that
 * item selected. Saving maps the selected item's type to an ffmpeg filter graph through
 * ffmpegFilter and runs it with FFmpegSaver.
 */
package com.pridatra.michat.cutVideo;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pridatra.michat.cutVideo.effect.FilterRegistry;
import com.pridatra.michat.cutVideo.filter.FilterAdapter;
import com.pridatra.michat.cutVideo.filter.FilterItem;
import com.pridatra.michat.cutVideo.view.FilterOption;
import com.pridatra.tdpanda.www.R;
import com.video.player.playback.ExoVideoPlayer;
import com.video.player.playback.VideoPlayer;
import com.video.process.preview.filter.BaseEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the video of extra "video_path" with the effect chosen from FilterRegistry's list; saving
 * renders the effects that have an ffmpeg counterpart and opens the result.
 */
public class VideoFilterActivity extends AppCompatActivity implements View.OnClickListener {

    String videoPath;
    VideoPlayer videoPlayer;
    FilterAdapter filterAdapter;
    /** The effect set on the preview; FilterRegistry's first option until one is chosen. */
    BaseEffect currentEffect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_filter);
        videoPath = getIntent().getStringExtra("video_path");
        PlayerView playerView = findViewById(R.id.player_view);
        videoPlayer = new ExoVideoPlayer(playerView);
        videoPlayer.initialize();
        videoPlayer.prepare(this, videoPath);

        List<FilterItem> items = new ArrayList<>();
        for (FilterOption option : FilterRegistry.buildFilterOptions()) {
            FilterItem item = new FilterItem();
            item.text = option.name;
            // type is the value ffmpegFilter switches on, so what gets saved depends on the index
            // each registry option carries.
            item.type = option.index;
            item.icon = option.iconRes;
            items.add(item);
        }
        filterAdapter = new FilterAdapter();
        RecyclerView recyclerView = findViewById(R.id.filter_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.setNewData(items);
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectFilter(position);
            }
        });
        // Selecting the first item up front sets currentEffect and a selected position before any
        // save can read them.
        selectFilter(0);
        findViewById(R.id.back_view).setOnClickListener(this);
        findViewById(R.id.save_view).setOnClickListener(this);
    }

    void selectFilter(int position) {
        FilterItem item = filterAdapter.getItem(position);
        // The display name doubles as the key for creating the effect.
        currentEffect = FilterRegistry.createEffect(item.text, this);
        filterAdapter.setSelectedPosition(position);
    }

    /** The ffmpeg video filter for an option, or null for the original (saved unchanged). */
    static String ffmpegFilter(int type) {
        // Sizes are rounded down to even numbers with trunc(x/2)*2, since libx264 with the usual
        // 4:2:0 output needs even dimensions.
        switch (type) {
            case 1:
                // Averages each frame with a copy that is zoomed by 1.25 and cropped back to about
                // the original size.
                return "split[a][b];[b]scale=trunc(iw*1.25/2)*2:trunc(ih*1.25/2)*2,crop=iw/1.25:ih/1.25[c];[a][c]blend=all_mode=average";
            case 2:
                return "rgbashift=rh=-12:bh=12";
            case 3:
                return "negate";
            case 4:
                // Offsets red sideways and green vertically by 6 px, and adds noise that changes
                // from frame to frame.
                return "rgbashift=rh=6:gv=-6,noise=alls=20:allf=t";
            case 5:
                // Crops the central 1/1.25 of the frame and scales it back up by 1.25, giving a
                // fixed zoom-in; for example, 1280x720 becomes 1024x576 and then 1280x720 again.
                return "crop=iw/1.25:ih/1.25,scale=trunc(iw*1.25/2)*2:trunc(ih*1.25/2)*2";
            case 6:
                // The offset of the 90 % window follows the sine and cosine of the frame number n,
                // ranging from 0 to 10 % of the size, so the view jitters. The scale then divides
                // by 0.9 to restore the size.
                return "crop=iw*0.9:ih*0.9:iw*0.05*(1+sin(n)):ih*0.05*(1+cos(n)),scale=trunc(iw/0.9/2)*2:trunc(ih/0.9/2)*2";
            case 7:
                // Halves each side, then tiles four copies in a 2x2 grid; for example, 1280x720
                // becomes four 640x360 tiles and is 1280x720 again.
                return "scale=trunc(iw/4)*2:trunc(ih/4)*2,split=4[a][b][c][d];[a][b]hstack[t];[c][d]hstack[u];[t][u]vstack";
            default:
                return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_view) {
            finish();
        } else if (v.getId() == R.id.save_view) {
            String out = FFmpegSaver.newOutputPath(this, "filter");
            String filter = ffmpegFilter(filterAdapter.getItem(filterAdapter.getSelectedPosition()).type);
            // "-c copy" copies both streams without re-encoding. With a filter, the video has to
            // be re-encoded, and only the audio is copied.
            String[] command = filter == null
                    ? new String[]{"ffmpeg", "-i", videoPath, "-c", "copy", out}
                    : new String[]{"ffmpeg", "-i", videoPath, "-vf", filter, "-c:v", "libx264", "-c:a", "copy", out};
            FFmpegSaver.run(this, command, out);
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
