/*
 * Exercises, against the shared StubServer, the music library screen (paged online list,
 * downloading a chosen track, picking a local track through MediaStore) and the font screen
 * (download, use, failure, file already on disk). Downloads run through FileDownloader, so the
 * waits go through Idle.until, which also starts the downloader's in-process service; drain then
 * lets late callbacks run after each test. Rows are reached through holderAt, which forces a
 * layout first. Results pass between screens by handing the result intent back with receiveResult.
 */
package com.pridatra.tdpanda.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.pridatra.stubserver.StubServer;
import com.pridatra.tdpanda.www.entity.AudioItem;
import com.pridatra.tdpanda.www.video.FontActivity;
import com.pridatra.tdpanda.www.video.MusicPhotoHomeActivity;
import com.solmelix.uitl.CacheUtil;
import com.solmelix.uitl.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Music library (online list, download, local pick) and fonts (list, download, use). */
@RunWith(RobolectricTestRunner.class)
public class MusicFontTest {

    /**
     * The application cast to App; it serves as the context for App's directory helpers and for
     * the permission shadow.
     */
    private App app;

    @Before
    public void setUp() {
        // Started before each test. The font-failure test stops the server and restarts it in its
        // finally block, so later tests find it running.
        StubServer.startShared();
        app = (App) RuntimeEnvironment.getApplication();
    }

    /** Lets FileDownloader's last callbacks land: its message station stalls on a dropped message. */
    @After
    public void drain() throws InterruptedException {
        // Twenty rounds, each of 10 ms looper time plus a 10 ms sleep, give about 200 ms for late
        // downloader messages.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        // Scrolls so the position gets bound, measures and lays out at exactly 480x800, then idles
        // again for posted work. The result can still be null if the position is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The list comes back through a one-element array, used as an output argument. The method
     * returns only once the first page of 20 items is in.
     */
    private MusicResActivity musicScreenWithFirstPage(RecyclerView[] list) throws InterruptedException {
        MusicResActivity activity = Robolectric.buildActivity(MusicResActivity.class).setup().get();
        list[0] = activity.findViewById(R.id.mRecyclerView);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list[0].getAdapter();
        Idle.until(() -> adapter.getData().size() == 20);
        return activity;
    }

    @Test
    public void musicListLoadsTwentyThenTheRestAndEnds() throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        musicScreenWithFirstPage(list);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list[0].getAdapter();
        // Load-more is on after the first page. Binding the last row fetches the next page;
        // reaching 27 items in all turns load-more off, and the single footer marks the end of the
        // list.
        assertTrue(adapter.isLoadMoreEnable());
        assertEquals("清晨", ((AudioItem) adapter.getData().get(0)).name);

        holderAt(list[0], adapter.getItemCount() - 1);
        Idle.until(() -> adapter.getData().size() == 27);
        assertFalse(adapter.isLoadMoreEnable());
        assertEquals(1, adapter.getFooterLayoutCount());
    }

    @Test
    public void aTrackPickedFromHomesMusicPhotoVideoIsDownloadedAndHandedBack() throws Exception {
        // Path: the home tile opens the templates screen, which is waited on until its data loads.
        // Its view button opens the preview, and the preview's music button asks MusicResActivity
        // for a result.
        HomeActivity home = Launch.home();
        home.findViewById(R.id.lin_music_photo_video).performClick();
        MusicPhotoHomeActivity templates = Robolectric.buildActivity(MusicPhotoHomeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Idle.until(() -> templates.dataList != null);
        templates.findViewById(R.id.viewdata).performClick();
        SvgePriviewActivity preview = Robolectric.buildActivity(SvgePriviewActivity.class,
                shadowOf(templates).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.musicView).performClick();
        Intent asked = shadowOf(preview).getNextStartedActivityForResult().intent;
        MusicResActivity activity = Robolectric.buildActivity(MusicResActivity.class, asked).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        Idle.until(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 20);

        // Adapter position 1 holds data item 0, because position 0 is the local-music row.
        holderAt(list, 1).itemView.findViewById(R.id.R1).performClick();
        Idle.until(activity::isFinishing);
        // The screen finishes with result code 1, the track name and the downloaded file's path.
        // The file's first four bytes are the RIFF container header.
        assertEquals(1, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("清晨", result.getStringExtra("intentkey_value"));
        File file = new File(result.getStringExtra("intentkey_mark"));
        assertEquals("RIFF", new String(Files.readAllBytes(file.toPath()), 0, 4, "US-ASCII"));
        // The result goes back to the preview under the same request intent, after which its music
        // button shows the track name.
        shadowOf(preview).receiveResult(asked, 1, result);
        assertTrue(((TextView) preview.findViewById(R.id.musicView)).getText().toString().contains("清晨"));
    }

    @Test
    public void aFailedDownloadKeepsTheScreenOpen() throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        final MusicResActivity activity = musicScreenWithFirstPage(list);
        AudioItem item = (AudioItem) ((BaseQuickAdapter) list[0].getAdapter()).getData().get(0);
        // Pointing the item at a missing file makes the download fail. The path is built the same
        // way the screen builds it (temp dir, output_audio, then fileKey of the URL), so getStatus
        // finds the same task.
        item.musicpath = "https://api.music.example/files/music/missing.mp3";
        final String path = App.getTempFileDir(app) + "/output_audio/" + CacheUtil.fileKey(item.musicpath);

        holderAt(list[0], 1).itemView.findViewById(R.id.R1).performClick();
        Idle.until(() -> FileDownloader.getImpl().getStatus(item.musicpath, path) == FileDownloadStatus.error);
        // One more idle lets the error's posted work run. The screen stays open, and its result
        // stays RESULT_CANCELED.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void localMusicRowReturnsAMediaStoreTrack() {
        // FakeMediaStore, registered under MediaStore's authority, supplies one audio row. Storage
        // is granted up front, so clicking the local row starts the picker at once.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        FakeMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.TITLE, "本地歌",
                MediaStore.Audio.Media.DATA, "/sdcard/Music/local.mp3", MediaStore.Audio.Media.DURATION, 65000L);
        shadowOf(app).grantPermissions(App.storagePermissions);
        MusicResActivity music = Robolectric.buildActivity(MusicResActivity.class).setup().get();
        RecyclerView list = music.findViewById(R.id.mRecyclerView);

        holderAt(list, 0).itemView.findViewById(R.id.line1).performClick();
        Intent started = shadowOf(music).getNextStartedActivityForResult().intent;
        assertEquals(SdcardMusicActivity.class.getName(), started.getComponent().getClassName());

        SdcardMusicActivity local = Robolectric.buildActivity(SdcardMusicActivity.class, started).setup().get();
        RecyclerView localList = local.findViewById(R.id.mRecyclerView);
        // Choosing the only track finishes the local screen with code 1, its title and its DATA
        // path. Forwarding that result makes the music screen finish with the same path.
        holderAt(localList, 0).itemView.findViewById(R.id.R1).performClick();
        assertTrue(local.isFinishing());
        assertEquals(1, shadowOf(local).getResultCode());
        Intent picked = shadowOf(local).getResultIntent();
        assertEquals("本地歌", picked.getStringExtra("intentkey_value"));
        assertEquals("/sdcard/Music/local.mp3", picked.getStringExtra("intentkey_mark"));

        shadowOf(music).receiveResult(started, 1, picked);
        assertTrue(music.isFinishing());
        assertEquals(1, shadowOf(music).getResultCode());
        assertEquals("/sdcard/Music/local.mp3", shadowOf(music).getResultIntent().getStringExtra("intentkey_mark"));
    }

    @Test
    public void fontIsDownloadedUsedAndApplied() throws InterruptedException {
        // The font list has four entries, and kaiti.ttf is not yet in App's font dir.
        FontActivity activity = Robolectric.buildActivity(FontActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        TextView sample = activity.findViewById(R.id.useTxtView);
        final File font = new File(App.getFontDir(app), "kaiti.ttf");
        assertFalse(font.exists());

        // The download button opens a dialog, and its manager button starts the download. The
        // dialog closes when the download ends; a size above 1000 bytes shows a real font was
        // written.
        holderAt(list, 0).itemView.findViewById(R.id.btnDownload).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.manager_tv).performClick();
        Idle.until(() -> !dialog.isShowing());
        assertTrue(font.length() > 1000);

        // The holder is fetched again because the row was rebound after the download. Confirming
        // use stores the font name under "Font", shows it in the title, sets a typeface other than
        // DEFAULT on the sample, and relabels the button.
        RecyclerView.ViewHolder row = holderAt(list, 0);
        assertEquals("点击使用", ((TextView) row.itemView.findViewById(R.id.btnUse)).getText().toString());
        row.itemView.findViewById(R.id.btnUse).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("楷体", PrefsHelper.getInstance(activity).getString("Font"));
        assertEquals("楷体", ((TextView) activity.findViewById(R.id.txtView)).getText().toString());
        assertNotNull(sample.getTypeface());
        assertNotEquals(android.graphics.Typeface.DEFAULT, sample.getTypeface());
        assertEquals("正在使用", ((TextView) holderAt(list, 0).itemView.findViewById(R.id.btnUse)).getText().toString());
    }

    @Test
    public void aFailedFontDownloadBringsTheButtonBack() throws InterruptedException {
        FontActivity activity = Robolectric.buildActivity(FontActivity.class).setup().get();
        holderAt(activity.findViewById(R.id.recyclerView), 2).itemView.findViewById(R.id.btnDownload).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // startShared returns the running server, which is stopped after the dialog is up so that
        // the download fails. The dialog then stays open, with its manager button visible again
        // and the loading view gone.
        StubServer.startShared().stop();
        try {
            dialog.findViewById(R.id.manager_tv).performClick();
            Idle.until(() -> dialog.findViewById(R.id.manager_tv).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, dialog.findViewById(R.id.loading_view).getVisibility());
            assertTrue(dialog.isShowing());
        } finally {
            StubServer.startShared();
        }
    }

    @Test
    public void aFontAlreadyOnDiskClosesTheDialog() throws Exception {
        FontActivity activity = Robolectric.buildActivity(FontActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        holderAt(list, 1).itemView.findViewById(R.id.btnDownload).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Three bytes are enough: the test expects existence alone to close the dialog without a
        // download and to relabel the row's button.
        Files.write(new File(App.getFontDir(app), "songti.ttf").toPath(), new byte[]{1, 2, 3});

        dialog.findViewById(R.id.manager_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("已下载", ((TextView) holderAt(list, 1).itemView.findViewById(R.id.btnDownload)).getText().toString());
    }
}
