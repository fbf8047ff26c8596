/*
 * Adapter over AudioItem entries that loads each entry's imgPath image with Glide and tints the
 * frame of the selected row.
 */
package com.pridatra.tdpanda.www.editimage.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.AudioItem;

import java.util.List;

public class TemplateAdapter extends BaseQuickAdapter<AudioItem, BaseViewHolder> {
    public TemplateAdapter(List<AudioItem> data) {
        super(R.layout.photo_template_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioItem item) {
        ImageView imageView=helper.getView(R.id.imageView);
        RelativeLayout selectLayout=helper.getView(R.id.layout_select);
        TextView textView=helper.getView(R.id.title);
        // The transparent branch is needed because recycled rows keep whatever background they
        // were last given.
        if(helper.getAdapterPosition()==selectedPosition){
            selectLayout.setBackgroundResource(R.color.select_background);
        }else{
            selectLayout.setBackgroundResource(android.R.color.transparent);
        }
        Glide.with(mContext).load(item.imgPath).into(imageView);
    }
    /**
     * Defaults to 0, so the first entry is highlighted until another is chosen.
     */
    int selectedPosition;
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so both the old and the new selection are redrawn.
        notifyDataSetChanged();
    }
}
