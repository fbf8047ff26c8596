/*
 * Shows the device's videos in a three-column grid and returns the one the user picks to the
 * caller. setupRecyclerView builds the adapter over videoList and starts LoadLocalVideosThread,
 * which clears that list and posts it to handler. handleMessage then runs the MediaStore query in
 * loadLocalVideos on the handler's thread, fills videoItems and shows an empty view when nothing
 * was found. A tap on an item or its preview_view child finishes with RESULT_OK and the path,
 * while condirm_view opens DisplayVideoActivity with request code 1.
 */
package com.pridatra.tdpanda.www;

import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.solmelix.uitl.DensityUtil;
import com.solmelix.view.GridSpaceDecoration;
import com.pridatra.tdpanda.www.adapter.ImageListAdapter;
import com.pridatra.tdpanda.www.entity.ImageItem;
import com.tdpanda.npclib.www.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoActivity extends BaseActivity {

    /**
     * Created in setupRecyclerView; showEmptyView and handleMessage both use it, so they must not
     * run before that method.
     */
    ImageListAdapter videoAdapter;

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    /**
     * Handed to the adapter at construction, then cleared by the loader thread and posted to
     * handler as the message object.
     */
    List<ImageItem> videoList = new ArrayList<>();
    int   selectedValue;

    int   mode;

    /**
     * Set to the first item in the adapter's data once loading ends; it stays null when no video
     * is found.
     */
    ImageItem selectedVideo;

    /**
     * Reassigned in handleMessage to the posted list before loadLocalVideos appends the query
     * results to it.
     */
    List<ImageItem> videoItems = new ArrayList<>();

    @BindView(R.id.next_view)
    Button    nextView;

    @BindView(R.id.title_view)
    TextView  titleView;

    /**
     * Inflated with no parent and installed as the adapter's empty view; handleMessage calls it
     * only when the adapter has no items after the query.
     */
    private void showEmptyView(){
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view,null);
        emptyView.findViewById(R.id.emty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        videoAdapter.setEmptyView(emptyView);

    }




    /**
     * Does no querying itself: it only clears videoList and posts it, and the MediaStore work
     * happens later in handleMessage.
     */
    class LoadLocalVideosThread extends Thread {


        @Override
        public void run() {
            videoList.clear();
            // The list travels in obj, and handleMessage casts it back to ArrayList, which holds
            // because videoList is created as one.
            Message msg=new Message();
            msg.obj=videoList;
            handler.sendMessage(msg);
        }
    }


    private void setupRecyclerView(){
        videoAdapter = new ImageListAdapter(videoList);
        // Three columns, with a 2 dp gap both across and down, converted to pixels by DensityUtil.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        GridSpaceDecoration decoration = new GridSpaceDecoration(DensityUtil.dpToPx(this, 2.0F), DensityUtil.dpToPx(this, 2.0F));
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addItemDecoration(decoration);

        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                // Reads from the adapter's current data so that position i maps to the row the
                // user tapped.
                ImageItem item = videoAdapter.getData().get(i);
                Intent intent = new Intent();
                intent.putExtra("intentkey_value",item.path);
                // 0 in "intentkey_value_j" marks a direct pick; the confirm path below sends 1 to
                // DisplayVideoActivity instead.
                intent.putExtra("intentkey_value_j",0);
                setResult(RESULT_OK,intent);
                finish();

            }
        });
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                Intent  intent = new Intent();
                ImageItem  item = videoAdapter.getData().get(i);
                if(view.getId()==R.id.preview_view){

                    intent.putExtra("intentkey_value",item.path);
                    intent.putExtra("intentkey_value_j",0);
                    setResult(RESULT_OK,intent);
                    finish();

                    return;
                }
                // Opens the display screen for this video; its result comes back through
                // onActivityResult with request code 1.
                if(view.getId()==R.id.condirm_view){

                    intent.setClass(LocalVideoActivity.this,DisplayVideoActivity.class);
                    intent.putExtra("intentkey_value",item.path);
                    intent.putExtra("intentkey_value_j",1);
                    startActivityForResult(intent,1);

                }
            }
        });




        videoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter quickAdapter, View view, int i) {
                // Returning true marks the long press as handled, and no further action is taken
                // for it.
                return true;
            }
        });
        mRecycleView.setAdapter(videoAdapter);
        // Started last, after setAdapter, so handleMessage finds the adapter already attached.
        new LoadLocalVideosThread().start();


    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            videoAdapter.setNewData((ArrayList<ImageItem>) msg.obj);
            videoItems = (ArrayList<ImageItem>) msg.obj;
            videoAdapter.setNewData(videoItems);
            // Runs after videoItems points at the posted list, so the rows found by the query are
            // added to that list.
            loadLocalVideos();
            // Checked after the query: zero items shows the empty view, otherwise the first item
            // becomes selectedVideo.
            if (videoAdapter.getData().size() != 0) {
                selectedVideo = videoAdapter.getData().get(0);
            }else{
                showEmptyView();
            }
            videoAdapter.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };






    /**
     * Queries every external video with no selection and no sort order; a null cursor returns
     * before anything is added or refreshed.
     */
    private void loadLocalVideos() {
        String[] thumbColumns = new String[]{MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] mediaColumns = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                mediaColumns, null, null, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            do {
                ImageItem video = new ImageItem();
                // The id is used only to build the selection for the thumbnail query below.
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Video.Media._ID));
                video.path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                //获取视频缩略图
                Cursor thumbCursor = getContentResolver().query(
                        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        thumbColumns,
                        MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id,
                        null,
                        null);
                if (thumbCursor != null) {
                    thumbCursor.close();
                }

                LogUtil.LogError("vaku",video.path+"=======");

                // Inserting at index 0 reverses the cursor order: rows A, B, C end up as C, B, A.
                videoItems.add(0, video);

            } while (cursor.moveToNext());
        }
        // Closed after the loop; an empty cursor skips the loop and is still closed here.
        cursor.close();
        videoAdapter.notifyDataSetChanged();
    }


    @Override
    public int getLayoutId() {
        return R.layout.local_video_layout;
    }


    @Override
    public void initViews() {
        // Each extra falls back to 0 when the caller did not send it.
        selectedValue=getIntent().hasExtra("intentkey_value")?getIntent().getIntExtra("intentkey_value",0):0;
        mode=getIntent().hasExtra("intentkey_value_j")?getIntent().getIntExtra("intentkey_value_j",0):0;
        titleView.setText("视频选择");
        nextView.setText("选择");
        // Runs last because it needs the views bound before initViews is called.
        setupRecyclerView();

    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.iv_back})
    public void onClick(View v){
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the preview screen's result on; the caller receives it once this activity finishes.
        setResult(resultCode,data);
    }
}
