/*
 * Shows LocalFileItem entries in two layouts chosen by item type. Type 0 is an image cell that
 * Glide fills from the item's file and that reports taps and long presses on its edit view. Type 1
 * is a more cell that reports taps on its more view.
 */
package com.pridatra.tdpanda.www.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.editimage.ResultCallback;
import com.pridatra.tdpanda.www.entity.LocalFileItem;

import java.util.List;

public class MultiTypeImageAdapter extends BaseMultiItemQuickAdapter<LocalFileItem, BaseViewHolder> {

    ResultCallback imageEditor;
    int mode;

    public MultiTypeImageAdapter(@Nullable List<LocalFileItem> data) {
        super(data);
        // The multi-item base adapter reads the type from each LocalFileItem, so an item must
        // report 0 or 1 to get one of these layouts.
        addItemType(0, R.layout.item_view_multi);
        addItemType(1, R.layout.item_view_more);
    }




    @Override
    protected void convert(BaseViewHolder helper, LocalFileItem item) {
        int itemViewType=helper.getItemViewType();
        if(itemViewType==0){
            ImageView view=helper.getView(R.id.itemImage);
            Glide.with(mContext).load(item.file).into(view);
            helper.addOnLongClickListener(R.id.editImage);
            helper.addOnClickListener(R.id.editImage);
        }else if(itemViewType==1){
           helper.addOnClickListener(R.id.more);
        }


    }

    /**
     * 设置回调
     */
    public void setImageEditor(ResultCallback callback) {
        imageEditor = callback;
    }

    public void setMode(int mode){
        this.mode=mode;
    }


}
