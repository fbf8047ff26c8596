/*
 * Exercises the screens that show finished work. The tests cover DisplayVideoActivity's save
 * button under each combination of privacy confirmation, ad switch, bound address and credit
 * count; the works list fed from FakeMediaStore; WebActivitty's URL loading and link hand-off; and
 * GifActivity's preview. Preferences written through PrefsHelper persist between steps of one
 * test, so the steps only hold in the order written. Each save moves the source file, so a later
 * step first recreates it and builds a fresh preview activity.
 */
package com.pridatra.tdpanda.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.VideoView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.tdpanda.www.adapter.VideoAdapter;
import com.pridatra.tdpanda.www.entity.ImageItem;
import com.solmelix.uitl.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Preview and save a made video, the works list, the web page and the image preview. */
@RunWith(RobolectricTestRunner.class)
public class DisplayTest {

    /**
     * Runs the tasks already queued on the paused main looper without advancing its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The assertions depend on the screens under test reading the same preferences that this
     * helper writes.
     */
    static PrefsHelper prefs() {
        return PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A made video file (the preview only hands its path to the player). */
    public static File madeVideo(File dir, String name) throws Exception {
        // mkdirs lets the target folder be absent. A file of the same name is overwritten, which
        // the gate test relies on to recreate the video after each save has moved it.
        dir.mkdirs();
        File video = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        return video;
    }

    /**
     * The path travels under the "intentkey_value" extra; setup() brings the activity to resumed
     * before it is returned.
     */
    public static DisplayVideoActivity preview(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayVideoActivity.class)
                .putExtra("intentkey_value", video.getAbsolutePath());
        return Robolectric.buildActivity(DisplayVideoActivity.class, intent).setup().get();
    }

    /**
     * The expected save target: the album directory plus the video's own file name.
     */
    public static File savedCopy(File video) {
        return new File(App.getAlbumDir(RuntimeEnvironment.getApplication()), video.getName());
    }

    @Test
    public void madeVideoPlaysAndSavesThroughEachBranchOfTheGate() throws Exception {
        File video = madeVideo(new File(App.getVideoDir(RuntimeEnvironment.getApplication())), "made.mp4");
        DisplayVideoActivity activity = preview(video);
        assertEquals(video.getAbsolutePath(), shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoPath());
        // The temp_complete view stays hidden while a made video is previewed.
        assertEquals(View.GONE, activity.findViewById(R.id.temp_complete).getVisibility());

        // Privacy not yet confirmed: the dialog comes first, nothing is saved.
        activity.findViewById(R.id.btn_addsquare).performClick();
        assertFalse(savedCopy(video).exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The confirmation stores 1 under "mac_pricty_s", and from then on the save button skips
        // the dialog.
        assertEquals(1, prefs().getInt("mac_pricty_s"));

        // Ad switch off: saved for free into the public works folder.
        activity.findViewById(R.id.btn_addsquare).performClick();
        assertTrue(savedCopy(video).exists());
        // The source is gone after saving, so the save moves the file rather than copying it, and
        // the preview then finishes.
        assertFalse(video.exists());
        assertTrue(activity.isFinishing());

        // Ad switch on and a bound box: saved.
        prefs().putBoolean("AddView_TAG", true);
        prefs().putString("mac", "00:11:22:33:44:55");
        // The earlier save must be removed so that exists() below proves a new save happened.
        assertTrue(savedCopy(video).delete());
        madeVideo(video.getParentFile(), video.getName());
        // A new activity is needed because the previous preview finished after saving.
        activity = preview(video);
        activity.findViewById(R.id.btn_addsquare).performClick();
        assertTrue(savedCopy(video).exists());

        // No box, credits left: saved and one credit used.
        prefs().putString("mac", "");
        prefs().putInt("User_macCount", 2);
        assertTrue(savedCopy(video).delete());
        madeVideo(video.getParentFile(), video.getName());
        activity = preview(video);
        activity.findViewById(R.id.btn_addsquare).performClick();
        assertTrue(savedCopy(video).exists());
        // Two credits before the save leave one after it.
        assertEquals(1, prefs().getInt("User_macCount"));

        // No credits and not signed in: the login screen, nothing saved.
        prefs().putInt("User_macCount", 0);
        assertTrue(savedCopy(video).delete());
        madeVideo(video.getParentFile(), video.getName());
        activity = preview(video);
        activity.findViewById(R.id.btn_addsquare).performClick();
        assertFalse(savedCopy(video).exists());
        // getNextStartedActivity shows the login screen was started instead of a save.
        assertEquals("com.pridatra.tdpanda.www.user.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedVideoIsListedInTheWorksAndDeletedThere() throws Exception {
        // Storage is marked mounted and FakeMediaStore is registered under the media authority, so
        // the works screen's queries reach it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        File video = madeVideo(new File(App.getVideoDir(RuntimeEnvironment.getApplication())), System.currentTimeMillis() + ".mp4");
        DisplayVideoActivity display = preview(video);
        // The first click raises the privacy dialog, the confirm accepts it, and the second click
        // performs the save.
        display.findViewById(R.id.btn_addsquare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        display.findViewById(R.id.btn_addsquare).performClick();
        // The media store holds what the app asked the scanner to scan, and another app's video.
        List<String> paths = new ArrayList<>(ShadowMediaScannerConnection.getSavedPaths());
        paths.add(madeVideo(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "camera.mp4").getPath());
        // Each path becomes a row with title "video" plus its index and _ID equal to index plus
        // one; the camera video is the last row.
        for (int i = 0; i < paths.size(); i++) {
            FakeMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.TITLE, "video" + i,
                    MediaStore.Video.Media.DATA, paths.get(i), MediaStore.Video.Media.SIZE, 64,
                    MediaStore.Video.Media.DURATION, 1000, MediaStore.Video.Media._ID, i + 1);
        }

        VideoPakageActvitity activity = Robolectric.buildActivity(VideoPakageActvitity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView_img);
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        // The adapter can fill after setup returns, so this waits up to 250 rounds of 20 ms, about
        // 5 seconds, idling the looper each time.
        for (int i = 0; i < 250 && adapter.getDataCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        // Two rows exist, but only one is listed, and the next lines show it is the saved copy.
        assertEquals(1, adapter.getDataCount());

        // Long press, then the context menu's preview and delete rows.
        View cell = list.findViewHolderForAdapterPosition(0).itemView;
        ImageItem saved = (ImageItem) cell.getTag();
        assertEquals(savedCopy(video).getPath(), saved.path);
        assertTrue(cell.performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Menu row 0 opens the preview, which receives the item's path under "intentkey_value".
        shadowOf(menu.getListView()).performItemClick(0);
        Intent previewed = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayVideoActivity.class.getName(), previewed.getComponent().getClassName());
        assertEquals(saved.path, previewed.getStringExtra("intentkey_value"));

        assertTrue(cell.performLongClick());
        // Menu row 1 deletes: the adapter empties, the file is removed and its media row goes,
        // leaving only the camera row.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
        assertEquals(0, adapter.getDataCount());
        assertFalse(savedCopy(video).exists());
        assertEquals(1, FakeMediaStore.rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).size());
    }

    @Test
    public void webPageLoadsItsUrlAndHandsTelAndMailtoToOtherApps() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivitty.class)
                .putExtra("intenturlkey", "http://app.service.example/web/privacy_policy.html")
                .putExtra("intenttitlekey", "Privacy");
        WebActivitty activity = Robolectric.buildActivity(WebActivitty.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://app.service.example/web/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Privacy", ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // True means the WebView does not load the link itself; instead an ACTION_VIEW intent
        // carrying the same URI is started.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:a@mail.example"));
        assertEquals(Uri.parse("mailto:a@mail.example"), shadowOf(activity).getNextStartedActivity().getData());

        // The title bar's back button finishes the page.
        activity.findViewById(R.id.title_goto_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageWithoutUrlOpensTheHomePage() {
        // Without the URL extra the page falls back to a fixed home address.
        WebActivitty activity = Robolectric.buildActivity(WebActivitty.class).setup().get();
        assertEquals("http://webhome.example/app.html", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void draftImagePreviewOpens() throws Exception {
        // The four bytes are only the start of a PNG header, not a decodable image; the test
        // checks that the screen opens and that saving reports through a toast.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "draft.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifActivity.class)
                .putExtra("intentkey_mark", image.getAbsolutePath());
        GifActivity activity = Robolectric.buildActivity(GifActivity.class, intent).setup().get();
        assertNotNull((ImageView) activity.findViewById(R.id.imageview));
        activity.findViewById(R.id.btn_replace).performClick();
        // Compares the latest toast with a fixed string that the save click produces.
        assertEquals("\u4fdd\u5b58\u6210\u529f", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.buttonBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
