/*
 * Main screen. onCreate prepares the status bar, text-to-speech and an HTTP response cache, then
 * builds a ViewPager with one fragment chosen by "AddView_TAG" plus indicator dots. It refreshes
 * the user's "mac" and count preferences from the server. On first run ("loade1" == 0) it shows
 * the privacy dialog, requesting permissions only on accept and closing on cancel; later runs
 * request permissions directly. onDestroy stops the text-to-speech started in onCreate.
 */
package com.pridatra.tdpanda.www;

import permission.lib.helper.PermissionHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.solmelix.uitl.PrefsHelper;
import com.pridatra.tdpanda.www.creator.VideoCreatorFragment;
import com.pridatra.tdpanda.www.creator.VideoCreatorSecondFragment;
import com.pridatra.tdpanda.www.entity.ApiResponse;
import com.tdpanda.npclib.www.R;
import com.tdpanda.npclib.www.dialog.PrivateRuleDialog;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.SharedpreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends AppCompatActivity implements PermissionHelper.PermissionCallback, View.OnClickListener {

    ViewPager viewPager;
    int currentPage;
    LinearLayout indicatorLayout;

    /**
     * Skipped without a stored open id. On a non-empty reply whose J_return is true, it stores mac
     * and mac_count, the values DisplayVideoActivity checks before saving; any other reply leaves
     * the preferences unchanged.
     */
    private void fetchUserInfo() {
        String openId = PrefsHelper.getInstance(this).getString("u_OpenId");
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        HttpMannanger.getSafeFromPost(this, "https://app.service.example/bizhuan_user/bizhuan_mac_getUserInfo.php", params, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(final Object result) {
                LogUtil.LogError("jzj", result.toString() + "=====");
                if (TextUtils.isEmpty(result.toString())) {
                    return;
                }
                ApiResponse api = JSON.parseObject(result.toString(), ApiResponse.class);
                if (api.J_return) {
                    PrefsHelper.getInstance(HomeActivity.this).putString("mac", api.J_data.user.mac);
                    PrefsHelper.getInstance(HomeActivity.this).putInt("User_macCount", api.J_data.user.mac_count);
                }
            }

            @Override
            public void onBackListenerFailer(Object result) {

            }

            @Override
            public void onBackListenerSafeNetError(Object result) {

            }
        });
    }

    /**
     * Only on Android 6 and above; the result comes back through onRequestPermissionsResult with
     * code 11.
     */
    private void requestAppPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.with(this)
                    .requestCode(11)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                            Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.VIBRATE, Manifest.permission.DISABLE_KEYGUARD,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                            Manifest.permission.EXPAND_STATUS_BAR,
                            Manifest.permission.WRITE_SETTINGS, Manifest.permission.GET_TASKS, Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE)
                    .request();
        }
    }

    /**
     * Adds exactly two dots with 10-pixel side margins, the first drawn as selected.
     */
    private void addPageIndicators() {
        indicatorLayout = findViewById(R.id.pager_indicator);

        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.mipmap.dot_select);
        indicatorLayout.addView(imageView);

        ImageView imageView2 = new ImageView(this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.setMargins(10, 0, 10, 0);
        imageView2.setLayoutParams(params2);
        imageView2.setImageResource(R.mipmap.dot_normal);
        indicatorLayout.addView(imageView2);
    }

    private void setupViewPager() {
        addPageIndicators();
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPage is also written by HomePagerAdapter.getItem, so it holds whichever
                // ran last.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(0);
        // The dot listener is registered after setCurrentItem(0); the first dot's selected state
        // comes from addPageIndicators.
        viewPager.addOnPageChangeListener(new PageIndicatorListener());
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
        PermissionHelper.showSettingsDialog(
                this,
                "\u9700\u8981\u6253\u5f00\u5fc5\u8981\u7684\u6743\u9650",
                R.string.setting, R.string.cancel, deniedPermisson);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code goes to PermissionHelper, which reports through the two callbacks
        // above.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @SuppressLint("InlinedApi")
    public void setTransparentStatusBar() {
        // Called first in onCreate because requestWindowFeature must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // The layout flags let content draw under the status bar, which is then made
                // transparent.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @SuppressLint("NewApi")
    public void setStatusBarPadding(View view, int i) {


    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar();
        try {
            ((App) getApplication()).initTts();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sets a 1024 * 1024 * 128 = 134,217,728-byte cache in an "http" folder under the temp
            // directory path with "svga" appended; an IOException only gets logged.
            HttpResponseCache.install(new File(App.getTempFileDir(this) + "svga", "http"), 1024 * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_home);
        setStatusBarPadding(findViewById(R.id.ll_content_guid_title), 50);
        setupViewPager();
        fetchUserInfo();

        // Accepting requests permissions and stores 1, so the dialog is skipped on later launches.
        // Cancelling closes the activity and leaves 0, so the dialog returns on the next launch.
        if (SharedpreferenceUtils.getInitstance(this).getInt("loade1") == 0) {
            Map<String, String> ruleUrlMap = new HashMap<>();
            ruleUrlMap.put("PrivateRule_Key_user_1", "http://app.service.example/web/privacy_policy.html");
            ruleUrlMap.put("PrivateRule_Key_user_2", "http://app.service.example/web/qd_userRule.html");
            PrivateRuleDialog privateRuleDialog = new PrivateRuleDialog(this, ruleUrlMap);
            privateRuleDialog.setOkOnLinstener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestAppPermissions();
                    SharedpreferenceUtils.getInitstance(HomeActivity.this).setInt("loade1", 1);
                }
            });
            privateRuleDialog.setCacleOnLinstener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            privateRuleDialog.show();
        } else {
            requestAppPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the initTts call in onCreate; a failure is only logged.
        try {
            ((App) getApplication()).stopTts();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds exactly one fragment, chosen once at construction; a later change to AddView_TAG takes
     * effect only when the activity is rebuilt.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<>();

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
            if (PrefsHelper.getInstance(HomeActivity.this).getBoolean("AddView_TAG")) {
                fragments.add(VideoCreatorFragment.newInstance());
            } else {
                fragments.add(VideoCreatorSecondFragment.newInstance());
            }
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment yet for the position,
            // so currentPage is not updated on every swipe.
            currentPage = position;
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the position as text; for example, page 0 gives "0".
            return position + "";
        }
    }

    public class PageIndicatorListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The dot whose index matches the position gets the selected image, and every other
            // dot gets the normal one.
            for (int j = 0; j < indicatorLayout.getChildCount(); j++) {
                if (position == j) {
                    ((ImageView) indicatorLayout.getChildAt(j)).setImageResource(R.mipmap.dot_select);
                } else {
                    ((ImageView) indicatorLayout.getChildAt(j)).setImageResource(R.mipmap.dot_normal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
