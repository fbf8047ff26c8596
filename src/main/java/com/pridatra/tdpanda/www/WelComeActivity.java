/*
 * Splash screen that shows the app's version name, counts down on a Timer and then opens
 * HomeActivity, and it swallows the back key meanwhile. onCreate reads a channel value from the
 * activity's meta-data and asks a remote endpoint whether ads should show. The answer is stored in
 * a preference flag, and a splash ad is fetched into the container only if that flag is already
 * true at startup. Once the flag is true, later launches skip the remote check. Timer ticks run on
 * the timer's thread and reach the UI through jumpHandler, and onDestroy cancels both the task and
 * the timer.
 */
package com.pridatra.tdpanda.www;

import permission.lib.helper.PermissionHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solmelix.uitl.PrefsHelper;
import com.pridatra.tdpanda.www.entity.FeedListResponse;
import com.pridatra.tdpanda.www.editimage.MadeImgVideoActivity;
import com.pridatra.tdpanda.www.utils.AdManager;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class WelComeActivity extends Activity implements View.OnClickListener,PermissionHelper.PermissionCallback {

    private ImageView logoView;
    private TextView titleText;
    private RelativeLayout adContainer;
    /**
     * Preference key that onCreate sets to 1 on every launch.
     */
    private final String preferenceKey = "kkja";

    private void loadSplashAd(Activity activity, ViewGroup adContainer, String posId) {
        // Every listener callback is empty, so ad events never delay or trigger navigation; the
        // countdown alone decides when this screen leaves.
        new SplashAD(activity, posId, new SplashADListener() {
            @Override
            public void onADDismissed() {

            }

            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long l) {

            }
        }, 5000).fetchAndShowIn(adContainer);
    }
    /**
     * The task first runs at once and then every 1000 ms, so the count goes 6→5 at 0 ms and
     * reaches 0 on the sixth run, about 5000 ms after scheduling.
     */
    int countdown = 6;//默认为6，每次递减1，等于0时，就会跳转
    private void initViews() {
        logoView = findViewById(R.id.img_png);
        adContainer = findViewById(R.id.splash_container);
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        TextView defaultTextview = findViewById(R.id.text_view);
        try {
            // If the package lookup fails, the label keeps the text from the layout.
            defaultTextview.setText(getVersionName()+" for android");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    private void initLayout(){
        // setContentView must come before the findViewById calls, which would otherwise return
        // null.
        setContentView(R.layout.activity_welcome_layout);
        initViews();
        titleText = findViewById(R.id.stView1);
    }
    private void checkAdVisibility(String channel) {

        Log.i("aa",channel+"==========");
        // A true flag returns early, so the endpoint is not asked again.
        if (PrefsHelper.getInstance(this).getBoolean("AddView_TAG")) {
            return;
        }
        String url = "http://adserver.example/OldCode/app_adview_contorll/getapp_adview_isdisplay.php?app_pagename="+getPackageName()+"&app_stroe="+channel;

        new FinalHttp().get(url, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                Log.i("aa",t+"============reback");
                try{

                    FeedListResponse feedListResponse = JSON.parseObject(t,FeedListResponse.class);
                    // The stored flag is inverted: a true J_return stores false (no ad), and a
                    // false one stores true. Parse errors and request failures leave the flag
                    // unchanged.
                    if(feedListResponse.J_return){
                        PrefsHelper.getInstance(WelComeActivity.this).putBoolean("AddView_TAG",false);
                    }else{
                        PrefsHelper.getInstance(WelComeActivity.this).putBoolean("AddView_TAG",true);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Log.i("aa",strMsg+"============reback");
            }
        });
    }

    /**
     * 申请权限
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only on API 23 and above, with request code 11; a denial opens the settings dialog
            // below.
            PermissionHelper.with(this).requestCode(11)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET,
                            Manifest.permission.SET_WALLPAPER,
                            Manifest.permission.SET_WALLPAPER_HINTS,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.CAMERA,
                            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                            Manifest.permission.GET_TASKS,
                            Manifest.permission.SYSTEM_ALERT_WINDOW)
                    .request();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionHelper.showSettingsDialog(this, "需要打开必要的权限", R.string.ok, R.string.cancel,perms);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFullScreen calls requestWindowFeature, which must happen before initLayout sets the
        // content view.
        setFullScreen();
         initLayout();
        timer = new Timer();
        // The first tick runs right away and later ticks follow every second.
        timer.schedule(countdownTask,0,1000);

        PrefsHelper.getInstance(this).putInt(preferenceKey,1);
        try {
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // The channel comes from the data_chinal meta-data entry declared on this activity.
            checkAdVisibility(activityInfo.metaData.getString("data_chinal"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The request started above runs asynchronously, so this normally reads the value stored
        // by an earlier launch.
        if (PrefsHelper.getInstance(this).getBoolean("AddView_TAG")) {
            Log.i("aa","=====adview show===");
            loadSplashAd(this, adContainer, AdManager.splashPosId);
        }
    }
    Handler jumpHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 navigates; the per-second what 1 messages are ignored.
            if(msg.what==0){
                Intent intent = new Intent();
                intent.setClass(WelComeActivity.this,HomeActivity.class);
                startActivity(intent);
                // The splash screen is finished so that back from HomeActivity does not return to
                // it.
                finish();
            }
        }
    };

    private Timer timer;
    /**
     * Runs on the Timer's own thread, which is the only place countdown is changed.
     */
    private TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            countdown--;
            if(countdown==0)
            {
                jumpHandler.sendEmptyMessage(0);
            }else {
                jumpHandler.sendEmptyMessage(1);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
            // Cancelling the timer stops any further runs.
            timer.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch (keyCode) {
            // Consuming the back key keeps the user on the splash screen until the countdown ends.
            case KeyEvent.KEYCODE_BACK://屏蔽返回键
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    @SuppressLint("InlinedApi")
    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            try{
                // The layout extends behind the status bar, and the status bar is made
                // transparent.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE; //布局延伸到状态栏
                this.getWindow().getDecorView().setSystemUiVisibility(option);
                this.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
    public String getVersionName() throws PackageManager.NameNotFoundException {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名，0代表不附加额外信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        return packInfo.versionName;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            // Opens MadeImgVideoActivity and closes the splash screen.
            case R.id.but_1:
                intent.setClass(this,MadeImgVideoActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
