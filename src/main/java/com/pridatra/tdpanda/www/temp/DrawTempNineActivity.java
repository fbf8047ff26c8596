/*
 * Runs a full-screen drawing screen built on the activity_one layout. The user picks or shoots a
 * photo, the inherited drawView draws it, and the result is revealed through two SVGA animations
 * loaded from URLs. Drawing events arrive through onFinish and onDrawStart, and eventHandler turns
 * them into a chain on the main thread: message 1 fades the preview in while the drawColorsUrl
 * animation plays, message 4 then plays the endPath animation, and message 3 starts a 3-second
 * DelayTask. Photo, crop, music and image results come back through onActivityResult keyed by
 * request code, and denying the storage permission request closes the screen.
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
import com.pridatra.tdpanda.www.drawutil.OnDrawStartListener;
import com.pridatra.tdpanda.www.drawutil.OnFinishListener;
import com.pridatra.tdpanda.www.drawutil.BitmapProcessor;

import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class DrawTempNineActivity extends AppBaseActivity implements OnFinishListener, OnDrawStartListener, View.OnClickListener {
    private String createTime;
    ImageView footerImage, headerImage;
    SVGAImageView svgaImage;
    float fadeAlpha = 0.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag and the hidden action bar give the layout the whole display;
        // getSupportActionBar() must return a bar here or the next line throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        createTime = createTimestamp();
        requestPermissions();
        setContentView(R.layout.activity_one);
        initViews();
        // Code 102 is answered in onRequestPermissionsResult, which finishes the activity when the
        // first result is not a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 申请当前必要权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    102);
        }
        // Registering this activity routes the end of drawing to onFinish, which starts the
        // animation chain, and its start to onDrawStart, which closes the loading indicator.
        drawView.setFinishDrawListener(this);
        drawView.setOnDrawStartLinstenner(this);
        previewLayout = findViewById(R.id.previewLayout);
        footerImage = findViewById(R.id.m__img_footer);
        headerImage = findViewById(R.id.m_img_header);
        svgaImage = findViewById(R.id.svga_image);
        // The photo picker opens as soon as the screen is built, so the user begins by choosing an
        // image.
        showPhotoPicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending DelayTask keeps it from posting to idleHandler after the screen
        // is gone; only the task stored last in delayTask is reached.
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
    public void onFinish() {
        Log.i("aa", "画完了");
        // Posting message 1 instead of calling playFadeAnimation directly runs the reveal on the
        // thread eventHandler was created on.
        eventHandler.sendEmptyMessage(1);
    }


    @Override
    public void onDrawStart() {
        // Drawing has begun, so the loading indicator is closed.
        dismissLoading();
    }

    /**
     * The no-argument Handler constructor runs during construction on the main thread, so every
     * message below is handled there. Messages form one sequence: 1 starts the fade, 4 follows the
     * fade animation, and 3 ends each branch with a delay.
     */
    private Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    // Starting at alpha 0 lets onStep raise the preview's opacity frame by frame
                    // up to 0.7.
                    previewLayout.setAlpha(0.0f);
                    previewLayout.setVisibility(View.VISIBLE);
                    playFadeAnimation(drawColorsUrl);
                    break;
                case 3:
                    Timer timer = new Timer();
                    // A TimerTask runs at most once, so each run schedules a new delayTask. Each
                    // call also starts a new Timer thread.
                    delayTask = new DelayTask();
                    timer.schedule(delayTask, 3 * 1000);
                    break;
                case 4:
                    // Sets the preview straight to its 0.7 cap, which matters when the fade
                    // animation failed to load and onStep never ran.
                    previewLayout.setAlpha(0.7f);
                    playAnimation(endPath);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9: camera capture, 10: gallery pick, 1: music choice, 1234: image view result
        if (requestCode == 9) {
            if (cameraImageFile != null && cameraImageFile.exists()) {
                Uri imageUri = Uri.fromFile(cameraImageFile);
                // Cropping works on the saved camera file's path; if the file is missing, the
                // result is ignored.
                startCrop(cameraImageFile.getPath());
            }
        } else if (requestCode == 10) {
            if (data != null) {
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    // A gallery result with no data or no URI is ignored.
                    handleImageUri(selectedImageUri);
                }
            }
        } else if (requestCode == 1) {
            // Only result code 1 carries the chosen music file, and data must be non-null here.
            if (resultCode == 1) {
                String name = data.getStringExtra("intentkey_mark");
                tempPath = name;
            }
        } else if (requestCode == 1234 && resultCode == RESULT_OK) {
            String filePath = data.getStringExtra("intentkey_value");
            // Result 1234 only counts with RESULT_OK; the path returned under intentkey_value goes
            // to loadImages.
            loadImages(filePath);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_img_clear:
                showExitConfirm();
                break;
            case R.id.m_img_upload:
                showPhotoPicker();
                break;
            case R.id.m_img_create:
                pickerLayout.setVisibility(View.GONE);
                // The bitmap is captured on every press but saved only when imageLoaded is true;
                // otherwise the picker is shown again so a photo can be chosen first.
                Bitmap bitmap = captureView(previewLayout);
                if (imageLoaded) {
                    new SaveBitmapTask(new BitmapProcessor()).execute(bitmap);
                } else {
                    showPhotoPicker();
                }
                break;
            case R.id.m_genius:
                Intent intent = new Intent();
                intent.setClass(DrawTempNineActivity.this, MusicResActivity.class);
                // Request code 1 brings the chosen music back through onActivityResult into
                // tempPath.
                startActivityForResult(intent, 1);
                break;
            default:
                // Any other view id falls through to the inherited click handling.
                super.onClick(view);
        }
    }

    /**
     * Plays the animation at avaPath over previewAnimView while fading previewLayout in. An empty
     * path skips straight to message 3, so the end animation is not played; a normal finish or a
     * load error sends message 4 instead.
     */
    private void playFadeAnimation(String avaPath) {
        if (TextUtils.isEmpty(avaPath)) {
            eventHandler.sendEmptyMessage(3);
        } else {
            setSvgaViewHeightAndWidth(previewAnimView);
            previewAnimView.setVisibility(View.VISIBLE);
            SVGAParser parser = new SVGAParser(this);
            try {
                // The file is fetched and parsed asynchronously; a malformed avaPath makes new URL
                // throw, the catch below only logs it, and no further message is sent, so the
                // chain stops here.
                parser.parse(new URL(avaPath), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        previewAnimView.setImageDrawable(drawable);
                        previewAnimView.startAnimation();
                    }

                    @Override
                    public void onError() {
                        // A file that cannot be fetched or read ends this step as its end would.
                        eventHandler.sendEmptyMessage(4);
                        previewAnimView.setVisibility(View.GONE);
                    }
                });
                // The callback is set on the view, not the parser, so it reports playback events
                // once the parsed drawable has started.
                previewAnimView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        Log.i("aa", "====onFinished===");
                        eventHandler.sendEmptyMessage(4);
                        previewAnimView.setVisibility(View.GONE);
                        previewAnimView.stopAnimation();
                        previewAnimView.stopAnimation(true);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onPause() {
                        Log.i("aa", "====onPause===");
                    }

                    @Override
                    public void onStep(int i, double v) {
                        // Each frame adds 0.001 to fadeAlpha and the preview's alpha is capped at
                        // 0.7: after about 700 frames fadeAlpha passes 0.7 and the preview holds
                        // at 0.7 from then on.
                        fadeAlpha += 0.001f;
                        previewLayout.setAlpha(fadeAlpha);
                        if (fadeAlpha > 0.7f) {
                            previewLayout.setAlpha(0.7f);
                        } else {
                            previewLayout.setAlpha(fadeAlpha);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays the closing animation at avaPath in svgaImage. An empty path, a load error and a
     * normal finish all send message 3; a malformed URL is only logged.
     */
    private void playAnimation(String avaPath) {
        if (TextUtils.isEmpty(avaPath)) {
            eventHandler.sendEmptyMessage(3);
        } else {
            svgaImage.setVisibility(View.VISIBLE);
            SVGAParser parser = new SVGAParser(this);
            try {
                parser.parse(new URL(avaPath), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        svgaImage.setImageDrawable(drawable);
                        svgaImage.startAnimation();
                    }

                    @Override
                    public void onError() {
                        // A file that cannot be fetched or read ends this step as its end would.
                        eventHandler.sendEmptyMessage(3);
                        svgaImage.setVisibility(View.GONE);
                    }
                });
                svgaImage.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        Log.i("aa", "====onFinished===");
                        // The end of playback hands over to the 3-second delay, then hides and
                        // stops svgaImage.
                        eventHandler.sendEmptyMessage(3);
                        svgaImage.setVisibility(View.GONE);
                        svgaImage.stopAnimation();
                        svgaImage.stopAnimation(true);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onPause() {
                        Log.i("aa", "====onPause===");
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
     * Holds the task most recently scheduled by message 3 so onDestroy can cancel it; the instance
     * created here is replaced before it is ever scheduled.
     */
    private TimerTask delayTask = new DelayTask();
    private class DelayTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread and hands back to the main thread by posting message
            // 0 to idleHandler.
            idleHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Receives message 0 at the end of each 3-second delay; its handleMessage takes no action, so
     * the chain ends there.
     */
    private Handler idleHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requests 102 and 103 are checked; for any other code the superclass call is the
        // only handling.
        if (requestCode == 102 || requestCode == 103) {
            // 如果请求被拒绝，那么通常grantResults数组为空
            try {
                // 0 is PackageManager.PERMISSION_GRANTED, so any other first result closes the
                // screen; an empty grantResults array throws ArrayIndexOutOfBoundsException, which
                // is caught below and leaves the screen open.
                if (grantResults[0] != 0) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
