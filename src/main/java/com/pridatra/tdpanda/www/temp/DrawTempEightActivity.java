/*
 * Runs a full-screen drawing screen that, once its draw view reports the drawing finished, fades
 * in a preview and plays two SVGA animations one after the other. Control passes through
 * messageHandler on the main thread: message 1 starts the top animation from drawColorsUrl, its
 * end or load failure posts 4, which plays the bottom animation from endPath, and that animation's
 * end, failure or empty path posts 3, which schedules a DelayTask 3000 ms later. onActivityResult
 * takes back images from request codes 9 and 10, a music path from code 1 and a path for
 * loadImages from code 1234. Views, paths and image state such as previewLayout, drawView and
 * imageLoaded are inherited.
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

public class DrawTempEightActivity extends AppBaseActivity implements OnFinishListener, OnDrawStartListener , View.OnClickListener{
    ImageView topImageView;
    ImageView bottomImageView;
    SVGAImageView svgaImageView;
    /**
     * Opacity reached by the fade during the top animation; case 1 zeroes it, onStep raises it,
     * and values above 0.7 are applied as 0.7.
     */
    float alphaProgress = 0.0f;
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * its messages are handled there. An empty drawColorsUrl makes playTopAnimation send 3, so the
     * sequence can go from 1 straight to 3 with no bottom step.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //****画完了 显示预览界面
                    previewLayout.setAlpha(0);
                    // The view's alpha and alphaProgress both start at 0, so each run fades from
                    // fully clear even if an earlier run left alphaProgress at 0.7 or more.
                    alphaProgress = 0;
                    // Shown only after its alpha is 0, so it never appears at full opacity before
                    // the fade.
                    previewLayout.setVisibility(View.VISIBLE);
                    playTopAnimation(drawColorsUrl);
                    break;
                case 3:
                    //****播放完了
                    Timer timer = new Timer();
                    // A TimerTask can be scheduled only once, so each run gets a new delayTask. It
                    // fires 3000 ms later on the Timer's own thread.
                    delayTask = new DelayTask();
                    timer.schedule(delayTask , 3000);
                    break;
                case 4:
                    // Sets the fade's end level outright, because the top step can end or fail
                    // before onStep gets there; for example, a 300-frame top file leaves alpha at
                    // 0.3 and this lifts it to 0.7.
                    previewLayout.setAlpha(0.7f);
                    playBottomAnimation(endPath);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds only the latest task so onDestroy can cancel it; it starts as a task that is never
     * scheduled, so it is non-null until onDestroy clears it.
     */
    private TimerTask delayTask = new DelayTask();
    /**
     * run() executes on the Timer's background thread and hands over to the main thread by posting
     * message 0 to tickHandler.
     */
    private class DelayTask extends TimerTask {
        @Override
        public void run() {
            tickHandler.sendEmptyMessage(0);
        }
    }
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                default:
                    break;
            }
        }
    };
    private String createTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        createTime= createTimestamp();
        requestPermissions();
        setContentView(R.layout.activity_drawtemptwo);
        initViews();
        // Storage access is requested under code 102; onRequestPermissionsResult finishes the
        // activity if it is refused.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Setting the permissions
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    102);
        }
        // drawView must already be set once initViews() has run; these registrations route the
        // start and end of drawing to onDrawStart and onFinish.
        drawView.setFinishDrawListener(this);
        drawView.setOnDrawStartLinstenner(this);
        // These lookups follow setContentView because findViewById searches the layout set there.
        previewLayout = findViewById(R.id.preview_bg);
        bottomImageView = findViewById(R.id.bottom_view);
        topImageView = findViewById(R.id.top_view);
        svgaImageView = findViewById(R.id.top_anim_view);

        showPhotoPicker();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 9 reads the result from cameraImageFile, not from data; if that file does not
        // exist, nothing happens.
        if (requestCode == 9) {
            if (cameraImageFile != null && cameraImageFile.exists()) {
                Uri selectedImageUri = Uri.fromFile(cameraImageFile);
                startCrop(cameraImageFile.getPath());
            }
        } else if (requestCode == 10) {
            // Code 10 takes the image Uri from the returned Intent; a null Intent or a null Uri is
            // ignored.
            if (data != null) {
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    handleImageUri(selectedImageUri);
                }
            }
        }else if (requestCode==1) {
            // The music screen replies with result code 1, not RESULT_OK, and puts the downloaded
            // file's path under "intentkey_mark".
            if (resultCode==1){
                tempPath = data.getStringExtra("intentkey_mark");
            }
        }else if (requestCode == 1234) {
            // Only RESULT_OK is acted on; the string under "intentkey_value" is handed to
            // loadImages.
            if (resultCode == RESULT_OK) {
                String convertServerPath = data.getStringExtra("intentkey_value");
                loadImages(convertServerPath);
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_view:
                showExitConfirm();
                break;
            case R.id.change_image_view:
                showPhotoPicker();
                break;
            case R.id.save_image:
                pickerLayout.setVisibility(View.GONE);
                Bitmap bitmap = captureView(previewLayout);
                // SaveBitmapTask receives the captured bitmap only when an image has been loaded;
                // otherwise the bitmap is dropped and the picker opens again.
                if (imageLoaded) {
                    new SaveBitmapTask(new BitmapProcessor()).execute(bitmap);
                } else {
                    showPhotoPicker();
                }
                break;
            case R.id.music_view:
                //****打开音乐选择page
                Intent musicIntent = new Intent();
                musicIntent.setClass(DrawTempEightActivity.this, MusicResActivity.class);
                // Request code 1 matches the music branch of onActivityResult, which stores the
                // returned path in tempPath.
                startActivityForResult(musicIntent, 1);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onFinish() {
        //****图形全部画完
        Log.i("aa" , "画完了");
        // Posted rather than run in place, so the preview starts from messageHandler's queue on
        // the main thread after this callback returns.
        messageHandler.sendEmptyMessage(1);
    }

    /**
     * 预览界面，第一段动画
     */
    private void playTopAnimation(String path){
        if(TextUtils.isEmpty(path)){
            messageHandler.sendEmptyMessage(3);
            return;
        }
        setSvgaViewHeightAndWidth(previewAnimView); //****配置上svg动画的高度
        previewAnimView.setVisibility(View.VISIBLE);
        // parse loads and decodes the file in the background and answers later through
        // ParseCompletion, so the view callback set below is in place before onComplete starts
        // playback.
        SVGAParser parser = new SVGAParser(this);
        try {
            // new URL throws for a malformed string; the catch below only logs it and posts
            // nothing, so the sequence stops at this step.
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

            previewAnimView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                    //paly is stopped 播放停止
                    Log.i("aa", "====onPause===");
                }

                @Override
                public void onFinished() {
                    //play is finished 播放结束
                    Log.i("aa", "====onFinished===");
                    // Message 4 is only queued, so the hiding and stopping below finish before
                    // case 4 starts the bottom animation.
                    messageHandler.sendEmptyMessage(4);
                    previewAnimView.setVisibility(View.GONE);
                    previewAnimView.stopAnimation();
                    // The call with true also clears the frame the view was showing.
                    previewAnimView.stopAnimation(true);
                }

                @Override
                public void onRepeat() {
                }

                @Override
                public void onStep(int frame, double percentage) {
                    // alphaProgress starts at 0 on each run and grows 0.001 per frame. Example:
                    // after 300 frames the preview is at 0.3; from about frame 700 it stays
                    // clamped at 0.7.
                    alphaProgress += 0.001f;
                    previewLayout.setAlpha(alphaProgress);
                    if(alphaProgress>0.7f){
                        previewLayout.setAlpha(0.7f);
                    }else{
                        previewLayout.setAlpha(alphaProgress);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预览界面，第二段动画
     */
    private void playBottomAnimation(String path){
        if(TextUtils.isEmpty(path)){
            messageHandler.sendEmptyMessage(3);
            return;
        }
        // This step plays in svgaImageView rather than previewAnimView, and no size is set on it
        // here.
        svgaImageView.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(this);
        try {
            parser.parse(new URL(path), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    // A file that cannot be fetched or read ends this step as its end would.
                    messageHandler.sendEmptyMessage(3);
                    svgaImageView.setVisibility(View.GONE);
                }
            });

            svgaImageView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                    //paly is stopped 播放停止
                    Log.i("aa", "====onPause===");
                }

                @Override
                public void onFinished() {
                    //play is finished 播放结束
                    Log.i("aa", "====onFinished===");
                    // End of the sequence: message 3 schedules the 3000 ms delay task, and since
                    // it is queued, the hide and stop below run first.
                    messageHandler.sendEmptyMessage(3);
                    svgaImageView.setVisibility(View.GONE);
                    svgaImageView.stopAnimation();
                    svgaImageView.stopAnimation(true);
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


    @Override
    public void onDrawStart() {
        dismissLoading();
        clearDrawState();
    }

    private void clearDrawState(){
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Only the task now in delayTask is cancelled; cancel() on one that was never
            // scheduled or has already run changes nothing.
            if (delayTask != null) {
                delayTask.cancel();
                delayTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    } @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 102 is the storage request made in onCreate; a refusal under either code finishes the
        // activity.
        if(requestCode == 102||requestCode ==103) {
            try {
                // grantResults can be empty if the request is interrupted; the index error is
                // caught and the activity stays open.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
