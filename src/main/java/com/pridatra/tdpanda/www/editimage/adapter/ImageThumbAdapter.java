/*
 * List adapter for the thumbnail strip: it reuses row views through a tagged holder, paints the
 * selected row with the theme color and loads each MediaItem's bigimage with Glide.
 */
package com.pridatra.tdpanda.www.editimage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.MediaItem;

import common.listview.adapter.BaseListAdapter;
import common.listview.holder.ItemViewHolder;

public class ImageThumbAdapter  extends BaseListAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and caches the child views only for a new row; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.thumb_item, null);
            holder = new ItemViewHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.imageView1);
            holder.linearLayout = (LinearLayout) convertView
                    .findViewById(R.id.thumb_layout);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        if (selectedPosition == position) {
            holder.linearLayout.setBackgroundResource(R.color.theme);
        } else {
            holder.linearLayout.setBackgroundResource(android.R.color.transparent);
        }
        // A list element that is not a MediaItem, or a bad index, is logged and the row is still
        // returned without a new image.
        try {
            MediaItem item= (MediaItem) list.get(position);
            Glide.with(activity).load(item.bigimage).into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


    private ItemViewHolder holder;
    /**
     * Starts at 0; setting it does not redraw, so the caller must call notifyDataSetChanged.
     */
    private int selectedPosition;
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
