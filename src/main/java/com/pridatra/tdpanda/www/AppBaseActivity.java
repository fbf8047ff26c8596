/*
 * Gathers an image from the camera or the gallery, passes its file path to a crop screen, loads
 * the result into two image views, and turns a view snapshot into a processed bitmap for the
 * drawing view. initViews must run first: it binds the views the other methods use and builds a
 * four-page pager whose fragments call back into this activity to store start, middle and end
 * media paths and to set the loop count, the paint color and the rain overlay. Results are
 * requested with codes 1 (music), 9 (camera), 10 (album) and 1234 (crop). takeCamera sets
 * cameraImageFile before it issues code 9, so the captured photo's location stays known.
 */
package com.pridatra.tdpanda.www;

import permission.lib.helper.PermissionHelper;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.solmelix.uitl.DensityUtil;
import com.solmelix.uitl.ToastUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.pridatra.tdpanda.www.adapter.EffectPagerAdapter;
import com.pridatra.tdpanda.www.creator.ColorPickerFragment;
import com.pridatra.tdpanda.www.creator.EndSvgaFragment;
import com.pridatra.tdpanda.www.creator.MidelSvgaFragment;
import com.pridatra.tdpanda.www.creator.StartSvgaFragment;
import com.pridatra.tdpanda.www.dialog.LoadingProgressDialog;
import com.pridatra.tdpanda.www.drawutil.EdgeMaskLoader;
import com.pridatra.tdpanda.www.drawutil.SelfDrawView;
import com.pridatra.tdpanda.www.entity.MediaItem;
import com.pridatra.tdpanda.www.image.BitmapHolder;
import com.pridatra.tdpanda.www.image.ImageProcessor;
import com.pridatra.tdpanda.www.listener.ActionListener;
import com.pridatra.tdpanda.www.listener.ColorSelectListener;
import com.pridatra.tdpanda.www.listener.MediaSelectListener;
import com.pridatra.tdpanda.www.listener.ColorChangeListener;
import com.pridatra.tdpanda.www.view.MyViewpage;
import com.pridatra.tdpanda.www.view.RainView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppBaseActivity extends AppCompatActivity implements View.OnClickListener, PermissionHelper.PermissionCallback, MediaSelectListener, ColorSelectListener, ActionListener, ColorChangeListener {
    public String tempPath;
    RainView rainView;
    public RelativeLayout previewLayout;
    public SVGAImageView previewAnimView;
    SVGAImageView loopAnimView;
    SVGAImageView bottomAnimView;
    /**
     * Set by onMediaSelected; each stays null until the fragment for its position reports a
     * selection.
     */
    public String startPath;
    public String middlePath;
    public String endPath;
    public MyViewpage viewPager;
    public String drawColorsUrl = "http://assets.example/drawcolors.svga";
    public LinearLayout pickerLayout, albumButton, cameraButton, musicButton;
    public SelfDrawView drawView;
    /**
     * The file the camera app is told to write to; takeCamera replaces it each time it gets past
     * the storage check.
     */
    public File cameraImageFile;
    /**
     * False after initViews and true once loadImages has started loading a picture.
     */
    public boolean imageLoaded = false;
    EffectPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    LoadingProgressDialog loadingDialog;

    @Override
    public void onPermissionsGranted(int i, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        // A denial shows the settings dialog listing the denied permissions; it asks no more.
        PermissionHelper.showSettingsDialog(this, "需要打开必要的权限", R.string.needed_permission_setting_title, R.string.cancle, list);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Calls that arrive before initViews has bound drawView are dropped.
     */
    @Override
    public void onColorChange(int color) {
        if (drawView != null) {
            drawView.setPaintColor(color);
        }
    }

    /**
     * Called by the first pager page; the count goes to the looping animation, and calls that
     * arrive before initViews are dropped.
     */
    @Override
    public void onModeSelected(int loops) {
        if (loopAnimView != null) {
            loopAnimView.setLoops(loops);
        }
    }

    /**
     * Shows the picker panel, then an action sheet that can be closed only by choosing one of its
     * entries.
     */
    public void showPhotoPicker() {

        pickerLayout.setVisibility(View.VISIBLE);

        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("相机", ActionSheetDialog.ActionSheetColor.Blue, new ActionSheetDialog.ActionSheetCallback() {
                    @Override
                    public void onClick(int i) {
                        // From API 23 a missing camera grant only shows a toast; the permission is
                        // not requested here, so it must already have been granted, for example
                        // through requestPermissions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionHelper.hasPermission(AppBaseActivity.this, Manifest.permission.CAMERA)) {
                            ToastUtil.show(AppBaseActivity.this, "请开启照相机权限", 1);
                        } else {
                            takeCamera();
                        }
                    }
                })
                .addSheetItem("相册", ActionSheetDialog.ActionSheetColor.Blue, new ActionSheetDialog.ActionSheetCallback() {
                    @Override
                    public void onClick(int i) {
                        pickFromAlbum();
                    }
                })
                .show();
    }

    /**
     * Dropping the old cache and re-measuring with EXACTLY specs at the view's current width and
     * height makes buildDrawingCache render the view as it is now, laid out from the origin.
     */
    public Bitmap captureView(View v) {
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY);
        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        // A copy that is not tied to the view's cache, which the view replaces on its next build.
        return Bitmap.createBitmap(v.getDrawingCache());
    }


    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog cannot be cancelled by touch or back, so one of its buttons must close it;
     * confirming finishes the activity and saves nothing.
     */
    public void showExitConfirm() {
        AlertDialog.Builder builder = null;
        builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setMessage("退出当前界面，不做保存");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.show();
    }

    /**
     * Request code 11 is the value passed back to onPermissionsGranted and onPermissionsDenied.
     * Below API 23 nothing is requested at all.
     */
    public void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.with(this).requestCode(11).permissions(android.Manifest.permission.ACCESS_NETWORK_STATE,
                    android.Manifest.permission.ACCESS_WIFI_STATE,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.INTERNET,
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.BIND_WALLPAPER,
                    android.Manifest.permission.SET_WALLPAPER,
                    android.Manifest.permission.SET_WALLPAPER_HINTS,
                    android.Manifest.permission.RECEIVE_BOOT_COMPLETED,
                    android.Manifest.permission.VIBRATE,
                    android.Manifest.permission.DISABLE_KEYGUARD,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                    android.Manifest.permission.EXPAND_STATUS_BAR,
                    android.Manifest.permission.WRITE_SETTINGS).request();
        }


    }

    /**
     * Later callbacks rely on the fields bound here. On a second call the existing adapter is kept
     * and given fresh fragment instances instead of being recreated.
     */
    public void initViews() {
        drawView = findViewById(R.id.draw_view);
        loopAnimView = findViewById(R.id.loop_anim_view);
        loopAnimView.setScaleType(ImageView.ScaleType.FIT_XY);
        bottomAnimView = findViewById(R.id.bottom_view);
        bottomAnimView.setScaleType(ImageView.ScaleType.FIT_XY);
        rainView = findViewById(R.id.rain);
        previewLayout = findViewById(R.id.preview_layout);
        pickerLayout = findViewById(R.id.picker_layout);
        cameraButton = findViewById(R.id.picker_camera);
        musicButton = findViewById(R.id.picker_music);
        albumButton = findViewById(R.id.picker_album);
        cameraButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        viewPager = findViewById(R.id.vp);
        findViewById(R.id.btn_next).setOnClickListener(this);

        previewAnimView = findViewById(R.id.anim_preview);
        previewAnimView.setScaleType(ImageView.ScaleType.FIT_XY);
        tabLayout = findViewById(R.id.tab_layout);

        // Page order is start, middle, end, then color, and index 0 is shown first.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.clear();
        StartSvgaFragment startFragment = new StartSvgaFragment();
        // The start page also reports the loop mode through onModeSelected.
        startFragment.setCallback(AppBaseActivity.this);
        startFragment.setModeListener(AppBaseActivity.this);
        fragments.add(startFragment);

        MidelSvgaFragment midelFragment = new MidelSvgaFragment();
        midelFragment.setCallback(AppBaseActivity.this);
        fragments.add(midelFragment);

        EndSvgaFragment endFragment = new EndSvgaFragment();
        endFragment.setCallback(AppBaseActivity.this);
        fragments.add(endFragment);

        ColorPickerFragment colorFragment = new ColorPickerFragment();
        // The color page drives both the rain overlay switch through onSwitchChecked and the paint
        // color through onColorChange.
        colorFragment.setSwitchListener(AppBaseActivity.this);
        colorFragment.setColorListener(this);
        fragments.add(colorFragment);

        if (pagerAdapter != null) {
            pagerAdapter.setFragments(fragments);
        } else {
            pagerAdapter = new EffectPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        }

        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        setTabPadding(tabLayout, DensityUtil.dpToPx(this, 12.0F), DensityUtil.dpToPx(this, 12.0F));
        // Reset so that a rebuilt screen counts as having no image until loadImages runs.
        imageLoaded = false;
    }


    /**
     * The same path goes to the preview image and to the image behind the drawing layer. Glide
     * loads asynchronously, so imageLoaded becomes true when loading starts, not when it finishes.
     */
    public void loadImages(String path) {
        ImageView imageView = findViewById(R.id.image_view);
        ImageView drawImageView = findViewById(R.id.draw_image);
        Glide.with(this).load(path).into(imageView);
        Glide.with(this).load(path).into(drawImageView);
        imageLoaded = true;
    }

    private void setTabPadding(TabLayout tabLayout, int paddingLeft, int paddingRight) {
    }

    public String createTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Opens the crop screen on a file path with a fixed 1:1 aspect ratio; its result comes back
     * under request code 1234.
     */
    public void startCrop(String path) {
        Intent intent = new Intent();
        intent.setClass(this, CropImage.class);
        intent.putExtra("image-path", path);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        startActivityForResult(intent, 1234);
    }

    /**
     * If external storage is not mounted, a toast is shown and no camera app is launched.
     */
    protected void takeCamera() {
        if (!Environment.getExternalStorageState().equals(

                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(

                    this,
                    R.string.null_sdcard, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(App.getTempFileDir(this));

        // The condition is true only when the path does not exist, so mkdirs runs just for a
        // missing directory.
        if (!dir.exists() && !dir.isDirectory()) {
            dir.mkdirs();
        }

        // Names the jpg after the current time in milliseconds, inside the app's temp directory.
        String filePath = dir.getPath() + "/" + System.currentTimeMillis()
                + ".jpg";
        cameraImageFile = new File(filePath);

        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // If no installed app can handle the capture intent, a toast is shown instead.
        if (it.resolveActivity(getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                it.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider", cameraImageFile));
                startActivityForResult(it, 9);
            } else {
                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
                startActivityForResult(it, 9);
            }
        } else {
            Toast.makeText(this,
                    R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册获得图片
     */
    protected void pickFromAlbum() {
        // Before API 19 any image content is requested; from API 19 the picker lists the shared
        // external image collection. Either way the result comes back under code 10.
        Intent intent = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 10);
    }

    /**
     * For a URI the resolver can query, only the DATA column of the first row is read as a file
     * path, and the literal text "null", an empty answer or a missing column count as missing.
     * With no cursor, the URI's own path is treated as a file path.
     */
    protected void handleImageUri(Uri uri) {

        // The DATA column holds a file path for media store rows, and startCrop needs a path
        // rather than a URI.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = this.getContentResolver().query(uri,
                filePathColumn, null, null, null);

        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String tempFilePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (tempFilePath != null && !tempFilePath.equals("null")) {
                File f = new File(tempFilePath);
                startCrop(tempFilePath);
            } else {
                Toast mToast = Toast.makeText(this,
                        R.string.null_file, Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        } else {
            File f = new File(uri.getPath());
            if (f.exists()) {
                startCrop(uri.getPath());
            } else {
                Toast mToast = Toast.makeText(this,
                        R.string.null_file, Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        }
    }

    /**
     * While a dialog is still showing the call does nothing, so repeated calls never stack
     * dialogs.
     */
    public void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) return;
        // Each call after a dismissal builds a new dialog, which replaces the field.
        loadingDialog = new LoadingProgressDialog(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);
        loadingDialog.show();
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = loadingDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕
        loadingDialog.getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View view) {
        // The camera button opens the camera/album sheet rather than the camera itself. The music
        // button starts the music list under code 1, and the album button goes straight to the
        // gallery. Any other id, btn_next included, does nothing here.
        switch (view.getId()) {
            case R.id.picker_camera:
                Log.i("aa", "=====onClick====");
                showPhotoPicker();
                break;
            case R.id.picker_music:
                Intent intent = new Intent();
                intent.setClass(this, MusicResActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.picker_album:
                pickFromAlbum();
                break;
        }
    }


    /**
     * Makes the view a 200 dp square centred in its parent; its layout params must be
     * RelativeLayout ones or the cast throws.
     */
    public void setSvgaViewHeightAndWidth(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = DensityUtil.dpToPx(this, 200.0F);

        params.width = DensityUtil.dpToPx(this, 200.0F);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
    }

    @Override
    public void onMediaSelected(Object item, PlayPosition position) {
        switch (position) {
            case Start:
                startPath = ((MediaItem) item).path;
                break;
            case End:
                endPath = ((MediaItem) item).path;
                break;

            case Midel:
                middlePath = ((MediaItem) item).path;
                break;

        }
    }


    @Override
    public void onSwitchChecked(boolean show) {
        if (show) {
            rainView.setVisibility(View.VISIBLE);
        } else {
            rainView.setVisibility(View.GONE);
        }
    }


    /**
     * Runs an optional ImageProcessor over one bitmap off the main thread and hands a successful
     * result to EdgeMaskLoader together with the drawing view. Create it on the main thread,
     * because the constructor shows the loading dialog.
     */
    public class SaveBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private ImageProcessor processor;

        public SaveBitmapTask(ImageProcessor processor) {
            this.processor = processor;
            showLoading();
        }

        @Override
        public Bitmap doInBackground(Bitmap... params) {
            BitmapHolder holder = null;
            try {
                // Only the first argument is used, so execute must be given at least one bitmap.
                holder = new BitmapHolder(params[0]);
                // Without a processor, the result is whatever the holder returns for the bitmap it
                // wraps.
                if (processor != null) {
                    holder = processor.process(holder);
                    holder.update();
                }
                return holder.getBitmap();
            } catch (Exception e) {
                // On failure the output bitmap is freed and the toast is posted to the main
                // thread, since this code runs on a worker thread; returning null marks the
                // failure for onPostExecute.
                if (holder != null && !holder.dstBitmap.isRecycled()) {
                    holder.dstBitmap.recycle();
                    holder.dstBitmap = null;
                    runOnUiThread(() -> ToastUtil.show(AppBaseActivity.this, "读取图片出错了", Toast.LENGTH_SHORT));
                }
                return null;
            } finally {
                // Runs after success and failure alike, so once the holder exists its source
                // bitmap is recycled after every run.
                if (holder != null && !holder.srcBitmap.isRecycled()) {
                    holder.srcBitmap.recycle();
                    holder.srcBitmap = null;
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(Bitmap result) {
            // Only the failure branch dismisses the loading dialog here. On success the preview
            // layer is hidden and the drawing view receives the result.
            if (result != null) {
                super.onPostExecute(result);
                previewLayout.setVisibility(View.GONE);
                EdgeMaskLoader.load(drawView, result);
            } else {
                dismissLoading();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
