package com.pridatra.tdpanda.www.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.stubserver.StubServer;
import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.DisplayVideoActivity;
import com.pridatra.tdpanda.www.HomeActivity;
import com.pridatra.tdpanda.www.MusicResActivity;
import com.pridatra.tdpanda.www.Idle;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.adapter.CheckableItemAdapter;
import com.pridatra.tdpanda.www.adapter.EffectPagerAdapter;
import com.pridatra.tdpanda.www.editimage.adapter.ImageGridAdapter;
import com.pridatra.tdpanda.www.editimage.view.StickerTextView;
import com.pridatra.tdpanda.www.entity.LocalFileItem;
import com.pridatra.tdpanda.www.video.DarftFileActivity;
import com.pridatra.tdpanda.www.view.HorizontalListView;
import com.pridatra.tdpanda.www.view.MyViewpage;
import com.tdpanda.npclib.www.util.SharedpreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The photo editor: photos and a text sticker to an mp4, and the drafts screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {

    private static File jpeg(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(320, 188, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static void tap(StickerTextView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs ffmpeg (bytedeco) with the words given and answers its log. */
    private static String ffmpeg(String... args) throws Exception {
        java.util.List<String> cmd = new ArrayList<>(java.util.Arrays.asList(args));
        cmd.add(0, org.bytedeco.javacpp.Loader.load(org.bytedeco.ffmpeg.ffmpeg.class));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), "UTF-8");
        p.waitFor();
        return log;
    }

    /** MediaPlayer answers the real length of a file (0 for one that is not media). */
    private static void realDurations() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            try {
                java.lang.reflect.Field f = DataSource.class.getDeclaredField("dataSource");
                f.setAccessible(true);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("Duration: 00:(\\d\\d):(\\d\\d\\.\\d+)")
                        .matcher(ffmpeg("-i", (String) f.get(ds)));
                return new ShadowMediaPlayer.MediaInfo(m.find()
                        ? (int) ((Integer.parseInt(m.group(1)) * 60 + Double.parseDouble(m.group(2))) * 1000) : 0, 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The next activity started (for a result) whose component ends with name; earlier ones are skipped. */
    private static Intent started(Activity activity, String name) throws Exception {
        Intent[] found = new Intent[1];
        Idle.until(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null ? i.getComponent().getClassName().endsWith(name) : name.equals(i.getAction())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void fromHomeAPhotoStickerTextDraftAndMusicBecomeAnMp4() throws Exception {
        StubServer.startShared();
        App app = (App) RuntimeEnvironment.getApplication();
        app.initThirdPartySdks();
        realDurations();
        SharedpreferenceUtils.getInitstance(app).setInt("loade1", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rel_music_photo_video).performClick();
        Intent editor = started(home, ".MadeImgVideoActivity");
        MadeImgVideoActivity activity = Robolectric.buildActivity(MadeImgVideoActivity.class, editor).setup().get();

        // The photo sheet's second row picks from the gallery; the picked file becomes the main image.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) sheet.getChildAt(1)).getChildAt(1).performClick();
        Intent pick = started(activity, Intent.ACTION_PICK);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("photo.jpg", Color.RED))));
        ImageView main = activity.findViewById(R.id.main_image);
        Idle.until(() -> main.getDrawable() != null);

        // The server's sticker type (贴纸, type 2) puts its item on the photo as a sticker.
        HorizontalListView tabs = activity.findViewById(R.id.hori_listview);
        Idle.until(() -> tabs.getAdapter().getCount() == 4);
        tabs.performItemClick(null, 2, 2);
        MyViewpage pager = activity.findViewById(R.id.viewpage);
        assertEquals(2, pager.getCurrentItem());
        RecyclerView items = ((AudioFragment) ((EffectPagerAdapter) pager.getAdapter()).getItem(2)).getView().findViewById(R.id.recyclerview);
        Idle.until(() -> items.getAdapter().getItemCount() == 6);
        row(items, 0).performClick();
        ViewGroup content = activity.findViewById(R.id.main_layout);
        Idle.until(() -> content.getChildCount() > 0 && content.getChildAt(content.getChildCount() - 1) instanceof ViewGroup
                && ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0) instanceof ImageTouchView);

        activity.findViewById(R.id.btn_add_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on the text sticker opens the text dialog; OK puts the new text on the sticker.
        tap(activity.stickerTextView, 60, 80);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_field)).setText("Hello");
        dialog.findViewById(R.id.ok_button).performClick();
        assertEquals("Hello", activity.textView.getText().toString());

        activity.findViewById(R.id.btn_complete).performClick();
        RecyclerView strip = activity.findViewById(R.id.image_list_recyclerview);
        ImageGridAdapter images = (ImageGridAdapter) strip.getAdapter();
        Idle.until(() -> images.getData().size() == 1);

        // The footer's drafts button: the composed frame was saved as a draft; it is picked.
        strip.findViewById(R.id.btn_choose_local_images).performClick();
        Intent draftsIntent = started(activity, ".DarftFileActivity");
        DarftFileActivity drafts = Robolectric.buildActivity(DarftFileActivity.class, draftsIntent).setup().get();
        RecyclerView draftList = drafts.findViewById(R.id.darft_recycler);
        assertEquals(1, draftList.getAdapter().getItemCount());
        draftList.getChildAt(0).findViewById(R.id.checkbox).performClick();
        drafts.findViewById(R.id.darft_confirm).performClick();
        shadowOf(activity).receiveResult(draftsIntent, shadowOf(drafts).getResultCode(), shadowOf(drafts).getResultIntent());
        Idle.until(() -> images.getData().size() == 2);
        // One footer however many photos the strip holds.
        View create = strip.findViewById(R.id.btn_create_video);
        assertEquals(1, ((ViewGroup) create.getParent().getParent()).getChildCount());

        // The footer's music button: the first track of the server's list is downloaded and handed back.
        strip.findViewById(R.id.btn_choose_music).performClick();
        Intent musicIntent = started(activity, ".MusicResActivity");
        MusicResActivity music = Robolectric.buildActivity(MusicResActivity.class, musicIntent).setup().get();
        RecyclerView tracks = music.findViewById(R.id.mRecyclerView);
        Idle.until(() -> tracks.getAdapter().getItemCount() > 20);
        row(tracks, 1).findViewById(R.id.R1).performClick();
        Idle.until(music::isFinishing);
        assertEquals(1, shadowOf(music).getResultCode());
        shadowOf(activity).receiveResult(musicIntent, 1, shadowOf(music).getResultIntent());
        assertEquals(shadowOf(music).getResultIntent().getStringExtra("intentkey_mark"), activity.musicPath);

        create.performClick();
        Intent display = started(activity, ".DisplayVideoActivity");
        DisplayVideoActivity shown = Robolectric.buildActivity(DisplayVideoActivity.class, display).setup().get();
        String video = display.getStringExtra("intentkey_value");
        assertEquals(video, shadowOf((VideoView) shown.findViewById(R.id.video_view)).getVideoPath());
        assertTrue(video.endsWith(".mp4"));
        String probe = ffmpeg("-i", video);
        assertTrue(probe, probe.contains("Video:") && probe.contains("Audio:"));
        File frames = new File(App.getTempFileDir(activity) + "/imgCache2");
        assertTrue(new File(frames, "image76.jpg").exists());
    }

    @Test
    public void musicThatIsNotAudioEndsTheSpinnerWithAToast() throws Exception {
        realDurations();
        MadeImgVideoActivity activity = Robolectric.buildActivity(MadeImgVideoActivity.class).setup().get();
        LocalFileItem draft = new LocalFileItem();
        draft.file = jpeg("second.jpg", Color.BLUE);
        draft.isCheck = true;
        ArrayList<LocalFileItem> drafts = new ArrayList<>();
        drafts.add(draft);
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("intentkey_value", drafts));
        File notAudio = new File(activity.getCacheDir(), "song.mp3");
        java.nio.file.Files.write(notAudio.toPath(), "not audio".getBytes());
        activity.onActivityResult(1, 1, new Intent().putExtra("intentkey_value", "song").putExtra("intentkey_mark", notAudio.getPath()));
        RecyclerView strip = activity.findViewById(R.id.image_list_recyclerview);
        Idle.until(() -> ((ImageGridAdapter) strip.getAdapter()).getData().size() == 1);

        strip.findViewById(R.id.btn_create_video).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Idle.until(() -> !loading.isShowing());
        assertEquals(activity.getString(R.string.cutvideo_failed), ShadowToast.getTextOfLatestToast());
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent()); // the permission request only: no DisplayVideoActivity
        }
    }

    @Test
    public void aPhotoWithoutPathIsRefused() {
        MadeImgVideoActivity activity = Robolectric.buildActivity(MadeImgVideoActivity.class).setup().get();
        activity.onActivityResult(10, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "missing.jpg"))));
        assertEquals(activity.getString(R.string.msg_nullphotopath), ShadowToast.getTextOfLatestToast());
    }

    private DarftFileActivity drafts(int pickOne) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        File first = jpeg("a.jpg", Color.RED);
        File second = jpeg("b.jpg", Color.GREEN);
        first.renameTo(new File(App.getDraftImageDir(app), "a.jpg"));
        second.renameTo(new File(App.getDraftImageDir(app), "b.jpg"));
        Intent intent = new Intent().putExtra("intentkey_value", 0).putExtra("intentkey_value_j", pickOne);
        DarftFileActivity activity = Robolectric.buildActivity(DarftFileActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void draftsReturnTheCheckedOnes() throws Exception {
        DarftFileActivity activity = drafts(0);
        RecyclerView list = activity.findViewById(R.id.darft_recycler);
        CheckableItemAdapter adapter = (CheckableItemAdapter) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.darft_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<?> checked = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("intentkey_value");
        assertEquals(1, checked.size());
        assertEquals(adapter.getData().get(1).file, ((LocalFileItem) checked.get(0)).file);
    }

    @Test
    public void draftsAskedForOneReturnItsPath() throws Exception {
        DarftFileActivity activity = drafts(1);
        RecyclerView list = activity.findViewById(R.id.darft_recycler);
        list.getChildAt(0).findViewById(R.id.itemImage).performClick();

        CheckableItemAdapter adapter = (CheckableItemAdapter) list.getAdapter();
        assertNotNull(shadowOf(activity).getResultIntent());
        assertEquals(adapter.getData().get(0).file.getAbsolutePath(),
                shadowOf(activity).getResultIntent().getStringExtra("intentkey_value"));
        assertTrue(activity.isFinishing());
    }
}
