/*
 * Turns an SVGA template plus user images, text and optional audio into an MP4, copies it to the
 * album and opens it in DisplayVideoActivity. onCreate passes the intent's template and layers to
 * loadSvgaTemplate, whose parse callback starts renderFrames on a worker thread. Each frame
 * becomes a JPEG in the imgCache1 temp folder. encodeFramesToVideo turns those into a silent MP4,
 * and its subscriber calls muxAudioVideo. That step ends with the silent file, loops short audio
 * through mergeAudioClips, or muxes and ends in openResultAndFinish. The fields outputPath,
 * audioPath and finalPath carry files between these steps.
 */
package com.pridatra.tdpanda.www.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.FileUtils;
import com.solmelix.uitl.CacheUtil;
import com.solmelix.uitl.ToastUtil;
import com.opensource.svgaplayer.SVGACanvasDrawer;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.DisplayVideoActivity;
import com.pridatra.tdpanda.www.PlayerService;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.editimage.ResultCallback;
import com.pridatra.tdpanda.www.entity.ImageLayer;
import com.pridatra.tdpanda.www.entity.PhotoItem;
import com.pridatra.tdpanda.www.util.BitmapLoader;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MadeVideoActivity extends AppCompatActivity {
    /**
     * Template settings from the intent; its direction picks the frame size and its respath is the
     * SVGA URL that gets parsed.
     */
    PhotoItem videoConfig;
    ProgressBar progressBar;
    /**
     * Audio track path from the intent, replaced by the joined file after mergeAudioClips; an
     * empty value means the video stays silent.
     */
    String audioPath;
    /**
     * Silent MP4 built from the frames; it is the result whenever there is no usable audio.
     */
    String outputPath;
    boolean started = true;
    /**
     * Muxed MP4 path, set in muxAudioVideo before any audio work starts and opened by
     * openResultAndFinish.
     */
    String finalPath;
    boolean cancelled = false;

    /**
     * Copies the finished file into the album directory under the same file name; the original
     * stays where it was written.
     */
    private void saveToAlbum(String path) {
        File f = new File(path);
        FileUtils.copy(path, App.getAlbumDir(MadeVideoActivity.this) + "" + f.getName());
    }

    /**
     * Removes a folder depth-first: its files are deleted and its subfolders recursed into before
     * the folder itself, since a non-empty folder cannot be deleted. A null or missing path does
     * nothing.
     */
    public static void deleteDirectory(File filePath) {
        if (filePath == null) {
            return;
        }
        if (filePath.exists()) {
            for (File file : filePath.listFiles()) {
                String name = filePath.getName();
                System.out.println(name);
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
            filePath.delete();
        }
    }

    /**
     * Moves the pipeline on when an FFmpeg run ends: after the frame encode it starts the audio
     * step, and after the mux it opens the result. Any error shows a failure toast and closes the
     * screen.
     */
    class FfmpegTaskSubscriber extends RxFFmpegSubscriber {
        // 持有弱引用MadeVideoActivity,GC回收时会被回收掉.
        private WeakReference<MadeVideoActivity> meWeakReference;

        private int action;

        /**
         * action =0 请求取音频合成
         * action =1 openResult
         */
        public FfmpegTaskSubscriber(MadeVideoActivity activity, int action) {
            meWeakReference = new WeakReference<MadeVideoActivity>(activity);
            this.action = action;
        }

        @Override
        public void onCancel() {
            // A cancelled run is only logged, and the screen stays open.
            LogUtil.LogInfo("", "==onCancel()===");
            MadeVideoActivity me = meWeakReference.get();
        }

        @Override
        public void onError(String message) {
            LogUtil.LogInfo("", message + "==onError===" + message);

            MadeVideoActivity me = meWeakReference.get();
            if (me != null) {
                ToastUtil.show(me, me.getString(R.string.cutvideo_failed), 2000);
                me.finish();
            }
        }

        @Override
        public void onFinish() {
            LogUtil.LogInfo("", "==onFinish()===");
            MadeVideoActivity me = meWeakReference.get();
            if (me != null) {
                if (action == 0) {
                    me.muxAudioVideo();
                } else if (action == 1) {
                    me.openResultAndFinish();
                }
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            LogUtil.LogInfo("", progress + "==onProgress===" + progressTime);
        }
    }

    /**
     * Draws every template frame into one reused bitmap and saves each as image{frame}.jpg, then
     * sets progress to 30 and starts the encode. It runs on a worker thread, so the progress
     * update goes through runWithCallback. Direction 1 gives a 1620x960 frame; any other value
     * gives 720x1280.
     */
    private void renderFrames(SVGACanvasDrawer drawer, int totalFrames) {
        int frameWidth = 0;
        int frameHeight = 0;
        if (videoConfig.direction == 1) {
            frameWidth = 1620;
            frameHeight = 960;
        } else {
            frameWidth = 720;
            frameHeight = 1280;
        }
        // RGB_565 has no alpha, so the black fill before each draw fully overwrites the previous
        // frame in the shared bitmap.
        Bitmap frameBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.RGB_565);
        for (int frame = 0; frame < totalFrames; frame++) {
            Canvas canvas = new Canvas(frameBitmap);
            canvas.drawColor(Color.BLACK);
            // 绘制到Canvas
            drawer.drawFrame(canvas, frame, ImageView.ScaleType.FIT_XY);
            saveFrameImage(frameBitmap, frame);
        }
        runWithCallback("", new ResultCallback() {
            @Override
            public void onResult(Object result) {
                progressBar.setProgress(30);
            }
        });
        // Named by the current time in milliseconds, so each run writes a new file in the video
        // folder.
        String outMp4Path = App.getVideoDir(MadeVideoActivity.this) + "/" + System.currentTimeMillis() + ".mp4";
        encodeFramesToVideo(outMp4Path);
    }

    /**
     * Writes an FFmpeg concat list that repeats the audio count times, joins the copies into one
     * .mka, stores it as audioPath and reruns muxAudioVideo. The copying runs on its own thread,
     * and the FFmpeg call is started from the main thread through runWithCallback.
     */
    private void mergeAudioClips(int count, final String audioPath) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                String chat = "";
                for (int i = 0; i < count; i++) {
                    // Each list entry needs its own file, so copy i is named by its index.
                    String path = App.getTempDir(MadeVideoActivity.this) + "/output_audio/" + i + "";
                    FileUtils.copy(audioPath, path);
                    // One line per copy in FFmpeg's concat format; for example, count 3 gives
                    // three file lines that play the same audio back to back.
                    chat += "file '" + path + "'\n";
                }
                LogUtil.LogError("", chat + "========chat");
                String fileTxtPath = CacheUtil.writeTextFile(App.getTempDir(MadeVideoActivity.this) + "/file.txt", chat);
                LogUtil.LogError("", fileTxtPath + "========fileTxtPath");
                runWithCallback(fileTxtPath, new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        String outputAudio = App.getTempDir(MadeVideoActivity.this) + "/output_audio/" + System.currentTimeMillis() + ".mka";
                        // -safe 0 lets the list use absolute paths, and -c copy joins the streams
                        // without re-encoding.
                        String command = "ffmpeg -f concat -safe 0 -i " + fileTxtPath + " -c copy " + outputAudio;
                        LogUtil.LogError("", command + "======command");
                        String[] cmd = command.split(" ");
                        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(new RxFFmpegSubscriber() {
                            @Override
                            public void onError(String message) {
                                LogUtil.LogError("", message + "===========");
                                ToastUtil.show(MadeVideoActivity.this, getString(R.string.cutvideo_failed), 2000);
                                finish();
                            }

                            @Override
                            public void onFinish() {
                                // With the joined audio now longer than the video, the second pass
                                // of muxAudioVideo takes the -shortest branch.
                                MadeVideoActivity.this.audioPath = outputAudio;
                                muxAudioVideo();
                            }

                            @Override
                            public void onProgress(int progress, long progressTime) {
                                LogUtil.LogError("", progress + "==progress======progressTime===" + progressTime);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Emits data once on an IO thread and hands it to callback on the main thread, which lets
     * worker threads update views. Errors go to an empty consumer and are dropped, and a null
     * callback is skipped.
     */
    public static void runWithCallback(final Object data, final ResultCallback callback) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(data);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object t) throws Exception {
                if (callback != null) {
                    callback.onResult(t);
                }
            }
        }, Functions.emptyConsumer(), new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

    /**
     * Encodes the JPEG sequence in imgCache1 into an H.264 MP4 at outMp4Path. It records that path
     * in outputPath for the audio step and subscribes with action 0, so success continues in
     * muxAudioVideo.
     */
    private void encodeFramesToVideo(final String outMp4Path) {
        String filePath = App.getVideoDir(MadeVideoActivity.this);
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File imagesDir = new File(App.getTempDir(MadeVideoActivity.this) + "/imgCache1");
        if (!imagesDir.exists()) {
            imagesDir.mkdirs();
        }
        String imagesPath = imagesDir.getAbsolutePath();

        outputPath = outMp4Path;
        LogUtil.LogInfo("", "" + outMp4Path);
        // image%d matches the unpadded names written by saveFrameImage: image0.jpg, image1.jpg and
        // so on. No frame rate is given, so FFmpeg's default input rate sets the video length.
        String command = "ffmpeg -f image2 -i " + imagesPath + "/image%d.jpg -vcodec libx264 " + outMp4Path;
        LogUtil.LogInfo("", command + "");
        // The command is split on spaces, so each path in it has to be free of spaces to stay one
        // argument.
        String[] cmd = command.split(" ");
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(new FfmpegTaskSubscriber(MadeVideoActivity.this, 0));
    }

    /**
     * Writes one frame as JPEG at quality 80 to imgCache1/image{frame}.jpg, replacing any file
     * with that name and creating the folder if it is absent. Write errors are only printed, and
     * that frame is skipped.
     */
    private void saveFrameImage(Bitmap frameBitmap, int frame) {
        String name = "image" + frame + ".jpg";

        File destFile = new File(App.getTempDir(MadeVideoActivity.this) + "/imgCache1/" + name);
        if (destFile.exists()) {
            destFile.delete();
        }
        File dire = new File(App.getTempDir(MadeVideoActivity.this), "imgCache1");
        if (!dire.exists()) {
            dire.mkdirs();
        }

        try {
            destFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(destFile);

            frameBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Final step after the mux: progress goes to 100, finalPath is copied to the album, then
     * DisplayVideoActivity opens with that path under intentkey_value and this screen closes.
     */
    public void openResultAndFinish() {
        runWithCallback("", new ResultCallback() {
            @Override
            public void onResult(Object result) {
                progressBar.setProgress(100);
            }
        });
        saveToAlbum(finalPath);
        ToastUtil.show(MadeVideoActivity.this, "", 2000);
        Intent newScreen = new Intent();
        newScreen.setClass(MadeVideoActivity.this, DisplayVideoActivity.class);
        newScreen.putExtra("intentkey_value", finalPath);
        MadeVideoActivity.this.startActivity(newScreen);
        MadeVideoActivity.this.finish();
    }

    /**
     * Decides how audio joins outputPath. An empty audioPath or a missing audio file ends with the
     * silent video. Otherwise both durations are read, audio that is shorter than or equal to the
     * video is looped first, and longer audio is muxed directly.
     */
    public void muxAudioVideo() {
        if (TextUtils.isEmpty(audioPath)) {
            runWithCallback("", new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    progressBar.setProgress(100);
                }
            });
            saveToAlbum(outputPath);
            ToastUtil.show(MadeVideoActivity.this, "", 2000);
            Intent newScreen = new Intent();
            newScreen.setClass(MadeVideoActivity.this, DisplayVideoActivity.class);
            newScreen.putExtra("intentkey_value", outputPath);
            MadeVideoActivity.this.startActivity(newScreen);
            MadeVideoActivity.this.finish();
            return;
        }
        runWithCallback("", new ResultCallback() {
            @Override
            public void onResult(Object result) {
                progressBar.setProgress(60);
            }
        });
        File audioFiler = new File(audioPath);
        if (!audioFiler.exists()) {
            saveToAlbum(outputPath);
            ToastUtil.show(MadeVideoActivity.this, "", 2000);
            Intent newScreen = new Intent();
            newScreen.setClass(MadeVideoActivity.this, DisplayVideoActivity.class);
            newScreen.putExtra("intentkey_value", outputPath);
            MadeVideoActivity.this.startActivity(newScreen);
            MadeVideoActivity.this.finish();
            return;
        }

        // The player is prepared only to read the duration and is released at once.
        MediaPlayer videoMp = new MediaPlayer();
        try {
            videoMp.setDataSource(outputPath);
            videoMp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //第一步获取视频（原音）时长
        int videoDuration = videoMp.getDuration(); //时长 毫秒
        videoMp.release();
        LogUtil.LogError("", videoDuration + "");
        MediaPlayer audioMp = new MediaPlayer();
        try {
            audioMp.setDataSource(audioPath);
            audioMp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //获取音频时长
        int audioDuration = audioMp.getDuration(); //时长 毫秒
        audioMp.release();
        LogUtil.LogError("", audioDuration + "");
        // Set before branching so the path is ready whether the mux runs now or after the loop
        // pass.
        finalPath = App.getVideoDir(MadeVideoActivity.this) + "/" + System.currentTimeMillis() + ".mp4";
        if (videoDuration >= audioDuration) {
            //音频延展为视频时长
            int count = videoDuration / audioDuration + 1;
            mergeAudioClips(count, audioPath);
        } else {
            // This string is only logged; the array below is what runs. -shortest ends the output
            // with the video, since the audio here is the longer stream, and -c copy keeps both
            // streams without re-encoding.
            String command =
                    "ffmpeg -i " + outputPath +
                            " -i " + audioPath + " " +
                            "-c copy -shortest " + finalPath;
            LogUtil.LogError("", command);
            // An argument list, so a path with spaces stays one argument.
            String[] cmd = {"ffmpeg", "-i", outputPath, "-i", audioPath, "-c", "copy", "-shortest", finalPath};
            RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(new FfmpegTaskSubscriber(MadeVideoActivity.this, 1));
        }
    }

    /**
     * Parses the SVGA at url, then binds each image layer's bitmap to its layer name in the
     * template. When autoRead is set, each text layer's bitmap and text are bound too. If any
     * layer bitmap fails to load, the callback returns without starting a render. A parse failure
     * shows a toast and closes the screen.
     */
    public void loadSvgaTemplate(Context context, String url, final List<ImageLayer> projectImageLayers, final List<ImageLayer> projectTextLayers, final boolean autoRead) {
        SVGAParser parser = new SVGAParser(context);
        try {
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // 需要动态设置内容
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    for (int i = 0; i < projectImageLayers.size(); i++) {
                        Bitmap layerBitmap = new BitmapLoader().load(projectImageLayers.get(i).imgPath);//加载缩略图
                        if (layerBitmap == null) {
                            return;//<<避免崩溃
                        }
                        dynamicEntity.setDynamicImage(layerBitmap, projectImageLayers.get(i).name);
                    }
                    if (autoRead) {
                        for (int i = 0; i < projectTextLayers.size(); i++) {
                            Bitmap layerBitmap = new BitmapLoader().load(projectTextLayers.get(i).imgPath);
                            if (layerBitmap == null) {
                                return;//<<避免崩溃
                            }
                            dynamicEntity.setDynamicImage(layerBitmap, projectTextLayers.get(i).name);
                            TextPaint mCurTextPaint = new TextPaint();
                            // A size of 0 means unset and falls back to 50.
                            if (projectTextLayers.get(i).size == 0) {
                                mCurTextPaint.setTextSize(50);
                            } else {
                                mCurTextPaint.setTextSize(projectTextLayers.get(i).size);
                            }
                            // Colours may come with or without a leading '#', and one is added
                            // when it is missing. An unparsable value falls back to
                            // made_text_default, and an empty value leaves the paint's colour
                            // unchanged.
                            if (!TextUtils.isEmpty(projectTextLayers.get(i).color)) {
                                if (!projectTextLayers.get(i).color.startsWith("#")) {
                                    try {
                                        mCurTextPaint.setColor(Color.parseColor("#" + projectTextLayers.get(i).color));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mCurTextPaint.setColor(ContextCompat.getColor(context, R.color.made_text_default));
                                    }
                                } else {
                                    try {
                                        mCurTextPaint.setColor(Color.parseColor(projectTextLayers.get(i).color));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mCurTextPaint.setColor(ContextCompat.getColor(context, R.color.made_text_default));
                                    }
                                }
                            }
                            dynamicEntity.setDynamicText(projectTextLayers.get(i).text, mCurTextPaint, projectTextLayers.get(i).name);
                        }
                    }
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    final SVGACanvasDrawer drawer = new SVGACanvasDrawer(videoItem, dynamicEntity);
                    // The frame count from the parsed template bounds the render loop.
                    final int totalFrames = drawable.getVideoItem().getFrames();
                    // Rendering and JPEG writing run on a new thread rather than in the parse
                    // callback.
                    new Thread() {
                        @Override
                        public void run() {
                            renderFrames(drawer, totalFrames);
                            super.run();
                        }
                    }.start();
                }

                @Override
                public void onError() {
                    ToastUtil.show(MadeVideoActivity.this, getString(R.string.cutvideo_failed), 2000);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops PlayerService; any exception is printed and ignored.
     */
    public void stopPlayerService() {
        try {
            Intent startIntent = new Intent();
            startIntent.putExtra("MSG", 2);
            startIntent.setClass(MadeVideoActivity.this, PlayerService.class);
            stopService(startIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_made);
        // Clears leftover frames before rendering, so images from an earlier, longer template are
        // not read as extra frames by the image%d pattern.
        deleteDirectory(new File(App.getTempDir(MadeVideoActivity.this) + "/imgCache1"));
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressBar = findViewById(R.id.progressBar);
        progressBar.setMax(100);
        videoConfig = null;
        // Without intentkey_mark no template is loaded, nothing is rendered, and autoRead stays
        // false.
        if (getIntent().hasExtra("intentkey_mark")) {
            videoConfig = (PhotoItem) getIntent().getSerializableExtra("intentkey_mark");
        }
        ArrayList<ImageLayer> projectImageLayers = (ArrayList<ImageLayer>) getIntent().getSerializableExtra("intentkey_value");
        ArrayList<ImageLayer> projectTextLayers = (ArrayList<ImageLayer>) getIntent().getSerializableExtra("intentkey_value_s");
        // Optional audio; a null or empty value leads to a silent result in muxAudioVideo.
        audioPath = getIntent().getStringExtra("intentkey_value_j");
        boolean autoRead = false;
        if (getIntent().hasExtra("intentkey_mark")) {
            autoRead = getIntent().getBooleanExtra("intentkey_value_a", false);
        }
        if (videoConfig != null) {
            LogUtil.LogError("aa", videoConfig.respath + "=======");
            loadSvgaTemplate(MadeVideoActivity.this, videoConfig.respath, projectImageLayers, projectTextLayers, autoRead);
        }
        ToastShowUtil.toast(this, "正在生成视频..请耐心等待");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the frame cache and stops the player when the screen is destroyed.
        deleteDirectory(new File(App.getTempDir(MadeVideoActivity.this) + "/imgCache1"));
        stopPlayerService();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the screen cannot be left while the video is being built; it
        // closes itself on success or error.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
