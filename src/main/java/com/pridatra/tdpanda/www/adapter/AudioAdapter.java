/*
 * Binds each AudioItem to an item_audio row with its duration and name, and reports taps on the
 * row and play views as child clicks.
 */
package com.pridatra.tdpanda.www.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.AudioItem;

public class AudioAdapter extends BaseQuickAdapter<AudioItem, BaseViewHolder> {

    public AudioAdapter() {
        super(R.layout.item_audio);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioItem item) {
        helper.setText(R.id.audioTime,"时长："+item.time_size+"''");
        helper.setText(R.id.name,item.name);
        helper.addOnClickListener(R.id.R1);
        helper.addOnClickListener(R.id.play);
        // Tags let a click handler read the item straight from the clicked view.
        helper.setTag(R.id.play,item);
        helper.setTag(R.id.R1,item);
    }
}
