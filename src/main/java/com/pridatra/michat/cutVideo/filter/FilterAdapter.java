/*
 * Binds filter entries into a RecyclerView list and highlights the one selected row. convert tints
 * the label and icon of the row whose adapter position equals selectedPosition in accent red and
 * every other row in white. setSelectedPosition changes that index and rebinds all rows, so the
 * old highlight is cleared.
 */
package com.pridatra.michat.cutVideo.filter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.tdpanda.www.R;

public class FilterAdapter extends BaseQuickAdapter<FilterItem, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    int selectedPosition=0;

    public FilterAdapter() {
        super(R.layout.item_filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterItem item) {
        ImageView imageView = helper.getView(R.id.iconFilterIv);
        helper.setText(R.id.nameFilterTv,item.text);
        if(selectedPosition == helper.getAdapterPosition()){
            helper.setTextColor(R.id.nameFilterTv, Color.parseColor("#e84e40"));
            imageView.setImageDrawable(tintDrawable(mContext.getDrawable(item.icon), ColorStateList.valueOf(Color.parseColor("#e84e40"))));
        }else{
            imageView.setImageDrawable(tintDrawable(mContext.getDrawable(item.icon), ColorStateList.valueOf(Color.parseColor("#ffffff"))));
            helper.setTextColor(R.id.nameFilterTv, Color.parseColor("#ffffff"));
        }
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Rebinds the whole list rather than only the two affected rows; the value is not
     * range-checked.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Applies the tint through a DrawableCompat wrapper so the tint list also works where the
     * platform has no native drawable tinting.
     */
    public Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList){
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable,colorStateList);
        return wrappedDrawable;
    }
}
