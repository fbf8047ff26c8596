/*
 * Shows a two-column grid of video files from the device media store and lets the user preview,
 * delete or share each one from a context menu. onCreate builds the grid around the shared
 * videoList and then starts LoadVideosTask. That background thread walks the external video table,
 * keeps only paths containing the folder name, and posts the list to the main-thread handler,
 * which rebinds the adapter. Context-menu actions read the ImageItem from the tag of the menu
 * item's action view, so whoever builds that menu must set that tag. The share methods wrap the
 * file in a content URI on API 24 and above and a file URI below it, then target a fixed external
 * component.
 */
package com.pridatra.tdpanda.www;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelix.baseactivity.BaseSwipeBackActivity;
import com.solmelix.uitl.DensityUtil;
import com.solmelix.view.GridSpaceDecoration;
import com.pridatra.tdpanda.www.adapter.VideoAdapter;
import com.pridatra.tdpanda.www.entity.ImageItem;
import com.pridatra.tdpanda.www.utils.AdManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPakageActvitity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs ahead of super.onCreate and setContentView, because window features generally have
        // to be requested before any content is added.
        initWindow();
        super.onCreate(savedInstanceState);
        // The activity theme must supply an action bar here; getSupportActionBar returns null when
        // it does not.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("作品");
        setContentView(R.layout.activity_works_package_layout);
        // initViews must run before loadVideos, because the loader's message is handled by code
        // that dereferences adapter and recyclerView.
        initViews();
        loadVideos();
        AdManager.getInstance().init(this);
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView_img);
        adapter = new VideoAdapter(this);
        // The adapter gets the same list instance that the loader thread appends to, and the
        // handler later passes that same instance back in.
        adapter.setData(videoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Spacing is 2dp, converted to pixels, for both arguments.
        GridSpaceDecoration decoration = new GridSpaceDecoration(DensityUtil.dpToPx(this, 2.0F), DensityUtil.dpToPx(this, 2.0F));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        // Both pull gestures are off, so the refresh layout only wraps the grid.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The ImageItem comes from the tag of the action view, so a menu item without that view or
        // tag cannot be handled here.
        View view = item.getActionView();
        final ImageItem imageItem = (ImageItem) view.getTag();
        final File imgFile = new File(imageItem.path);
        switch (item.getItemId()) {
            case R.id.but_1://预览打开
                Intent intent = new Intent();
                intent.setClass(VideoPakageActvitity.this, DisplayVideoActivity.class);
                intent.putExtra("intentkey_value", imageItem.path);
                startActivity(intent);
                break;
            case R.id.start_draw://删除
                try {
                    // The file is deleted first and the media-store row whose DATA equals its
                    // absolute path is deleted second. Any exception is only printed, so the item
                    // still leaves the grid below.
                    imgFile.delete();
                    ContentResolver mContentResolver = VideoPakageActvitity.this.getContentResolver();
                    mContentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + " = ?", new String[]{imgFile.getAbsolutePath()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // remove(Object) drops the first entry equal to this item, and the grid is then
                // redrawn in full.
                adapter.getData().remove(imageItem);
                adapter.notifyDataSetChanged();
                break;
            case R.id.cardview_hc://QQ分享
                shareToQQ(imageItem.path);
                break;
            case R.id.but_2://微信会话
                shareToWeChat(new File(imageItem.path));
                break;
            case R.id.cardview://微信朋友圈
                shareToMoments(new File(imageItem.path));
                break;
            default:
                break;
        }
        // The result of the base class is returned, so the selection is not marked as consumed
        // here.
        return super.onContextItemSelected(item);
    }

    private void shareToWeChat(File file) {
        try {
            Uri uri;
            // The authority is the package name plus ".fileprovider" and must match the provider
            // declared for the app. Any failure here, including getUriForFile rejecting the path,
            // ends in the catch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);

            intent.setAction(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // If the named component is not installed, startActivity throws and the catch shows
            // the not-installed toast.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }
    private void shareToMoments(File file) {
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);

            // Unlike the other two share paths, this intent sets no MIME type.
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(VideoPakageActvitity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Created with the no-argument constructor while the activity is built, so it uses that
     * thread's looper and handleMessage runs on the main thread. In this class msg.obj is always
     * videoList.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            adapter.setData((ArrayList<ImageItem>) msg.obj);
            adapter.setLoadComplete(true);
            adapter.setLoading(false);
            // The adapter is set on the RecyclerView again after its loading flags change, then
            // the grid is redrawn.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            super.handleMessage(msg);

        }

    };
    /**
     * Filled by LoadVideosTask on its own thread and read by the adapter on the main thread.
     */
    List<ImageItem> videoList=new ArrayList<ImageItem>();

    class LoadVideosTask extends Thread {

        @Override
        public void run() {
            // When external storage is not mounted, nothing is posted, so the adapter's loading
            // flags are never changed.
            boolean sdCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCard) {
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = VideoPakageActvitity.this.getApplicationContext().getContentResolver();
                Cursor cursor = contentResolver.query(uri,null,null,null,null);
                // A null cursor still posts the list, which is empty at this point, so the adapter
                // can leave its loading state.
                if(cursor == null){
                    Message msg = new Message();
                    msg.obj = videoList;
                    handler.sendMessage(msg);
                    return;
                }
                // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                // loop body never runs.
                cursor.moveToFirst();//定位到第一条记录
                while(cursor.isAfterLast() == false){
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.TITLE));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.DATA));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(Video.Media.SIZE));
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(Video.Media.DURATION));
                    // The integer id is turned into a string because selectionArgs takes only
                    // strings.
                    String _id = cursor.getInt(cursor.getColumnIndexOrThrow(Video.Media._ID))+"";
                    //查询视频的缩略图
                    String selection = Video.Thumbnails.VIDEO_ID + "=?"  ;
                    String[] selectionArgs = {_id};
                    String[] columns = {Video.Thumbnails.DATA, Video.Thumbnails.VIDEO_ID};
                    // One thumbnail query is made for each video row, and its cursor is closed
                    // right after.
                    Cursor thumbCursor = VideoPakageActvitity.this.getApplicationContext().getContentResolver().query(Video.Thumbnails.EXTERNAL_CONTENT_URI
                            , columns, selection, selectionArgs, null);
                    if( thumbCursor != null && thumbCursor.moveToFirst()){
                        thumbCursor.getString (thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA)) ;
                    }
                    if (thumbCursor != null) {
                        thumbCursor.close();
                    }

                    Log.i("aa", displayName + "============="+path+"=========="+size
                            +"===="+duration
                    );
                    String folderName="BOC";
                    // Both sides are lowercased, so the match ignores case. For example, a path
                    // containing the folder name in lowercase still passes, while any path without
                    // that substring is skipped.
                    if(path.toLowerCase().contains(folderName.toLowerCase())) {
                        ImageItem item = new ImageItem();
                        item.path = path;
                        item.filename = displayName;
                        videoList.add(item);
                    }
                    cursor.moveToNext();
                }
                Log.i("aa", "cursor != null==========="+videoList.size());
                cursor.close();
                // The list is posted only once, after the whole table has been scanned, so the
                // grid shows nothing until the scan ends.
                Message msg = new Message();
                msg.obj = videoList;
                handler.sendMessage(msg);
                Log.i("aa", "xxxx==="+videoList.size());
            }
        }
    }
    /**
     * Each call starts a new thread; onCreate calls this once.
     */
    private void loadVideos(){
        new LoadVideosTask().start();
    }
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private VideoAdapter adapter;


    /**
     * Builds the same provider-or-file URI as the other share methods and wraps the
     * explicit-component intent in a system chooser titled "发送".
     */
    public void shareToQQ(String url) {
        File f = new File(url);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f);
        } else {
            uri = Uri.fromFile(f);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        ComponentName cop = new ComponentName("com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity");

        intent.setComponent(cop);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("video/*");
        startActivity(Intent.createChooser(intent, "发送"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {

            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
