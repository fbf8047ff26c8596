/*
 * Shows each TextStyle as a sample text with that style's shadow and borders the selected entry;
 * TextInputDialog reads the selection when the user confirms.
 */
package com.pridatra.tdpanda.www.editimage.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.editimage.model.TextStyle;

import java.util.List;

public class ShadowStyleAdapter extends BaseQuickAdapter<TextStyle, BaseViewHolder> {
    public ShadowStyleAdapter(List<TextStyle> styles) {
        super(R.layout.shadow_style_item, styles);
    }

    @Override
    protected void convert(BaseViewHolder helper, TextStyle item) {
        TextView textView=helper.getView(R.id.shadow_text);
        // Shadow radius and x/y offsets come from the style, and the shadow color comes from
        // color, not txtcolor.
        textView.setShadowLayer(item.radius,item.dx,item.dy,item.color);
        if(helper.getAdapterPosition()==selectedPosition){
            textView.setBackgroundResource(R.drawable.selected_border);
        }else{
            textView.setBackground(null);
        }
    }
    /**
     * Defaults to 0, which matches the first style's shadow that is applied to the input field
     * when the dialog opens.
     */
    int selectedPosition;
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
