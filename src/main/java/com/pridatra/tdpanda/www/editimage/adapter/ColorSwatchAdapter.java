/*
 * Binds each TextStyle as a swatch filled with its text color and draws a border around the
 * selected one.
 */
package com.pridatra.tdpanda.www.editimage.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.editimage.model.TextStyle;

public class ColorSwatchAdapter extends BaseQuickAdapter<TextStyle, BaseViewHolder> {
    /**
     * Defaults to 0, so the first swatch is bordered before any tap.
     */
    int selectedPosition;
    public ColorSwatchAdapter() {
        super(R.layout.colorswatch);
    }

    @Override
    protected void convert(BaseViewHolder helper,TextStyle item) {
        TextView textView=helper.getView(R.id.colorView);
        textView.setBackgroundColor(item.txtcolor);

        LinearLayout selectLayout=helper.getView(R.id.border_layout);
        if(helper.getAdapterPosition()==selectedPosition){
            selectLayout.setBackgroundResource(R.drawable.selected_border);
        }else{
            // Cleared explicitly because row views are recycled and may still carry the border.
            selectLayout.setBackground(null);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the old border goes and the new one appears.
        notifyDataSetChanged();
    }
}
