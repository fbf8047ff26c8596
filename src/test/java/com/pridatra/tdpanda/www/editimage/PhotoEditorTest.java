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
