package com.pridatra.tdpanda.www.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.solmelix.uitl.DensityUtil;
import com.pridatra.tdpanda.www.BaseActivity;
import com.tdpanda.npclib.www.util.ToastShowUtil;

public class AgentActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 2131427356;
    }

    @Override
    public void initViews() {
        TextView user_name = findViewById(2131231411);
        user_name.setText("代理申请");
    }

    @Override
    public void initData() {

    }

    @OnClick({2131230831, 2131230955, 2131231245, 2131231519})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case 2131230831:
                finish();
                break;
            case 2131231245:
                DensityUtil.copyText("10000001",this);
                ToastShowUtil.toast(this,"复制成功");
                break;
            case 2131231519:
                DensityUtil.copyText("agent_service",this);
                ToastShowUtil.toast(this,"复制成功");
                break;
            case 2131230955:
                DensityUtil.copyText("10000001@mail.example",this);
                ToastShowUtil.toast(this,"复制成功");
                break;
        }
    }
}
