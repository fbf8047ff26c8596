package com.pridatra.tdpanda.www.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.adapter.CheckableItemAdapter;
import com.pridatra.tdpanda.www.editimage.adapter.ImageGridAdapter;
import com.pridatra.tdpanda.www.editimage.view.StickerTextView;
import com.pridatra.tdpanda.www.entity.LocalFileItem;
import com.pridatra.tdpanda.www.video.DarftFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileInputStream;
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

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    private static void tap(StickerTextView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void photosAndEditedTextBecomeAnMp4() throws Exception {
        MadeImgVideoActivity activity = Robolectric.buildActivity(MadeImgVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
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
        idleUntil(() -> images.getData().size() == 1);

        LocalFileItem draft = new LocalFileItem();
        draft.file = jpeg("second.jpg", Color.BLUE);
        draft.isCheck = true;
        ArrayList<LocalFileItem> drafts = new ArrayList<>();
        drafts.add(draft);
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("intentkey_value", drafts));
        idleUntil(() -> images.getData().size() == 2);
        // One footer however many photos the strip holds.
        View create = strip.findViewById(R.id.btn_create_video);
        assertEquals(1, ((ViewGroup) create.getParent().getParent()).getChildCount());

        create.performClick();
        // Skips the permission request the editor starts with.
        Intent[] display = new Intent[1];
        idleUntil(() -> {
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().endsWith(".DisplayVideoActivity")) {
                    display[0] = i;
                }
            }
            return display[0] != null;
        });
        File video = new File(display[0].getStringExtra("intentkey_value"));
        assertTrue(video.getName().endsWith(".mp4"));
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(video)) {
            assertEquals(8, in.read(head));
        }
        assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
        File frames = new File(App.getTempFileDir(activity) + "/imgCache2");
        assertTrue(new File(frames, "image1.jpg").exists());
        assertTrue(new File(frames, "image76.jpg").exists());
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
