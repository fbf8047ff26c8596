/*
 * Lists integer counts as selectable chips: the row whose adapter position equals selectedPosition
 * gets white text on the selected background, and every other row gets black text on the normal
 * one.
 */
package com.pridatra.tdpanda.www.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.tdpanda.www.R;

public class CountAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public CountAdapter() {
        super(R.layout.item_count);
    }

    int selectedPosition;

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.countText, item + " 张");
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.countText, Color.parseColor("#ffffff"));
            helper.setBackgroundRes(R.id.countText, R.drawable.count_select_bg);
        } else {
            helper.setBackgroundRes(R.id.countText, R.drawable.count_normal_bg);
            helper.setTextColor(R.id.countText, Color.parseColor("#000000"));
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Rebinds the whole list so both the old and the new selected rows repaint; selectedPosition
     * defaults to 0, so the first row shows as selected until this is called.
     */
    public void setSelectedPosition(int mSelectedPosition) {
        this.selectedPosition = mSelectedPosition;
        notifyDataSetChanged();
    }

}
