// Stands for the app's servers (*.example, api.music.example, api.weixin.qq.com): one HTTP/HTTPS server, routed by Host + path.
package com.pridatra.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers the app's HTTP requests for all of its host names from one local address on port 80, and
 * HTTPS on port 443 when a key store exists, unlike the real services, which sit on their own
 * hosts. handle picks a Route by the lower-cased Host without its port plus the path, then a file
 * that StubFiles finds for that host and path, else 404. The extra paths /__stubserver/ping and
 * /__stubserver/reset, which no real host has, let another process find a running instance and
 * reload StubData from its data directory.
 */
public class StubServer {
    private static StubServer shared;
    private static final String STOP_KEY = "stubserver.stop";

    private final File root;
    private final InetAddress address;
    private final StubData data;
    private final StubFiles files;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;
    /** True when another process already serves this address (the start command): calls go to it. */
    private boolean remote;

    interface Route {
        Object answer(String host, Map<String, String> p) throws IOException;
    }

    public StubServer(File root) throws IOException {
        this.root = root;
        this.address = InetAddress.getByName(bindAddress(root));
        File dataDir = new File(System.getProperty("stubserver.data", new File(root, "stubs/server/data").getPath()));
        this.files = new StubFiles(dataDir);
        this.data = new StubData(dataDir, files);
        addRoutes();
    }

    /** Starts the server once per JVM (tests). If the start command already serves the address, uses that one. */
    public static synchronized StubServer startShared() {
        if (shared == null) {
            try {
                StubServer s = new StubServer(projectRoot());
                s.start();
                shared = s;
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return shared;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer(projectRoot());
        s.start();
        if (s.remote) {
            System.err.println("stand-in server: " + s.address.getHostAddress() + " is already served");
            System.exit(1);
        }
        System.out.println("stand-in server on " + s.address.getHostAddress() + (s.https != null ? " (http 80, https 443)" : " (http 80)"));
        Thread.currentThread().join();
    }

    public synchronized void start() throws IOException {
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        HttpHandler handler = this::handle;
        try {
            http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        } catch (BindException e) {
            // Port 80 is held by a process that answers the ping path, so this object serves
            // nothing itself, and reset and stop act on that process.
            if (ping()) {
                remote = true;
                return;
            }
            throw e;
        }
        http.createContext("/", handler);
        http.setExecutor(executor);
        http.start();
        // Robolectric loads this class once per sandbox: the one that serves leaves its stop where the others find it.
        System.getProperties().put(STOP_KEY, (Runnable) this::stop);
        // Without this key store only plain HTTP is served, so https calls to these hosts find no
        // server here.
        File ks = keyStoreFile();
        if (ks.isFile()) {
            try {
                https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(ks)));
                https.createContext("/", handler);
                https.setExecutor(executor);
                https.start();
            } catch (Exception e) {
                System.err.println("stand-in server: no https (" + e + ")");
                https = null;
            }
        } else {
            System.err.println("stand-in server: no https, " + ks + " is missing (the build makes it)");
        }
    }

    public synchronized void stop() {
        Object serving = System.getProperties().get(STOP_KEY);
        if (remote && serving instanceof Runnable) ((Runnable) serving).run();
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
        https = null;
        if (shared == this) shared = null;
    }

    /** Back to the state of the data files (users, bindings, counts, shelved videos). */
    public void reset() throws IOException {
        if (remote) {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + address.getHostAddress() + "/__stubserver/reset").openConnection();
            c.setRequestMethod("POST");
            c.getResponseCode();
            c.disconnect();
        } else {
            data.load();
        }
    }

    public String getAddress() {
        return address.getHostAddress();
    }

    private boolean ping() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + address.getHostAddress() + "/__stubserver/ping").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            boolean ok = c.getResponseCode() == 200;
            c.disconnect();
            return ok;
        } catch (IOException e) {
            return false;
        }
    }

    private void addRoutes() {
        String user = "/bizhuan_user/";
        for (String h : new String[]{"app.service.example", "api.example", "app.server.example"}) {
            routes.put(h + user + "bizhuan_mac_getUserInfo.php", (host, p) -> data.userInfo(p.get("openId")));
        }
        routes.put("api.example" + user + "bizhuan_phone_load.php", (host, p) -> data.phoneLogin(p.get("phone"), p.get("password")));
        routes.put("api.example" + user + "bizhuan_phone_register.php", (host, p) -> data.phoneRegister(p.get("phone"), p.get("password")));
        routes.put("api.example" + user + "bizhuan_user_load.php", (host, p) -> data.thirdPartyLogin(p));
        routes.put("app.server.example" + user + "bizhuan_user_bindmac.php", (host, p) -> data.bindMac(p.get("userid"), p.get("mac")));
        routes.put("app.server.example/video/getmac_videoData.php", (host, p) -> data.macVideos(p.get("userid"), p.get("page")));
        routes.put("app.server.example/video/setReviewMacVideo.php",
                (host, p) -> data.shelveVideo(p.get("openId"), p.get("videoId"), p.get("display"), p.get("errmsg")));
        routes.put("app.service.example/video/video_buysave_maccount.php", (host, p) -> data.useSave(p.get("openId")));
        routes.put("app.service.example/video/getStartEndVideoData.php", (host, p) -> data.startEndVideos(p.get("type")));
        routes.put("adserver.example/OldCode/app_adview_contorll/getapp_adview_isdisplay.php",
                (host, p) -> data.adSwitch(p.get("app_pagename"), p.get("app_stroe")));
        routes.put("app.service.example/tv_box/getTV_resType.php", (host, p) -> data.resTypes(p.get("page"), p.get("size")));
        routes.put("app.service.example/tv_box/getTV_resList.php", (host, p) -> data.resList(p.get("typeid")));
        routes.put("api.example/cts/getTxtPngList.php", (host, p) -> data.stickers());
        routes.put("api.example/qupingtu/v3_getMusicPhotoData.php", (host, p) -> data.musicPhoto());
        routes.put("api.music.example/OldCode/getmusic_data.php", (host, p) -> data.music(p.get("page"), p.get("size")));
        routes.put("www.app-server.example/svga/getSvgaData.php", (host, p) -> data.svgaList("start"));
        routes.put("www.app-server.example/svga/getDrawSvgaData.php", (host, p) -> data.svgaList("draw"));
        routes.put("api.weixin.qq.com/sns/oauth2/access_token", (host, p) -> WeChat.accessToken(p.get("code")));
        routes.put("api.weixin.qq.com/sns/userinfo", (host, p) -> WeChat.userInfo(p.get("access_token"), p.get("openid")));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (path.equals("/__stubserver/ping")) {
                send(ex, 200, "text/plain", "stubserver".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/__stubserver/reset")) {
                data.load();
                send(ex, 200, "text/plain", "reset".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(host + path);
            if (route != null) {
                Object answer = route.answer(host, p);
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            StubFiles.Content file = files.find(host, path);
            if (file != null) {
                send(ex, 200, file.type, file.bytes);
                return;
            }
            send(ex, 404, "text/plain", ("not found: " + host + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Query string and body (form-urlencoded, multipart/form-data or a JSON object), body last. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return p;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !m.find()) continue;
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                p.put(m.group(1), value);
            }
        } else if (text.trim().startsWith("{")) {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, com.google.gson.JsonElement> e : o.entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            decodeForm(text, p);
        }
        return p;
    }

    private static void decodeForm(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The directory holding stubs/server (the working directory or one above it). */
    static File projectRoot() {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            if (new File(d, "stubs/server/hosts.txt").isFile()) return d;
        }
        return dir;
    }

    /** The address the app's host names resolve to in the hosts file the JVM reads (else target/hosts). */
    static String bindAddress(File root) throws IOException {
        String given = System.getProperty("stubserver.address");
        if (given != null) return given;
        String hostsFile = System.getProperty("jdk.net.hosts.file", new File(root, "target/hosts").getPath());
        File f = new File(hostsFile);
        if (f.isFile()) {
            List<String> hostNames = hostNames(root);
            for (String line : Files.readAllLines(f.toPath())) {
                String[] w = line.trim().split("\\s+");
                if (w.length >= 2 && hostNames.contains(w[1])) return w[0];
            }
        }
        return "127.0.0.1";
    }

    private static List<String> hostNames(File root) throws IOException {
        List<String> names = new java.util.ArrayList<>();
        File f = new File(root, "stubs/server/hosts.txt");
        if (f.isFile()) {
            for (String line : Files.readAllLines(f.toPath())) {
                if (line.startsWith("host=")) names.add(line.substring(5).trim());
            }
        }
        return names;
    }

    private File keyStoreFile() {
        String given = System.getProperty("stubserver.keystore");
        if (given == null) given = System.getProperty("javax.net.ssl.trustStore");
        if (given == null) given = new File(root, "target/stubserver.jks").getPath();
        return new File(given);
    }

    private static SSLContext sslContext(File ks) throws Exception {
        // The key store is read as JKS with the fixed password changeit, used for both the store
        // and its key.
        char[] pass = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(store, pass);
        // The JVM's first TLS provider: under Robolectric that is Conscrypt, and SunJSSE's engine fails there.
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
