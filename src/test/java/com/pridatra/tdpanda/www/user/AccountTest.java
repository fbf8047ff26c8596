/*
 * Robolectric tests for the account and TV-box screens: phone login and registration, WeChat
 * sign-in, binding a box by MAC, the agent page, QR scanning, and sending files to a box over a
 * socket. The network tests start StubServer's shared instance, which answers the app's HTTP
 * calls. PrefsHelper holds the signed-in user (u_OpenId, phone, mac), which the activities write
 * and the assertions read, and registeredUser seeds it by registering over HTTP. `await` pumps the
 * main looper while background threads post back, so results from other threads become visible
 * before asserting. Socket tests open loopback ServerSockets that act as the box and read the
 * app's wire format: a UTF name, a long length, then the raw bytes. Hops between screens are
 * simulated by building the next activity from the captured intent and relaying its result.
 */
package com.pridatra.tdpanda.www.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.FakeMediaStore;
import com.pridatra.tdpanda.www.HomeActivity;
import com.pridatra.tdpanda.www.Launch;
import com.pridatra.tdpanda.www.LocalVideoActivity;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.adTemp.EditAdTempActivity;
import com.pridatra.tdpanda.www.adTemp.ScanActivity;
import com.pridatra.tdpanda.www.socketclient.ConnectionThread;
import com.pridatra.tdpanda.www.socketclient.WifiHotActivity;
import com.pridatra.tdpanda.www.adapter.VideoListAdapter;
import com.pridatra.tdpanda.www.entity.MediaInfo;
import com.pridatra.tdpanda.www.entity.VideoItem;
import com.pridatra.tdpanda.www.wxapi.WXEntryActivity;
import com.pridatra.stubserver.StubServer;
import com.solmelix.uitl.PrefsHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Login, registration, agent, TV box binding and sending a video to the box. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /**
     * The preferences the app reads and writes for the signed-in user.
     */
    private static PrefsHelper prefs() {
        return PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String b64(String s) {
        // Base64.DEFAULT ends its output with a newline, and the app's stored u_OpenId is compared
        // with this exact form.
        return Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
    }

    /** A phone number no test has registered yet. */
    private static String newPhone() {
        // "137" plus eight zero-padded digits taken from microseconds modulo 10^8, always 11
        // digits. For example, nanoTime 1_234_567_890_000 gives micros 1_234_567_890, then
        // 34_567_890, so the number is "13734567890". The value repeats every 100 seconds.
        return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100_000_000L);
    }

    /** Registers a user on the stand-in server directly and answers the u_OpenId the app keeps. */
    private static String registeredUser() throws IOException {
        String phone = newPhone();
        // Posts the form straight to the registration endpoint, without going through any app
        // screen.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/bizhuan_user/bizhuan_phone_register.php").openConnection();
        c.setDoOutput(true);
        // Both values are base64-encoded and then URL-encoded, since base64 output can hold '+',
        // '/', '=' and the trailing newline.
        c.getOutputStream().write(("phone=" + URLEncoder.encode(b64(phone), "UTF-8") + "&password=" + URLEncoder.encode(b64("123456"), "UTF-8")).getBytes());
        assertEquals(200, c.getResponseCode());
        // Closing the body finishes the exchange; only the 200 status matters here.
        c.getInputStream().close();
        // The same encoded phone that a phone login stores as u_OpenId.
        return b64(phone);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the condition holds (work of other threads posts back to it). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idle plus a 20 ms sleep, about ten seconds, give other threads time
        // to post back.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs the messages posted by the work that just met the condition, before
        // callers assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, where each copy action puts its text.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the handlers the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneLoginWrongThenRightPasswordStoresTheUser() throws Exception {
        StubServer.startShared();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_phone, "13800138000");
        type(activity, R.id.login_password, "000000");
        click(activity, R.id.btn_login);
        // A wrong password must end in the server's error toast.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs().getString("u_OpenId"));
        // A failed login leaves the screen open.
        assertTrue(!activity.isFinishing());

        type(activity, R.id.login_password, "123456");
        click(activity, R.id.btn_login);
        await(activity::isFinishing);
        // The correct password stores the openid as the base64 of the phone, along with the phone
        // number, the bound mac and the mac count from the server's reply.
        assertEquals(b64("13800138000"), prefs().getString("u_OpenId"));
        assertEquals("13800138000", prefs().getString("User_phone"));
        assertEquals("00:11:22:33:44:55", prefs().getString("mac"));
        assertEquals(5, prefs().getInt("User_macCount"));
        assertEquals("", prefs().getString("user_password"));
    }

    @Test
    public void registrationThenLogin() throws Exception {
        StubServer.startShared();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_rigester);
        // The register link starts the registration screen for result with request code 911.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(911, started.requestCode);
        PhoneRigesterActivity register = Robolectric.buildActivity(PhoneRigesterActivity.class, started.intent).setup().get();
        String phone = newPhone();
        type(register, R.id.rigester_phone, phone);
        type(register, R.id.rigester_password, "abc123");
        click(register, R.id.btn_rigester);
        await(register::isFinishing);
        // A successful registration finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, "abc123");
        click(login, R.id.btn_login);
        await(login::isFinishing);
        assertEquals(b64(phone), prefs().getString("u_OpenId"));
        // A new account's nickname is the last four digits of its phone.
        assertEquals(phone.substring(phone.length() - 4), prefs().getString("nickname"));
    }

    /** WeChat's answer to a sign-in, as its app hands it to the entry activity. */
    private static Intent fromWeChat(String code) {
        // Builds the SDK response object; toBundle writes it into the extras the entry activity
        // parses.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // These extras carry the app id, SDK version, package and command type that the entry
        // activity receives alongside the response.
        return new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 1);
    }

    @Test
    public void weChatCodeFromTheEntryActivityCompletesSignIn() throws Exception {
        StubServer.startShared();
        // A fresh code for each run keeps sign-ins apart.
        String code = "code-" + System.nanoTime();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(code)).setup().get();
        // The entry activity finishes at once and leaves the code in the static
        // LoginActivity.mCode.
        assertTrue(entry.isFinishing());
        assertEquals(code, LoginActivity.mCode);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A LoginActivity created afterwards picks up the code and completes sign-in by itself.
        await(login::isFinishing);
        // WeChat users are stored with a "wx_" openid prefix and a "WeChat " nickname.
        assertTrue(prefs().getString("u_OpenId").startsWith("wx_"));
        assertTrue(prefs().getString("nickname").startsWith("WeChat "));

        // With the network gone the sign-in ends its wait with the error.
        StubServer.startShared().stop();
        try {
            Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("code-" + System.nanoTime())).setup();
            Dialog before = ShadowDialog.getLatestDialog();
            login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            Dialog loading = ShadowDialog.getLatestDialog();
            // The new login screen must have shown its own loading dialog.
            assertTrue(loading != before);
            await(() -> !loading.isShowing());
            // After the error the dialog closes and the login screen stays open.
            assertFalse(login.isFinishing());
        } finally {
            // Restarted in finally, so later tests find the server running.
            StubServer.startShared();
        }
    }

    @Test
    public void bindTypedMacThenPageTheBoxVideosAndShelveOne() throws Exception {
        StubServer.startShared();
        // Binding needs a signed-in user, so a freshly registered openid is seeded first.
        prefs().putString("u_OpenId", registeredUser());
        BindinMacActivity activity = Robolectric.buildActivity(BindinMacActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.macBindLayout.getVisibility());
        // The bind form shows first, with submit disabled until a MAC is typed.
        assertTrue(!activity.submit.isEnabled());
        type(activity, R.id.editText, "00:11:22:33:44:55");
        click(activity, R.id.iv_submit);
        VideoListAdapter adapter = activity.adapter;
        // Binding loads the box's first page of 20 videos and switches to the list.
        await(() -> adapter.getData().size() == 20);
        assertEquals(View.VISIBLE, activity.adListLayout.getVisibility());
        assertEquals("00:11:22:33:44:55", prefs().getString("mac"));

        RecyclerView list = activity.mRecyclerView;
        // Scrolling to the last row loads more, in pages that bring the total to 40 and then 45.
        for (int expected : new int[] {40, 45}) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            // The list is not in a laid-out window, so it is measured and laid out by hand for the
            // scroll to bind rows and trigger loading.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            await(() -> adapter.getData().size() == expected);
        }
        // A footer is present once the short last page has arrived.
        assertEquals(1, adapter.getFooterLayoutCount());

        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        VideoItem first = adapter.getData().get(0);
        // The toggle's value before the tap decides both the change awaited and the toast
        // expected.
        int before = first.isdisplay;
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(() -> first.isdisplay != before);
        // A video that was on display (1) expects the first message, and any other value expects
        // the second.
        assertEquals(before == 1 ? "下架成功" : "上架成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agentRowsCopyToClipboard() {
        AgentActivity activity = Robolectric.buildActivity(AgentActivity.class).setup().get();
        click(activity, R.id.qqView);
        // Each row copies its own value to the clipboard.
        assertEquals("10000001", clip());
        click(activity, R.id.wxView);
        assertEquals("agent_service", clip());
        click(activity, R.id.emailView);
        assertEquals("10000001@mail.example", clip());
        click(activity, R.id.backView);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void qqLoginAnswersTheStandInsError() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.qqlogin);
        // With no login SDK answering, the QQ button ends in a toast that starts with "onError: ",
        // and the screen stays open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onError: "));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void scanActivityReadsAQrCodeFromAPickedPhoto() throws Exception {
        // The MAC is encoded as a 240x240 QR code, and the loop below paints each set module black
        // and each unset one white.
        BitMatrix matrix = new QRCodeWriter().encode("AA:BB:CC:DD:EE:01", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File png = new File(App.getTempDir(RuntimeEnvironment.getApplication()) + "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // ScanActivity opens a content pick as soon as it starts.
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The decoded text comes back under "result_string" and finishes the screen with
        // RESULT_OK.
        assertEquals("AA:BB:CC:DD:EE:01", shadowOf(scan).getResultIntent().getStringExtra("result_string"));

        StubServer.startShared();
        prefs().putString("u_OpenId", registeredUser());
        BindinMacActivity bind = Robolectric.buildActivity(BindinMacActivity.class).setup().get();
        click(bind, R.id.tv_scan);
        org.robolectric.shadows.ShadowActivity.IntentForResult toScan = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), toScan.intent.getComponent().getClassName());
        // The scan screen's result is relayed into the bind screen, which fills its MAC field from
        // it.
        shadowOf(bind).receiveResult(toScan.intent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        click(bind, R.id.iv_submit);
        // The scanned MAC's box returns three videos.
        await(() -> bind.adapter.getData().size() == 3);
        assertEquals("AA:BB:CC:DD:EE:01", bind.macAddressView.getText().toString());
    }

    @Test
    public void connectionThreadSendsAFileToALoopbackPeer() throws Exception {
        File file = new File(App.getTempDir(RuntimeEnvironment.getApplication()) + "payload.bin");
        byte[] bytes = new byte[50_000];
        // A repeating byte pattern, i * 31 cut to a byte, so the received copy can be compared
        // byte for byte.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31);
        Files.write(file.toPath(), bytes);
        List<Integer> whats = new ArrayList<>();
        // Records each message's `what` on the main looper; messages are handled only when `await`
        // idles it.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                whats.add(msg.what);
            }
        };
        // Port 0 picks a free port, with a backlog of one on loopback. The client socket connects
        // before accept() and waits in the backlog.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ConnectionThread connection = new ConnectionThread(new Socket(server.getInetAddress(), server.getLocalPort()), handler);
            connection.start();
            AtomicReference<Object> sent = new AtomicReference<>();
            // The callback receives the file once it has been sent.
            connection.sendFile(file, sent::set);
            try (Socket peer = server.accept()) {
                DataInputStream in = new DataInputStream(peer.getInputStream());
                // Wire format: the file name as modified UTF, its length as a long, then exactly
                // that many bytes.
                assertEquals("payload.bin", in.readUTF());
                byte[] got = new byte[(int) in.readLong()];
                in.readFully(got);
                assertArrayEquals(bytes, got);
                // The peer's "ok" reply is what leads the connection to post message 6.
                peer.getOutputStream().write("ok".getBytes());
                await(() -> whats.contains(6));
            }
            assertEquals(file, sent.get());
            connection.close();
        }
        // Messages 2 and 3 must also have been posted during the exchange.
        assertTrue(whats.contains(2));
        assertTrue(whats.contains(3));
    }

    @Test
    public void adPutTogetherFromAVideoReachesTheBoxAsAZip() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File video = new File(App.getTempDir(app) + "made.mp4");
        byte[] videoBytes = new byte[20_000];
        // A pattern of i % 251, so the copy inside the zip can be checked byte for byte.
        for (int i = 0; i < videoBytes.length; i++) videoBytes[i] = (byte) (i % 251);
        Files.write(video.toPath(), videoBytes);
        // A frame registered at time 1 lets the screen take a cover from the video.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));

        EditAdTempActivity edit = Robolectric.buildActivity(EditAdTempActivity.class,
                new Intent().putExtra("intentkey_value", video.getAbsolutePath())).setup().get();
        ((EditText) edit.findViewById(R.id.castMsgView)).setText("新店开业");
        ((EditText) edit.findViewById(R.id.codeTextView)).setText("http://webhome.example/app.html");
        // Next hands the ad to WifiHotActivity.
        click(edit, R.id.nextView);
        Intent toBox = shadowOf(edit).getNextStartedActivity();
        assertEquals(WifiHotActivity.class.getName(), toBox.getComponent().getClassName());

        // The box is the Wi-Fi gateway: here the DHCP setting points it at a peer on this machine.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F; // 127.0.0.1, lowest byte first
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // WifiHotActivity connects to port 54321 on the gateway address, which here is this
        // machine.
        try (ServerSocket box = new ServerSocket(54321, 1, InetAddress.getLoopbackAddress())) {
            ActivityController<WifiHotActivity> controller = Robolectric.buildActivity(WifiHotActivity.class, toBox).setup();
            WifiHotActivity wifi = controller.get();
            try (Socket peer = box.accept()) {
                // Send is enabled only once the connection to the box is up.
                await(() -> wifi.findViewById(R.id.send).isEnabled());
                wifi.findViewById(R.id.send).performClick();
                DataInputStream in = new DataInputStream(peer.getInputStream());
                // The ad travels as a single zip, sent in the same name, length and bytes framing.
                assertTrue(in.readUTF().endsWith(".zip"));
                byte[] zip = new byte[(int) in.readLong()];
                in.readFully(zip);
                List<String> names = new ArrayList<>();
                byte[] videoInZip = null;
                try (ZipInputStream zin = new ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
                    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                        names.add(e.getName());
                        // Only the video entry's bytes are kept; the rest are checked by name.
                        if (e.getName().equals("made.mp4")) videoInZip = readAll(zin);
                    }
                }
                assertArrayEquals(videoBytes, videoInZip);
                // Besides the video, the zip must hold a cover image, a code image and a text
                // file.
                assertTrue(names.toString(), names.stream().anyMatch(n -> n.startsWith("cover_")));
                assertTrue(names.toString(), names.stream().anyMatch(n -> n.startsWith("code_")));
                assertTrue(names.toString(), names.stream().anyMatch(n -> n.endsWith(".txt")));
                // The success toast shows after the peer has read the whole zip.
                await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
            }
            controller.destroy();
        }
    }

    @Test
    public void homesAdTemplateTilePicksAVideoForTheAd() throws Exception {
        HomeActivity home = Launch.home();
        // A cancelled pick ends the screen as a missing video does.
        home.findViewById(R.id.lin_template_video).performClick();
        EditAdTempActivity edit = Robolectric.buildActivity(EditAdTempActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The edit screen starts a video pick for result when it opens; a cancel with no data
        // finishes it with the missing-video toast.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(edit.isFinishing());
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());

        File video = new File(App.getVideoDir(home), "made.mp4");
        Files.write(video.toPath(), new byte[64]);
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // FakeMediaStore answers the MediaStore authority, with one video row whose data path is
        // the file written above.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        FakeMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID, 1,
                MediaStore.Video.Media.DATA, video.getAbsolutePath(), MediaStore.Video.Media.TITLE, "made");
        home.findViewById(R.id.lin_template_video).performClick();
        edit = Robolectric.buildActivity(EditAdTempActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        LocalVideoActivity picker = Robolectric.buildActivity(LocalVideoActivity.class, pick).setup().get();
        RecyclerView videos = picker.findViewById(R.id.recycle_view);
        await(() -> videos.getAdapter().getItemCount() == 1);
        // Zero specs mean UNSPECIFIED; after a 320x470 layout the first row is bound and can be
        // tapped.
        videos.measure(0, 0);
        videos.layout(0, 0, 320, 470);
        // Tapping the preview picks that video, and the picker's result is relayed to the edit
        // screen.
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.preview_view).performClick();
        shadowOf(edit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A cover taken from the picked video must now be shown.
        assertNotNull(((ImageView) edit.findViewById(R.id.coverView)).getDrawable());

        click(edit, R.id.nextView);
        Intent toBox = shadowOf(edit).getNextStartedActivity();
        assertEquals(WifiHotActivity.class.getName(), toBox.getComponent().getClassName());
        // The box screen receives a MediaInfo under "keyView1" whose videoPath is the picked file.
        assertEquals(video.getAbsolutePath(), ((MediaInfo) toBox.getSerializableExtra("keyView1")).videoPath);
    }

    private static byte[] readAll(ZipInputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // ZipInputStream.read returns -1 at the end of the current entry, so this copies exactly
        // one entry's bytes.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
