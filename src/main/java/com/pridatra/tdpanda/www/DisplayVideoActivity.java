/*
 * Plays the video whose path arrives in the launching intent, looping it full screen, and offers
 * actions that act on that same path: opening the template editor, saving into the album,
 * returning a result to the caller, or going back. The path and one reused Intent are shared by
 * every click branch. Save and edit both wait until the privacy flag "mac_pricty_s" is set by the
 * dialog. Saving is further gated by stored preferences that HomeActivity fills from the user-info
 * request. A successful save then reports to the server.
 */
package com.pridatra.tdpanda.www;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.solmelix.uitl.PrefsHelper;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.tdpanda.www.adTemp.EditAdTempActivity;
import com.pridatra.tdpanda.www.dialog.ConfirmDialog;
import com.pridatra.tdpanda.www.editimage.ResultCallback;
import com.pridatra.tdpanda.www.entity.ApiResponse;
import com.pridatra.tdpanda.www.user.LoginActivity;
import com.pridatra.tdpanda.www.user.RechargeActivity;
import com.pridatra.tdpanda.www.view.ActivityAdView;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.PictrueUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DisplayVideoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the "intentkey_value" extra in onCreate before startVideoPlayback uses it; it is
     * also forwarded to the editor and to saveVideo.
     */
    String videoPath;
    VideoView videoView;
    View controlsView;
    ActivityAdView adHelper;
    /**
     * A single Intent serves every navigation in onClick: setClass replaces the target each time,
     * while extras added earlier stay on it.
     */
    Intent launchIntent = new Intent();
    /**
     * When it is 1, the edit and save buttons are hidden and btn_inster_tiktok is shown; a missing
     * extra gives 0, which leaves the layout as inflated.
     */
    int displayMode;

    /**
     * Returns without a request when no open id is stored; otherwise it posts the open id, and
     * each of the three callbacks logs the reply.
     */
    private void syncBuyStatus() {
        String openId = PrefsHelper.getInstance(this).getString("u_OpenId");
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        HttpMannanger.getSafeFromPost(this, "http://app.service.example/video/video_buysave_maccount.php?", params, new HttpCallBack() {
            @Override
            public void onBackListenerFailer(Object obj) {
                LogUtil.LogError("jzj", obj.toString());
            }

            @Override
            public void onBackListenerSafeNetError(Object obj) {
                LogUtil.LogError("jzj", obj.toString());
            }

            @Override
            public void onBackListenerSuceesse(Object obj) {
                LogUtil.LogError("jzj", obj.toString());
                ApiResponse apiResponse = JSON.parseObject(obj.toString(), ApiResponse.class);
            }
        });
    }

    /**
     * Lowers "User_macCount" by one before copying; for example, 3 becomes 2. It then copies into
     * the album, shows a toast and finishes. finish() only schedules closing, so syncBuyStatus
     * below still runs.
     */
    private void saveVideo(String filePath) {
        File file = new File(filePath);
        int macCount = PrefsHelper.getInstance(this).getInt("User_macCount");
        PrefsHelper.getInstance(this).putInt("User_macCount", macCount - 1);
        // API 29 is Android 10. There the file is copied to the album and inserted through
        // PictrueUtil instead of being scanned.
        if (Build.VERSION.SDK_INT >= 29) {
            String name = file.getName();
            /*
             * 保存文件到mobile公共目录下面 然后通知media provider插入媒体
             */
            String targetPath = PictrueUtil.moveTotherFolders(filePath, file.getName(), App.getAlbumDir(this));
            PictrueUtil.insertVideo(targetPath, this);
            ToastShowUtil.toast(this, "\u4fdd\u5b58\u6210\u529f");
            finish();
        } else {
            // The file name is appended directly to the album directory string to find an existing
            // copy.
            String targetPath = App.getAlbumDir(this) + file.getName();
            File targetFile = new File(targetPath);

            // If a file of that name is already in the album, nothing is copied or scanned, but
            // the toast and finish still happen.
            if (!targetFile.exists()) {
                MediaScannerConnection.scanFile(this, new String[]{PictrueUtil.moveTotherFolders(filePath, file.getName(),
                        App.getAlbumDir(this))}, null, (path, uri) -> {
                    LogUtil.LogDebug("jzj", "-> uri=" + uri);
                });
            }

            ToastShowUtil.toast(this, "\u4fdd\u5b58\u6210\u529f");
            finish();
        }

        syncBuyStatus();

    }

    /**
     * Shows the privacy dialog and remembers when it has been accepted.
     */
    private void showPrivilegeDialog() {
        // The listener is attached after show(). Accepting only stores the flag that onClick
        // checks, so the user has to tap the original button again.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.show();
        confirmDialog.setListener(new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                PrefsHelper.getInstance(DisplayVideoActivity.this).putInt("mac_pricty_s", 1);
            }
        });
    }

    /**
     * Returns early when the path is empty or playback is already running, so repeated calls do
     * not restart the video. setVideoPath prepares asynchronously, and the listeners below handle
     * looping, the first frame, errors, and the start once preparation is done.
     */
    @SuppressLint("NewApi")
    public void startVideoPlayback() {

        try {
            LogUtil.LogError("jzj", "video start");
            File videoFile = new File(videoPath);
            if (TextUtils.isEmpty(videoPath))

            {
                return;
            }
            LogUtil.LogError("jzj", videoPath + "=====videopath");

            if (videoView.isPlaying()) {
                return;
            }
            videoView.setVideoPath(videoPath);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                // Calling start() on a player in the completed state plays again from the
                // beginning, which makes the video loop.
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // loop the video
                    mp.start();

                }
            });
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    boolean ret = false;
                    // The view's background is kept until the first frame is drawn, then made
                    // transparent so the video shows through.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        videoView.setBackgroundColor(Color.TRANSPARENT);
                        ret = true;
                    }

                    return ret;

                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtil.show(DisplayVideoActivity.this, "\u4e0d\u80fd\u64ad\u653e\u5f53\u524d\u89c6\u9891"
                            , 1);
                    // Returning true marks the error as handled, so VideoView shows no dialog of
                    // its own and the completion listener is not called, which stops the loop.
                    return true;

                }
            });

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starting here rather than right after setVideoPath waits until the player is
                    // prepared.
                    videoView.start();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.temp_complete:
                // A value of 0 means the privacy dialog has not been accepted yet; the tap only
                // opens the dialog.
                if (PrefsHelper.getInstance(this).getInt("mac_pricty_s") == 0) {
                    this.showPrivilegeDialog();
                    return;
                }
                launchIntent.setClass(this, EditAdTempActivity.class);
                launchIntent.putExtra("intentkey_value", videoPath);
                startActivity(launchIntent);
                break;
            case R.id.btn_addsquare:
                LogUtil.LogError("jzj", "=onclick_3View===");
                if (PrefsHelper.getInstance(this).getInt("mac_pricty_s") == 0) {
                    this.showPrivilegeDialog();
                    return;
                }
                // The checks run in order, and the first one that passes saves: AddView_TAG false,
                // a non-empty "mac", then a positive count. Otherwise the user goes to recharge if
                // an open id exists, or to login if not. Example: tag true, empty mac, count 0 and
                // an open id set opens RechargeActivity.
                if (!PrefsHelper.getInstance(this).getBoolean("AddView_TAG")) {
                    saveVideo(videoPath);
                    break;
                }
                if (!TextUtils.isEmpty(PrefsHelper.getInstance(this).getString("mac"))) {
                    saveVideo(videoPath);
                    break;
                }
                if (PrefsHelper.getInstance(this).getInt("User_macCount") > 0) {
                    saveVideo(videoPath);
                    break;
                }
                if (!TextUtils.isEmpty(PrefsHelper.getInstance(this).getString("u_OpenId"))) {
                    launchIntent.setClass(DisplayVideoActivity.this, RechargeActivity.class);
                } else {
                    launchIntent.setClass(DisplayVideoActivity.this, LoginActivity.class);
                }
                startActivity(launchIntent);
                break;
            case R.id.btn_inster_tiktok:
                // Hands the launching intent back unchanged as the OK result.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            case R.id.buttonBack:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        displayMode = getIntent().hasExtra("intentkey_value_j") ? getIntent().getIntExtra("intentkey_value_j", 0) : 0;
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.layout_preview_video);
        this.videoPath = getIntent().getStringExtra("intentkey_value");
        this.videoView = this.findViewById(R.id.video_view);
        // Puts the video surface above the window's own views and marks it as a media overlay.
        videoView.setZOrderOnTop(true);
        videoView.setZOrderMediaOverlay(true);
        findViewById(R.id.temp_complete).setOnClickListener(this);
        findViewById(R.id.btn_addsquare).setOnClickListener(this);
        findViewById(R.id.btn_inster_tiktok).setOnClickListener(this);
        findViewById(R.id.buttonBack).setOnClickListener(this);
        controlsView = findViewById(R.id.controls_layout);
        // Called only after videoPath and videoView are assigned, because it reads both.
        startVideoPlayback();
        adHelper = new ActivityAdView(this);
        if (displayMode == 1) {
            findViewById(R.id.temp_complete).setVisibility(View.GONE);
            findViewById(R.id.btn_addsquare).setVisibility(View.GONE);
            findViewById(R.id.btn_inster_tiktok).setVisibility(View.VISIBLE);
        }
        // Runs after the mode branch, so temp_complete is hidden whenever AddView_TAG is false, in
        // either mode.
        if (!PrefsHelper.getInstance(this).getBoolean("AddView_TAG")) findViewById(R.id.temp_complete).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
