/*
 * Receives callbacks from an RxFFmpeg job that builds a video from images and passes them on to
 * the activity that started it. On completion it hands control to the activity's finishVideo. On
 * error it closes the shared loading dialog and shows a failure toast. Progress and cancel events
 * are only logged.
 */
package com.pridatra.tdpanda.www.editimage.ffmpeg;

import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.dialog.LoadingDialogManager;
import com.pridatra.tdpanda.www.editimage.MadeImgVideoActivity;
import com.solmelix.uitl.ToastUtil;
import com.tdpanda.npclib.www.util.LogUtil;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.lang.ref.WeakReference;

public class MadeImgVideoProgressSubscriber extends RxFFmpegSubscriber {

    /**
     * Held weakly so a running FFmpeg job does not keep a closed activity alive; each callback
     * re-reads it and skips the activity work once it has been collected.
     */
    private WeakReference<MadeImgVideoActivity> activityRef;

    public MadeImgVideoProgressSubscriber(MadeImgVideoActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onFinish() {
        LogUtil.LogInfo("jzj", "==onFinish()===");
        MadeImgVideoActivity activity = activityRef.get();
        if(activity != null) {
            activity.finishVideo();
        }
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        LogUtil.LogInfo("jzj", progress+"==onProgress==="+progressTime);
        MadeImgVideoActivity activity = activityRef.get();
    }

    @Override
    public void onCancel() {
        LogUtil.LogInfo("jzj", "==onCancel()===");
        MadeImgVideoActivity activity = activityRef.get();
    }

    @Override
    public void onError(String message) {
        LogUtil.LogInfo("jzj", message+"==onError==="+message);
        MadeImgVideoActivity activity = activityRef.get();
        if (activity != null) {
            // Clears the shared loading dialog before telling the user the job failed.
            LoadingDialogManager.getInstance().dismiss();
            ToastUtil.show(activity, activity.getString(R.string.cutvideo_failed), 2000);
        }
    }

}
