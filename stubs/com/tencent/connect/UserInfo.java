// Stand-in for the Tencent QQ open SDK UserInfo (com.tencent.connect), not served here: with no QQ service to ask, getUserInfo answers onError on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public static final int ERROR_NO_SERVICE = -4;

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new UiError(ERROR_NO_SERVICE, "QQ user info unavailable", "no QQ service to ask for user info"));
                }
            }
        });
    }
}
