/*
 * Shows the image at the path given in the "intentkey_mark" extra using Glide. The save button
 * asks the media scanner to index that file and shows a toast; back closes the screen. onCreate
 * has to set the window features through setFullScreen before setContentView, because
 * requestWindowFeature is rejected once content has been added.
 */
package com.pridatra.tdpanda.www;

import android.annotation.SuppressLint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.solmelix.uitl.ToastUtil;

public class GifActivity extends AppCompatActivity implements View.OnClickListener {

    String imagePath;
    ImageView imageView;
    LinearLayout buttonBar;

    /**
     * Needs imagePath already read from the intent, since Glide loads it straight away.
     */
    private void initViews() {
        imageView = findViewById(R.id.imageview);
        Glide.with(this).load(imagePath).into(imageView);
        findViewById(R.id.btn_replace).setOnClickListener(this);
        findViewById(R.id.buttonBack).setVisibility(View.VISIBLE);
        findViewById(R.id.buttonBack).setOnClickListener(this);
        buttonBar = findViewById(R.id.ll_buttonbar);
    }

    /**
     * Must run before setContentView, because requestWindowFeature throws once the content view
     * exists.
     */
    @SuppressLint("InlinedApi")
    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On KitKat and later the status bar is made translucent; older releases get the
        // translucent navigation flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_replace:
                // The file is scanned where it already is, with no copy. The toast is shown at
                // once rather than after the scan callback.
                MediaScannerConnection.scanFile(this, new String[]{imagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    /**
                     * 媒体扫描完成回调
                     */
                    @Override
                    public void onScanCompleted(String path, Uri uri) {


                        Log.i("aa", "Scanned " + path + ":");
                        Log.i("aa", "-> uri=" + uri);
                    }
                });
                ToastUtil.show(this, "\u4fdd\u5b58\u6210\u529f", 1);
                break;
            case R.id.buttonBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_preview_image);
        getSupportActionBar().hide();
        this.imagePath = getIntent().getStringExtra("intentkey_mark");
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item closes the screen, and the event is still passed to the superclass.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
