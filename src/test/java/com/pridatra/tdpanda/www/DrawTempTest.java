package com.pridatra.tdpanda.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.pridatra.tdpanda.www.drawutil.EdgeMaskLoader;
import com.pridatra.tdpanda.www.drawutil.OnFinishListener;
import com.pridatra.tdpanda.www.drawutil.SelfDrawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Draw templates: the crop screen and the edge finding. The screen tests (photo to crop to edge
 * drawing in DrawTempZoreActivity, second create, picker cases, no photo / no camera permission)
 * are in the commit before, and come back with AppBaseActivity once MusicResActivity compiles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTempTest {

    /** White picture with a black square in the middle, saved as PNG. */
    private static File photo(int w, int h) throws Exception {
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

    @Test
    public void cropImageReturnsAFileOfTheAskedAspect() throws Exception {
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
    public void edgeMaskLoaderDrawsTheBorderOfATwoColourBitmap() {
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
        EdgeMaskLoader.load(view, b);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(finished[0]);
        Bitmap drawing = view.getDrawing();
        assertEquals(Color.BLUE, drawing.getPixel(50, 30));
        assertEquals(0, drawing.getPixel(20, 30));
        assertEquals(0, drawing.getPixel(80, 30));
    }
}
