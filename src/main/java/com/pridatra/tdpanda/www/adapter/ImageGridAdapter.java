/*
 * Backs a grid of picked image paths that ends in an extra add tile until maxCount paths are held.
 * Tapping the add tile opens MultiImageSelector for one image without the camera, started from the
 * set activity with request code 11. Tapping a delete icon removes that path from the list and
 * refreshes the grid. setActivity, setPaths and setMaxCount must all be called before the grid
 * asks for its count or views.
 */
package com.pridatra.tdpanda.www.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.multi_image_selector.MultiImageSelector;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter implements View.OnClickListener {
    private OnItemClickListener itemClickListener = null;
    private OnItemLongClickListener itemLongClickListener = null;
    private ArrayList<String> paths;
    Activity activity;
    int maxCount;

    public ArrayList<String> getPaths() {
        return paths;
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    /**
     * Gives one cell more than there are paths while below the limit: 3 paths with maxCount 9
     * gives 4 cells, the last being the add tile, while 9 paths gives 9 cells.
     */
    @Override
    public int getCount() {
        if (paths.size() == maxCount) return paths.size();
        return paths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    ImageViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled cells keep their ImageViewHolder in the view tag, so findViewById runs only
        // when a cell is first inflated.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_publish_grid, null);
            holder = new ImageViewHolder();
            holder.imageView = convertView.findViewById(R.id.iv_img);
            holder.deleteView = convertView.findViewById(R.id.iv_img_del);
            holder.container = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        // The add tile hides its delete icon and is the only cell whose image listens for taps;
        // filled cells clear that listener because a recycled add tile may be reused for a photo.
        if (paths.size() != maxCount && position == paths.size()) {
            holder.deleteView.setVisibility(View.GONE);
            Glide.with(activity).load(R.mipmap.ic_add_image).into(holder.imageView);
            holder.imageView.setOnClickListener(ImageGridAdapter.this);
        } else {
            holder.imageView.setOnClickListener(null);
            holder.deleteView.setVisibility(View.VISIBLE);
            String path = paths.get(position);
            Glide.with(activity).load(path).into(holder.imageView);
        }
        // The delete icon stores its position as a tag, which onClick reads back to choose which
        // path to remove.
        holder.deleteView.setTag(position);
        holder.deleteView.setOnClickListener(ImageGridAdapter.this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_img:
                //添加
                MultiImageSelector.create()
                        .showCamera(false)
                        .count(1)
                        .start(activity, 11);
                break;

            case R.id.iv_img_del:
                // getPaths returns the same list given to setPaths, so the removal shrinks the
                // caller's list too.
                int position = Integer.parseInt(v.getTag().toString());
                getPaths().remove(position);
                notifyDataSetChanged();
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    class ImageViewHolder {
        public ImageView imageView;
        public ImageView deleteView;
        public RelativeLayout container;
    }

    public interface OnItemClickListener {

    }


    public interface OnItemLongClickListener {

    }
}
