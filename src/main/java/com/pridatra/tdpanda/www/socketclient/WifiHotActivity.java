/*
 * Connects this device as a TCP client to the Wi-Fi network's gateway on port 54321 and sends
 * files to it over a ConnectionThread. Pressing send writes the MediaInfo as JSON to a temp text
 * file, zips it with the referenced media files and sends the zip; the open and code buttons pick
 * any file to send with request code 99. Network and zip work run on worker threads.
 * messageHandler, on the main thread, reacts to connection and send results by updating the status
 * text and, after a send success, deleting the zip.
 */
package com.pridatra.tdpanda.www.socketclient;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ZipUtils;
import com.google.gson.Gson;
import com.solmelix.uitl.ToastUtil;
import com.solmelix.uitl.UriPathUtil;
import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.BaseActivity;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.MediaInfo;
import com.pridatra.tdpanda.www.dialog.LoadingDialogManager;
import com.pridatra.tdpanda.www.editimage.ResultCallback;
import com.pridatra.tdpanda.www.util.FilePicker;
import com.tdpanda.npclib.www.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;

public class WifiHotActivity extends BaseActivity implements View.OnClickListener {
    private TextView statusView, infoView;
    private WifiManager wifiManager;
    private ListenerThread listener;
    /**
     * Set from a worker thread in connectToGateway and from the handler; sendFile checks it for
     * null to decide whether a link exists.
     */
    private ConnectionThread connection;

    @BindView(R.id.send)
    Button sendView;
    MediaInfo mediaInfo;
    /**
     * Path of the latest zip built by the send button, kept so the send-success message can delete
     * it.
     */
    String zipPath;
    int connectMsgWhat = 1001;
    int readyMsgWhat = 1002;

    /**
     * Closes the listener's sockets and the connection and drops the references; any exception is
     * swallowed so onDestroy still finishes.
     */
    private void releaseResources() {
        try {
            if (listener != null) {
                listener.closeSockets();
                listener = null;
            }
            if (connection != null) {
                connection.close();
                connection = null;
            }
            if (wifiManager != null) {
                wifiManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns Wi-Fi on if it is off, then formats the current connection's integer address.
     */
    private String getLocalIpAddress() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        return intToIp(wifiManager.getConnectionInfo().getIpAddress());
    }

    /**
     * Reads the DHCP lease's gateway address and formats it as dotted text; this is the host
     * connectToGateway dials.
     */
    private static String getGatewayIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        String  gw = Formatter.formatIpAddress(dhcp.gateway);
        LogUtil.LogError("jzj","wifi route ip："+gw);
        return gw;
    }


    /**
     * Created on the main thread with the no-argument constructor, so it handles messages on the
     * main looper and may touch views directly.
     */
    private Handler messageHandler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ListenerThread.CONNECT:
                    // CONNECT comes from ListenerThread after accept; the accepted socket is
                    // wrapped in a new ConnectionThread that replaces any previous one.
                    connection = new ConnectionThread(listener.getClientSocket(), messageHandler);
                    connection.start();
                    break;
                // Code 2 marks the device link as up: a listener is started on port 54321 and the
                // send button, disabled in initViews, is enabled.
                case 2:
                    statusView.setText("设备连接成功");
                    listener = new ListenerThread(54321, messageHandler);
                    listener.start();
                    sendView.setEnabled(true);
                    break;
                // Code 3 reports a successful send; the zip named by zipPath is then deleted, with
                // any failure only logged.
                case 3:
                    statusView.setText("发送消息成功:" + msg.getData().getString("MSG"));
                    try {
                        File file = new File(zipPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    statusView.setText("发送消息失败:" + msg.getData().getString("MSG"));
                    break;
                case 6:
                    statusView.setText("收到消息:" + msg.getData().getString("MSG"));
                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Opens the socket on a new thread because a blocking connect on the main thread is not
     * allowed on Android; if the connect fails, the status text is changed back on the UI thread.
     */
    private void connectToGateway() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket socket = new Socket(getGatewayIp(WifiHotActivity.this), 54321);
                    connection = new ConnectionThread(socket, messageHandler);
                    connection.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            statusView.setText("通信连接失败");
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Takes the low byte as the first octet; for example 0x0101A8C0 gives 192.168.1.1. The mask
     * after each shift drops sign-extended bits.
     */
    private String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Replaces any file at the path, then writes the string's bytes in the platform default
     * charset; because the file was just recreated, append mode still writes from the start.
     */
    public static void writeStringToFile(String dataSource, String Path) {
        File file = new File(Path);
        if (file.exists())
            file.delete();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file, true);

            fos.write(dataSource.getBytes());
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the file is missing. It can be called from a worker thread (the send
     * button's zip thread), so the no-connection toast is posted to the UI thread.
     */
    private void sendFile(String path) {
        File file = new File(path);
        if (!file.exists())
            return;

        if (connection != null) {
            // The loading dialog is shown through the emitToListener callback before the transfer
            // begins.
            BaseActivity.emitToListener("", new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    LoadingDialogManager.getInstance().show(WifiHotActivity.this, "正在发送文件...");
                }
            });
            // The transfer runs on its own thread; when ConnectionThread's callback fires, the
            // dialog is dismissed and a success toast shown, again through emitToListener.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    connection.sendFile(file, new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            LogUtil.LogError("jzj","=======fild send  callBack");
                            BaseActivity.emitToListener(1, new ResultCallback() {
                                @Override
                                public void onResult(Object result) {
                                    LoadingDialogManager.getInstance().dismiss();
                                    ToastUtil.show(WifiHotActivity.this, "发送成功", 2000);
                                }
                            });
                        }
                    });
                }
            }.start();
        } else {
            runOnUiThread(() -> ToastUtil.show(this, "暂未连接上机顶盒", 2000));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_hot;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Media details come from the keyView1 extra; without it an empty MediaInfo is used.
        if (getIntent().hasExtra("keyView1")) {
            mediaInfo = (MediaInfo) getIntent().getSerializableExtra("keyView1");
        } else {
            mediaInfo = new MediaInfo();
        }
        findViewById(R.id.send).setOnClickListener(this);
        sendView.setEnabled(false);
        findViewById(R.id.code).setOnClickListener(this);
        findViewById(R.id.open).setOnClickListener(this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        statusView = findViewById(R.id.statusView);
        infoView = findViewById(R.id.infoView);
        // The info panel shows the SSID, local IP and gateway before connecting, so the address
        // used for the socket is visible.
        infoView.setText("连接到：" + wifiManager.getConnectionInfo().getSSID() + "\nIP:"
                + getLocalIpAddress() + "\n路由：" + getGatewayIp(this));
        connectToGateway();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 99 matches the FilePicker calls in onClick; the picked Uri is resolved to a file
        // path and sent.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程。
            String pathReal = UriPathUtil.getPath(this,uri);
            sendFile(pathReal);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send:
                Gson gson = new Gson();
                final String json = gson.toJson(mediaInfo);
                LogUtil.LogError("jzj", json);
                // Both names come from the current time in milliseconds, so each press builds a
                // fresh text file and zip.
                String txtName =  System.currentTimeMillis() + ".txt";
                final String txtPath = App.getTempFileDir(this) + "/" + txtName;
                zipPath = App.getTempFileDir(this) + "/" + System.currentTimeMillis() + ".zip";
                final File zipFile = new File(zipPath);
                // Writing, zipping and sending run off the main thread; the zip holds the JSON
                // text, the video, the cover and, if set, the code file.
                new Thread() {
                    @Override
                    public void run() {
                        writeStringToFile(json, txtPath);
                        Collection<File> needZipFiles = new ArrayList<>();
                        needZipFiles.add(new File(txtPath));
                        needZipFiles.add(new File(mediaInfo.videoPath));
                        needZipFiles.add(new File(mediaInfo.coverPath));
                        if (!TextUtils.isEmpty(mediaInfo.codePath))
                            needZipFiles.add(new File(mediaInfo.codePath));
                        LogUtil.LogError("jzj","====zip==path=="+zipPath);
                        try {
                            ZipUtils.zipFiles(needZipFiles, zipFile);
                            sendFile(zipFile.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        super.run();
                    }
                }.start();
                break;
            case R.id.open:
                FilePicker.pickFile(this, 99);
                break;
            case R.id.code:
                // Both the open and code buttons launch the same picker; code also refreshes the
                // connection info text.
                FilePicker.pickFile(this, 99);
                infoView.setText("已连接到：" + wifiManager.getConnectionInfo().getSSID() + "\nIP:"
                        + getLocalIpAddress() + "\n路由：" + getGatewayIp(this));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super so the sockets and the connection close when the activity goes away.
        releaseResources();
    }
}
