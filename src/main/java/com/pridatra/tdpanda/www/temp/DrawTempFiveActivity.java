/*
 * Runs a drawing-template screen. The user picks a photo from the gallery or takes one with the
 * camera, the photo is cropped and loaded, and when drawView reports that drawing is done, a chain
 * of SVGA animations plays over the result. uiHandler drives that chain on the main thread.
 * Message 1 fades in the preview layer and starts the foreground overlay. Message 4 is sent when
 * the overlay ends or fails and plays the full-screen animation, and message 3 arms a three-second
 * timer. The preview button saves a snapshot of the preview layer, but only after an image has
 * been loaded.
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

public class DrawTempFiveActivity extends AppBaseActivity implements OnFinishListener, OnDrawStartListener, View.OnClickListener {

    /**
     * Opacity of previewLayout during the overlay. Each overlay frame adds 0.001 and the applied
     * value stops at 0.7, so about 700 frames bring it to the cap. Nothing in this class resets
     * it, so a later overlay on the same screen resumes from the value already reached.
     */
    float alphaProgress = 0.0f;
    ImageView secondImage;
    ImageView firstImage;
    private String createTime;

    //UI线程过来的消息
    private Handler uiHandler = new Handler(){
        // This handler is built without a Looper while the activity is being constructed, so its
        // messages run on the main thread and may touch views. onFinish and both SVGA callbacks
        // advance the chain only by posting messages here.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The layer starts fully transparent so that the overlay's onStep can raise it
                    // frame by frame.
                    previewLayout.setAlpha(0f);//前景图从透明到不透明
                    previewLayout.setVisibility(View.VISIBLE);
                    playSvgaOverlay(drawColorsUrl);//播放svga前景动画
                    break;
                // Each message 3 builds a new Timer and replaces delayTask, so onDestroy can
                // cancel only the most recent pending task.
                case 3:
                    //延时3秒回调一次
                    Timer timer = new Timer();
                    delayTask = new DelayTask();
                    timer.schedule(delayTask, 3000);
                    break;
                case 4:
                    // Pins the preview at its final 0.7 opacity, which covers an overlay that
                    // failed or ended before onStep reached the cap.
                    previewLayout.setAlpha(0.7f);
                    playSvgaFull(endPath);//播放全屏动画
                    break;
            }
        }
    };
    /**
     * Starts as a task that is never scheduled, so onDestroy has something to cancel even before
     * any message 3 arrives.
     */
    private TimerTask delayTask = new DelayTask();
    private class DelayTask extends TimerTask {
        /**
         * Runs on the Timer's own thread, so it only posts to delayHandler, which was created on
         * the main thread and receives the message there.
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
     * An empty url skips both animations and goes straight to message 3. A malformed url throws
     * inside the try, no message is sent and the sequence stops; a failed parse ends the step as
     * its end would.
     */
    private void playSvgaOverlay(String url) {
        if (TextUtils.isEmpty(url)) {
            //没有前景动画
            uiHandler.sendEmptyMessage(3);
            return;
        }
        // The overlay view is sized before it is shown and before the parsed file is drawn into
        // it.
        setSvgaViewHeightAndWidth(previewAnimView);
        previewAnimView.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(this);
        try {

            // The file is fetched from the network url and decoded; the animation starts only in
            // onComplete, once the drawable is installed.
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

            // This callback links the overlay to the rest of the chain: onStep drives the preview
            // fade, and onFinished hands over to the full-screen step.
            previewAnimView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                    Log.i("aa", "====onPause===");
                }

                @Override
                public void onFinished() {
                    Log.i("aa", "====onFinished===");
                    // Posting message 4 first means the full-screen animation follows as soon as
                    // the overlay ends.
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
                    // Example: after 300 frames alphaProgress is about 0.3 and is applied as is.
                    // Past about 700 frames it exceeds 0.7, and the second setAlpha pins the
                    // preview at 0.7.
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
     * Last animation step, which plays endPath full screen on svgaView. An empty url, a parse
     * error and the animation's end each send message 3. A malformed url is caught below and sends
     * nothing.
     */
    private void playSvgaFull(String url) {
        if (TextUtils.isEmpty(url)) {
            //没有动画
            uiHandler.sendEmptyMessage(3);
            return;
        }
        // The view is made visible before parsing starts; onError and onFinished hide it again.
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
        // Registered on drawView in onCreate. It only posts message 1, so the fade and the
        // animations start from the handler on the main thread.
        Log.i("aa", "画完了");
        uiHandler.sendEmptyMessage(1);
    }

    private void prepareDraw() {
    }

    /**
     * The views are looked up only after setContentView, because findViewById needs the layout in
     * place. Registering both listeners on drawView is what makes onFinish and onDrawStart fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        createTime = createTimestamp();
        requestPermissions();
        setContentView(R.layout.draw_temp_five);
        initViews();
        // Write-storage access is requested with code 102; onRequestPermissionsResult closes the
        // screen if that request is refused.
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
        // The photo picker opens at once, so the user starts by choosing an image.
        showPhotoPicker();
    }



    /**
     * Registered as drawView's start listener; the loading indicator is dismissed once drawing
     * begins.
     */
    @Override
    public void onDrawStart() {
        dismissLoading();
        prepareDraw();
    }

    /**
     * Dispatches on request code. Code 9 is the camera: resultCode is not checked, and the capture
     * is read from cameraImageFile, not data, then sent to the cropper. Code 10 is a gallery pick
     * taken from data's uri. Code 1 is the music screen, which reports success with result code 1
     * and the choice in intentkey_mark. Code 1234 is the crop result, whose path in
     * intentkey_value is loaded.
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
     * Cancelling delayTask keeps a pending three-second callback from firing after the screen is
     * gone. Clearing the field skips a repeat cancel.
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
                // Request code 1 matches the music branch in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.button_photos:
                showPhotoPicker();
                break;
            case R.id.button_preview:
                pickerLayout.setVisibility(View.GONE);
                // The preview layer is captured after the picker panel is hidden, so the panel is
                // not in the snapshot. The bitmap is saved only when imageLoaded is set; otherwise
                // the picker reopens so an image can be chosen.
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
                // Any other id falls back to the base activity's click handling.
                super.onClick(v);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102 || requestCode == 103) {
            try {
                // 0 is PackageManager.PERMISSION_GRANTED, so any other value for the first
                // permission closes the screen. The catch covers an empty grantResults array,
                // which the platform delivers when a request is interrupted.
                if (grantResults[0] != 0) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
