/*
 * Snapshots a view into a reusable ARGB_8888 bitmap, writes it as a PNG under the app's temp
 * directory, and sends the saved path to a main-thread Handler. saveView ties these together: it
 * clears the view's background, hides the edit cursor, draws the view, copies the bitmap, and
 * saves the copy on a new thread. The toolbar's home item finishes the activity.
 */
package com.pridatra.tdpanda.www;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BaseTmepActivity extends AppCompatActivity {
    public final int permissionRequestCode = 11;
    public RelativeLayout rootLayout;
    public EditText editText;
    /**
     * Holds the last snapshot; each new snapshot recycles it, so a bitmap returned earlier can no
     * longer be used.
     */
    Bitmap cachedBitmap;
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
        }
    };

    /**
     * A view with zero width or height makes createBitmap throw, so call this after the view has
     * been laid out.
     */
    public Bitmap drawViewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
        }
        //根据所需的bitmap把当前view绘制出来
        cachedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(cachedBitmap));
        return cachedBitmap;
    }

    public String saveBitmapToCache(String name, Bitmap bitmap) throws IOException {
        // For the name "test" the file is <temp dir>/img_cache/test.png, and any file already
        // there is replaced.
        File file = new File(App.getTempFileDir(this) + "/img_cache/" + name + ".png");
        if (file.exists()) file.delete();
        File dir = new File(App.getTempFileDir(this) + "/img_cache");
        if (!dir.exists()) dir.mkdirs();
        file.createNewFile();
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // PNG is lossless, so the quality value 80 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, os);
        try {
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item finishes the activity; every item is still passed to the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The background and cursor changes remain after saving. Each sits in its own try block, so a
     * failure such as an unbound editText does not stop the snapshot.
     */
    public void saveView(View view) {


        try {
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            editText.setCursorVisible(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The snapshot is drawn on the calling thread. Only the file write runs on the new thread,
        // on a copy that a later call's recycle cannot reach, and its path is posted with what = 2.
        final Bitmap bitmap = drawViewToBitmap(view).copy(Bitmap.Config.ARGB_8888, false);
        new Thread() {

            @Override
            public void run() {
                try {
                    String path = saveBitmapToCache("test", bitmap);
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = path;
                    messageHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }.start();

    }
}
