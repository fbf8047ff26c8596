/*
 * Registers an account from a phone number and a password. Both inputs are checked locally first,
 * then Base64-encoded and sent as a form post. The server's answer is parsed into an ApiResponse.
 * Only a true J_return closes the screen, and the typed number is handed back to the caller.
 */
package com.pridatra.tdpanda.www.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.ApiResponse;
import com.solmelix.uitl.ToastUtil;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers a phone number and password (both Base64, as LoginActivity sends them); on success it
 * returns RESULT_OK with the number under "phone" so the user can log in.
 */
public class PhoneRigesterActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These are read only when register runs, so their contents at click time are what get sent.
     */
    EditText rigester_phone, rigester_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_rigester);
        rigester_phone = findViewById(R.id.rigester_phone);
        rigester_password = findViewById(R.id.rigester_password);
        findViewById(R.id.backView).setOnClickListener(this);
        findViewById(R.id.btn_rigester).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backView) {
            finish();
        } else if (view.getId() == R.id.btn_rigester) {
            register();
        }
    }

    private void register() {
        final String phone = rigester_phone.getText().toString();
        String password = rigester_password.getText().toString();
        // The number must have at least 8 characters: a 7-character entry such as "1234567" is
        // rejected here and nothing is sent.
        if (TextUtils.isEmpty(phone) || phone.length() < 8) {
            ToastUtil.show(this, "请输入正确的电话号码", 2000);
            return;
        }
        // The password length must be 6 to 8 inclusive: "12345" and "123456789" fail, while
        // "123456" passes.
        if (password.length() < 6 || password.length() > 8) {
            ToastUtil.show(this, "请输入6-8位密码", 2000);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Android's Base64.DEFAULT adds a trailing newline, so the server receives each encoded
        // value with that newline.
        params.put("phone", Base64.encodeToString(phone.getBytes(), Base64.DEFAULT));
        params.put("password", Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
        HttpMannanger.getSafeFromPost(this, "https://api.example/bizhuan_user/bizhuan_phone_register.php?", params, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object o) {
                // The server's message is shown whenever J_data is present, on success or failure
                // alike.
                ApiResponse apiResponse = JSON.parseObject(o.toString(), ApiResponse.class);
                if (apiResponse.J_data != null) {
                    ToastUtil.show(PhoneRigesterActivity.this, apiResponse.J_data.msg, 2000);
                }
                // On failure the screen stays open with the inputs kept, so the user can correct
                // them and resubmit.
                if (apiResponse.J_return) {
                    // The unencoded phone is returned, so a login screen can prefill it.
                    setResult(RESULT_OK, new Intent().putExtra("phone", phone));
                    finish();
                }
            }

            @Override
            public void onBackListenerFailer(Object o) {
                // Failure and network-error texts are shown as they arrive, without parsing.
                ToastUtil.show(PhoneRigesterActivity.this, o.toString(), 2000);
            }

            @Override
            public void onBackListenerSafeNetError(Object o) {
                ToastUtil.show(PhoneRigesterActivity.this, o.toString(), 2000);
            }
        });
    }
}
