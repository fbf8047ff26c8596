/*
 * Binds VideoItem rows. Glide loads the cover image and, when codepath is set, a second code
 * image. The text shows the id, the title and a formatted time, and isdisplay picks the status
 * label and background.
 */
package com.pridatra.tdpanda.www.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmelix.uitl.DateUtil;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.VideoItem;

public class VideoListAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {
    int editMode;

    public VideoListAdapter() {
        super(R.layout.item_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {
        ImageView view=helper.getView(R.id.videoImage);
        Glide.with(mContext).load(item.image).into(view);
        ImageView codeImage=helper.getView(R.id.codeImage);
        if(TextUtils.isEmpty(item.codepath)){
            codeImage.setVisibility(View.GONE);
        }else {
            codeImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.codepath).into(codeImage);
        }
        helper.setText(R.id.videoId,"ID: "+item.videoid);
        helper.setText(R.id.videoTitle,"文本: "+item.title);
        // _time holds seconds as decimal text and is scaled to milliseconds for DateUtil, so "60"
        // becomes 60000; a non-numeric value makes Long.parseLong throw.
        helper.setText(R.id.videoDate,"时间: "+ DateUtil.format(Long.parseLong(item._time)*1000L,"yyyy-MM-dd HH:mm:ss"));

        TextView statusText=helper.getView(R.id.videoState);
        View statusView=helper.getView(R.id.statusVideo);

        // Only isdisplay values 1 and 0 set the status; any other value leaves the label and
        // background from the row's previous bind.
        if(item.isdisplay==1){
            statusText.setText("播放中");
            statusView.setBackgroundResource(R.drawable.status2);
        }
        if(item.isdisplay==0){
            statusText.setText("未播放");
            statusView.setBackgroundResource(R.drawable.status3);
        }
        // editMode 1 clears the checkbox on each bind; otherwise its state is left untouched.
        if(editMode==1){
            helper.setChecked(androidx.appcompat.R.id.checkbox,false);
        }
    }
}
