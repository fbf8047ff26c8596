/*
 * Robolectric tests that drive the photo editor through its screens as a user would, from picking
 * a photo to writing an mp4 and keeping drafts. The helpers tap a view only when it is visible in
 * the window, send raw touches at view coordinates, and wait on the main looper through Idle.until
 * until posted work has landed. An activity launched by the code under test is caught by
 * `started`, built with Robolectric from the captured intent, and its result is fed back with
 * receiveResult, so each hop between screens is simulated step by step. The first two tests start
 * from the home screen through editorWithAPhoto. The others call onActivityResult directly or
 * build DarftFileActivity over a prepared drafts folder. NATIVE graphics mode makes drawing
 * produce real pixels, which the sticker test scans.
 */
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.DisplayVideoActivity;
import com.pridatra.tdpanda.www.HomeActivity;
import com.pridatra.tdpanda.www.MusicResActivity;
import com.pridatra.tdpanda.www.Idle;
import com.pridatra.tdpanda.www.Launch;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.adapter.CheckableItemAdapter;
import com.pridatra.tdpanda.www.adapter.EffectPagerAdapter;
import com.pridatra.tdpanda.www.editimage.adapter.ImageGridAdapter;
import com.pridatra.tdpanda.www.entity.LocalFileItem;
import com.pridatra.tdpanda.www.video.DarftFileActivity;
import com.pridatra.tdpanda.www.video.MediaTestTool;
import com.pridatra.tdpanda.www.view.HorizontalListView;
import com.pridatra.tdpanda.www.view.MyViewpage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The photo editor: photos and a text sticker to an mp4, and the drafts screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {

    /**
     * Writes a solid 320x188 JPEG of the given colour into the app cache and returns it; a second
     * call with the same name overwrites the first file.
     */
    private static File jpeg(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(320, 188, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The next activity started (for a result) whose component ends with name; earlier ones are skipped. */
    private static Intent started(Activity activity, String name) throws Exception {
        // A one-slot array, because the lambda below can only write to captured locals through an
        // object it holds.
        Intent[] found = new Intent[1];
        Idle.until(() -> {
            // Takes started intents off the queue one at a time and stops as soon as a match is
            // held, so intents started after the match stay queued for the next call; the
            // non-matching ones taken before it are consumed.
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // Explicit intents match on the class-name suffix, e.g. ".EditTextActivity".
                // Implicit ones such as the gallery pick have no component and match on their
                // action instead, e.g. Intent.ACTION_PICK.
                if (i.getComponent() != null ? i.getComponent().getClassName().endsWith(name) : name.equals(i.getAction())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }


    /** A finger's tap: the view must be shown inside the window. */
    private static void tap(View view) {
        // Runs 50 ms of pending looper work first, so the visibility check below sees the screen
        // as it now stands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Rect shown = new Rect();
        // Fails instead of clicking a view no finger could reach. isShown needs the view and all
        // its ancestors visible, and the visible rectangle must be non-empty.
        assertTrue(view + " shown in the window", view.isShown() && view.getGlobalVisibleRect(shown) && !shown.isEmpty());
        view.performClick();
    }

    /** Touches the screen at (x, y) of the view (a down and an up, as a tap, a while after the last). */
    private static void touch(View view, float x, float y) {
        // Half a second of quiet before each touch, so that two touches in a row count as separate
        // taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int[] at = new int[2];
        // The view's offset in the window turns view-local (x, y) into window coordinates.
        // Dispatching from the root lets the hierarchy's own hit testing choose the child that
        // gets the touch.
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // The up event is stamped 50 ms after the down, with no movement in between.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        // Runs the click handlers that the up event posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An activity as the system starts it for a caller's result. */
    private static <T extends Activity> T startedForResult(Class<T> type, Intent intent, Activity caller) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Set before setup(), so that getCallingActivity() already answers the caller while the
        // activity is created.
        shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
        return controller.setup().get();
    }

    /** Opens the editor from home and puts a photo from the gallery on it. */
    private static MadeImgVideoActivity editorWithAPhoto(ActivityController<?>[] controller) throws Exception {
        MediaTestTool.realDurations();
        HomeActivity home = Launch.home();
        tap(home.findViewById(R.id.lin_made_img_video));
        // The controller goes back through the caller's array, so a test can later take the editor
        // through pause, stop and destroy.
        controller[0] = Robolectric.buildActivity(MadeImgVideoActivity.class, started(home, ".MadeImgVideoActivity")).setup();
        MadeImgVideoActivity activity = (MadeImgVideoActivity) controller[0].get();
        // The photo sheet's second row picks from the gallery; the picked file becomes the main image.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        tap(((ViewGroup) sheet.getChildAt(1)).getChildAt(1));
        Intent pick = started(activity, Intent.ACTION_PICK);
        // The gallery's answer is a file Uri to a freshly written red JPEG.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("photo.jpg", Color.RED))));
        ImageView main = activity.findViewById(R.id.main_image);
        // The photo is applied asynchronously, so the test waits until the main image has a
        // drawable.
        Idle.until(() -> main.getDrawable() != null);
        HorizontalListView tabs = activity.findViewById(R.id.hori_listview);
        // tab() relies on the four resource tabs (background, frame, sticker, add) being loaded at
        // these positions.
        Idle.until(() -> tabs.getAdapter().getCount() == 4);
        return activity;
    }

    /** Taps the resource tab (0 background, 1 frame, 2 sticker, 3 add) and answers its page. */
    private static View tab(MadeImgVideoActivity activity, int position) {
        HorizontalListView tabs = activity.findViewById(R.id.hori_listview);
        View tab = tabs.getChildAt(position);
        // The tab must be visible before the list is touched at its centre. getLeft is relative to
        // the list, and the y taken from the tab's height assumes the tab starts at the list's
        // top.
        assertTrue(tab.getGlobalVisibleRect(new Rect()));
        touch(tabs, tab.getLeft() + tab.getWidth() / 2f, tab.getHeight() / 2f);
        MyViewpage pager = activity.findViewById(R.id.viewpage);
        // The touch on the list must have switched the pager to the same position.
        assertEquals(position, pager.getCurrentItem());
        // The screen shows a second's frames: the pager scrolls to the page as it draws them.
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // Sixty 16 ms steps, each drawn onto an offscreen bitmap, let the pager's scroll run to
        // its end before the page is read.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.getRootView().draw(new Canvas(screen));
        }
        // The page is the view of the adapter's fragment at that position.
        return ((EffectPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Taps the first item of a resource page once the server's items are shown. */
    private static void tapFirstItem(View page) throws Exception {
        RecyclerView items = page.findViewById(R.id.recyclerview);
        // Row 0 is bound only once the server's list has arrived and been laid out.
        Idle.until(() -> items.findViewHolderForAdapterPosition(0) != null);
        tap(items.findViewHolderForAdapterPosition(0).itemView);
    }

    @Test
    public void fromHomeResourcesAStickerAndATextInAChosenColourGoOnThePhoto() throws Exception {
        MadeImgVideoActivity activity = editorWithAPhoto(new ActivityController<?>[1]);
        ImageView main = activity.findViewById(R.id.main_image);
        // The photo's drawable is kept so that a background change can be detected by identity:
        // any new drawable object counts.
        Drawable photo = main.getDrawable();
        tapFirstItem(tab(activity, 0));
        Idle.until(() -> main.getDrawable() != photo);
        ImageView frame = activity.findViewById(R.id.iv_img);
        tapFirstItem(tab(activity, 1));
        Idle.until(() -> frame.getDrawable() != null);

        // A sticker lands centred on the photo, its delete control (bottom right) on the photo too.
        tapFirstItem(tab(activity, 2));
        ViewGroup content = activity.findViewById(R.id.main_layout);
        // The sticker is in place when the layout holds exactly one child, and that child's first
        // child is an ImageTouchView.
        Idle.until(() -> content.getChildCount() == 1 && ((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof ImageTouchView);
        Bitmap drawn = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(drawn));
        // Starts inverted, with left and top at the far edge and right and bottom at 0, so the
        // unions below shrink it onto the box of the non-transparent pixels.
        Rect sticker = new Rect(drawn.getWidth(), drawn.getHeight(), 0, 0);
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                // Any non-zero alpha counts, so the box also takes in the delete control drawn at
                // the sticker's corner.
                if (Color.alpha(drawn.getPixel(x, y)) != 0) sticker.union(x, y);
            }
        }
        int control = 12; // the control's radius, drawn round the sticker's corner
        // The control sticks out past the sticker's right and bottom by its radius, so subtracting
        // it gives the sticker's own centre. For example, a 300-wide layout with left 100 and
        // right 212 gives (100 + 212 - 12) / 2 = 150, its centre, within the 2 px tolerance.
        assertEquals(content.getWidth() / 2f, (sticker.left + sticker.right - control) / 2f, 2);
        assertEquals(content.getHeight() / 2f, (sticker.top + sticker.bottom - control) / 2f, 2);
        // A touch on the control's centre, 12 px in from the box's bottom-right corner, must
        // remove the sticker and leave the layout empty.
        touch(content, sticker.right - control, sticker.bottom - control);
        assertEquals(0, content.getChildCount());

        // The add tab's text goes through EditTextActivity, whose back arrow leaves it, in the colour
        // chosen in its colour dialog.
        View addText = tab(activity, 3).findViewById(R.id.add_text_sticker);
        tap(addText);
        // The first round only opens the text screen and leaves it by the back arrow.
        EditTextActivity left = Robolectric.buildActivity(EditTextActivity.class, started(activity, ".EditTextActivity")).setup().get();
        tap(left.findViewById(R.id.back_btn));
        assertTrue(left.isFinishing());
        tap(addText);
        Intent asked = started(activity, ".EditTextActivity");
        // The second round fills in the text screen; its intent is kept so the result can be
        // relayed to the editor.
        EditTextActivity text = Robolectric.buildActivity(EditTextActivity.class, asked).setup().get();
        tap(text.findViewById(R.id.ly_select_color_tip));
        shadowOf(Looper.getMainLooper()).idle();
        // The colour tip opens a colour dialog, the latest one shown.
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText hex = colours.findViewById(R.id.cpv_hex);
        hex.requestFocus();
        hex.setText("FF2196F3");
        tap(colours.getButton(AlertDialog.BUTTON_POSITIVE));
        ((EditText) text.findViewById(R.id.input_text)).setText("Hello");
        tap(text.findViewById(R.id.btn_done));
        // Activities built separately do not pass results to each other, so the text screen's
        // result is handed to the editor by hand.
        shadowOf(activity).receiveResult(asked, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        assertEquals("Hello", activity.textView.getText().toString());
        // The typed hex, read as an ARGB int with alpha FF, must be the text's colour.
        assertEquals(0xFF2196F3, activity.textView.getCurrentTextColor());

        // The Text button's sticker: a tap opens the text dialog; OK puts the new text on it.
        tap(activity.findViewById(R.id.btn_add_text));
        shadowOf(Looper.getMainLooper()).idle();
        // A touch at (60, 80) inside the text sticker, after the Text button has added it, opens
        // the edit dialog.
        touch(activity.stickerTextView, 60, 80);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_field)).setText("Hi");
        tap(dialog.findViewById(R.id.ok_button));
        assertEquals("Hi", activity.textView.getText().toString());
    }

    @Test
    public void fromHomeTwoPhotosAndMusicBecomeAnMp4AndAPickedDraftOutlivesTheEditor() throws Exception {
        ActivityController<?>[] controller = new ActivityController<?>[1];
        MadeImgVideoActivity activity = editorWithAPhoto(controller);
        // Completing the composed frame puts it in the strip as its single photo and, as the next
        // step shows, saves it as a draft.
        tap(activity.findViewById(R.id.btn_complete));
        RecyclerView strip = activity.findViewById(R.id.image_list_recyclerview);
        ImageGridAdapter images = (ImageGridAdapter) strip.getAdapter();
        Idle.until(() -> images.getData().size() == 1);

        // The footer's drafts button: the composed frame was saved as a draft; it is picked.
        tap(strip.findViewById(R.id.btn_choose_local_images));
        Intent draftsIntent = started(activity, ".DarftFileActivity");
        // Built as if started for the editor's result, with the editor as its calling activity.
        DarftFileActivity drafts = startedForResult(DarftFileActivity.class, draftsIntent, activity);
        RecyclerView draftList = drafts.findViewById(R.id.darft_recycler);
        // The drafts screen lists only the frame saved above.
        assertEquals(1, draftList.getAdapter().getItemCount());
        View check = draftList.getChildAt(0).findViewById(R.id.checkbox);
        tap(check);
        tap(drafts.findViewById(R.id.darft_confirm));
        shadowOf(activity).receiveResult(draftsIntent, shadowOf(drafts).getResultCode(), shadowOf(drafts).getResultIntent());
        // The checked draft joins the strip as its second photo.
        Idle.until(() -> images.getData().size() == 2);
        // One footer however many photos the strip holds; the strip is swiped to it.
        strip.scrollToPosition(images.getItemCount() - 1);
        View create = strip.findViewById(R.id.btn_create_video);
        // The container two levels above the create button holds one child, so a single footer
        // exists even with two photos.
        assertEquals(1, ((ViewGroup) create.getParent().getParent()).getChildCount());

        // The add tab's draft photo: the draft becomes the main image, and stays a draft.
        tap(tab(activity, 3).findViewById(R.id.add_draft_photo));
        Intent draftIntent = started(activity, ".DarftFileActivity");
        DarftFileActivity draft = startedForResult(DarftFileActivity.class, draftIntent, activity);
        tap(((RecyclerView) draft.findViewById(R.id.darft_recycler)).getChildAt(0).findViewById(R.id.itemImage));
        // The draft's path is read before the result is relayed, so the test can check at the end
        // that the file survives the editor.
        File draftFile = new File(shadowOf(draft).getResultIntent().getStringExtra("intentkey_value"));
        shadowOf(activity).receiveResult(draftIntent, shadowOf(draft).getResultCode(), shadowOf(draft).getResultIntent());

        // The footer's music button: the first track of the server's list is downloaded and handed back.
        tap(strip.findViewById(R.id.btn_choose_music));
        Intent musicIntent = started(activity, ".MusicResActivity");
        MusicResActivity music = Robolectric.buildActivity(MusicResActivity.class, musicIntent).setup().get();
        RecyclerView tracks = music.findViewById(R.id.mRecyclerView);
        // Waits until more than 20 tracks have loaded from the server.
        Idle.until(() -> tracks.getAdapter().getItemCount() > 20);
        // The adapter's row at position 1 is tapped as the first track.
        tap(tracks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.R1));
        Idle.until(music::isFinishing);
        // The music screen answers with result code 1, not RESULT_OK, and the same code is relayed
        // to the editor.
        assertEquals(1, shadowOf(music).getResultCode());
        shadowOf(activity).receiveResult(musicIntent, 1, shadowOf(music).getResultIntent());
        // The downloaded track's path comes back under "intentkey_mark", and the editor keeps it
        // as musicPath.
        assertEquals(shadowOf(music).getResultIntent().getStringExtra("intentkey_mark"), activity.musicPath);

        tap(create);
        Intent display = started(activity, ".DisplayVideoActivity");
        DisplayVideoActivity shown = Robolectric.buildActivity(DisplayVideoActivity.class, display).setup().get();
        String video = display.getStringExtra("intentkey_value");
        // The player shows exactly the path handed to it in the intent.
        assertEquals(video, shadowOf((VideoView) shown.findViewById(R.id.video_view)).getVideoPath());
        assertTrue(video.endsWith(".mp4"));
        String probe = MediaTestTool.ffmpeg("-i", video);
        // ffmpeg's report on the input lists its streams, so a Video and an Audio entry both show
        // the music was muxed in.
        assertTrue(probe, probe.contains("Video:") && probe.contains("Audio:"));
        File frames = new File(App.getTempFileDir(activity) + "/imgCache2");
        // The encoder leaves its frame images in the imgCache2 folder under the temp dir.
        assertTrue(new File(frames, "image76.jpg").exists());

        // Leaving the editor (back twice) keeps the draft.
        for (int i = 0; i < 2; i++) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(activity.isFinishing());
        // Tearing the editor down through destroy runs its cleanup, and the draft file must still
        // exist afterwards.
        controller[0].pause().stop().destroy();
        assertTrue(draftFile.exists());
    }

    @Test
    public void musicThatIsNotAudioEndsTheSpinnerWithAToast() throws Exception {
        MediaTestTool.realDurations();
        // Built with no home screen, and fed results directly through onActivityResult.
        MadeImgVideoActivity activity = Robolectric.buildActivity(MadeImgVideoActivity.class).setup().get();
        LocalFileItem draft = new LocalFileItem();
        draft.file = jpeg("second.jpg", Color.BLUE);
        draft.isCheck = true;
        ArrayList<LocalFileItem> drafts = new ArrayList<>();
        drafts.add(draft);
        // Request code 2 carries a list of checked LocalFileItem, the shape the drafts screen
        // returns.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("intentkey_value", drafts));
        File notAudio = new File(activity.getCacheDir(), "song.mp3");
        // A file named .mp3 that holds plain text, so decoding it as audio has to fail.
        java.nio.file.Files.write(notAudio.toPath(), "not audio".getBytes());
        // Request code 1 with result code 1 is the music answer, and the path travels under
        // "intentkey_mark".
        activity.onActivityResult(1, 1, new Intent().putExtra("intentkey_value", "song").putExtra("intentkey_mark", notAudio.getPath()));
        RecyclerView strip = activity.findViewById(R.id.image_list_recyclerview);
        Idle.until(() -> ((ImageGridAdapter) strip.getAdapter()).getData().size() == 1);

        strip.findViewById(R.id.btn_create_video).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // On failure the loading dialog must close rather than spin forever, and the failure toast
        // must show.
        Idle.until(() -> !loading.isShowing());
        assertEquals(activity.getString(R.string.cutvideo_failed), ShadowToast.getTextOfLatestToast());
        // Drains the queue; an intent with a component would be a screen launch, and none is
        // allowed.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent()); // the permission request only: no DisplayVideoActivity
        }
    }

    @Test
    public void aPhotoWithoutPathIsRefused() {
        MadeImgVideoActivity activity = Robolectric.buildActivity(MadeImgVideoActivity.class).setup().get();
        // Request code 10 with a Uri to a file that does not exist must be refused with the
        // missing-path toast.
        activity.onActivityResult(10, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "missing.jpg"))));
        assertEquals(activity.getString(R.string.msg_nullphotopath), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills the drafts folder with two JPEGs and opens the drafts screen. pickOne is passed as
     * "intentkey_value_j": 0 gives the checkbox list that returns the checked items, and 1 gives a
     * single pick that returns one path.
     */
    private DarftFileActivity drafts(int pickOne) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        File first = jpeg("a.jpg", Color.RED);
        File second = jpeg("b.jpg", Color.GREEN);
        // renameTo moves the cache files into the drafts directory, where the screen lists them.
        first.renameTo(new File(App.getDraftImageDir(app), "a.jpg"));
        second.renameTo(new File(App.getDraftImageDir(app), "b.jpg"));
        Intent intent = new Intent().putExtra("intentkey_value", 0).putExtra("intentkey_value_j", pickOne);
        DarftFileActivity activity = Robolectric.buildActivity(DarftFileActivity.class, intent).setup().get();
        // Lets the screen finish loading its list before rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void draftsReturnTheCheckedOnes() throws Exception {
        DarftFileActivity activity = drafts(0);
        RecyclerView list = activity.findViewById(R.id.darft_recycler);
        CheckableItemAdapter adapter = (CheckableItemAdapter) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        // Only the second row is checked.
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.darft_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<?> checked = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("intentkey_value");
        assertEquals(1, checked.size());
        // The result is compared with the adapter's item 1, so the order in which files are listed
        // does not matter.
        assertEquals(adapter.getData().get(1).file, ((LocalFileItem) checked.get(0)).file);
    }

    @Test
    public void draftsAskedForOneReturnItsPath() throws Exception {
        DarftFileActivity activity = drafts(1);
        RecyclerView list = activity.findViewById(R.id.darft_recycler);
        // In single-pick mode a tap on the image returns that draft's absolute path and finishes
        // the screen.
        list.getChildAt(0).findViewById(R.id.itemImage).performClick();

        CheckableItemAdapter adapter = (CheckableItemAdapter) list.getAdapter();
        assertNotNull(shadowOf(activity).getResultIntent());
        assertEquals(adapter.getData().get(0).file.getAbsolutePath(),
                shadowOf(activity).getResultIntent().getStringExtra("intentkey_value"));
        assertTrue(activity.isFinishing());
    }
}
