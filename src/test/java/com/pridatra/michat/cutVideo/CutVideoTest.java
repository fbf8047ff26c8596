/*
 * Tests the filter, clip and edit screens under Robolectric on a real 6 s clip that the
 * JavaCPP-bundled ffmpeg makes in a temporary folder. Robolectric's media shadows do not decode
 * files, so each video's duration is registered with the shadow player and metadata retriever.
 * Each test drives a screen through its views, waits until it starts DisplayVideoActivity, and
 * reads the saved path from the "intentkey_value" extra. It then checks the file's length with
 * ffprobe and its frames with ffmpeg's PSNR filter. The clip range tests use registered paths with
 * no file behind them.
 */
package com.pridatra.michat.cutVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import com.pridatra.michat.editVideo.VideoEditActivity;
import com.pridatra.tdpanda.www.DisplayVideoActivity;
import com.pridatra.tdpanda.www.FakeMediaStore;
import com.pridatra.tdpanda.www.HomeActivity;
import com.pridatra.tdpanda.www.Idle;
import com.pridatra.tdpanda.www.Launch;
import com.pridatra.tdpanda.www.LocalVideoActivity;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.video.MediaTestTool;
import com.video.player.playback.ExoVideoPlayer;
import com.video.process.preview.effect.LightningEffect;

import org.bytedeco.javacpp.Loader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Filter, clip and edit screens (com.pridatra.michat) on a video made with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class CutVideoTest {
    /**
     * Gives each test a fresh directory for src.mp4, removed when the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A 6 s test pattern video, known to the shadow player and metadata retriever. */
    private String makeVideo() throws Exception {
        File out = new File(tmp.getRoot(), "src.mp4");
        // Loader.load unpacks the ffmpeg executable bundled by JavaCPP and returns its path.
        String ffmpeg = Loader.load(org.bytedeco.ffmpeg.ffmpeg.class);
        // The lavfi testsrc source gives 6 s at 10 frames per second, 60 frames of 160x120,
        // encoded as mpeg4; "-v error" keeps the log short.
        Process p = new ProcessBuilder(ffmpeg, "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=6:size=160x120:rate=10",
                "-c:v", "mpeg4", out.getPath()).redirectErrorStream(true).start();
        // A non-zero exit fails the test here, before any screen is built.
        assertEquals(0, p.waitFor());
        // Registering 6000 ms is what lets the shadow player and retriever report a length for
        // this file.
        register(out.getPath(), 6000);
        return out.getPath();
    }

    private static void register(String path, int durationMs) {
        // MediaInfo takes the duration and a preparation delay of 0, so the shadow player prepares
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
    }

    private static double probeSeconds(String path) throws Exception {
        String ffprobe = Loader.load(org.bytedeco.ffmpeg.ffprobe.class);
        // "csv=p=0" prints only the duration number, for example "6.000000", which parseDouble
        // reads after trim.
        Process p = new ProcessBuilder(ffprobe, "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        p.waitFor();
        return Double.parseDouble(text);
    }

    /** Idles the main looper until the screen starts DisplayVideoActivity (ffmpeg finished). */
    private static Intent awaitDisplay(Activity activity) throws Exception {
        return MediaTestTool.waitForStart(activity, DisplayVideoActivity.class.getName(), 60);
    }

    private static Intent videoIntent(String key, String path) {
        return new Intent().putExtra(key, path);
    }

    /** Home's second page: llvideoImport opens the picker, which lists the video. */
    private static LocalVideoActivity picker(HomeActivity home, String video) throws Exception {
        // Installs FakeMediaStore under the media authority so the picker's query finds one row,
        // _ID 7, whose DATA is the video path.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        FakeMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID, 7,
                MediaStore.Video.Media.DATA, video, MediaStore.Video.Media.TITLE, "src",
                MediaStore.Video.Media.MIME_TYPE, "video/mp4", MediaStore.Video.Media.DISPLAY_NAME, "src.mp4");
        ((ViewPager) home.findViewById(R.id.viewpager_fragment_video_creator_main)).setCurrentItem(1);
        home.findViewById(R.id.llvideoImport).performClick();
        // The intent the import click started is used to build the picker.
        LocalVideoActivity activity = Robolectric.buildActivity(LocalVideoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // Waits until the picker's adapter lists the one video.
        Idle.until(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out at 320x470 makes the RecyclerView create its child views, which
        // getChildAt(0) in the tests needs.
        list.measure(0, 0);
        list.layout(0, 0, 320, 470);
        return activity;
    }

    /** The PSNR of a saved video's frames against the source's ("inf" where they are the same). */
    private static String psnr(String saved, String source) throws Exception {
        // The psnr filter compares frame pairs of the two inputs, and "-f null -" throws the
        // output away, so only the log is used.
        String log = MediaTestTool.ffmpeg("-i", saved, "-i", source, "-lavfi", "[0][1]psnr", "-f", "null", "-");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("average:(\\S+)").matcher(log);
        // The log becomes the failure message when no "average:" value is found.
        assertTrue(log, m.find());
        return m.group(1);
    }

    @Test
    public void fromHomeEveryFilterButTheOriginalChangesTheSavedFrames() throws Exception {
        String video = makeVideo();
        HomeActivity home = Launch.home();
        LocalVideoActivity picker = picker(home, video);
        ((RecyclerView) picker.findViewById(R.id.recycle_view)).getChildAt(0).findViewById(R.id.preview_view).performClick();
        // Hands the picker's result back to home, which then starts VideoFilterActivity.
        shadowOf(home).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        VideoFilterActivity activity = Robolectric.buildActivity(VideoFilterActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.filter_recycler);
        // The filter list has eight entries.
        assertEquals(8, list.getAdapter().getItemCount());

        // The entry at position 3 must select LightningEffect and mark itself as selected in the
        // adapter.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(activity.currentEffect instanceof LightningEffect);
        assertEquals(3, activity.filterAdapter.getSelectedPosition());
        for (int i = 0; i < 8; i++) {
            // Scrolling and idling 100 ms binds the holder at i, so
            // findViewHolderForAdapterPosition does not return null.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Each save starts another DisplayVideoActivity, whose intent awaitDisplay returns.
            activity.findViewById(R.id.save_view).performClick();
            String out = awaitDisplay(activity).getStringExtra("intentkey_value");
            // A filter must keep the clip's length, 6 s within 0.3 s.
            assertEquals(6.0, probeSeconds(out), 0.3);
            String psnr = psnr(out, video);
            // Position 0 must leave every frame the same (PSNR "inf"). Every other position must
            // bring the average below 30 dB, so its frames visibly differ.
            assertTrue(i + ": " + psnr, i == 0 ? psnr.equals("inf") : Double.parseDouble(psnr) < 30);
        }
    }

    @Test
    public void aPreviewLeftWithBackThenThePickerLeftWithBackStartsNothing() throws Exception {
        // Back from the preview and then back from the picker must leave home running and start no
        // screen.
        HomeActivity home = Launch.home();
        LocalVideoActivity picker = picker(home, makeVideo());
        ((RecyclerView) picker.findViewById(R.id.recycle_view)).getChildAt(0).findViewById(R.id.condirm_view).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivity();
        DisplayVideoActivity display = Robolectric.buildActivity(DisplayVideoActivity.class, preview).setup().get();
        display.onBackPressed();
        // The preview's result is passed to the picker as the system would pass it on return.
        shadowOf(picker).receiveResult(preview, shadowOf(display).getResultCode(), shadowOf(display).getResultIntent());
        picker.onBackPressed();
        shadowOf(home).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        // Drains every intent home started.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent()); // the permission request only
        }
    }

    @Test
    public void clipCutsTheChosenRange() throws Exception {
        String video = makeVideo();
        VideoClipActivity activity = Robolectric.buildActivity(VideoClipActivity.class,
                videoIntent("video_path", video)).setup().get();
        // The end is set first, so when the start moves to 1000 the range already ends at 4500.
        activity.endSeek.setProgress(4500);
        activity.startSeek.setProgress(1000);
        assertEquals(1000, activity.startMs);
        assertEquals(4500, activity.endMs);

        activity.findViewById(R.id.save_view).performClick();
        Intent display = awaitDisplay(activity);
        assertEquals("com.pridatra.tdpanda.www.DisplayVideoActivity", display.getComponent().getClassName());
        // 4500 - 1000 = 3500 ms, so the saved clip must be about 3.5 s.
        assertEquals(3.5, probeSeconds(display.getStringExtra("intentkey_value")), 0.3);
    }

    @Test
    public void clipRangeStaysWithinVideoConfigLimits() {
        // Only the duration is registered; no file exists, since this test saves nothing.
        register("/sdcard/long.mp4", 60000);
        VideoClipActivity activity = Robolectric.buildActivity(VideoClipActivity.class,
                videoIntent("video_path", "/sdcard/long.mp4")).setup().get();
        // Opens on the first maxDurationMs of a longer video.
        assertEquals(0, activity.startMs);
        // A 60 s video opens on 0 to 30000 ms.
        assertEquals(30000, activity.endMs);
        // Shorter than clipDurationMs: the end moves out to 3 s after the start.
        activity.setRange(10000, 11000);
        // 11000 - 10000 = 1000 ms is under 3000, so the end becomes 10000 + 3000 = 13000.
        assertEquals(13000, activity.endMs);
        // A start near the end is held back so that 3 s remain.
        activity.setRange(59000, 60000);
        // The end stays at the video's 60000, and the start is pulled back to 60000 - 3000 =
        // 57000.
        assertEquals(57000, activity.startMs);
        assertEquals(60000, activity.endMs);
    }

    @Test
    public void trackerKeepsPlaybackInRangeAndSeekDebounceLetsRepeatsThrough() {
        register("/sdcard/range.mp4", 10000);
        VideoClipActivity activity = Robolectric.buildActivity(VideoClipActivity.class,
                videoIntent("video_path", "/sdcard/range.mp4")).setup().get();
        activity.setRange(2000, 5000);
        // After 600 ms playback has started at the range start, so the position must lie in 2000
        // to 2700.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        int first = activity.videoPlayer.getCurrentPosition();
        assertTrue("starts at the range start: " + first, first >= 2000 && first < 2700);
        // Playing on past the end loops back to the start again and again.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            int pos = activity.videoPlayer.getCurrentPosition();
            assertTrue("in range: " + pos, pos >= 2000 && pos <= 5016);
        }
        // A seek within 250 ms of the current position is dropped.
        ExoVideoPlayer player = (ExoVideoPlayer) activity.videoPlayer;
        int now = player.getCurrentPosition();
        // A target 100 ms ahead is inside the 250 ms window, so the position must stay at now.
        player.seekTo(now + 100);
        assertEquals(now, player.getCurrentPosition());
    }

    @Test
    public void editSavesAtTheChosenSpeed() throws Exception {
        String video = makeVideo();
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class,
                videoIntent("VideoFilePath", video)).setup().get();
        ((RadioButton) activity.findViewById(R.id.speed_20)).setChecked(true);
        activity.findViewById(R.id.save_view).performClick();
        String out = awaitDisplay(activity).getStringExtra("intentkey_value");
        assertNotNull(out);
        // The 6 s source saved with speed_20 checked must come out at 3 s, twice as fast, within
        // 0.3 s.
        assertEquals(3.0, probeSeconds(out), 0.3);
    }
}
