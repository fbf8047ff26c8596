/*
 * Walks the draw-template flow of DrawTempZoreActivity end to end and checks its parts in
 * isolation. openWithPhoto goes from the menu tile through the album pick and CropImage back to
 * the template, handing each started-for-result intent its answer. create then presses record and
 * waits with Idle.until for the edge drawing and both SVGA effects. StubServer is started before
 * every test and supplies effect paths and the music list. One test stops it to reach the offline
 * branch and restarts it in a finally block.
 */
package com.pridatra.tdpanda.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.pridatra.stubserver.StubServer;
import com.pridatra.tdpanda.www.drawutil.EdgeMaskLoader;
import com.pridatra.tdpanda.www.drawutil.OnFinishListener;
import com.pridatra.tdpanda.www.drawutil.SelfDrawView;
import com.pridatra.tdpanda.www.temp.DrawTempZoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Draw templates: menu to photo to crop to edge drawing and end effect in DrawTempZoreActivity, music, the base's branches. */
@RunWith(RobolectricTestRunner.class)
public class DrawTempTest {

    @Before
    public void setUp() {
        // startShared returns the running server, so a test that stops it can bring it back with
        // another call.
        StubServer.startShared();
    }

    /** White picture with a black square in the middle, saved as PNG. */
    private static File photo(int w, int h) throws Exception {
        // For a 240 by 160 picture the black square spans from (60,40) to (180,120). The size is
        // part of the file name, so pictures of different sizes do not overwrite each other.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        android.graphics.Paint p = new android.graphics.Paint();
        p.setColor(Color.BLACK);
        c.drawRect(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f, p);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + w + "x" + h + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Depth-first, returning the first TextView whose text equals the argument character for
     * character; null when none matches.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Counts only exact ARGB matches, so anti-aliased pixels near the colour are not counted.
     */
    private static int countColor(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Menu tile -> template -> album pick -> CropImage -> loaded photo, as the screen's results arrive. */
    private static DrawTempZoreActivity openWithPhoto() throws Exception {
        // The order matters: the album result must arrive before the crop request exists, and the
        // crop result before the photo loads.
        MuenActivity menu = Robolectric.buildActivity(MuenActivity.class).setup().get();
        menu.findViewById(R.id.photo_view).performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(DrawTempZoreActivity.class.getName(), open.getComponent().getClassName());
        DrawTempZoreActivity act = Robolectric.buildActivity(DrawTempZoreActivity.class, open).setup().get();
        ShadowActivity shadow = shadowOf(act);
        act.findViewById(R.id.picker_album).performClick();
        // getNextStartedActivityForResult removes the request it returns, so the next call sees
        // the crop request.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(240, 160))));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        // The template asks for the crop with request code 1234; the result is routed back under
        // that code.
        assertEquals(1234, crop.requestCode);
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        cropper.findViewById(R.id.crop_ok).performClick();
        // Forwards whatever result code and intent CropImage set, so the template sees exactly the
        // cropper's answer.
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        final ImageView image = act.findViewById(R.id.image_view);
        // The photo reaches the ImageView asynchronously, so this waits for a drawable before
        // checking imageLoaded.
        Idle.until(() -> image.getDrawable() != null);
        assertTrue(act.imageLoaded);
        return act;
    }

    /** Create: the edge drawing runs to its finish, then drawcolors.svga and the End tab's effect play out. */
    private static void create(final DrawTempZoreActivity act) throws InterruptedException {
        // Both drawables are cleared first, so that on a second create the waits below see effects
        // loaded by this run rather than by the previous one.
        final SVGAImageView colors = act.previewAnimView, end = act.findViewById(R.id.finishsvgaView);
        colors.setImageDrawable(null);
        end.setImageDrawable(null);
        act.findViewById(R.id.tool_record).performClick();
        Idle.until(() -> act.drawView.getDrawing() != null);
        // Five seconds of looper time let the edge-drawing animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(act.drawView.isDrawing());
        Idle.until(() -> colors.getDrawable() instanceof SVGADrawable);
        // The End effect must have loaded and then been hidden again, which marks its playback as
        // over.
        Idle.until(() -> end.getDrawable() instanceof SVGADrawable && end.getVisibility() == View.GONE);
        assertEquals(View.GONE, colors.getVisibility());
        // After the effects, the preview is left visible at 0.7 alpha.
        assertEquals(0.7f, act.previewLayout.getAlpha(), 0.001f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoIsDrawnAsEdgesInTheChosenColourAndShownAfterwards() throws Exception {
        final DrawTempZoreActivity act = openWithPhoto();
        // Start/Middle/End fill from the server and pick their first effect; then the colour page and its rain switch.
        for (int tab = 0; tab < 4; tab++) {
            ((AppBaseActivity) act).tabLayout.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Idle.until(() -> act.startPath != null && act.middlePath != null && act.endPath != null);
        assertEquals("http://www.app-server.example/files/svga/start_01.svga", act.startPath);
        assertEquals("http://www.app-server.example/files/svga/draw_01.svga", act.middlePath);
        // With this server's data, the End tab's first effect is the same file as the Start tab's.
        assertEquals(act.startPath, act.endPath);
        ((ColorPickerView) act.findViewById(R.id.picker)).setColor(Color.RED, true);
        ((Switch) act.findViewById(R.id.front_switch)).setChecked(true);
        // Turning the front switch on reveals the rain view.
        assertEquals(View.VISIBLE, act.findViewById(R.id.rain).getVisibility());

        create(act);
        Bitmap drawing = act.drawView.getDrawing();
        // More than 100 exactly red pixels show that the edges were drawn in the picked colour.
        assertTrue(countColor(drawing, Color.RED) > 100);
        assertEquals(View.GONE, act.pickerLayout.getVisibility());
        assertEquals(View.VISIBLE, act.previewLayout.getVisibility());
        // The loading dialog has been dismissed by the end of a create.
        assertFalse(((AppBaseActivity) act).loadingDialog.isShowing());

        // A second create in the same screen draws again (its end delay is scheduled anew).
        create(act);
        assertTrue(countColor(act.drawView.getDrawing(), Color.RED) > 100);
        assertEquals(View.VISIBLE, act.previewLayout.getVisibility());

        // With the server gone neither effect loads, and the preview still comes up after the drawing.
        StubServer.startShared().stop();
        try {
            act.findViewById(R.id.tool_record).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertFalse(act.drawView.isDrawing());
            // With no effect loaded, only the final state is awaited: preview at 0.7 alpha and
            // both effect views hidden.
            Idle.until(() -> act.previewLayout.getAlpha() == 0.7f && act.previewAnimView.getVisibility() == View.GONE
                    && act.findViewById(R.id.finishsvgaView).getVisibility() == View.GONE);
        } finally {
            StubServer.startShared();
        }
    }

    @Test
    public void pickerButtonsReachTheBaseCasesAndADownloadedTrackComesBack() throws InterruptedException {
        // Built without an intent, so no photo or template extras are present.
        DrawTempZoreActivity act = Robolectric.buildActivity(DrawTempZoreActivity.class).setup().get();
        act.findViewById(R.id.picker_music).performClick();
        ShadowActivity.IntentForResult music = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MusicResActivity.class.getName(), music.intent.getComponent().getClassName());
        // The music screen is started for result with request code 1.
        assertEquals(1, music.requestCode);

        // The music screen's first track is downloaded and handed back; the template keeps its path.
        final MusicResActivity tracks = Robolectric.buildActivity(MusicResActivity.class, music.intent).setup().get();
        final RecyclerView list = tracks.findViewById(R.id.mRecyclerView);
        // Waits until the adapter holds 20 tracks from the server.
        Idle.until(() -> ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size() == 20);
        // The list is measured and laid out by hand at 480 by 800, so view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.R1).performClick();
        // The screen finishes once the chosen track has been downloaded.
        Idle.until(tracks::isFinishing);
        Intent track = shadowOf(tracks).getResultIntent();
        shadowOf(act).receiveResult(music.intent, shadowOf(tracks).getResultCode(), track);
        assertEquals("清晨", track.getStringExtra("intentkey_value"));
        // The template keeps the track path from the "intentkey_mark" extra, and the downloaded
        // file is checked to be non-trivial in size.
        assertEquals(track.getStringExtra("intentkey_mark"), act.tempPath);
        assertTrue(new File(act.tempPath).length() > 44);

        // An album answer the media store has no row for is a missing file, not a crash.
        Robolectric.setupContentProvider(FakeMediaStore.class, android.provider.MediaStore.AUTHORITY);
        act.findViewById(R.id.picker_album).performClick();
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        assertEquals(act.getString(R.string.null_file), ShadowToast.getTextOfLatestToast());

        // The picker is hidden first, so the assertion shows that the camera button makes it
        // visible again and opens a dialog holding the given text.
        act.pickerLayout.setVisibility(View.GONE);
        act.findViewById(R.id.picker_camera).performClick();
        assertEquals(View.VISIBLE, act.pickerLayout.getVisibility());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相机"));
    }

    @Test
    public void createWithoutPhotoReopensThePickerAndCameraNeedsItsPermission() {
        DrawTempZoreActivity act = Robolectric.buildActivity(DrawTempZoreActivity.class).setup().get();
        // The dialog shown during setup is remembered, so the check below can prove that record
        // opened a different one.
        Dialog first = ShadowDialog.getLatestDialog();
        act.findViewById(R.id.tool_record).performClick();
        assertEquals(View.VISIBLE, act.pickerLayout.getVisibility());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != first && sheet.isShowing());
        // Without a photo, record reopens the picker and no drawing is started.
        assertTrue(act.drawView.getDrawing() == null);

        // No camera permission is granted in this test, so choosing the camera entry ends in a
        // toast.
        findText(sheet.getWindow().getDecorView(), "相机").performClick();
        assertEquals("请开启照相机权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropImageReturnsAFileOfTheAskedAspect() throws Exception {
        // A 300 by 120 photo cropped at 4:3 with scaling: the full height of 120 is kept, and the
        // width becomes 120 × 4 / 3 = 160, as asserted below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
                .putExtra("image-path", photo(300, 120).getPath())
                .putExtra("scale", true).putExtra("aspectX", 4).putExtra("aspectY", 3);
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        crop.findViewById(R.id.crop_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap out;
        try (java.io.InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(
                shadowOf(crop).getResultIntent().getStringExtra("intentkey_value")))) {
            out = BitmapFactory.decodeStream(in);
        }
        assertEquals(160, out.getWidth());
        assertEquals(120, out.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void edgeMaskLoaderDrawsTheBorderOfATwoColourBitmap() {
        // The bitmap is black for x below 50 and white from x = 50 to 99, so its only edge is the
        // column at x = 50.
        Bitmap b = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.BLACK);
        for (int y = 0; y < 60; y++) {
            for (int x = 50; x < 100; x++) {
                b.setPixel(x, y, Color.WHITE);
            }
        }
        SelfDrawView view = new SelfDrawView(RuntimeEnvironment.getApplication());
        view.setPaintColor(Color.BLUE);
        final boolean[] finished = {false};
        view.setFinishDrawListener(new OnFinishListener() {
            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        // The loader runs the drawing on the main looper; five seconds of looper time let it
        // finish and fire the listener.
        EdgeMaskLoader.load(view, b);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(finished[0]);
        Bitmap drawing = view.getDrawing();
        // The border column is painted blue, while points inside either flat half stay fully
        // transparent (0).
        assertEquals(Color.BLUE, drawing.getPixel(50, 30));
        assertEquals(0, drawing.getPixel(20, 30));
        assertEquals(0, drawing.getPixel(80, 30));
    }
}
