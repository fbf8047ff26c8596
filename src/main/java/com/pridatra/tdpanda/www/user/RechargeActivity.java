/*
 * Lists the recharge choices read from a string array resource. Tapping a row selects it and
 * starts a purchase whose sku is built from the row's index. A paid answer adds that row's saves
 * to the count stored in preferences under User_macCount. The screen then updates the credits
 * label and closes.
 */
package com.pridatra.tdpanda.www.user;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.billing.BillingClient;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.adapter.RecordAdapter;
import com.pridatra.tdpanda.www.entity.RechargeItem;
import com.solmelix.uitl.PrefsHelper;
import com.solmelix.uitl.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Buys saves for the save gate: choosing a row pays for it through the billing service; a paid
 * answer adds the row's mac_count to the credits (prefs User_macCount) and closes the screen.
 */
public class RechargeActivity extends AppCompatActivity {
    RecordAdapter adapter;
    TextView creditsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setTitle(R.string.recharge_title);
        creditsView = findViewById(R.id.recharge_credits);
        RecyclerView list = findViewById(R.id.recharge_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter();
        // The choices come from the string array, so a choice's index in that array becomes its
        // purchase id.
        adapter.setNewData(loadChoices());
        adapter.setOnItemClickListener((a, view, position) -> pay(position));
        list.setAdapter(adapter);
        showCredits();
    }

    /** The choices of the resource array, each "price,saves". */
    private List<RechargeItem> loadChoices() {
        List<RechargeItem> items = new ArrayList<>();
        String[] choices = getResources().getStringArray(R.array.recharge_choices);
        // Each entry must hold a comma, because parts[1] is read unchecked. For example, "6,10" at
        // index 0 becomes id "0", price "6" and 10 saves.
        for (int i = 0; i < choices.length; i++) {
            String[] parts = choices[i].split(",");
            RechargeItem item = new RechargeItem();
            item.id = String.valueOf(i);
            item.tablename = parts[0];
            item.monye = parts[0];
            item.mac_count = parts[1];
            items.add(item);
        }
        return items;
    }

    private void pay(int position) {
        adapter.setSelectedPosition(position);
        final RechargeItem item = adapter.getItem(position);
        // The sku is "recharge_" followed by the array index, so "recharge_0" for the first entry.
        BillingClient.purchase("recharge_" + item.id, (sku, paid) -> {
            if (!paid) {
                ToastUtil.show(this, getString(R.string.recharge_unpaid), 0);
                return;
            }
            item.paystatus = 1;
            PrefsHelper prefs = PrefsHelper.getInstance(this);
            // mac_count is parsed at payment time: with 3 saves stored and "10" bought, the stored
            // value becomes 13. A non-numeric entry throws here.
            prefs.putInt("User_macCount", prefs.getInt("User_macCount") + Integer.parseInt(item.mac_count));
            // The label is refreshed before finish, so the new total shows briefly during the
            // toast.
            showCredits();
            ToastUtil.show(this, getString(R.string.recharge_paid), 0);
            finish();
        });
    }

    private void showCredits() {
        // The stored count fills the integer placeholder in the credits string.
        creditsView.setText(getString(R.string.recharge_credits, PrefsHelper.getInstance(this).getInt("User_macCount")));
    }
}
