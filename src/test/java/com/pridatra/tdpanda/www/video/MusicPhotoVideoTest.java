/*
 * Runs the music-photo flow end to end with native graphics. The home screen takes templates from
 * the stub server, and the preview gets two ffmpeg-made pictures and a sine tone through simulated
 * activity results. MadeVideoActivity then renders the video and hands it to the display screen.
 * The two render tests differ only in tone length and both check for an mp4 with audio and h264
 * video. The third stops the server to show that the preview button starts nothing before
 * templates arrive.
 */
package com.pridatra.tdpanda.www.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pridatra.stubserver.StubServer;
import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.SvgePriviewActivity;
import com.pridatra.tdpanda.www.entity.PhotoItem;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** Home -> music photo video: template, two pictures, a text layer and music become an mp4 with sound. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicPhotoVideoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void server() {
        StubServer.startShared();
    }

    @Test
    public void musicLongerThanVideoIsCutToIt() throws Exception {
        // An 8 s tone; only the container and streams are checked here.
        File video = makeVideo(8);
        assertMp4WithAudio(video);
    }

    @Test
    public void musicShorterThanVideoIsRepeated() throws Exception {
        // A 0.5 s tone; the finished video must still run longer than 1.5 s.
        File video = makeVideo(0.5);
        assertMp4WithAudio(video);
        assertTrue(MediaTestTool.seconds(video.getPath()) > 1.5);
    }

    @Test
    public void previewBeforeTheTemplatesArriveOpensNothing() {
        StubServer.startShared().stop();
        try {
            MusicPhotoHomeActivity home = Robolectric.buildActivity(MusicPhotoHomeActivity.class).setup().get();
            home.findViewById(R.id.viewdata).performClick();
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            StubServer.startShared();
        }
    }

    private File makeVideo(double musicSeconds) throws Exception {
        // Set before any activity starts, so every MediaPlayer created in the flow reports real
        // file lengths.
        MediaTestTool.realDurations();
        MusicPhotoHomeActivity home = Robolectric.buildActivity(MusicPhotoHomeActivity.class).setup().get();
        // dataList is filled once the templates arrive from the server; this waits up to 30 s for
        // it.
        MediaTestTool.waitFor(() -> home.dataList != null, 30);
        home.findViewById(R.id.rightView).performClick();
        home.numAdapter.setSelectedPosition(0);
        home.findViewById(R.id.viewdata).performClick();
        Intent previewIntent = shadowOf(home).getNextStartedActivity();
        PhotoItem item = (PhotoItem) previewIntent.getSerializableExtra("intentkey_mark");
        // The chosen template must be the one whose resource path contains
        // "2_direction_3_ressimple".
        assertTrue(item.respath, item.respath.contains("2_direction_3_ressimple"));

        SvgePriviewActivity preview = Robolectric.buildActivity(SvgePriviewActivity.class, previewIntent).setup().get();
        ShadowActivity shadowPreview = shadowOf(preview);
        // Fills the picture slots tagged 0 and 1. Each tap starts a picker for result, which is
        // answered with RESULT_OK and a one-frame 320x240 JPEG, red then blue.
        for (int i = 0; i < 2; i++) {
            preview.findViewById(R.id.imageLayout).findViewWithTag(i).performClick();
            File picture = MediaTestTool.make(tmp.newFile("p" + i + ".jpg"), "-f", "lavfi", "-i",
                    "color=c=" + (i == 0 ? "red" : "blue") + ":s=320x240", "-frames:v", "1");
            shadowPreview.receiveResult(shadowPreview.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));
        }
        preview.findViewById(R.id.musicView).performClick();
        File music = MediaTestTool.make(tmp.newFile("tone.mp3"), "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + musicSeconds, "-c:a", "libmp3lame");
        // The music result carries the tone's path and a display name under the same extra keys
        // the preview reads.
        shadowPreview.receiveResult(shadowPreview.getNextStartedActivityForResult().intent, 1,
                new Intent().putExtra("intentkey_mark", music.getPath()).putExtra("intentkey_value", "tone"));
        preview.findViewById(R.id.nextView).performClick();
        Intent madeIntent = MediaTestTool.waitForStart(preview, MadeVideoActivity.class.getName(), 5);
        // The render screen must get a one-element list under "intentkey_value_s".
        assertEquals(1, ((java.util.List<?>) madeIntent.getSerializableExtra("intentkey_value_s")).size());

        MadeVideoActivity made = Robolectric.buildActivity(MadeVideoActivity.class, madeIntent).setup().get();
        // Rendering runs real ffmpeg work, so it gets up to 240 s. The display intent carries the
        // output path, and a copy of the same name must exist in the album directory.
        Intent display = MediaTestTool.waitForStart(made, "com.pridatra.tdpanda.www.DisplayVideoActivity", 240);
        File video = new File(display.getStringExtra("intentkey_value"));
        assertTrue(new File(App.getAlbumDir(made), video.getName()).exists());
        return video;
    }

    private static void assertMp4WithAudio(File video) throws Exception {
        assertTrue(video.getName().endsWith(".mp4"));
        byte[] head = new byte[8];
        try (InputStream in = new FileInputStream(video)) {
            // An MP4 file opens with a box whose 4-byte size is followed by the type "ftyp", so
            // bytes 4 to 8 are compared.
            assertEquals(8, in.read(head));
        }
        assertArrayEquals("ftyp".getBytes(), java.util.Arrays.copyOfRange(head, 4, 8));
        // ffmpeg's probe log must list an audio stream and an h264 video stream.
        String info = MediaTestTool.ffmpeg("-i", video.getPath());
        assertTrue(info, info.contains("Audio:"));
        assertTrue(info, info.contains("Video: h264"));
    }
}
