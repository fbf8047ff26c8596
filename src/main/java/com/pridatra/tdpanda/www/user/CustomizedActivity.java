/*
 * Sells a customized video through the billing service. The pay button starts a purchase of one
 * fixed product, and a toast reports the outcome. Tapping a contact row copies its text.
 */
package com.pridatra.tdpanda.www.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.billing.BillingClient;
import com.pridatra.tdpanda.www.R;
import com.solmelix.uitl.DensityUtil;
import com.solmelix.uitl.ToastUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;

/** Orders a customized video through the billing service; the contact rows copy their text like AgentActivity. */
public class CustomizedActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customized);
        setTitle(R.string.customized_title);
        findViewById(R.id.customized_pay).setOnClickListener(this);
        findViewById(R.id.qqView).setOnClickListener(this);
        findViewById(R.id.wxView).setOnClickListener(this);
        findViewById(R.id.emailView).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than pay comes from a contact row. Those rows are cast to TextView, so
        // they must be TextViews in the layout.
        if (v.getId() == R.id.customized_pay) {
            // The paid flag from the billing callback picks the toast text. The 0 is passed
            // through as the toast duration.
            BillingClient.purchase("customized_video", (sku, paid) ->
                    ToastUtil.show(this, getString(paid ? R.string.purchase_paid : R.string.recharge_unpaid), 0));
        } else {
            DensityUtil.copyText(((TextView) v).getText().toString(), this);
            ToastShowUtil.toast(this, getString(R.string.copy_done));
        }
    }
}
