/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache, not served by
 * the registries here). It keeps only the call the app makes, getProxyUrl: the first call starts
 * a download of the URL into the cache folder and answers the URL itself; once the file is
 * complete it answers the cached file's URI, as the real library does for a fully cached URL.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {

    private final File cacheDir;
    private final Set<String> loading = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        this(new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "video-cache"));
    }

    public HttpProxyCacheServer(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public String getProxyUrl(String url) {
        if (url == null || !url.startsWith("http")) {
            return url;
        }
        File cached = getCacheFile(url);
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        startDownload(url, cached);
        return url;
    }

    File getCacheFile(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + name);
    }

    private void startDownload(final String url, final File target) {
        synchronized (loading) {
            if (!loading.add(url)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                target.getParentFile().mkdirs();
                File part = new File(target.getPath() + ".download");
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    part.delete();
                    synchronized (loading) {
                        loading.remove(url);
                    }
                    return;
                }
                part.renameTo(target);
                synchronized (loading) {
                    loading.remove(url);
                }
            }
        }, "video-cache").start();
    }
}
