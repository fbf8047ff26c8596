/*
 * Home screen that asks for a batch of permissions on Android 6.0 and later, installs an HTTP
 * response cache, and opens one feature screen for each tile the user taps. onCreate wires every
 * tile to onClick. When the preference "GuidActivity_KEY" is false, it also starts GuidActivity on
 * top. The back key must be pressed twice within 2.8 seconds to close the screen.
 */
package com.pridatra.tdpanda.www;

import permission.lib.helper.PermissionHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.solmelix.uitl.PrefsHelper;
import com.pridatra.tdpanda.www.temp.DrawTempOneActivity;
import com.pridatra.tdpanda.www.temp.DrawTempTwoActiviy;
import com.pridatra.tdpanda.www.temp.DrawTempZoreActivity;
import com.pridatra.tdpanda.www.video.MusicPhotoHomeActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Home menu: each tile opens one feature screen; the PermissionCallback methods receive permission results.
 */
public class MuenActivity extends AppCompatActivity implements View.OnClickListener, PermissionHelper.PermissionCallback {


    private void initAddView() {
        LinearLayout adLinerView = findViewById(R.id.ad_linear);
    }

    /**
     * Time of the last back press that did not close the screen; it starts at 0, so the first
     * press never closes it.
     */
    public long lastBackTime;
    int pressCount=0;
    /**
     * Uses request code 11; the system's answer passes through onRequestPermissionsResult to
     * PermissionHelper, which calls onPermissionsGranted or onPermissionsDenied.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.with(this)
                    .requestCode(11)
                    .permissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECEIVE_BOOT_COMPLETED,
                            Manifest.permission.VIBRATE,
                            Manifest.permission.DISABLE_KEYGUARD,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                            Manifest.permission.EXPAND_STATUS_BAR,
                            Manifest.permission.WRITE_SETTINGS,
                            Manifest.permission.GET_TASKS,
                            Manifest.permission.SYSTEM_ALERT_WINDOW
                    ).request();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
    }

    /**
     * On denial it shows a dialog listing the denied permissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        PermissionHelper.showSettingsDialog(this, "需要打开必要的权限", R.string.ok, R.string.cancel, permissions);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what lets PermissionHelper deliver the granted and denied callbacks.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    LinearLayout  tipLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFullScreen calls requestWindowFeature, which has to happen before setContentView; the
        // call on the next line but one also precedes it.
        setFullScreen();
        requestPermissions();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.muen_acty);
        adjustViewPadding(findViewById(R.id.contanier_view), 50);
        try {
            // The cache lives in a directory named "http" under the temp directory path joined
            // with "svga".
            File cacheFile=new File(App.getTempFileDir(this)+ "svga", "http");
            // 128 * 1024 * 1024 = 134,217,728 bytes; on IOException the trace is printed and the
            // screen carries on without a cache.
            HttpResponseCache.install(cacheFile, 128 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        findViewById(R.id.video_captions).setOnClickListener(this);
        findViewById(R.id.matting_view).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.audio_view).setOnClickListener(this);
        findViewById(R.id.photo_view).setOnClickListener(this);
        findViewById(R.id.svga_view).setOnClickListener(this);
        findViewById(R.id.video_view).setOnClickListener(this);
        tipLayout=findViewById(R.id.tip_layout);
        findViewById(R.id.audio_music_view).setOnClickListener(this);
        // With "AddView_TAG" set, initAddView only looks up ad_linear and adds nothing to it.
        if(PrefsHelper.getInstance(MuenActivity.this).getBoolean("AddView_TAG")){
            initAddView();
        }
        // The guide opens on top of this screen whenever the flag has not been stored as true.
        if( !PrefsHelper.getInstance(this).getBoolean("GuidActivity_KEY")){
            Intent intent = new Intent();
            intent.setClass(this,GuidActivity.class);
            startActivity(intent);
        }

    }



    @SuppressLint("NewApi")
    public void adjustViewPadding(View view, int padding) {
    }


    @SuppressLint("InlinedApi")
    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // KitKat and later get a translucent status bar; older versions get the translucent
        // navigation flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        else
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Each branch returns after starting its screen, so one tap opens at most one screen; the
        // back tile finishes this one.
        int   id=v.getId();
        Intent intent = new Intent();
        if(id==R.id.audio_music_view){
            intent.setClass(this,MusicPhotoHomeActivity.class);
            startActivity(intent);
            return;
        }
        if(id==R.id.svga_view){
            intent.setClass(this,SvgaResActivity.class);
            startActivity(intent);
            return;
        }

        if(id==R.id.video_captions){
            intent.setClass(this,DrawTempOneActivity.class);
            startActivity(intent);
            return;
        }

        if (id == R.id.back) {
            finish();
            return;
        }


        if(id==R.id.video_view){
            intent.setClass(this,TempsActivity.class);
            startActivity(intent);
            return;
        }
        if(id==R.id.photo_view){

            intent.setClass(this,DrawTempZoreActivity.class);
            startActivity(intent);
            return;
        }
        if(id==R.id.matting_view){
            intent.setClass(this,DrawTempTwoActiviy.class);
            startActivity(intent);
            return;
        }
        if(id==R.id.audio_view){
            intent.setClass(this,VideoPakageActvitity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=0 ms only records the time, a press at 2000 ms finishes, and a
        // press at 3000 ms would just record again because 3000 > 2800.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentBackTime = System.currentTimeMillis();
            if (currentBackTime - lastBackTime > 2.8 * 1000) {
                lastBackTime = currentBackTime;
            } else {
                finish();
            }
            return true;

        }
        // Every other key is also reported as handled, so none reaches the default handling.
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


}
