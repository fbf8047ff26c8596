/*
 * Runs the step after a drawing finishes. The preview layout fades in while an SVGA animation from
 * drawColorsUrl plays over it, a second SVGA from endPath then plays on its own view, and a
 * 3-second timer follows. messageHandler links the steps through message codes: onFinish posts 1,
 * the end or failure of the top animation posts 4, and the end or failure of the bottom one posts
 * 3. The rest of the class handles the toolbar, photo pick, crop and music results, and the
 * storage permission. A denied permission closes the screen.
 */
package com.pridatra.tdpanda.www.temp;

import permission.lib.helper.PermissionHelper;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.pridatra.tdpanda.www.drawutil.BitmapProcessor;
import com.pridatra.tdpanda.www.drawutil.OnDrawStartListener;
import com.pridatra.tdpanda.www.drawutil.OnFinishListener;

import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class DrawTempZoreActivity extends AppBaseActivity implements PermissionHelper.PermissionCallback, OnFinishListener, OnDrawStartListener, View.OnClickListener {

    /**
     * Set once in onCreate from createTimestamp() and not changed afterwards in this class.
     */
    private String createTime;
    ImageView topImageView,bottomImageView;
    SVGAImageView svgaImageView;

    /**
     * Opacity for the fade-in of the preview layout. Only playTopSvga's onStep raises it, by 0.001
     * per frame, and the shown value is held at 0.7.
     */
    float alphaProgress = 0f;
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Alpha goes to 0 before the layout becomes visible, so it appears transparent
                    // and the top animation's onStep fades it in.
                    previewLayout.setAlpha(0f);
                    previewLayout.setVisibility(View.VISIBLE);
                    playTopSvga(drawColorsUrl);
                    break;
                }
                case 3:
                    // The field is replaced so that onDestroy cancels the most recent task. Each
                    // message 3 starts a new Timer, which means a new background thread, and fires
                    // the task after 3000 ms.
                    delayTask = new DelayTask();
                    new Timer().schedule(delayTask, 3000);
                    break;
                case 4: {
                    // The top animation has ended or failed, so the preview is fixed at the same
                    // 0.7 ceiling onStep uses before the bottom animation starts.
                    previewLayout.setAlpha(0.7f);
                    playBottomSvga(endPath);
                    break;
                }
            }
        }
    };

    /**
     * The first instance is never scheduled. Only the one created for message 3 is put on a timer.
     */
    private TimerTask delayTask = new DelayTask();
    private class DelayTask extends TimerTask {

        @Override
        public void run() {
            // run() executes on the Timer's own thread, so it posts message 0 to a Handler to get
            // back onto the main thread.
            timerHandler.sendEmptyMessage(0);
        }
    }

    private Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    break;
                }
            }

        }

    };


    /**
     * An empty path skips both animations: message 3 goes straight to the 3-second delay and
     * playBottomSvga is never reached. For example, an empty drawColorsUrl ends the sequence with
     * only the timer.
     */
    private void playTopSvga(String path){

        if (TextUtils.isEmpty(path)) {//如果空
            messageHandler.sendEmptyMessage(3);
        } else {
            // The view is sized and shown before parsing starts, so the first frame is drawn at
            // its final size.
            setSvgaViewHeightAndWidth(previewAnimView);
            previewAnimView.setVisibility(View.VISIBLE);
            SVGAParser p = new SVGAParser(this);
            // A malformed path makes new URL throw. That is caught below, and neither 4 nor 3 is
            // posted.
            try {
                URL url = new URL(path);
                // Parsing runs asynchronously; the animation starts in onComplete only once the
                // file has been read.
                p.parse(url,new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable svga = new SVGADrawable(videoItem);
                        previewAnimView.setImageDrawable(svga);
                        previewAnimView.startAnimation();
                    }

                    @Override
                    public void onError() {
                        // A file that cannot be fetched or read ends this step as its end would.
                        messageHandler.sendEmptyMessage(4);
                        previewAnimView.setVisibility(View.GONE);
                    }
                });

                // This callback passes control on to the next step. onFinished posts 4 so the
                // bottom animation starts, then hides and clears this view.
                previewAnimView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        Log.i("aa","====onFinished===");
                        messageHandler.sendEmptyMessage(4);
                        previewAnimView.setVisibility(View.GONE);
                        previewAnimView.stopAnimation();
                        // stopAnimation(true) also clears the last drawn frame, so nothing of it
                        // stays on screen.
                        previewAnimView.stopAnimation(true);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onPause() {

                        Log.i("aa","====onPause===");
                    }

                    @Override
                    public void onStep(int i, double v) {
                        // Raises opacity 0.001 per frame and caps the shown value at 0.7. After
                        // 500 frames the layout is at 0.5; at frame 701 the value is 0.701, so 0.7
                        // is shown. The first setAlpha is always overridden by the branch below.
                        alphaProgress += 0.001f;
                        previewLayout.setAlpha(alphaProgress);
                        if (alphaProgress > 0.7f){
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
    }


    /**
     * Both an empty path and the end or failure of the animation post 3, so the 3-second delay
     * always follows this step.
     */
    private void playBottomSvga(String path) {
        if (TextUtils.isEmpty(path)) {//如果空
            messageHandler.sendEmptyMessage(3);
        } else {
            svgaImageView.setVisibility(View.VISIBLE);
            SVGAParser p = new SVGAParser(this);
            try {
                URL url = new URL(path);
                p.parse(url,new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable svga = new SVGADrawable(videoItem);
                        svgaImageView.setImageDrawable(svga);
                        svgaImageView.startAnimation();
                    }

                    @Override
                    public void onError() {
                        // A file that cannot be fetched or read ends this step as its end would.
                        messageHandler.sendEmptyMessage(3);
                        svgaImageView.setVisibility(View.GONE);
                    }
                });
                // Only onFinished matters here: it posts 3 and then hides and clears the view.
                svgaImageView.setCallback(new SVGACallback() {

                    @Override
                    public void onFinished() {
                        Log.i("aa","====onFinished===");
                        messageHandler.sendEmptyMessage(3);
                        svgaImageView.setVisibility(View.GONE);
                        svgaImageView.stopAnimation();
                        svgaImageView.stopAnimation(true);
                    }

                    @Override
                    public void onPause() {
                        Log.i("aa","====onPause===");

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
    }

    /**
     * Called by drawView once it has registered this activity in onCreate. Posting 1 starts the
     * preview sequence.
     */
    @Override
    public void onFinish() {
        Log.i("aa","画完了");
        messageHandler.sendEmptyMessage(1);
    }

    @Override
    public void onDrawStart() {
        dismissLoading();
    }

    /**
     * Request codes: 9 is a camera capture into cameraImageFile, 10 a gallery pick, 1 the
     * MusicResActivity screen, and 1234 an image URL. For 9 the result code is not checked; an
     * existing cameraImageFile is taken as success and sent to crop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri result = null;
        if (requestCode == 9) {
            // 判断文件是否存在
            if (cameraImageFile != null && cameraImageFile.exists()) {
                result = Uri.fromFile(cameraImageFile);
                startCrop(cameraImageFile.getPath());
            }
        } else if (requestCode == 10) {
            if (data != null) {
                result = data.getData();

                if (result != null) {
                    handleImageUri(result);
                }
            }
        }else if (requestCode == 1){
            // MusicResActivity's choice is only taken when it returns the custom result code 1,
            // not RESULT_OK.
            if (resultCode == 1){
                tempPath = data.getStringExtra("intentkey_mark");
            }
        } else if (requestCode == 1234 && resultCode == RESULT_OK) {
            String url = data.getStringExtra("intentkey_value");

            loadImages(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                showExitConfirm();
                break;
            case R.id.tool_record:
                Bitmap bitmap = null;
                // The picker is hidden before the capture so it does not appear in the captured
                // bitmap.
                pickerLayout.setVisibility(View.GONE);
                bitmap = captureView(previewLayout);
                // If no image has been loaded, the captured bitmap is not saved and the picker
                // opens again.
                if (imageLoaded) {
                    new SaveBitmapTask(new BitmapProcessor()).execute(bitmap);
                } else {
                    showPhotoPicker();
                }
                break;
            case R.id.tool_setting:
                Intent intent3 = new Intent();
                intent3.setClass(DrawTempZoreActivity.this, MusicResActivity.class);
                startActivityForResult(intent3, 1);
                break;
            case R.id.tool_camera:
                showPhotoPicker();
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        createTime = createTimestamp();
        // The base class permission request runs first; write-storage is then checked on its own,
        // with code 102 for onRequestPermissionsResult.
        requestPermissions();
        setContentView(R.layout.activity_drawtemp_zore);
        initViews();
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat
                    .requestPermissions(
                            this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            102);
        }

        // Both listeners are registered before any drawing starts, so onDrawStart and onFinish
        // reach this activity.
        drawView.setFinishDrawListener(this);
        drawView.setOnDrawStartLinstenner(this);

        // previewLayout is assigned here, and messages 1 and 4 and the record button all need it.
        previewLayout = findViewById(R.id.Bitlayout);
        bottomImageView = findViewById(R.id.resImgView);
        topImageView = findViewById(R.id.selfimgView);
        svgaImageView = findViewById(R.id.finishsvgaView);


        // The picker opens at once, so the user chooses a photo before drawing.
        showPhotoPicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling keeps a pending 3-second task from running after the screen is gone. The
            // field is nulled so a second call does nothing.
            if (delayTask != null) {
                delayTask.cancel();
                delayTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102 || requestCode == 103) {
            try {
                // Any value other than 0 (PERMISSION_GRANTED) closes the screen. An empty
                // grantResults, from a cancelled request, throws here; that is caught and the
                // screen stays open.
                if (grantResults[0] != 0) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
