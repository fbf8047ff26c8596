/*
 * Shows a list of ImageItem images, loading each path with Glide into the row image and exposing
 * three child views for clicks.
 */
package com.pridatra.tdpanda.www.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.ImageItem;

import java.util.List;

public class ImageListAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

    boolean enabled=true;

    public ImageListAdapter(List<ImageItem> data) {
        super(R.layout.image_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        // Looking the view up on itemView skips the holder's view cache, so each bind calls
        // findViewById again.
        Glide.with(mContext).load(item.path).into((ImageView)helper.itemView.findViewById(R.id.imageview));
        // The delete icon, preview and confirm report clicks through the item-child click listener.
        helper.addOnClickListener(R.id.deleteImage);
        helper.addOnClickListener(R.id.preview_view);
        helper.addOnClickListener(R.id.condirm_view);
    }
}
