/*
 * Opens one screen from each settings row. All six rows share one click handler that builds a
 * single Intent, picks its target by view id, and then starts it. The two policy rows open the
 * same web screen, and only the page address and title they pass differ.
 */
package com.pridatra.tdpanda.www.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.WebActivitty;
import com.pridatra.tdpanda.www.video.FontActivity;

/** The settings list: login, bind the TV box, agent page, fonts, privacy policy and user rule. */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting);
        findViewById(R.id.setting_login).setOnClickListener(this);
        findViewById(R.id.setting_bind_box).setOnClickListener(this);
        findViewById(R.id.setting_agent).setOnClickListener(this);
        findViewById(R.id.setting_fonts).setOnClickListener(this);
        findViewById(R.id.setting_privacy).setOnClickListener(this);
        findViewById(R.id.setting_user_rule).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Building one Intent and choosing its class per branch keeps a single startActivity call
        // at the end.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.setting_login) {
            intent.setClass(this, LoginActivity.class);
        } else if (id == R.id.setting_bind_box) {
            intent.setClass(this, BindinMacActivity.class);
        } else if (id == R.id.setting_agent) {
            intent.setClass(this, AgentActivity.class);
        } else if (id == R.id.setting_fonts) {
            intent.setClass(this, FontActivity.class);
        } else if (id == R.id.setting_privacy) {
            // The web screen reads the page to load under intenturlkey and its heading under
            // intenttitlekey.
            intent.setClass(this, WebActivitty.class);
            intent.putExtra("intenturlkey", "http://app.service.example/web/privacy_policy.html");
            intent.putExtra("intenttitlekey", getString(R.string.setting_privacy));
        } else if (id == R.id.setting_user_rule) {
            intent.setClass(this, WebActivitty.class);
            intent.putExtra("intenturlkey", "http://app.service.example/web/qd_userRule.html");
            intent.putExtra("intenttitlekey", getString(R.string.setting_user_rule));
        } else {
            // An id with no matching row returns here, so no empty Intent is ever started.
            return;
        }
        startActivity(intent);
    }
}
