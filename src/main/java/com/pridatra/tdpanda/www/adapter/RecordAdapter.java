/*
 * Binds recharge options. Each row shows a rounded amount from tablename with its mac_count, an
 * optional rounded bonus from content, and a selected frame on the row at selectedPosition.
 */
package com.pridatra.tdpanda.www.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.RechargeItem;

public class RecordAdapter extends BaseQuickAdapter<RechargeItem, BaseViewHolder> {

    public RecordAdapter() {
        super(R.layout.item_record);
    }

    public TextView labelText, nameText, countText, sendText;
    public ImageView icon;
    private View indicator;
    /**
     * -1 matches no adapter position, so no row is highlighted until setSelectedPosition is
     * called.
     */
    int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, RechargeItem item) {
        // These public fields are overwritten on every bind, so they point at whichever row was
        // bound most recently.
        sendText = helper.getView(R.id.sendText);
        nameText = helper.getView(R.id.nameText);
        labelText = helper.getView(R.id.labelText);
        icon = helper.getView(R.id.recordIcon);
        countText = helper.getView(R.id.timesText);

        // Numeric text is rounded to a whole number, so a tablename of "49.5" shows 50; with an
        // empty tablename, the amount and count views keep the text they had before.
        if (!TextUtils.isEmpty(item.tablename)) {
            nameText.setText("" + Math.round(Float.parseFloat(item.tablename)));
            countText.setText(item.mac_count + " 次");
        }

        if (!TextUtils.isEmpty(item.content)) {
            sendText.setText("送" + Math.round(Float.parseFloat(item.content)));
            sendText.setVisibility(View.VISIBLE);
        } else {
            sendText.setVisibility(View.GONE);
        }


        indicator = helper.getView(R.id.indicator);
        if (selectedPosition == helper.getAdapterPosition()) {
            indicator.setBackgroundResource(R.drawable.boder_money_item_pressed);
        } else {
            indicator.setBackgroundResource(R.drawable.boder_money_item);
        }

    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
