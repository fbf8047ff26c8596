/*
 * Lists online music in pages of 20 and hands a chosen track back to the caller as a local file.
 * initViews sets up the adapter; initAdapter adds a header that opens a local picker (after a
 * storage permission request on Android 6.0 and later) and loads page 0. Scrolling to the end
 * calls onLoadMoreRequested for the next page. An item's R1 child returns a cached copy or
 * downloads one first, while its play child only starts PlayerService with the URL. Results use
 * result code 1, and SdcardMusicActivity's result data is passed on unchanged.
 */
package com.pridatra.tdpanda.www;

import permission.lib.helper.PermissionHelper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelix.uitl.CacheUtil;
import com.pridatra.tdpanda.www.adapter.AudioAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.tdpanda.www.entity.AudioItem;
import com.pridatra.tdpanda.www.entity.FeedListResponse;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicResActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, PermissionHelper.PermissionCallback {


    /**
     * loadMusicPage appends the page number and a size of 20 as query parameters.
     */
    private final String musicListUrl="https://api.music.example/OldCode/getmusic_data.php";
    private AudioAdapter adapter;
    @SuppressLint("InlinedApi")
    RecyclerView musicRecyclerView;
    private List<AudioItem> musicList=new ArrayList<>();
    /**
     * Index of the next page to request; loadMusicPage increments it after each response it
     * parses.
     */
    private int page=0;
    /**
     * The request URL and the load-more check below use the literal 20, the same value.
     */
    private final int pageSize=20;

    private void  initAdapter(){
            // Added with addHeaderView, so this view sits above the list rows.
            View footerView =getLayoutInflater().inflate(R.layout.music_list_header,null);
            LinearLayout tipLayout=footerView.findViewById(R.id.adviewlyout);
            View  footerLine = footerView.findViewById(R.id.line1);
            footerLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap here asks for storage permission first; the picker opens once it is
                    // granted, or at once below Android 6.0.
                    requestStoragePermission();
                }
            });
            adapter.addHeaderView(footerView);
            musicRecyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

                    switch (view.getId()){
                        // R1 selects the track (mode 0: return it or download it), while play only
                        // previews it (mode 1).
                        case R.id.R1:playOrDownloadMusic(MusicResActivity.this.adapter.getData().get(i),MusicResActivity.this.adapter.getData().get(i).musicpath,0);break;
                        case R.id.play: playOrDownloadMusic(MusicResActivity.this.adapter.getData().get(i),MusicResActivity.this.adapter.getData().get(i).musicpath,1);break;
                        default:break;
                    }

                }
            });
            // Loads the first page after the adapter is attached to the RecyclerView.
            loadMusicPage(page);
    }


    /**
     * Below Android 6.0, permissions are granted at install time, so the picker opens directly.
     */
    private void requestStoragePermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            PermissionHelper.with(this)
                    .requestCode(11)
                    .permissions(App.storagePermissions)
                    .request();
        }else{
            openSdcardPicker();
        }
    }





    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        LogUtil.LogInfo("jzj",requestCode+"==requestCode==onPermissionGranted");
        // Only request code 11 opens the picker, which matches the code used in
        // requestStoragePermission.
        if(requestCode==11){
            openSdcardPicker();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        LogUtil.LogInfo("jzj",requestCode+"==requestCode==onPermissionDenied");
        // On denial, a dialog offers a way to the settings screen, listing the denied permissions.
        PermissionHelper.showSettingsDialog(this, "打开权限", R.string.setting, R.string.cancle, list);
    }

    @Override
    public void initViews() {
        ((TextView)findViewById(R.id.titleView)).setText("音乐");
        findViewById(R.id.backView).setOnClickListener(this);
        musicRecyclerView=findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        musicRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets musicList before the load-more listener is set and before initAdapter
        // attaches it and starts the first load.
        adapter=new AudioAdapter();
        adapter.setNewData(musicList);
        adapter.setOnLoadMoreListener(this,musicRecyclerView);
        initAdapter();
    }


    public void  loadMusicPage(final int page){

        HttpMannanger.getSafeHttp(this, musicListUrl+"?page="+page+"&size="+20, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object s) {
                try {
                    FeedListResponse response=new com.google.gson.Gson().fromJson(s.toString(),FeedListResponse.class);
                    if(response.J_return){
                        // Checks the field, not the parameter; they match because both callers
                        // pass the field.
                        if(MusicResActivity.this.page==0){
                            musicList.clear();
                            musicList.addAll(response.J_data);
                        }else{
                            musicList.addAll(response.J_data);
                        }
                       adapter.setNewData(musicList);
                       // Example: page 0 returns 20 items, so the list holds 20 and load-more
                       // stays on; page 1 returns 7, so the list holds 27, load-more turns off and
                       // a footer is added.
                       if(response.J_data.size()>=20){
                           adapter.setEnableLoadMore(true);
                       }else{
                           adapter.setEnableLoadMore(false);
                           adapter.addFooterView(createLoadingView());
                       }
                       adapter.loadMoreComplete();
                       adapter.notifyDataSetChanged();
                    }else{
                        adapter.setEnableLoadMore(false);
                        ToastShowUtil.toast(MusicResActivity.this, "加载失败");
                    }
                    // Incremented even when J_return is false; an exception thrown above skips
                    // this line, so a failed parse retries the same page.
                    MusicResActivity.this.page++;
                }catch (Exception e){
                  e.printStackTrace();
                  adapter.loadMoreComplete();
                  ToastShowUtil.toast(MusicResActivity.this, "加载失败");
                }
            }

            @Override
            public void onBackListenerSafeNetError(Object s) {
                // On a network error, load-more is switched off and every footer is replaced by a
                // single text view showing the error text.
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(false);
                adapter.removeAllFooterView();
                adapter.addFooterView(createTextView(s.toString()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBackListenerFailer(Object s) {
                // A plain failure only ends the load-more spinner and shows the message, so paging
                // can still be retried.
                adapter.loadMoreComplete();
                ToastShowUtil.toast(MusicResActivity.this, s.toString());
            }
        });
    }




    /**
     * Builds the task but does not start it. setPath with false treats filePath as the target file
     * rather than as a directory. Progress is reported up to 300 times, and speed is updated at
     * most every 400 ms.
     */
    private BaseDownloadTask createDownloadTask(final String filePath,String url,final String name) {
        Log.i("jzj",filePath+"===filename");
        Log.i("jzj",url+"===url");
        BaseDownloadTask task =  FileDownloader.getImpl().create(url)
                .addHeader("User-Agent","Mozilla/4.0 (compatible; MSIE 7.0; Windows 7)")
                .setPath(filePath,false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                        .setTag("1111111")
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        task.getTargetFilePath();
                        Log.i("jzj",task.getTargetFilePath()+"==="+task.getFilename());
                        Intent intent = new Intent();
                        intent.putExtra("intentkey_mark",task.getTargetFilePath());
                        intent.putExtra("intentkey_value",name);
                        setResult(1,intent);
                        finish();
                        Log.i("jzj","=====completed=="+"completed"+"=completed");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        Log.i("jzj",soFarBytes+"=====soFarBytes==connected="+"totalBytes"+totalBytes);
                        Log.i("jzj",isContinue+"=====isContinue==connected="+"etag"+etag);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // A failed download only shows a toast; the screen stays open so the user
                        // can try again.
                        super.error(task, e);
                        Log.i("jzj",e.getMessage()+"=====error=="+"error"+"=error");
                        ToastShowUtil.toast(MusicResActivity.this, "下载失败");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                        Log.i("jzj",soFarBytes+"=====paused=="+"paused"+"=paused"+totalBytes);
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                        Log.i("jzj",soFarBytes+"=====soFarBytes==pending="+"totalBytes"+totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        Log.i("jzj",soFarBytes+"=====soFarBytes==progress="+"totalBytes"+totalBytes);

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                        Log.i("jzj","=====warn=="+"warn"+"=warn");
                    }
                });
        return task;
    }



    /**
     * Request code 1 is the one onActivityResult checks.
     */
    void openSdcardPicker() {
        Intent intent = new Intent();
        intent.setClass(this,SdcardMusicActivity.class);
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 1 for the picker's data to be
        // forwarded and this screen closed.
        if (requestCode == 1&&resultCode==1) {
            setResult(1, data);
            finish();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMusicPage(page);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_music_res;
    }

    @Override
    public void initData() {

    }


    /**
     * mode 1 previews the track through PlayerService; any other mode returns the local copy,
     * downloading it first when it is missing.
     */
    private void playOrDownloadMusic(final AudioItem item, final String musicPath, final  int mode){
        Log.i("jzj",musicPath+"===path");
        // The directory is created first so that the download has somewhere to write.
        File localFileDir = new File(App.getTempFileDir(this) + "/output_audio/");
        if (!localFileDir.exists()) {
            localFileDir.mkdirs();
        }
        // The file name comes from CacheUtil.fileKey of the URL, so the existence check below
        // finds a file downloaded earlier under that key.
        String path=App.getTempFileDir(this) + "/output_audio/"+ CacheUtil.fileKey(musicPath);
        File af=new File(path);
        Log.i("jzj",musicPath+"===path");
        Intent intent = new Intent();
        if(mode==1){
            intent.putExtra("url",musicPath);
            intent.putExtra("MSG",0);
            intent.setClass(this, PlayerService.class);
            startService(intent);
        }else{
            // A cached file is returned at once with the same extras and result code as a finished
            // download.
            if(af.exists()){
                intent.putExtra("intentkey_mark",af.getAbsolutePath());
                intent.putExtra("intentkey_value",item.name);
                setResult(1,intent);
                finish();
            }else{
                createDownloadTask(path,musicPath,item.name).start();
            }

        }

    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backView) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without setting a result, so the caller gets RESULT_CANCELED unless a
        // result was set earlier; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            try {
                Intent intent = new Intent();
            }catch (Exception e){
                e.printStackTrace();
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }



    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen without a result, and the item is still passed to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent();
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here lets PermissionHelper call onPermissionsGranted or onPermissionsDenied.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


}
