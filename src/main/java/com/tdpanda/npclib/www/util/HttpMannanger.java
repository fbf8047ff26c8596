/*
 * Sends HTTP requests on a shared pool of daemon threads with HttpURLConnection: a GET when there
 * is no form, otherwise a URL-encoded form POST. Every answer is posted to the main looper. The
 * "safe" entry points ask NetworkUtil first and, with no network, post NO_NETWORK to
 * onBackListenerSafeNetError without queuing a request. Plain and safe calls share request, which
 * maps status codes and exceptions onto the success and failure callbacks.
 */
package com.tdpanda.npclib.www.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solmelix.uitl.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP GET and form POST off the main thread; the answer comes back on the main thread. A 2xx
 * answer gives the body text to onBackListenerSuceesse, anything else (other status, I/O error)
 * goes to onBackListenerFailer. The "safe" calls first check the network and answer
 * onBackListenerSafeNetError without a request when there is none.
 */
public class HttpMannanger {
    /**
     * The error value passed to onBackListenerSafeNetError when there is no network.
     */
    public static final String NO_NETWORK = "网络异常";
    /**
     * A cached pool makes threads on demand and reuses idle ones. Daemon threads do not keep the
     * process alive on their own.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "HttpMannanger");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Each post gets its own Handler, but all are bound to the main looper, so callbacks run on
     * the UI thread in the order they were posted.
     */
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public static void getHttp(String url, HttpCallBack callBack) {
        request(url, null, callBack);
    }

    public static void getSafeHttp(Context context, String url, HttpCallBack callBack) {
        if (!NetworkUtil.getInstance().isNetworkAvailable(context)) {
            // The no-network answer is also posted rather than called directly, so the callback
            // never runs inside the caller's own call.
            main().post(() -> callBack.onBackListenerSafeNetError(NO_NETWORK));
            return;
        }
        request(url, null, callBack);
    }

    public static void getSafeFromPost(Context context, String url, Map<String, String> params, HttpCallBack callBack) {
        if (!NetworkUtil.getInstance().isNetworkAvailable(context)) {
            main().post(() -> callBack.onBackListenerSafeNetError(NO_NETWORK));
            return;
        }
        StringBuilder form = new StringBuilder();
        // Null or empty params give form "", which is not null, so the request is still a POST,
        // with an empty body.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Pairs follow the map's iteration order; {a: "x y", b: "ü"} becomes
                // a=x+y&b=%C3%BC.
                form.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        request(url, form.toString(), callBack);
    }

    private static String encode(String value) {
        try {
            // A null key or value is sent as empty, so a null value gives "key=". UTF-8 is always
            // supported, so the catch only satisfies the checked exception.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** form == null: GET; otherwise POST with form as the x-www-form-urlencoded body. */
    private static void request(String url, String form, HttpCallBack callBack) {
        EXECUTOR.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Connecting may take 15 s, and each read may wait up to 30 s.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (form != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // Closing the stream finishes the body before getResponseCode sends the
                    // request and waits for the status.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                // Any 2xx counts as success, so 204 gives an empty body. A code such as 404 gives
                // "HTTP 404" to the failure callback, and the body is not read.
                if (code < 200 || code >= 300) {
                    String message = "HTTP " + code;
                    main().post(() -> callBack.onBackListenerFailer(message));
                    return;
                }
                String body;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = in.read(chunk)) != -1) {
                        buffer.write(chunk, 0, n);
                    }
                    // The body is always decoded as UTF-8, whatever charset the response declares.
                    body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                }
                main().post(() -> callBack.onBackListenerSuceesse(body));
            } catch (Exception e) {
                // Falls back to the exception's toString when it has no message.
                String message = String.valueOf(e.getMessage() != null ? e.getMessage() : e);
                main().post(() -> callBack.onBackListenerFailer(message));
            } finally {
                if (connection != null) {
                    // Runs on every path, including the early return for a non-2xx status.
                    connection.disconnect();
                }
            }
        });
    }
}
