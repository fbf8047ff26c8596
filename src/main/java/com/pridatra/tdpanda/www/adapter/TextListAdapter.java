/*
 * Lists the text of each ImageLayer in a ListView adapter and forwards a tap on an entry's text to
 * the OnItemClickListener with that entry's position. setActivity and setItems must be called
 * before the list asks for its count or views, because inflation uses the activity and the count
 * reads the items.
 */
package com.pridatra.tdpanda.www.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.ImageLayer;

import java.util.ArrayList;

public class TextListAdapter extends BaseAdapter implements View.OnClickListener {
    private OnItemClickListener itemClickListener = null;
    private OnItemLongClickListener itemLongClickListener = null;
    Activity activity;
    TextViewHolder holder;
    private ArrayList<ImageLayer> items;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setItems(ArrayList<ImageLayer> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are reused through the holder kept in the view tag; the position tag and listener
        // are set on every call because a recycled view may now show another entry.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_text_list, null);
            holder = new TextViewHolder();
            holder.textView = convertView.findViewById(R.id.layerText);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }
        holder.textView.setTag(position);
        holder.textView.setText(items.get(position).text);
        holder.textView.setOnClickListener(TextListAdapter.this);
        return convertView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The position comes back from the tag set in getView, so tapping the third entry
            // passes 2; with no listener set, the tap is ignored.
            case R.id.layerText:
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((Integer) v.getTag());
                }
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    class TextViewHolder {
        public TextView textView;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public interface OnItemLongClickListener {

    }
}
