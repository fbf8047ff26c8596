/*
 * Adapter that loads each ImageItem's imgPath into the row's image view with Glide.
 */
package com.pridatra.tdpanda.www.editimage.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.editimage.model.ImageItem;

import java.util.List;

public class ImageGridAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

    public ImageGridAdapter(List<ImageItem> data) {
        super(R.layout.imageitem, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        // Both caches are skipped, so every bind reads the path anew and a file rewritten at the
        // same path shows its current content.
        Glide.with(mContext).load(item.imgPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into((ImageView)helper.getView(R.id.grid_image));

    }
}
