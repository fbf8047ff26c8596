// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegSubscriber: receives progress, finish, error and cancel of an ffmpeg run.
package io.microshow.rxffmpeg;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public abstract class RxFFmpegSubscriber implements FlowableSubscriber<RxFFmpegProgress>, Disposable {

    private final AtomicReference<Subscription> upstream = new AtomicReference<>();

    public abstract void onFinish();

    /** progress: percent done (0..100, -1 while the length is unknown); progressTime: microseconds done. */
    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public final void onSubscribe(Subscription s) {
        if (SubscriptionHelper.setOnce(upstream, s)) {
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public final void onNext(RxFFmpegProgress p) {
        onProgress(p.progress, p.progressTime);
    }

    @Override
    public final void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public final void onComplete() {
        onFinish();
    }

    /** Stops the running ffmpeg; reports onCancel once. */
    @Override
    public void dispose() {
        if (SubscriptionHelper.cancel(upstream)) {
            onCancel();
        }
    }

    @Override
    public boolean isDisposed() {
        return upstream.get() == SubscriptionHelper.CANCELLED;
    }
}
