/*
 * Switches the login password field between plain and masked text whenever the visibility checkbox
 * changes.
 */
package com.pridatra.tdpanda.www.user;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity loginActivity;

    PasswordToggleListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the box from the activity instead of using isChecked; both give the same state,
        // since initViews sets this listener on that box.
        if (loginActivity.login_password_visiable.isChecked()) {
            //选中，设置不加密
            loginActivity.login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            loginActivity.login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
