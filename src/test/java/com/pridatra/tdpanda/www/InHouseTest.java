/*
 * Checks, under Robolectric, how the app's helpers behave: how the music screen forwards a
 * storage-permission answer, CacheUtil's text cache and URL-derived names, and how HttpMannanger
 * reports failures and a missing network. The HTTP tests run a local HttpServer on a port the OS
 * picks, and the @After method stops it. Answers records each callback and asserts that it arrives
 * on the main looper. Its await drains that looper until a callback lands. The permission test
 * builds its results from the application's current grants, so each step changes the grants before
 * calling answer.
 */
package com.pridatra.tdpanda.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelix.uitl.CacheUtil;
import com.sun.net.httpserver.HttpServer;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The in-house helpers' rules: permission callbacks through a screen, CacheUtil, HttpMannanger's failures. */
@RunWith(RobolectricTestRunner.class)
public class InHouseTest {

    /**
     * The Robolectric application: its cache dir holds the written file, and its shadow sets the
     * permission grants that answer reads back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the HTTP tests set this; it stays null in the others, which is why stopServer checks
     * before stopping.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of zero closes the server at once, so its port and handler thread do not
            // outlive the test.
            server.stop(0);
        }
    }

    /**
     * Runs the tasks that are due now on the paused main looper; the clock is not advanced.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records every answer with the thread it came on. */
    private static class Answers implements HttpCallBack {
        /**
         * Each entry is kind and value joined by a colon, for example "fail:HTTP 404"; the tests
         * compare these whole strings.
         */
        final List<String> got = Collections.synchronizedList(new ArrayList<>());

        private void add(String kind, Object value) {
            // If HttpMannanger delivers a callback off the main looper, this assertion fails the
            // test.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            got.add(kind + ":" + value);
        }

        /**
         * Each of the three callbacks gets its own prefix (ok, fail, nonet), so a test can tell a
         * failure from a no-network answer.
         */
        @Override public void onBackListenerSuceesse(Object body) { add("ok", body); }
        @Override public void onBackListenerFailer(Object error) { add("fail", error); }
        @Override public void onBackListenerSafeNetError(Object error) { add("nonet", error); }

        /**
         * Polls up to 100 times, 50 ms apart (about 5 s), draining the main looper each round so
         * that posted callbacks run. It then requires exactly one answer, so both no answer and a
         * doubled callback fail, and the message lists everything recorded.
         */
        String await() throws InterruptedException {
            for (int i = 0; i < 100 && got.isEmpty(); i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals(got.toString(), 1, got.size());
            return got.get(0);
        }
    }

    /** The music screen's "local music" row asks for storage; the answer, forwarded, opens the picker or the settings dialog. */
    @Test
    public void storageAnswerOpensPickerWhenGrantedAndSettingsWhenDenied() {
        // setup() runs create, start and resume, so the list is attached before the row is
        // clicked.
        MusicResActivity music = Robolectric.buildActivity(MusicResActivity.class).setup().get();
        // The click requests storage with code 11. Robolectric records that request as a started
        // intent with ACTION_REQUEST_PERMISSIONS, and the null that follows shows nothing else was
        // started.
        clickLocalRow(music);
        assertEquals(11, shadowOf(music).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(music).getNextStartedActivity().getAction());
        assertNull(shadowOf(music).getNextStartedActivity());

        // Denied: every result is PERMISSION_DENIED. The screen starts nothing, and instead shows
        // a dialog naming both permissions whose positive button opens this app's details page in
        // Settings.
        shadowOf(app).denyPermissions(App.storagePermissions);
        answer(music);
        assertNull(shadowOf(music).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("READ_EXTERNAL_STORAGE") && message.contains("WRITE_EXTERNAL_STORAGE"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(music).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());

        // The same request is now answered with every permission granted. The picker is started
        // for a result, and the latest dialog is still the earlier one, so no new dialog appeared.
        shadowOf(app).grantPermissions(App.storagePermissions);
        answer(music);
        assertEquals(SdcardMusicActivity.class.getName(),
                shadowOf(music).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** The system's answer to the last request, as the permissions now stand, through the screen's forwarding. */
    private void answer(MusicResActivity music) {
        // The results are built from the last request's own permission list, so each result lines
        // up index by index with what was asked.
        String[] asked = shadowOf(music).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            // This gives 0 (granted) or -1 (denied), depending on the grants the test set just
            // before.
            results[i] = ContextCompat.checkSelfPermission(music, asked[i]);
        }
        // The code 11 passed here matches the request code asserted at the start of the test.
        music.onRequestPermissionsResult(11, asked, results);
        idle();
    }

    /**
     * Robolectric gives the RecyclerView no layout pass of its own. Measuring it at exactly
     * 480x800 and laying it out is what creates the holder for position 0; without this,
     * findViewHolderForAdapterPosition returns null.
     */
    private static void clickLocalRow(MusicResActivity music) {
        RecyclerView list = music.findViewById(R.id.mRecyclerView);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.line1).performClick();
        idle();
    }

    @Test
    public void cacheKeepsTextPerKey() {
        // The cache is keyed by URL. The first text saved is longer than the second, so the exact
        // match after the second save shows that the second save fully replaced the first.
        String url = "http://www.app-server.example/svga/getSvgaData.php";
        assertFalse(CacheUtil.hasCache(app, url));
        assertNull(CacheUtil.getCache(app, url));
        CacheUtil.saveCache(app, "{\"name\":\"长一点的旧答案\"}", url);
        CacheUtil.saveCache(app, "{\"name\":\"新\"}", url);
        assertTrue(CacheUtil.hasCache(app, url));
        assertEquals("{\"name\":\"新\"}", CacheUtil.getCache(app, url));
        // Adding a query string produces a different key, so no cache is found for it.
        assertFalse(CacheUtil.hasCache(app, url + "?page=2"));
    }

    @Test
    public void namesForUrls() {
        // The name is the last path segment with the query and fragment removed.
        assertEquals("kaiti.ttf", CacheUtil.getFileName("http://font.example/fonts/kaiti.ttf?v=2#top"));
        String key = CacheUtil.fileKey("http://music.example/a/song.mp3");
        // fileKey gives 32 lowercase hex characters. It is the same for the same URL and differs
        // when only one path segment changes.
        assertTrue(key, key.matches("[0-9a-f]{32}"));
        assertEquals(key, CacheUtil.fileKey("http://music.example/a/song.mp3"));
        assertNotEquals(key, CacheUtil.fileKey("http://music.example/b/song.mp3"));
    }

    @Test
    public void writeTextFileMakesItsFolderAndFailsWithNull() throws Exception {
        // The folders new/dir do not exist under the cache dir yet; writeTextFile creates them and
        // returns the path it wrote.
        File target = new File(app.getCacheDir(), "new/dir/file.txt");
        assertEquals(target.getPath(), CacheUtil.writeTextFile(target.getPath(), "file 'a.mp4'\n"));
        assertEquals("file 'a.mp4'\n", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        // The parent path is now an existing directory, so writing a file there returns null
        // instead of a path.
        assertNull(CacheUtil.writeTextFile(target.getParent(), "x"));
    }

    @Test
    public void nonSuccessStatusAndClosedPortAreFailures() throws Exception {
        // Port 0 lets the OS choose a free port, which is then read back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "missing".getBytes(StandardCharsets.UTF_8);
            // The server answers with a 404 and a body. HttpMannanger reports it through the
            // failure callback as "HTTP 404", not as a success carrying the body.
            exchange.sendResponseHeaders(404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Answers answers = new Answers();
        HttpMannanger.getSafeFromPost(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/x.php?",
                Collections.singletonMap("phone", "13800138000"), answers);
        assertEquals("fail:HTTP 404", answers.await());

        // A ServerSocket bound to port 0 and closed straight away leaves a port with nothing
        // listening, so the connection is refused. Only the "fail:" prefix is checked, because the
        // error text depends on the platform.
        int closed;
        try (ServerSocket socket = new ServerSocket(0, 1, server.getAddress().getAddress())) {
            closed = socket.getLocalPort();
        }
        answers = new Answers();
        HttpMannanger.getHttp("http://127.0.0.1:" + closed + "/x.php", answers);
        assertTrue(answers.await(), answers.got.get(0).startsWith("fail:"));
    }

    @Test
    public void safeCallsWithoutNetworkAnswerNetErrorAndSendNothing() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger hits = new AtomicInteger();
        // The handler counts every request and answers 200 with no body, where -1 means no
        // response length.
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/x.php";
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to a disconnected Wi-Fi connection, which the safe calls read
        // before sending anything.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        Answers get = new Answers();
        HttpMannanger.getSafeHttp(app, url, get);
        Answers post = new Answers();
        HttpMannanger.getSafeFromPost(app, url, Collections.singletonMap("a", "b"), post);
        // Both calls are issued before either is awaited. Both answer nonet with NO_NETWORK, and a
        // hit count of zero shows that no request reached the server.
        assertEquals("nonet:" + HttpMannanger.NO_NETWORK, get.await());
        assertEquals("nonet:" + HttpMannanger.NO_NETWORK, post.await());
        assertEquals(0, hits.get());
    }
}
