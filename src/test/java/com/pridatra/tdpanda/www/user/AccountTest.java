package com.pridatra.tdpanda.www.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.adTemp.EditAdTempActivity;
import com.pridatra.tdpanda.www.adTemp.ScanActivity;
import com.pridatra.tdpanda.www.socketclient.ConnectionThread;
import com.pridatra.tdpanda.www.socketclient.WifiHotActivity;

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
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Login, registration, agent, TV box binding and sending a video to the box (issue 14). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /** Runs the main looper until the condition holds (work of other threads posts back to it). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agentRowsCopyToClipboard() {
        AgentActivity activity = Robolectric.buildActivity(AgentActivity.class).setup().get();
        click(activity, R.id.qqView);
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
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onError: "));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void scanActivityReadsAQrCodeFromAPickedPhoto() throws Exception {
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
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("AA:BB:CC:DD:EE:01", shadowOf(scan).getResultIntent().getStringExtra("result_string"));
    }

    @Test
    public void connectionThreadSendsAFileToALoopbackPeer() throws Exception {
        File file = new File(App.getTempDir(RuntimeEnvironment.getApplication()) + "payload.bin");
        byte[] bytes = new byte[50_000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31);
        Files.write(file.toPath(), bytes);
        List<Integer> whats = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                whats.add(msg.what);
            }
        };
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ConnectionThread connection = new ConnectionThread(new Socket(server.getInetAddress(), server.getLocalPort()), handler);
            connection.start();
            AtomicReference<Object> sent = new AtomicReference<>();
            connection.sendFile(file, sent::set);
            try (Socket peer = server.accept()) {
                DataInputStream in = new DataInputStream(peer.getInputStream());
                assertEquals("payload.bin", in.readUTF());
                byte[] got = new byte[(int) in.readLong()];
                in.readFully(got);
                assertArrayEquals(bytes, got);
                peer.getOutputStream().write("ok".getBytes());
                await(() -> whats.contains(6));
            }
            assertEquals(file, sent.get());
            connection.close();
        }
        assertTrue(whats.contains(2));
        assertTrue(whats.contains(3));
    }

    @Test
    public void adPutTogetherFromAVideoReachesTheBoxAsAZip() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File video = new File(App.getTempDir(app) + "made.mp4");
        byte[] videoBytes = new byte[20_000];
        for (int i = 0; i < videoBytes.length; i++) videoBytes[i] = (byte) (i % 251);
        Files.write(video.toPath(), videoBytes);
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));

        EditAdTempActivity edit = Robolectric.buildActivity(EditAdTempActivity.class,
                new Intent().putExtra("intentkey_value", video.getAbsolutePath())).setup().get();
        ((EditText) edit.findViewById(R.id.castMsgView)).setText("新店开业");
        ((EditText) edit.findViewById(R.id.codeTextView)).setText("http://webhome.example/app.html");
        click(edit, R.id.nextView);
        Intent toBox = shadowOf(edit).getNextStartedActivity();
        assertEquals(WifiHotActivity.class.getName(), toBox.getComponent().getClassName());

        // The box is the Wi-Fi gateway: here the DHCP setting points it at a peer on this machine.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F; // 127.0.0.1, lowest byte first
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        try (ServerSocket box = new ServerSocket(54321, 1, InetAddress.getLoopbackAddress())) {
            ActivityController<WifiHotActivity> controller = Robolectric.buildActivity(WifiHotActivity.class, toBox).setup();
            WifiHotActivity wifi = controller.get();
            try (Socket peer = box.accept()) {
                await(() -> wifi.findViewById(R.id.send).isEnabled());
                wifi.findViewById(R.id.send).performClick();
                DataInputStream in = new DataInputStream(peer.getInputStream());
                assertTrue(in.readUTF().endsWith(".zip"));
                byte[] zip = new byte[(int) in.readLong()];
                in.readFully(zip);
                List<String> names = new ArrayList<>();
                byte[] videoInZip = null;
                try (ZipInputStream zin = new ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
                    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                        names.add(e.getName());
                        if (e.getName().equals("made.mp4")) videoInZip = readAll(zin);
                    }
                }
                assertArrayEquals(videoBytes, videoInZip);
                assertTrue(names.toString(), names.stream().anyMatch(n -> n.startsWith("cover_")));
                assertTrue(names.toString(), names.stream().anyMatch(n -> n.startsWith("code_")));
                assertTrue(names.toString(), names.stream().anyMatch(n -> n.endsWith(".txt")));
                await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
            }
            controller.destroy();
        }
    }

    private static byte[] readAll(ZipInputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
