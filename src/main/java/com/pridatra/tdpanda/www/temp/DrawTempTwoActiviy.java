/*
 * Drives a drawing screen on top of a chosen photo: a picked or camera image is passed to the base
 * class for cropping and loading, and a drawing view reports when its drawing starts and finishes.
 * When it finishes, messageHandler runs an animation chain in three steps. Message 1 reveals the
 * preview at alpha 0 and plays the top SVGA, which fades the preview toward 0.7 frame by frame.
 * Message 4 plays the bottom SVGA, and message 3 arms a three-second timer. An empty path skips
 * ahead to message 3, while a parse error or a finished animation posts the following message.
 */
package com.pridatra.tdpanda.www.temp;

import permission.lib.helper.PermissionHelper;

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

public class DrawTempTwoActiviy extends AppBaseActivity implements PermissionHelper.PermissionCallback,OnFinishListener, OnDrawStartListener, View.OnClickListener {

    private String createTime;
   /**
    * Preview alpha built up by 0.001 on every frame of the top animation; it is never lowered in
    * this class.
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
        setContentView(R.layout.pica_activity_main);
        initViews();
        // Request code 102 is checked in onRequestPermissionsResult, where a refusal finishes the
        // screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }
        // Lets onDrawStart dismiss the loading indicator and onFinish kick off the animation
        // chain.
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
        // Request codes: 9 is the camera, read back through cameraImageFile while data is ignored;
        // 10 carries a picked image URI; 1 is the music screen; 1234 carries an image path for
        // loadImages.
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
            // The music screen reports a choice with result code 1, not RESULT_OK; other codes
            // keep the previous tempPath.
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
                // The preview is captured whether or not an image is loaded; only with imageLoaded
                // set does SaveBitmapTask save it, otherwise the photo picker opens again.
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
    public void onFinish() {
        Log.i("aa", "画完了");
        // Posting message 1 moves the chain start out of the drawing view's callback and onto the
        // handler's queue.
        messageHandler.sendEmptyMessage(1);
    }

    @Override
    public void onDrawStart() {
        dismissLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Requests 102 and 103 are both mandatory. An interrupted request yields an empty
        // grantResults, and the catch keeps that case from crashing or closing the screen.
        if (requestCode == 102||requestCode == 103) {
            try{
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }



    // 1: drawing finished, 4: top animation finished, 3: all animations done
    private Handler messageHandler = new Handler() {
        // Built with the no-argument Handler constructor while fields are set up, so it uses the
        // main thread's looper and each case runs on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    previewLayout.setAlpha(0);
                    previewLayout.setVisibility(View.VISIBLE);
                    playTopSvga(drawColorsUrl);
                    break;
                case 3:
                    // Every message 3 creates a fresh Timer with its own thread and overwrites
                    // delayTask, so only the newest task can be cancelled in onDestroy.
                    Timer timer = new Timer();
                    delayTask = new DelayTask();
                    timer.schedule(delayTask, 3*1000);
                    break;
                case 4:
                    // Alpha is forced to 0.7 here, because the top animation may end or fail
                    // before onStep has reached that value.
                    previewLayout.setAlpha(0.7f);
                    playBottomSvga(endPath);
                    break;
            }
        }
    };

    /**
     * Tracks the delay task for onDestroy. The starting instance is never scheduled, only
     * cancelled.
     */
    private TimerTask delayTask = new DelayTask();
    private class DelayTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread, so it just posts message 0 to idleHandler, which handles
            // it on the main thread by doing nothing.
            idleHandler.sendEmptyMessage(0);

        }
    }

    private Handler idleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    break;
            }

        }
    };
    private void playTopSvga(String path) {
        // An empty top path also skips the bottom animation, since message 3 goes directly to the
        // delay step.
        if (TextUtils.isEmpty(path)){
            messageHandler.sendEmptyMessage(3);
            return;
        }
        setSvgaViewHeightAndWidth(previewAnimView);
        previewAnimView.setVisibility(View.VISIBLE);
        SVGAParser parser1 = new SVGAParser(this);
        try {
            // new URL throws on a malformed path before parse is reached; the catch below only
            // logs it, and the chain stops there.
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
            // onFinished queues message 4 on the handler and then hides and stops the view; the
            // bottom animation starts when that message is handled.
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
                    // fadeProgress is applied as alpha each frame and capped at 0.7 once it
                    // exceeds that. For example, 250 frames give about 0.25, and from roughly
                    // frame 701 the alpha holds at 0.7.
                    fadeProgress += 0.001f;
                    previewLayout.setAlpha(fadeProgress);
                    if (fadeProgress > 0.7f){
                        previewLayout.setAlpha(0.7f);
                    }else {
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
        if (TextUtils.isEmpty(path)){
            messageHandler.sendEmptyMessage(3);
            return;
        }
        svgaImage.setVisibility(View.VISIBLE);
        SVGAParser parser2 = new SVGAParser(this);
        try {
            // A malformed path is thrown by new URL, caught below and only logged, leaving no
            // message 3 to start the delay.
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
            // Cancels the most recent delay task so it cannot post to idleHandler once the
            // activity is destroyed.
            if (delayTask != null) {
                delayTask.cancel();
                delayTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
