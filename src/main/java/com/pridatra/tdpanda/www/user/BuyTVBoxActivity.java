/*
 * Sells a TV box through the billing service. The pay button starts a purchase, and a toast
 * reports whether it was paid. The other three rows are contact details that copy their own text
 * when tapped.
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

/** Buys a TV box through the billing service; the contact rows copy their text like AgentActivity. */
public class BuyTVBoxActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_tvbox);
        setTitle(R.string.buy_tvbox_title);
        findViewById(R.id.buy_tvbox_pay).setOnClickListener(this);
        findViewById(R.id.qqView).setOnClickListener(this);
        findViewById(R.id.wxView).setOnClickListener(this);
        findViewById(R.id.emailView).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every clicked view other than pay is cast to TextView. Each view registered in onCreate
        // must therefore be a TextView.
        if (v.getId() == R.id.buy_tvbox_pay) {
            // The callback's paid flag picks the toast text. The sku argument is ignored because
            // only one product is sold here.
            BillingClient.purchase("tv_box", (sku, paid) ->
                    ToastUtil.show(this, getString(paid ? R.string.purchase_paid : R.string.recharge_unpaid), 0));
        } else {
            DensityUtil.copyText(((TextView) v).getText().toString(), this);
            ToastShowUtil.toast(this, getString(R.string.copy_done));
        }
    }
}
