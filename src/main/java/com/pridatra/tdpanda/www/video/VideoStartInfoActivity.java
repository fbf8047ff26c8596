/*
 * Plays a template video and joins it with a clip the user picks, putting the clip either before
 * or after the template. initViews reads the template item from the intent and plays it in a
 * looping VideoView. The clip comes from a file picker or from the drafts screen through
 * onActivityResult, which stores selectedPath. The preview button checks both files, then a chain
 * of ffmpeg steps runs through RxFFmpeg callbacks: prepareVideo re-encodes the template to H.264,
 * transcodeVideo does the same for the clip, rotateIfNeeded applies the clip's rotation, and
 * concatVideos joins the two by stream copy. The result is copied to the drafts folder and opened
 * in a display activity.
 */
package com.pridatra.tdpanda.www.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solmelix.uitl.CacheUtil;
import com.solmelix.uitl.UriPathUtil;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.michat.editVideo.VideoEditActivity;
import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.BaseActivity;
import com.pridatra.tdpanda.www.DisplayVideoActivity;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.AudioItem;
import com.pridatra.tdpanda.www.editimage.ResultCallback;
import com.pridatra.tdpanda.www.dialog.LoadingDialogHelper;
import com.pridatra.tdpanda.www.util.FilePicker;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;

public class VideoStartInfoActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.titleView)
    TextView titleView;

    @BindView(R.id.nextView)
    Button nextView;

    @BindView(R.id.videoView)
    VideoView videoView;

    @BindView(R.id.startView)
    TextView startView;

    @BindView(R.id.endView)
    TextView endView;

    @BindView(R.id.leftImage)
    ImageView leftImage;

    @BindView(R.id.rightImage)
    ImageView rightImage;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * 0 places the clip after the template, any other value places it before; set by tapping
     * endView (1) or startView (0) and read only when the join order is decided.
     */
    int isEndMode=0;

    @Override
    public int getLayoutId() {
        return R.layout.video_start_info;
    }

    @Override
    public void initData() {

    }

    /**
     * Template to join with, read from the intentkey_value extra; initViews finishes the activity
     * when it is missing.
     */
    AudioItem videoItem;

    @Override
    public void initViews() {
        videoItem=null;
        if(getIntent().hasExtra("intentkey_value")){
            videoItem= (AudioItem) getIntent().getSerializableExtra("intentkey_value");
        }

        titleView.setText("");

        nextView.setText("");
        nextView.setVisibility(View.GONE);

        videoView=findViewById(R.id.videoView);
        // setZOrderOnTop puts the video surface above the activity window, so views overlapping it
        // are not drawn over the video.
        videoView.setZOrderOnTop(true);
        videoView.setZOrderMediaOverlay(true);

        if(videoItem==null){
            finish();
            return;
        }

        String url=videoItem.path;
        // The same lookup is repeated for the preview button, where its path is treated as a local
        // file.
        String cachePath= App.getProxyCache(this).getProxyUrl(url);
        playVideo(cachePath);


    }

    @SuppressLint("NewApi")
    public void playVideo(String path){
        try {
            LogUtil.LogError("","video start=="+path);
            // A view that is already playing is left alone, so a second call never resets the
            // path.
            if(videoView.isPlaying()){
                return;
            }

            videoView.setVideoPath(path);

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {  //播放完成事件
                @Override
                public void onCompletion(MediaPlayer player) {  //循环播放
                    // Restarting the same player on completion makes the template loop.
                    player.start();
                    LogUtil.LogError("","======onCompletion====");
                }
            });

            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer player, int i, int i1) {
                    boolean isDone = false;
                    switch (i) {
                        //开始渲染视频的第一帧
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            // The background is cleared only once a frame is actually drawn;
                            // returning true marks this info event as handled.
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                            isDone=true;
                            break;
                    }
                    return isDone;
                }
            });


            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener(){
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    ToastUtil.show(VideoStartInfoActivity.this,"不能播放当前视频",1);
                    // Returning true marks the error as handled; with false the completion
                    // listener would run and restart the failed player.
                    return true;
                }
            });


            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.LogError("","======setOnPreparedListener====");
                    // Playback starts only once the player is prepared, and the progress bar hides
                    // at the same moment.
                    progressBar.setVisibility(View.GONE);
                    videoView.start();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.back_c, R.id.endView, R.id.startView, R.id.selectView, R.id.historyView, R.id.viewdata})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_c:
                finish();
                break;
            case R.id.endView:
                isEndMode=1;
                endView.setBackgroundResource(R.drawable.shape_bg_trans_25);
                startView.setBackground(null);
                leftImage.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.GONE);
                break;

            case R.id.startView:
                isEndMode=0;
                startView.setBackgroundResource(R.drawable.shape_bg_trans_24);
                endView.setBackground(null);
                leftImage.setVisibility(View.GONE);
                rightImage.setVisibility(View.VISIBLE);
                break;

            case R.id.selectView:
                FilePicker.pickVideo(this,99);
                break;

            case R.id.historyView:
                Intent sIntent=new Intent();
                sIntent.setClass(VideoStartInfoActivity.this,DarftFileActivity.class);
                sIntent.putExtra("intentkey_value", 1);
                sIntent.putExtra("intentkey_value_j", 1);
                startActivityForResult(sIntent,1);
                break;

            case R.id.viewdata:

                // Derives a local file from the cache lookup for the template; if that file does
                // not exist yet, the template is still downloading and the step stops with a
                // toast.
                String url=videoItem.path;
                String cachePath= App.getProxyCache(this).getProxyUrl(url);
                LogUtil.LogError("",cachePath+"===========cachefile");
                Uri pathUri = Uri.parse(cachePath);

                LogUtil.LogError("",pathUri.getPath()+"===========uri.getPath()");
                File file  = new File(pathUri.getPath());

                // Checked before building a File because new File(null) throws; an empty
                // selectedPath also covers a clip rejected for size in onActivityResult.
                if(TextUtils.isEmpty(selectedPath)){
                    ToastShowUtil.toast(VideoStartInfoActivity.this,"");
                    return;
                }

                File fileHeight  = new File(selectedPath);

                if(!file.exists()){
                    ToastShowUtil.toast(this,"正在下载视频");
                    return;
                }
                else if(!fileHeight.exists()){
                    ToastShowUtil.toast(VideoStartInfoActivity.this,"");
                    return;
                }

                if(file.exists()&&fileHeight.exists()){
                    // The dialog stays up through every ffmpeg step and is closed by the first
                    // error or by the final join.
                    LoadingDialogHelper.show(VideoStartInfoActivity.this,"");
                    prepareVideo(selectedPath,cachePath);
                }
                break;
        }
    }

    /**
     * Re-encodes the template to H.264 into the video cache under its own file name, then hands
     * off to transcodeVideo. An output already on disk is reused and ffmpeg is skipped. Both
     * inputs are given the same codec because the final join copies streams without re-encoding.
     */
    private void prepareVideo(String selectedPath,String originalPath){
        String toPath = App.getCacheVideoDir(this)+ "/" + CacheUtil.getFileName(originalPath) + "";
        File toFi=new File(toPath);
        if(toFi.exists()){
            transcodeVideo(selectedPath,toPath);
        }
        else{
            String cmd = "ffmpeg -i " + originalPath + " -vcodec h264 " + toPath;
            String[] command = cmd.split(" ");
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(command)
                    .subscribe(new RxFFmpegSubscriber() {
                        @Override
                        public void onError(String s) {
                            LogUtil.LogError("",s+"===========");
                            LoadingDialogHelper.dismiss();
                            // Each step's error handler closes the dialog and shows the same
                            // failure message, which ends the chain.
                            ToastUtil.show(VideoStartInfoActivity.this, getString(R.string.cutvideo_failed), 2000);
                        }

                        @Override
                        public void onFinish() {
                            LogUtil.LogError("","==onFinish======progressTime===");
                            // Continues only after ffmpeg finishes, so the next step reads a
                            // complete file.
                            transcodeVideo(selectedPath,toPath);
                        }

                        @Override
                        public void onProgress(int i, long l) {
                            LogUtil.LogError("",i+"==progress======progressTime==="+l);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }


    /**
     * Does for the clip what prepareVideo does for the template: encodes it to H.264 in the video
     * cache unless that output exists, then continues with rotateIfNeeded, passing the encoded
     * template path along unchanged.
     */
    private void transcodeVideo(String clipPath,String templatePath){
        String toPath = App.getCacheVideoDir(this)+ "/" + CacheUtil.getFileName(clipPath) + "";
        File toFi=new File(toPath);
        if(toFi.exists()){
            rotateIfNeeded(toPath,templatePath);
        }
        else{
            // An argument list, so a path with spaces stays one argument.
            String[] command = {"ffmpeg", "-i", clipPath, "-vcodec", "h264", toPath};
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(command)
                    .subscribe(new RxFFmpegSubscriber() {
                        @Override
                        public void onError(String s) {
                            LogUtil.LogError("",s+"===========");
                            LoadingDialogHelper.dismiss();
                            ToastUtil.show(VideoStartInfoActivity.this, getString(R.string.cutvideo_failed), 2000);
                        }

                        @Override
                        public void onFinish() {
                            LogUtil.LogError("","==onFinish======progressTime===");
                            rotateIfNeeded(toPath,templatePath);
                        }

                        @Override
                        public void onProgress(int i, long l) {
                            LogUtil.LogError("",i+"==progress======progressTime==="+l);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }


    private void rotateIfNeeded(String clipPath, String templatePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Reads the rotation tag, in degrees, that players apply to the stored frames.
        retriever.setDataSource(clipPath);

        String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        int rotation = Integer.parseInt(rotationStr);
        LogUtil.LogError("", rotationStr + "");

        // 0 or 360 means no turn is needed, so the clip goes straight to the join below.
        if (rotation == 0 || rotation == 360) {
        } else {
            String rotatedPath = App.getCacheVideoDir(this) + "/" + System.currentTimeMillis() + ".mp4";
            // command[4] is the filter value: it defaults to a half turn, used for 180 and any
            // other angle, and is replaced by a quarter turn for 90 or three quarters of a turn
            // for 270. The output gets a timestamp name, so every run writes a new file.
            String[] command = {"ffmpeg", "-i", clipPath, "-vf", "rotate=PI", rotatedPath};
            if (rotation == 90) {
                command[4] = "rotate=PI/2";
            } else if (rotation == 270) {
                command[4] = "rotate=PI*3/2";
            }
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(command)
                    .subscribe(new RxFFmpegSubscriber() {
                        @Override
                        public void onError(String s) {
                            LogUtil.LogError("", s + "===========");
                            LoadingDialogHelper.dismiss();
                            ToastUtil.show(VideoStartInfoActivity.this, getString(R.string.cutvideo_failed), 2000);
                        }

                        @Override
                        public void onFinish() {
                            LogUtil.LogError("", "==onFinish======progressTime===");
                            // Join order follows isEndMode, with the rotated file in place of the
                            // clip.
                            if (isEndMode != 0) {
                                concatVideos(rotatedPath, templatePath);
                            } else {
                                concatVideos(templatePath, rotatedPath);
                            }
                        }

                        @Override
                        public void onProgress(int i, long l) {
                            LogUtil.LogError("", i + "==progress======progressTime===" + l);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            // Returns here so the unrotated clip is not joined as well; the join starts in
            // onFinish above.
            return;
        }
        // Unrotated case: a nonzero isEndMode puts the clip first, 0 puts the template first.
        if (isEndMode != 0) {
            concatVideos(clipPath, templatePath);
        } else {
            concatVideos(templatePath, clipPath);
        }
    }

    /**
     * Writes a two-line list for ffmpeg's concat demuxer on a background thread and then runs the
     * join. Each line reads file followed by a quoted path, and the demuxer plays them in list
     * order, firstPath then secondPath. -safe 0 lets the demuxer accept absolute paths, and -c
     * copy joins the streams without re-encoding, which relies on both files sharing the codec set
     * up earlier.
     */
    private void concatVideos(String firstPath, String secondPath) {
        new Thread(){
            @Override
            public void run() {
                super.run();
                // List file for ffmpeg's concat demuxer
                String concatList="";
                concatList += "file '" + firstPath + "'\n";
                concatList += "file '" + secondPath + "'\n";

                LogUtil.LogError("",concatList+"========concatList");
                // The list file has a fixed name, so each join overwrites the previous list.
                String fileTxtPath = App.getTempFileDir(VideoStartInfoActivity.this) + "/" + "file.txt";
                String listPath=CacheUtil.writeTextFile(fileTxtPath,concatList);
                LogUtil.LogError("",listPath+"========fileTxtPath");
                // The join starts from the callback handed to emitToListener, using the path that
                // writeTextFile returned.
                BaseActivity.emitToListener(listPath, new ResultCallback() {
                    @Override
                    public void onResult(Object o) {
                        String toPath = App.getCacheVideoDir(VideoStartInfoActivity.this)+ "/" + System.currentTimeMillis() + ".mp4";
                        String cmd = "ffmpeg -f concat -safe 0 -i " + listPath + " -c copy " + toPath;
                        LogUtil.LogError("",cmd+"======command");
                        String[] command = cmd.split(" ");
                        RxFFmpegInvoke.getInstance()
                                .runCommandRxJava(command)
                                .subscribe(new RxFFmpegSubscriber() {
                                    @Override
                                    public void onError(String s) {
                                        LogUtil.LogError("",s+"===========");
                                        LoadingDialogHelper.dismiss();
                                        ToastUtil.show(VideoStartInfoActivity.this, getString(R.string.cutvideo_failed), 2000);
                                    }

                                    @Override
                                    public void onFinish() {

                                        // On success the result is copied to drafts, the dialog
                                        // closes, and the display screen opens with the joined
                                        // file while this screen finishes.
                                        saveVideo(toPath);
                                        LoadingDialogHelper.dismiss();
                                        ToastUtil.show(VideoStartInfoActivity.this,"",2000);
                                        Intent sIntent=new Intent();
                                        sIntent.setClass(VideoStartInfoActivity.this, DisplayVideoActivity.class);
                                        sIntent.putExtra("intentkey_value",toPath);
                                        VideoStartInfoActivity.this.startActivity(sIntent);
                                        VideoStartInfoActivity.this.finish();
                                    }

                                    @Override
                                    public void onProgress(int i, long l) {
                                        LogUtil.LogError("",i+"==progress======progressTime==="+l);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });
            }

        }.start();

    }

    private void saveVideo(String path){
        // Keeps a copy under a timestamp name in the drafts folder; the cache file stays in place
        // and is what the display screen receives.
        com.blankj.utilcode.util.FileUtils.copy(path, App.getDraftVideoDir(this)+""+System.currentTimeMillis()+".mp4");
    }

    /**
     * Path of the chosen clip; empty or null until a clip is picked, and reset to empty when a
     * picked file is too large.
     */
    String selectedPath;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result from the drafts screen: the path comes back as an extra, both thumbnails show
            // it, and the video editor opens on it at once.
            case 1:
                if (resultCode == RESULT_OK) {
                    selectedPath = data.getStringExtra("intentkey_value");
                    Glide.with(this).load(selectedPath).into(leftImage);
                    Glide.with(this).load(selectedPath).into(rightImage);

                    Intent sIntent=new Intent();
                    sIntent.setClass(VideoStartInfoActivity.this, VideoEditActivity.class);
                    sIntent.putExtra("VideoFilePath",selectedPath);
                    startActivity(sIntent);
                }
                break;

            case 99:
                if (resultCode == RESULT_OK) {
                    // Result from the file picker: the content URI is resolved to a file path
                    // before the size check.
                    Uri uri = data.getData();
                    selectedPath = UriPathUtil.getPath(this, uri);
                    File errorFile=new File(selectedPath);
                    // Bytes are divided by 1024 and then by 1000 in whole numbers: a file of
                    // 157,286,400 bytes gives 153,600 and then 153, which is over 100 and
                    // rejected, while anything under 103,424,000 bytes gives at most 100 and
                    // passes.
                    long size=errorFile.length()/1024/1000;
                    if(size>100){
                        ToastShowUtil.toast(this,"请选择100M以内的视频文件");
                        selectedPath="";
                        return;
                    }
                    Glide.with(this).load(selectedPath).into(leftImage);
                    Glide.with(this).load(selectedPath).into(rightImage);
                }
                break;
        }
    }

    @Override
    public void onResult(Object o) {

    }
}
