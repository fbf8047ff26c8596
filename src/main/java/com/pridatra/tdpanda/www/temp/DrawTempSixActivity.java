/*
 * Drives a drawing screen whose result is revealed by two SVGA animations in sequence. Completion
 * of the drawing posts message 1, which shows previewLayout at zero alpha and plays the top
 * animation from drawColorsUrl while step callbacks fade the layout in. The top animation's end or
 * load failure posts 4, which fixes the layout at 0.7 alpha and plays the bottom animation from
 * endPath. The bottom animation's end or failure posts 3, which schedules a three-second
 * DelayTask, and an empty URL at either stage goes directly to 3. Clicks and activity results
 * cover saving a capture of previewLayout, taking or choosing a photo, and picking music.
 */
package com.pridatra.tdpanda.www.temp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pridatra.tdpanda.www.AppBaseActivity;
import com.pridatra.tdpanda.www.MusicResActivity;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.drawutil.OnDrawStartListener;
import com.pridatra.tdpanda.www.drawutil.OnFinishListener;
import com.pridatra.tdpanda.www.drawutil.BitmapProcessor;

import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class DrawTempSixActivity extends AppBaseActivity
        implements    OnFinishListener, OnDrawStartListener, View.OnClickListener {

    private String createTime;

    ImageView overlayImage;
    ImageView thumbImage;
    SVGAImageView bottomSvgaView;
    /**
     * Alpha raised by 0.001 per step of the top animation. It crosses 0.7 after roughly 700 steps,
     * after which the layout stays at 0.7.
     */
    float fadeProgress = 0.0f;

    /**
     * Built with the no-argument constructor during activity construction, so handling runs on the
     * main thread. Messages 1, 4 and 3 each move the reveal on by one stage.
     */
    private android.os.Handler messageHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Opacity begins at zero so the top animation's step callbacks can fade the
                    // preview in.
                    previewLayout.setAlpha(0);
                    previewLayout.setVisibility(View.VISIBLE);
                    playTopSvga(drawColorsUrl);
                    break;
                case 3:
                    // A fresh Timer is made for each message 3, and delayTask is replaced with the
                    // newest task, which is the one onDestroy cancels.
                    Timer timer = new Timer();
                    delayTask = new DelayTask();
                    timer.schedule(delayTask, 3 * 1000);
                    break;

                case 4:
                    //播放底部的SVGA动画
                    previewLayout.setAlpha(0.7f);
                    playBottomSvga(endPath);
                    break;
            }
        }
    };
    private TimerTask delayTask = new DelayTask();
    /**
     * Executes on the Timer thread; sending to timerHandler brings the tick back to the main
     * thread.
     */
    private class DelayTask extends TimerTask {
        @Override
        public void run() {
            // 需要做的事:发送消息
            timerHandler.sendEmptyMessage(0);
        }
    }
    private android.os.Handler timerHandler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Timer ticks need no further handling
            switch (msg.what) {
                case 0:
                    break;
            }
        }
    };

    private void playTopSvga(String path) {
        // With no URL, both animations are skipped and the three-second wait begins at once.
        if (TextUtils.isEmpty(path)) {
            messageHandler.sendEmptyMessage(3);
            return;
        }
        setSvgaViewHeightAndWidth(previewAnimView);
        previewAnimView.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(this);

        try {
            parser.parse(new URL(path), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {

                    SVGADrawable drawable = new SVGADrawable(videoItem);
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
            // When playback ends normally, the view posts 4 to begin the bottom stage, then hides
            // and stops itself.
            previewAnimView.setCallback(new com.opensource.svgaplayer.SVGACallback() {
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
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {
                    // Example: 300 steps leave fadeProgress near 0.3, so the layout is 30% opaque;
                    // at 800 steps it is near 0.8, and the cap below takes over.
                    fadeProgress = fadeProgress + 0.001f;
                    previewLayout.setAlpha(fadeProgress);
                    // The cap equals the alpha that message 4 applies, so once the fade has
                    // reached it, switching to the bottom stage leaves opacity unchanged.
                    if (fadeProgress > 0.7f) {
                        previewLayout.setAlpha(0.7f);
                    } else {
                        previewLayout.setAlpha(fadeProgress);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same steps as playTopSvga on bottomSvgaView, without a fade. Both its end and its
     * load failure post 3, the last stage.
     */
    private void playBottomSvga(String path) {
        if (TextUtils.isEmpty(path)) {
            messageHandler.sendEmptyMessage(3);
            return;
        }
        bottomSvgaView.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(this);

        try {
            parser.parse(new URL(path), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {

                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    bottomSvgaView.setImageDrawable(drawable);
                    bottomSvgaView.startAnimation();
                }

                @Override
                public void onError() {
                    // A file that cannot be fetched or read ends this step as its end would.
                    messageHandler.sendEmptyMessage(3);
                    bottomSvgaView.setVisibility(View.GONE);
                }
            });
            bottomSvgaView.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                @Override
                public void onFinished() {
                    Log.i("aa", "====onFinished===");
                    messageHandler.sendEmptyMessage(3);
                    bottomSvgaView.setVisibility(View.GONE);
                    bottomSvgaView.stopAnimation();
                    bottomSvgaView.stopAnimation(true);

                }

                @Override
                public void onPause() {
                    Log.i("aa", "====onPause===");
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects a branch by request code, and each branch guards its own use of data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 9) { // 照相
            // Cropping is skipped when the camera left no file behind.
            if (cameraImageFile != null && cameraImageFile.exists()) {
                Uri.fromFile(cameraImageFile);
                startCrop(cameraImageFile.getPath());
            }
        } else if (requestCode == 10) {//相册
            if (data != null) {
                Uri clipUri = data.getData();
                if (clipUri != null) {
                    handleImageUri(clipUri);
                }
            }
        } else if (requestCode == 1) {//选择音乐

            // Music selection comes back as result code 1, not RESULT_OK, and only then is the
            // extra read.
            if (resultCode == 1) {
                tempPath = data.getStringExtra("intentkey_mark");
            }
        } else if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                String imagePath = data.getStringExtra("intentkey_value");
                loadImages(imagePath);
            }
        }
    }

    /**
     * drawView invokes this through setFinishDrawListener; the reveal starts from message 1 on the
     * handler's queue.
     */
    @Override
    public void onFinish() {
        Log.i("aa", "画完了");
        messageHandler.sendEmptyMessage(1);
    }

    @Override
    public void onDrawStart() {
        dismissLoading();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back) {
            showExitConfirm();
        } else if (i == R.id.saveBtn) {

            pickerLayout.setVisibility(View.GONE);
            // The capture happens before imageLoaded is tested. With no image loaded, nothing is
            // saved and the picker is shown again.
            Bitmap bitmap = captureView(previewLayout);
            if (imageLoaded) {
                new SaveBitmapTask(new BitmapProcessor()).execute(bitmap);
            } else {
                showPhotoPicker();
            }


        } else if (i == R.id.clearBtn) {
            showPhotoPicker();
        } else if (i == R.id.soundBtn) {
            Intent intent2 = new Intent();
            intent2.setClass(DrawTempSixActivity.this, MusicResActivity.class);
            // Code 1 pairs with the music branch in onActivityResult.
            startActivityForResult(intent2, 1);
        } else {
            super.onClick(view);
        }

    }


    /**
     * The window flags are applied before setContentView. Every view lookup follows it because
     * findViewById searches the inflated activity_drawtemp_6 layout, and showPhotoPicker runs only
     * after the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        createTime = createTimestamp();
        requestPermissions();
        setContentView(R.layout.activity_drawtemp_6);
        initViews();
        // Code 102 is checked in onRequestPermissionsResult, where a denial ends the activity.
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }
        drawView.setFinishDrawListener(this);
        drawView.setOnDrawStartLinstenner(this);
        previewLayout = findViewById(R.id.previewLayout);
        overlayImage = findViewById(R.id.overlayImage);
        thumbImage = findViewById(R.id.thumbImage);
        bottomSvgaView = findViewById(R.id.bottomSvgaView);
        showPhotoPicker();
    }

    /**
     * Cancelling keeps a pending delay from posting once the activity is destroyed. Clearing the
     * field makes a later pass skip the cancel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (delayTask != null) {
                delayTask.cancel();
                delayTask = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Only the first entry is examined because request 102 asks for one permission. The catch
     * handles the empty grantResults array Android passes when a request is interrupted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102 || requestCode == 103) {
            try {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
