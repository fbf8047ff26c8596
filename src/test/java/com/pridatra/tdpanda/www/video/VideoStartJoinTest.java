/*
 * Runs the template-join screens end to end under Robolectric against a shared stub server.
 * openTemplate picks the first served template and waits until its video is cached; pick hands a
 * file back as the picker's result; clicking viewdata starts the join. The success cases build a
 * 1.5 s clip, register its rotation, and expect DisplayVideoActivity to receive an mp4 as long as
 * the template plus the clip. The other cases expect no activity to start.
 */
package com.pridatra.tdpanda.www.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.stubserver.StubServer;
import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.AudioItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.lang.reflect.Field;
import java.io.RandomAccessFile;

/** Rapid production: a served intro/outro template and the user's video become one mp4. */
@RunWith(RobolectricTestRunner.class)
public class VideoStartJoinTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void server() {
        // Started once for the class, so every test here uses the same server for the template
        // list and the template video.
        StubServer.startShared();
    }

    @Before
    public void clicksEnabled() throws Exception {
        // ButterKnife re-enables clicks through a runnable posted after each click; a test that ends
        // before it runs leaves clicks off for the next test class in this JVM.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @Test
    public void templateBeforeVideo() throws Exception {
        // false keeps the template in its default place before the picked video, and rotation 0
        // registers the picked video as upright.
        assertJoined(false, "0");
    }

    @Test
    public void templateAfterTurnedVideo() throws Exception {
        // true clicks endView first to put the template after the video, and rotation 90 makes the
        // picked video report a quarter turn.
        assertJoined(true, "90");
    }

    @Test
    public void noVideoPickedStartsNothing() throws Exception {
        VideoStartInfoActivity info = openTemplate();
        info.findViewById(R.id.viewdata).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void videoOver100MbIsRefused() throws Exception {
        VideoStartInfoActivity info = openTemplate();
        File big = tmp.newFile("big.mp4");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes the file 110 × 1024 × 1024 = 115,343,360 bytes without writing data,
            // which is above 100 MB whether a megabyte is taken as 10^6 or 2^20 bytes.
            f.setLength(110L * 1024 * 1024);
        }
        pick(info, big);
        // The refusal toast must already show at pick time; the click below then checks that
        // nothing starts with the refused file.
        assertEquals("请选择100M以内的视频文件", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.viewdata).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void anUnreadableVideoEndsTheWaitWithAMessage() throws Exception {
        VideoStartInfoActivity info = openTemplate();
        File broken = tmp.newFile("broken.mp4");
        java.nio.file.Files.write(broken.toPath(), "not a video".getBytes());
        pick(info, broken);
        info.findViewById(R.id.viewdata).performClick();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The loading dialog is captured right after the click, and its closing marks the end of
        // the failed attempt before the toast and the started activities are checked.
        MediaTestTool.waitFor(() -> !loading.isShowing(), 60);
        assertEquals(info.getString(R.string.cutvideo_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    private void assertJoined(boolean end, String rotation) throws Exception {
        VideoStartInfoActivity info = openTemplate();
        if (end) {
            info.findViewById(R.id.endView).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        File mine = MediaTestTool.make(tmp.newFile("my video.mp4"), "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25",
                "-f", "lavfi", "-i", "sine=frequency=600", "-t", "1.5", "-pix_fmt", "yuv420p", "-c:a", "aac");
        // Robolectric's retriever answers only metadata registered for a path, so the rotation is
        // registered under the cache video folder plus the picked file's name, the path this test
        // expects the activity to read.
        ShadowMediaMetadataRetriever.addMetadata(App.getCacheVideoDir(info) + "/" + mine.getName(),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, rotation);
        pick(info, mine);
        info.findViewById(R.id.viewdata).performClick();
        Intent display = MediaTestTool.waitForStart(info, "com.pridatra.tdpanda.www.DisplayVideoActivity", 120);
        String joined = display.getStringExtra("intentkey_value");
        assertTrue(joined, joined.endsWith(".mp4"));
        // openTemplate already waited for a file: URL, so getPath gives the cached template's
        // local path, whose length can be measured.
        double template = MediaTestTool.seconds(Uri.parse(App.getProxyCache(info).getProxyUrl(info.videoItem.path)).getPath());
        // The join must last as long as the template plus the 1.5 s clip, within 0.3 s: a 4.0 s
        // template needs 5.2 to 5.8 s.
        assertEquals(template + 1.5, MediaTestTool.seconds(joined), 0.3);
        assertEquals(1, new File(App.getDraftVideoDir(info)).list().length);
    }

    private static void pick(VideoStartInfoActivity info, File video) {
        info.findViewById(R.id.selectView).performClick();
        ShadowActivity shadow = shadowOf(info);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        // Robolectric also records the picker in the plain started list; draining it keeps the
        // later assertNull checks from seeing it.
        while (shadow.getNextStartedActivity() != null) {
            // the picker's own intent
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The template list from the server, first template chosen, its video cached. */
    private static VideoStartInfoActivity openTemplate() throws Exception {
        VideoStartResActivity res = Robolectric.buildActivity(VideoStartResActivity.class).setup().get();
        RecyclerView list = res.findViewById(R.id.recyclerView);
        MediaTestTool.waitFor(() -> list.getChildCount() > 0, 30);
        list.getChildAt(0).performClick();
        // Robolectric only records started activities, so the next screen is built below from the
        // recorded intent.
        Intent intent = MediaTestTool.waitForStart(res, VideoStartInfoActivity.class.getName(), 5);
        AudioItem item = (AudioItem) intent.getSerializableExtra("intentkey_value");
        VideoStartInfoActivity info = Robolectric.buildActivity(VideoStartInfoActivity.class, intent).setup().get();
        // The proxy returns the http URL until the download is complete and only then a file: URI,
        // so this waits until the whole template is on disk.
        MediaTestTool.waitFor(() -> App.getProxyCache(info).getProxyUrl(item.path).startsWith("file:"), 60);
        return info;
    }
}
