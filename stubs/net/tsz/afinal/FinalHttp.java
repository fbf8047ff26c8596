// Stand-in for afinal's FinalHttp (net.tsz.afinal, not served here): a GET over HttpURLConnection on a worker thread, answered on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls onStart on the caller's thread, then GETs the URL on a shared cached pool with 10-second
 * timeouts and posts onSuccess with the UTF-8 body, or onFailure, to the main looper; status 300
 * or above fails.
 */
public class FinalHttp {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final int TIMEOUT_MILLIS = 10 * 1000;

    @SuppressWarnings("unchecked")
    public <T> void get(final String url, final AjaxCallBack<T> callBack) {
        if (callBack != null) {
            callBack.onStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MILLIS);
                    conn.setReadTimeout(TIMEOUT_MILLIS);
                    code = conn.getResponseCode();
                    if (code >= 300) {
                        conn.disconnect();
                        fail(callBack, new java.io.IOException("HTTP " + code), code, conn.getResponseMessage());
                        return;
                    }
                    final String body;
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                        body = out.toString("UTF-8");
                    } finally {
                        conn.disconnect();
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onSuccess((T) body);
                            }
                        }
                    });
                } catch (Exception e) {
                    fail(callBack, e, code, e.toString());
                }
            }
        });
    }

    private static void fail(final AjaxCallBack<?> callBack, final Throwable t, final int code, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(t, code, msg);
                }
            }
        });
    }
}
