// Stand-in for the Tencent QQ open SDK IUiListener (com.tencent.tauth), not served here.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
