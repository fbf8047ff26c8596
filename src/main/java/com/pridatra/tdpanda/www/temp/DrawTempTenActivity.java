/*
 * Runs one drawing screen: the user picks or shoots a photo, which goes to the base class's crop
 * and load methods, and a drawing view reports when its drawing starts and ends. The end of the
 * drawing starts a chain of two SVGA animations driven by messageHandler. Message 1 shows the
 * preview at alpha 0 and plays the top animation, whose per-frame callback fades the preview in up
 * to 0.7. Message 4 plays the bottom animation, and message 3 schedules a three-second timer. An
 * empty path jumps straight to message 3, while a failed parse or a finished animation sends the
 * next message.
 */
package com.pridatra.tdpanda.www.temp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pridatra.tdpanda.www.AppBaseActivity;
import com.pridatra.tdpanda.www.MusicResActivity;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.drawutil.BitmapProcessor;
import com.pridatra.tdpanda.www.drawutil.OnDrawStartListener;
import com.pridatra.tdpanda.www.drawutil.OnFinishListener;

import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class DrawTempTenActivity extends AppBaseActivity implements OnFinishListener, OnDrawStartListener, View.OnClickListener {
    private String createTime;
    /**
     * Alpha ramp for the preview during the top animation, raised by 0.001 per frame. Nothing here
     * resets it; it only grows.
     */
    float fadeProgress = 0;
    ImageView thumbImage;
    ImageView previewImage;
    SVGAImageView svgaImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        createTime = createTimestamp();
        requestPermissions();
        setContentView(R.layout.daptu_activity_main);
        initViews();
        // onRequestPermissionsResult watches code 102; if write access is refused there, the
        // screen closes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }
        // Registers this activity so onDrawStart can hide the loading indicator and onFinish can
        // start the animation chain.
        drawView.setFinishDrawListener(this);
        drawView.setOnDrawStartLinstenner(this);
        previewLayout = findViewById(R.id.ly_pic_preview);
        thumbImage = findViewById(R.id.iv_thumb);
        previewImage = findViewById(R.id.iv_gray_show);
        svgaImage = findViewById(R.id.a_plane);
        showPhotoPicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 9 returns from the camera, where the result is read from cameraImageFile
        // and data is not consulted; 10 returns a picked image URI; 1 returns from the music
        // screen; 1234 returns an image path to load.
        if (requestCode == 9) {
            if (cameraImageFile != null && cameraImageFile.exists()) {
                Uri selectedImage = Uri.fromFile(cameraImageFile);
                startCrop(cameraImageFile.getPath());
            }
        } else if (requestCode == 10) {
            if (data != null) {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    handleImageUri(imageUri);
                }
            }
        } else if (requestCode == 1) {
            // The music screen signals a choice with result code 1 rather than RESULT_OK; any
            // other code leaves tempPath unchanged.
            if (resultCode == 1) {
                tempPath = data.getStringExtra("intentkey_mark");
            }
        } else if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                loadImages(data.getStringExtra("intentkey_value"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.gallery_save:
                Intent intent = new Intent();
                intent.setClass(this, MusicResActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.close:
                showExitConfirm();
                break;
            case R.id.select_modify:
                showPhotoPicker();
                break;
            case R.id.capture:
                // The bitmap is taken even when no image is loaded, but it is only saved through
                // SaveBitmapTask when imageLoaded is set; otherwise the picker reopens.
                pickerLayout.setVisibility(View.GONE);
                Bitmap bitmap = captureView(previewLayout);
                if (imageLoaded) {
                    SaveBitmapTask saveBitmapTask = new SaveBitmapTask(new BitmapProcessor());
                    saveBitmapTask.execute(bitmap);
                } else {
                    showPhotoPicker();
                }
                break;
            default:
                super.onClick(v);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 102 and 103 are both treated as required. The catch covers an empty grantResults,
        // which Android delivers when the request is interrupted, so that case neither crashes nor
        // finishes.
        if (requestCode == 102 || requestCode == 103) {
            try {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish() {
        Log.i("aa", "画完了");
        // Message 1 starts the animation chain from the handler's queue rather than inside the
        // drawing view's callback.
        messageHandler.sendEmptyMessage(1);
    }

    @Override
    public void onDrawStart() {
        dismissLoading();
    }

    // 1: drawing finished, 4: top animation finished, 3: all animations done
    private Handler messageHandler = new Handler() {
        // The handler is created with the no-argument constructor during field setup, so it is
        // bound to the main thread's looper. Every step below therefore runs on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    previewLayout.setAlpha(0);
                    previewLayout.setVisibility(View.VISIBLE);
                    playTopSvga(drawColorsUrl);
                    break;
                case 3:
                    // Each message 3 makes a new Timer, which has its own thread, and replaces
                    // delayTask; onDestroy can cancel only the latest task.
                    Timer timer = new Timer();
                    delayTask = new DelayTask();
                    timer.schedule(delayTask, 3 * 1000);
                    break;
                case 4:
                    // Sets the final 0.7 alpha directly, because the top animation may end, or
                    // fail to load, before onStep has ramped that far.
                    previewLayout.setAlpha(0.7f);
                    playBottomSvga(endPath);
                    break;
            }
        }
    };

    /**
     * Holds the pending delay task for onDestroy. The initial instance is never scheduled, so it
     * is only ever cancelled.
     */
    private TimerTask delayTask = new DelayTask();
    private class DelayTask extends TimerTask {

        @Override
        public void run() {
            // run executes on the Timer's background thread, so it only posts to idleHandler on
            // the main thread, where message 0 is handled with no action.
            idleHandler.sendEmptyMessage(0);

        }
    }

    private Handler idleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
            }

        }
    };

    private void playTopSvga(String path) {
        // With no top animation the bottom one is skipped too: message 3 goes straight to the
        // delay timer.
        if (TextUtils.isEmpty(path)) {
            messageHandler.sendEmptyMessage(3);
            return;
        }
        setSvgaViewHeightAndWidth(previewAnimView);
        previewAnimView.setVisibility(View.VISIBLE);
        SVGAParser parser1 = new SVGAParser(this);
        try {
            // A path that new URL rejects throws before parse runs and lands in the catch below,
            // which only logs it and sends no chain message.
            parser1.parse(new URL(path), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    previewAnimView.setImageDrawable(drawable);
                    previewAnimView.startAnimation();
                }

                @Override
                public void onError() {
                    // A file that cannot be fetched or read ends this step as its end would.
                    messageHandler.sendEmptyMessage(4);
                    previewAnimView.setVisibility(View.GONE);
                }
            });
            // onFinished posts message 4 before hiding and stopping the view. The message is
            // queued on the handler, not handled inside this call.
            previewAnimView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    Log.i("aa", "====onFinished===");
                    messageHandler.sendEmptyMessage(4);
                    previewAnimView.setVisibility(View.GONE);
                    previewAnimView.stopAnimation();
                    previewAnimView.stopAnimation(true);

                }

                @Override
                public void onPause() {
                    Log.i("aa", "====onPause===");
                }

                @Override
                public void onStep(int i, double v) {
                    // Each frame shows fadeProgress as alpha, then pins it at 0.7 once it passes
                    // that value. For example, after 300 frames alpha is about 0.3, and from about
                    // frame 701 on it stays at 0.7.
                    fadeProgress += 0.001f;
                    previewLayout.setAlpha(fadeProgress);
                    if (fadeProgress > 0.7f) {
                        previewLayout.setAlpha(0.7f);
                    } else {
                        previewLayout.setAlpha(fadeProgress);

                    }
                }

                @Override
                public void onRepeat() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playBottomSvga(String path) {
        if (TextUtils.isEmpty(path)) {
            messageHandler.sendEmptyMessage(3);
            return;
        }
        svgaImage.setVisibility(View.VISIBLE);
        SVGAParser parser2 = new SVGAParser(this);
        try {
            // A path that new URL rejects is caught below and only logged, so no message 3 starts
            // the delay.
            parser2.parse(new URL(path), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable plane_drawable = new SVGADrawable(svgaVideoEntity);
                    svgaImage.setImageDrawable(plane_drawable);
                    svgaImage.startAnimation();
                }

                @Override
                public void onError() {
                    // A file that cannot be fetched or read ends this step as its end would.
                    messageHandler.sendEmptyMessage(3);
                    svgaImage.setVisibility(View.GONE);
                }
            });
            svgaImage.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    Log.i("aa", "====onFinished===");
                    messageHandler.sendEmptyMessage(3);
                    svgaImage.setVisibility(View.GONE);
                    svgaImage.stopAnimation();
                    svgaImage.stopAnimation(true);

                }

                @Override
                public void onPause() {
                    Log.i("aa", "====onPause===");
                }

                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onRepeat() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancels the latest delay task so it does not post to idleHandler after the screen is
            // destroyed.
            if (delayTask != null) {
                delayTask.cancel();
                delayTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
