/*
 * Saves the token from a finished QQ login into the shared SDK instance, then asks for the user's
 * profile.
 */
package com.pridatra.tdpanda.www.user;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

class QqAuthListener extends LoginActivity.BaseQqAuthListener {
    final LoginActivity loginActivity;

    QqAuthListener(LoginActivity activity) {
        // BaseQqAuthListener is an inner class, so its constructor needs the enclosing activity,
        // given by qualifying super.
        activity.super();
        loginActivity = activity;
    }

    @Override
    protected void handleAuthResult(JSONObject response) {
        Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
        // The token must be saved first, because fetchQQUserInfo does nothing without a valid
        // session.
        LoginActivity.saveQQ_Token(response);
        loginActivity.fetchQQUserInfo();
    }
}
