/*
 * Loads the photo downsampled, takes the largest centred region with the requested ratio,
 * optionally shrinks it, and shows the result. The cropped bitmap stays in a field from onCreate
 * until OK writes it to disk. A failed load finishes the activity before either button is wired.
 */
package com.pridatra.tdpanda.www;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the photo at extra "image-path" to the aspectX:aspectY ratio (the largest centred part);
 * with "scale" the result is scaled down to at most MAX_SIZE on its long side. Shows the crop; OK
 * writes it as a JPEG in the temp dir and returns RESULT_OK with its path under "intentkey_value".
 */
public class CropImage extends Activity implements View.OnClickListener {
    public static final int MAX_SIZE = 1024;
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        Intent intent = getIntent();
        String path = intent.getStringExtra("image-path");
        // A missing extra and an unreadable file both end in RESULT_CANCELED.
        Bitmap source = path == null ? null : decode(path);
        if (source == null) {
            Toast.makeText(this, R.string.null_file, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Missing aspect extras default to 0, which keeps the whole image.
        cropped = crop(source, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0),
                intent.getBooleanExtra("scale", false));
        ((ImageView) findViewById(R.id.crop_view)).setImageBitmap(cropped);
        findViewById(R.id.crop_ok).setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
    }

    /** Decodes with a sample size that keeps the long side near 2 * MAX_SIZE. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass fills in only outWidth and outHeight.
        read(path, options);
        int sample = 1;
        // Doubles the power-of-two sample while the next sample would still leave a long side of
        // at least 2 * MAX_SIZE, so a downsampled image ends with a long side of roughly 2048 to
        // 4096. Example with 8000 px: 8000 / 2 = 4000 is at least 2048, so the sample becomes 2;
        // 8000 / 4 = 2000 stops the loop, and the long side decodes to 4000.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= 2 * MAX_SIZE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return read(path, options);
    }

    private static Bitmap read(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    static Bitmap crop(Bitmap source, int aspectX, int aspectY, boolean scale) {
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        int ch = h;
        if (aspectX > 0 && aspectY > 0) {
            // Compares w/h with aspectX/aspectY by cross-multiplying in long, which avoids int
            // overflow and division. Example with 4000x3000 at 1:1: 4000 > 3000, so the width is
            // cut to 3000 and the crop starts at x = 500.
            if ((long) w * aspectY > (long) h * aspectX) {
                cw = (int) ((long) h * aspectX / aspectY);
            } else {
                ch = (int) ((long) w * aspectY / aspectX);
            }
        }
        Bitmap result = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        int longSide = Math.max(cw, ch);
        if (scale && longSide > MAX_SIZE) {
            // Integer math keeps the ratio: 3000x3000 with a longSide of 3000 becomes 1024x1024.
            Bitmap scaled = Bitmap.createScaledBitmap(result, cw * MAX_SIZE / longSide,
                    ch * MAX_SIZE / longSide, true);
            // createBitmap can return the source itself when the crop covers it all. The
            // intermediate bitmap is therefore recycled only when it is a separate bitmap that
            // scaling replaced.
            if (scaled != result && result != source) {
                result.recycle();
            }
            result = scaled;
        }
        return result;
    }

    private String save() throws IOException {
        File dir = new File(App.getTempFileDir(this));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Writes a JPEG at quality 90; the stream is closed even if compress throws.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_ok) {
            try {
                Intent data = new Intent();
                data.putExtra("intentkey_value", save());
                setResult(RESULT_OK, data);
            } catch (IOException e) {
                // A write failure returns RESULT_CANCELED instead of a path.
                e.printStackTrace();
                Toast.makeText(this, R.string.null_file, Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
