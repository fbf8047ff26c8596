/*
 * Runs a drawing-template screen: the user chooses a photo by camera or gallery, it is cropped and
 * loaded, and when drawView reports the drawing finished, SVGA animations play over it. Control
 * passes through uiHandler on the main thread. Message 1 fades the preview layer in and starts the
 * overlay. Message 4 follows the overlay's end or failure and plays the full-screen animation.
 * Message 3 follows that step and arms a three-second timer. onActivityResult feeds camera,
 * gallery, crop and music results into inherited state, and the preview button saves a snapshot
 * only once an image is loaded.
 */
package com.pridatra.tdpanda.www.temp;

import android.Manifest;
import android.app.Activity;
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
import com.pridatra.tdpanda.www.drawutil.OnDrawStartListener;
import com.pridatra.tdpanda.www.drawutil.OnFinishListener;
import com.pridatra.tdpanda.www.drawutil.BitmapProcessor;

import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class DrawTempFourActivity extends AppBaseActivity implements OnFinishListener, OnDrawStartListener, View.OnClickListener {

    /**
     * Preview-layer opacity during the overlay. It grows by 0.001 per overlay frame, and the
     * applied value is capped at 0.7, reached after about 700 frames. This class never resets it,
     * so a second overlay continues from where the first stopped.
     */
    float alphaProgress = 0.0f;
    ImageView secondImage;
    ImageView firstImage;
    private String createTime;

    //UI线程过来的消息
    private Handler uiHandler = new Handler(){
        // This handler has no explicit Looper and is created with the activity, so it handles
        // messages on the main thread, where views may be changed. Each step of the animation
        // chain is reached only through a message posted here.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The layer begins fully transparent so that onStep can raise its opacity
                    // during the overlay.
                    previewLayout.setAlpha(0f);//前景图从透明到不透明
                    previewLayout.setVisibility(View.VISIBLE);
                    playSvgaOverlay(drawColorsUrl);//播放svga前景动画
                    break;
                // A fresh Timer and DelayTask are made for every message 3, and only the latest
                // task is kept for onDestroy to cancel.
                case 3:
                    //延时3秒回调一次
                    Timer timer = new Timer();
                    delayTask = new DelayTask();
                    timer.schedule(delayTask, 3000);
                    break;
                case 4:
                    // Forces the final 0.7 opacity in case the overlay failed, or stopped before
                    // its frames raised the layer that far.
                    previewLayout.setAlpha(0.7f);
                    playSvgaFull(endPath);//播放全屏动画
                    break;
            }
        }
    };
    /**
     * An unscheduled task at first, so onDestroy has something to cancel even if no message 3
     * came.
     */
    private TimerTask delayTask = new DelayTask();
    private class DelayTask extends TimerTask {
        /**
         * Executes on the Timer thread, so it does no view work and only posts to delayHandler,
         * which runs on the main thread.
         */
        @Override
        public void run() {
            //三秒后发送消息给delayHandler
            delayHandler.sendEmptyMessage(0);
        }
    }
    private Handler delayHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
            }
        }
    };
    //全屏动画视图
    SVGAImageView svgaView;

    /**
     * With an empty url both animations are skipped and message 3 follows at once. A malformed url
     * throws into the catch, no message is sent and the sequence stops; a failed parse ends the
     * step as its end would.
     */
    private void playSvgaOverlay(String url) {
        if (TextUtils.isEmpty(url)) {
            //没有前景动画
            uiHandler.sendEmptyMessage(3);
            return;
        }
        // Sizes the overlay view before it becomes visible and before the parsed animation is
        // drawn.
        setSvgaViewHeightAndWidth(previewAnimView);
        previewAnimView.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(this);
        try {

            // The url is fetched and decoded by the parser; playback starts only in onComplete,
            // after the drawable is set on the view.
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    previewAnimView.setImageDrawable(drawable);
                    previewAnimView.startAnimation();
                }

                @Override
                public void onError() {
                    // A file that cannot be fetched or read ends this step as its end would.
                    uiHandler.sendEmptyMessage(4);
                    previewAnimView.setVisibility(View.GONE);
                }
            });

            // onStep fades in the preview and onFinished moves on to the full-screen step, so this
            // callback connects the overlay to the rest of the sequence.
            previewAnimView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                    Log.i("aa", "====onPause===");
                }

                @Override
                public void onFinished() {
                    Log.i("aa", "====onFinished===");
                    // Message 4 is posted before this view is hidden, so the full-screen animation
                    // starts right after the overlay.
                    uiHandler.sendEmptyMessage(4);
                    previewAnimView.setVisibility(View.GONE);
                    previewAnimView.stopAnimation();
                    previewAnimView.stopAnimation(true);
                }

                @Override
                public void onRepeat() {
                }

                @Override
                public void onStep(int frame, double percentage) {
                    // Example: at 500 frames alphaProgress is about 0.5 and is applied directly.
                    // Beyond about 700 frames it passes 0.7, and the clamp keeps the preview at
                    // 0.7.
                    alphaProgress = alphaProgress + 0.001f;
                    previewLayout.setAlpha(alphaProgress);
                    if (alphaProgress > 0.7f) {
                        previewLayout.setAlpha(0.7f);
                    } else {
                        previewLayout.setAlpha(alphaProgress);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final animation, which plays endPath full screen on svgaView. Message 3 follows an empty
     * url, a parse failure or the end of playback. A malformed url throws into the catch below and
     * no message is sent.
     */
    private void playSvgaFull(String url) {
        if (TextUtils.isEmpty(url)) {
            //没有动画
            uiHandler.sendEmptyMessage(3);
            return;
        }
        // Made visible before the file loads; onError and onFinished hide it again.
        svgaView.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(this);
        try {

            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                    // A file that cannot be fetched or read ends this step as its end would.
                    uiHandler.sendEmptyMessage(3);
                    svgaView.setVisibility(View.GONE);
                }
            });

            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                    Log.i("aa", "====onPause===");
                }

                @Override
                public void onFinished() {
                    Log.i("aa", "====onFinished===");
                    uiHandler.sendEmptyMessage(3);
                    svgaView.setVisibility(View.GONE);
                    svgaView.stopAnimation();
                    svgaView.stopAnimation(true);
                }

                @Override
                public void onRepeat() {
                }

                @Override
                public void onStep(int frame, double percentage) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //绘画完成的回调
    @Override
    public void onFinish() {
        // drawView calls this through the listener set in onCreate. Only message 1 is posted, so
        // the animation chain begins on the main thread.
        Log.i("aa", "画完了");
        uiHandler.sendEmptyMessage(1);
    }

    /**
     * The layout must be set before any findViewById call here. The two listeners on drawView are
     * what route drawing events to onFinish and onDrawStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        createTime = createTimestamp();
        requestPermissions();
        setContentView(R.layout.draw_temp_four);
        initViews();
        // Code 102 asks for write-storage access; a refusal makes onRequestPermissionsResult
        // finish the activity.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }
        drawView.setFinishDrawListener(this);
        drawView.setOnDrawStartLinstenner(this);
        previewLayout = findViewById(R.id.layout_preview);
        secondImage = findViewById(R.id.ImageView_temp_second);
        firstImage = findViewById(R.id.ImageView_temp_first);
        svgaView = findViewById(R.id.anim_full);
        // The picker is shown immediately, so choosing an image is the first step.
        showPhotoPicker();
    }


    /**
     * drawView calls this when drawing starts, and the loading indicator is closed at that point.
     */
    @Override
    public void onDrawStart() {
        dismissLoading();
    }

    /**
     * Branches on request code. Code 9, the camera, ignores resultCode and data, uses
     * cameraImageFile if it exists, and crops it. Code 10 reads the gallery uri from data. Code 1,
     * the music screen, counts as success only with result code 1 and stores intentkey_mark. Code
     * 1234, the finished crop, loads the path from intentkey_value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 9) {
            if (cameraImageFile != null && cameraImageFile.exists()) {
                Uri uri = Uri.fromFile(cameraImageFile);
                startCrop(cameraImageFile.getPath());
            }
        } else if (requestCode == 10) {
            if (data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    handleImageUri(selectedImage);
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == 1) {
                tempPath = data.getStringExtra("intentkey_mark");
            }
        } else if (requestCode == 1234) {                            //剪辑完了
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("intentkey_value");//执行完成后
                loadImages(result);
            }
        }
    }

    /**
     * Cancelling the pending task keeps its three-second callback from running after destruction;
     * setting it to null avoids a repeat cancel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (delayTask != null) {
                delayTask.cancel();
                delayTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_music:
                Intent intent = new Intent();
                intent.setClass(this, MusicResActivity.class);
                // Code 1 is handled by the music branch of onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.button_photos:
                showPhotoPicker();
                break;
            case R.id.button_preview:
                pickerLayout.setVisibility(View.GONE);
                // The picker panel is hidden before the capture so that it is left out of the
                // bitmap. Saving happens only if imageLoaded is true; otherwise the picker is
                // shown again.
                Bitmap bitmap = captureView(previewLayout);

                if (imageLoaded == true) {
                    new SaveBitmapTask(new BitmapProcessor()).execute(bitmap);
                } else {
                    showPhotoPicker();
                }
                break;
            case R.id.button_exit:
                showExitConfirm();
                break;
            default:
                // Unmatched ids go to the base activity's click handling.
                super.onClick(v);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102 || requestCode == 103) {
            try {
                // A value other than 0 (PackageManager.PERMISSION_GRANTED) for the first
                // permission closes the screen. The catch handles the empty array that arrives
                // when a permission request is interrupted.
                if (grantResults[0] != 0) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
