/*
 * Draws thumbnail rows for the inherited list, whose entries are expected to be MediaItem. It
 * tints the row at selectedPosition and loads each item's thoumlimage with Glide.
 */
package com.pridatra.tdpanda.www.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.MediaItem;

import common.list.adapter.BaseListAdapter;
import common.list.holder.ListItemHolder;

public class ThumbAdapter extends BaseListAdapter {
    private ListItemHolder holder;
    private int selectedPosition;

    /**
     * Only stores the index, so callers must refresh the adapter to move the highlight; the
     * default 0 highlights the first row.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition=selectedPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        if(convertView==null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.listitem_layout, null);
            holder = new ListItemHolder();
            holder.imageView= convertView.findViewById(R.id.imageview);
            holder.itemLayout= convertView.findViewById(R.id.item_layout);
            holder.titleView = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }else {
            holder =  (ListItemHolder)convertView.getTag();
        }
        if(selectedPosition==position){
            holder.itemLayout.setBackgroundResource(R.color.lightseagreen);
        }else {
            holder.itemLayout.setBackgroundResource(android.R.color.transparent);
        }

        // If an entry is not a MediaItem, or the load call fails, the error is printed and the
        // image view is left as it was, while the row is still returned.
        try {
            MediaItem item=(MediaItem)list.get(position);
            Glide.with(activity).load(item.thoumlimage).into(holder.imageView);
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }
}
