/*
 * Wraps a socket that is already open to the TV box and reports events to a Handler as a code with
 * a text. run() is the reading side: it loops until the box closes its end or a read fails.
 * sendFile is called from other threads and writes one framed file. close() stops the read loop by
 * closing the socket, which makes the blocked read throw.
 */
package com.pridatra.tdpanda.www.socketclient;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pridatra.tdpanda.www.editimage.ResultCallback;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * One socket to the TV box. run() posts 2 once connected, then 6 for each text the box sends;
 * sendFile writes the file's name (writeUTF), its length (writeLong) and its bytes, then posts 3.
 * Errors post 4. Every message carries its text in the Bundle under "MSG".
 */
public class ConnectionThread extends Thread {
    private final Socket socket;
    private final Handler handler;

    public ConnectionThread(Socket socket, Handler handler) {
        setName("ConnectionThread");
        this.socket = socket;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A missing or already closed socket is reported as code 4 instead of throwing.
        if (socket == null || socket.isClosed()) {
            post(4, "not connected");
            return;
        }
        try {
            InputStream in = socket.getInputStream();
            post(2, String.valueOf(socket.getInetAddress()));
            byte[] buffer = new byte[1024];
            int n;
            // Each chunk of up to 1024 bytes becomes one code-6 message. A return of -1 means the
            // box closed its side, and the thread then ends without posting.
            while ((n = in.read(buffer)) != -1) {
                post(6, new String(buffer, 0, n, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // After close() the blocked read throws as well, and this check keeps that planned
            // shutdown from being posted as an error.
            if (!socket.isClosed()) {
                post(4, String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Synchronized so that two sends cannot interleave their name, length and body on the shared
     * output stream.
     */
    public synchronized void sendFile(File file, ResultCallback callback) {
        if (socket == null || socket.isClosed()) {
            post(4, "not connected");
            return;
        }
        try {
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            // writeUTF puts a two-byte length before the name, and writeLong sends the size as
            // eight big-endian bytes, so the receiver knows where the body ends.
            out.writeUTF(file.getName());
            out.writeLong(file.length());
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            out.flush();
            post(3, file.getName());
            if (callback != null) {
                callback.onResult(file);
            }
        } catch (IOException e) {
            post(4, String.valueOf(e.getMessage()));
        }
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Messages reach the Handler's own looper thread, so the listener can touch views even when
     * this runs on the socket thread.
     */
    private void post(int what, String text) {
        Message msg = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putString("MSG", text);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
