/*
 * Asks whether to download a font file and, if the user agrees, fetches it with FileDownloader
 * into the app's font directory while a progress bar fills. bind stores the FontInfo and callback.
 * onCreate builds the views the first time the dialog is shown. onClick starts the flow, and
 * downloadFont either reports a file already saved under the derived name at once or downloads it
 * and reports on completion. Success always dismisses the dialog and then calls the callback with
 * 1. A failed download brings the download button back.
 */
package com.pridatra.tdpanda.www.dialog;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmelix.uitl.CacheUtil;
import com.solmelix.uitl.NetworkUtil;
import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.FontInfo;
import com.pridatra.tdpanda.www.editimage.ResultCallback;
import com.tdpanda.npclib.www.util.LogUtil;

import java.io.File;

public class FontDownloadDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity, because onClick casts it for the network check.
     */
    private Context context;
    View loadingView;
    ProgressBar progressBar;
    ResultCallback listener;
    LinearLayout buttonLayout;
    FontInfo fontInfo;

    private TextView statusText;

    public FontDownloadDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * statusText only exists after onCreate, which runs on the first show. The prompt naming
     * fontInfo.title is therefore written only if bind runs after that. fontInfo and listener are
     * stored either way.
     */
    public void bind(FontInfo fontInfo, ResultCallback listener)  {

        this.listener = listener;
        this.fontInfo = fontInfo;
        if(statusText!=null){
            statusText.setText("是否下载 "+fontInfo.title+" 字体文件？");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_font_download);

        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.manager_tv).setOnClickListener(this);

        statusText = findViewById(R.id.title_tv);

        loadingView  = findViewById(R.id.loading_view);
        // Stays hidden until a download is requested.
        loadingView.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        buttonLayout = findViewById(R.id.ll_buttom);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.cancel_tv:

                this.cancel();

                break;
            case R.id.manager_tv:

                // The button is hidden so it cannot start a second download while one is running.
                v.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);

                // A download starts only when the network is available and a FontInfo has been
                // bound. Otherwise the loading view stays visible and nothing else happens.
                if(NetworkUtil.getInstance().isNetworkAvailable((Activity)context)){
                    if(fontInfo!=null){
                        statusText.setText("正在下载字体文件");
                        downloadFont(fontInfo.path);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * The path is appended to a fixed base URL. The saved file lives in the font directory under a
     * name derived from that URL.
     */
    private void downloadFont(String path){
        LogUtil.LogError("jzj",path);

        String url = "https://fonts.example/" + path;
        //download
        File dir = new File(App.getFontDir(context));
        // mkdirs also creates any missing parent directories, so the download has somewhere to
        // write.
        if(!dir.exists()){
            dir.mkdirs();
        }

        // The same font path always gives the same URL and so the same file name. That lets the
        // existence check below skip fonts downloaded earlier.
        String fileName = CacheUtil.getFileName(url);

        String savePath = App.getFontDir(context)+fileName;
        LogUtil.LogError("jzj",savePath);
        File photoFile = new File(savePath);
        //文件已存在，不再下载
        if(photoFile.exists()){
            LogUtil.LogError("jzj","====font==");
            dismiss();
            if(listener!=null){
                // 1 is the same result a completed download sends, so callers handle both cases
                // alike.
                listener.onResult(1);
            }
            return;
        }

        Log.i("jzj",fileName+"=2222==filename");
        Log.i("jzj",url+"=222==url");



        // setPath with false marks savePath as the target file rather than a directory. Progress
        // is reported at most 300 times, and the speed figure updates no more often than every 400
        // ms.
        FileDownloader.getImpl().create(url).addHeader("User-Agent","Mozilla/4.0 (compatible; MSIE 7.0; Windows 7)").setPath(savePath, false).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(400).setTag("1111111")
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);

                        // The 100L makes the product a long so large files cannot overflow an int.
                        // For example, 30,000,000 bytes times 100 is beyond the int range. As a
                        // worked case, 512 of 2048 bytes gives 25.
                        progressBar.setProgress((int) (soFarBytes * 100L / totalBytes));
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // warn, connected, paused and pending only forward to the base listener
                        // and leave the dialog unchanged.
                        super.warn(task);
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean fromResumeFailed, int connectionIndex, int connectionCount) {
                        super.connected(task, etag, fromResumeFailed, connectionIndex, connectionCount);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);

                        LogUtil.LogError("jzj","====fontpath=="+task.getTargetFilePath());

                        // The dialog closes before the callback, the same order as the path for an
                        // existing file.
                        FontDownloadDialog.this.dismiss();

                        if(listener!=null){
                            listener.onResult(1);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable throwable) {
                        super.error(task, throwable);
                        // The download button comes back, so the user can try again or cancel.
                        loadingView.setVisibility(View.GONE);
                        findViewById(R.id.manager_tv).setVisibility(View.VISIBLE);
                        statusText.setText("字体下载失败");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }
                }).start();

    }

}
