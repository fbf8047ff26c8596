/*
 * Runs the first-launch guide. It requests a broad permission set through PermissionHelper (code
 * 11) on creation and shows a welcome pager. Its button checks App.storagePermissions, asks for
 * any that are missing with code 1001, records "GuidActivity_KEY" and closes. A later 1001 result
 * with every permission granted initialises third-party SDKs and records the key again. The back
 * key is swallowed, so the button is the only way out.
 */
package com.pridatra.tdpanda.www;

import permission.lib.helper.PermissionHelper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solmelix.uitl.PrefsHelper;
import com.pridatra.tdpanda.www.view.NpcWelComeViewPageView;

import java.util.ArrayList;
import java.util.List;

public class GuidActivity extends Activity implements PermissionHelper.PermissionCallback {

    /**
     * Runs only on Android 6 and above, where runtime permissions exist; request code 11 routes
     * the result back through PermissionHelper.
     */
    private void requestAppPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.with(this)
                    .requestCode(11)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                            Manifest.permission.SET_WALLPAPER, Manifest.permission.SET_WALLPAPER_HINTS,
                            Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                            Manifest.permission.GET_TASKS)
                    .request();
        }
    }

    private void initWelcomeView() {
        NpcWelComeViewPageView welComeViewPageView = findViewById(R.id.npc_welcome_view);
        // Passes an empty list with 1 as the second argument to the welcome view.
        welComeViewPageView.setData(new ArrayList<>(), 1);
        welComeViewPageView.setOnButtonOnClickListener(new NpcWelComeViewPageView.ButtonClickListener() {
            @Override
            public void onButtonClick() {
                boolean mHasPermission = true;
                // Stops at the first permission that is not granted.
                for (String permission : App.storagePermissions) {
                    if (ContextCompat.checkSelfPermission(GuidActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                        mHasPermission = false;
                        break;
                    }
                }

                if (!mHasPermission) {
                    Log.i("aa", "==========mHasPermission=false==");
                    ActivityCompat.requestPermissions(GuidActivity.this, App.storagePermissions, 1001);
                } else {
                    Log.i("aa", "==========mHasPermission=true==");
                }

                // Written whether or not the permissions were granted, and the screen finishes
                // right after the request is sent.
                PrefsHelper.getInstance(GuidActivity.this).putBoolean("GuidActivity_KEY", true);
                finish();
            }
        });
    }


    @Override
    public void onPermissionsGranted(int i, List<String> list) {

    }

    /**
     * Permissions were denied: points the user to the settings.
     *
     * @param requestCode     request code
     * @param deniedPermisson denied permissions
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermisson) {
        // Opens a dialog that points to the settings, using the setting and cancel string
        // resources, for the denied list.
        PermissionHelper.showSettingsDialog(
                this,
                "\u9700\u8981\u6253\u5f00\u5fc5\u8981\u7684\u6743\u9650",
                R.string.setting, R.string.cancel, deniedPermisson);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, which requestWindowFeature requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestAppPermissions();
        setContentView(R.layout.activity_guid);
        initWelcomeView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // block the back key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the user on the guide until the button is pressed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.i("aa", "===onRequestPermissionsResult====");

        switch (requestCode) {
            case 11:
                // Code 11 is forwarded to PermissionHelper so it can report through this class's
                // PermissionCallback methods.
                PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
                break;
            case 1001: {
                boolean isGranted = true;
                // An empty grantResults array, as on a cancelled request, skips the loop and
                // leaves isGranted true.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false;
                        break;
                    }
                }
                if (isGranted) {
                    Log.i("aa", "===isGranted====true");

                    // An SDK init failure is caught, so the key is still stored and the screen
                    // still finishes.
                    try {
                        ((App) getApplication()).initThirdPartySdks();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PrefsHelper.getInstance(this).putBoolean("GuidActivity_KEY", true);

                    finish();
                } else {
                    Log.i("aa", "===isGranted====false");
                    return;
                }
            }
        }
    }
}
