/*
 * Runs a server socket on a background thread, accepting incoming TCP connections on the given
 * port and telling a Handler about each one with a CONNECT message. The receiver reads the newest
 * accepted socket through getClientSocket. closeSockets shuts both sockets, which also ends the
 * accept loop.
 */
package com.pridatra.tdpanda.www.socketclient;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/*
 * Socket监听线程----监听客户端连接
 */
public class ListenerThread extends Thread
{
    private ServerSocket serverSocket = null;
    private int port;
    private Socket clientSocket;
    private Handler handler;
    public static final int CONNECT = 1;

    public ListenerThread(int port, Handler handler)
    {
        this.setName("ListenerThread");
        this.port = port;
        this.handler = handler;
        try {
            // If binding fails the field stays null, so run returns at once without accepting
            // anything.
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /*
     * 关闭socket连接
     */
    public void closeSockets()
    {
        try{
            if(serverSocket != null)
                serverSocket.close();
            if(clientSocket != null)
                clientSocket.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }


    public Socket getClientSocket() {
        return clientSocket;
    }

    @Override
    public void run() {

        // Closing the server socket from closeSockets makes a blocked accept throw, after which
        // this check ends the loop.
        while (serverSocket != null && !serverSocket.isClosed()) {
            try {
                Log.i("ListennerThread", "阻塞");
                //阻塞等待客户端连接
                if(serverSocket != null && !serverSocket.isClosed())
                    clientSocket = serverSocket.accept();
                Message msg = Message.obtain();
                msg.what = CONNECT;
                handler.sendMessage(msg);
            } catch (IOException e) {
                Log.i("ListennerThread", "error:" + e.getMessage());
                e.printStackTrace();
                this.interrupt();
            }
        }
    }
}
