/*
 * List adapter for text labels built from AudioItem entries: each row shows the item's Name on a
 * button and, when flag is non-empty, a small count text. The selected row gets the label_active
 * background with black text, and the others get a transparent background with white text.
 */
package com.pridatra.tdpanda.www.editimage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.AudioItem;

import common.listview.adapter.BaseListAdapter;
import common.listview.holder.ItemViewHolder;

public class TextLabelAdapter extends BaseListAdapter {
    private ItemViewHolder holder;
    private int selectedPosition;
    /**
     * Only stores the index; the caller must refresh the list for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.text_label_item, null);
            holder = new ItemViewHolder();
            holder.button = convertView.findViewById(R.id.button);
            holder.relativeLayout = convertView.findViewById(R.id.label_layout);
            holder.textView= convertView.findViewById(R.id.itemcount);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        if(selectedPosition==position){
            holder.relativeLayout.setBackgroundColor(ContextCompat.getColor(activity,R.color.label_active));
            holder.button.setTextColor(ContextCompat.getColor(activity,R.color.blackcolor));
        }else{
            holder.relativeLayout.setBackgroundColor(ContextCompat.getColor(activity,android.R.color.transparent));
            holder.button.setTextColor(ContextCompat.getColor(activity,R.color.whitecolor));
        }
        try {
            AudioItem item= (AudioItem) list.get(position);
            holder.button.setText(item.Name);
            // Visibility is set in both branches because a recycled row may have been shown with a
            // flag before.
            if(TextUtils.isEmpty(item.flag)){
                holder.textView.setVisibility(View.GONE);
            }else{
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(item.flag);
            }
        } catch (Exception e) {
            // A non-AudioItem element or a bad index is logged, and the row is returned with
            // whatever text it held before.
            e.printStackTrace();
        }
        return convertView;
    }
}
