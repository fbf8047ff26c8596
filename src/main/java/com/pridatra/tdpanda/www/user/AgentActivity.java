/*
 * Shows the agent-application screen. Tapping one of three contact rows copies a fixed contact
 * string to the clipboard and shows a "copied" toast; back closes the screen.
 */
package com.pridatra.tdpanda.www.user;

import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.solmelix.uitl.DensityUtil;
import com.pridatra.tdpanda.www.BaseActivity;
import com.pridatra.tdpanda.www.R;
import com.tdpanda.npclib.www.util.ToastShowUtil;

public class AgentActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_agent;
    }

    @Override
    public void initViews() {
        TextView title = findViewById(R.id.titleView);
        title.setText("代理申请");
    }

    @Override
    public void initData() {

    }

    /**
     * AgentActivity_ViewBinding attaches these four view ids, so each tap arrives here with the
     * tapped view. The copy branches differ only in the string they copy.
     */
    @OnClick({R.id.backView, R.id.emailView, R.id.qqView, R.id.wxView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backView:
                finish();
                break;
            case R.id.qqView:
                DensityUtil.copyText("10000001",this);
                ToastShowUtil.toast(this,"复制成功");
                break;
            case R.id.wxView:
                DensityUtil.copyText("agent_service",this);
                ToastShowUtil.toast(this,"复制成功");
                break;
            case R.id.emailView:
                DensityUtil.copyText("10000001@mail.example",this);
                ToastShowUtil.toast(this,"复制成功");
                break;
        }
    }
}
