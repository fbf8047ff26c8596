/*
 * Shows a two-column grid of items fetched from the server and opens VideoStartInfoActivity for
 * the tapped item. onCreate builds the empty adapter and attaches it before loadData() runs, so
 * the response callback only has to swap in the new list. Until then, and whenever the request
 * fails, the grid stays empty.
 */
package com.pridatra.tdpanda.www.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.AudioItem;
import com.pridatra.tdpanda.www.entity.FeedListResponse;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;

/**
 * The intro/outro templates: a list of template videos (AudioItem with the video's path) from the
 * server; a click opens VideoStartInfoActivity, where the user's video is joined before or after it.
 */
public class VideoStartResActivity extends AppCompatActivity {

    /**
     * Read by the click listener and the response callback; it is set in onCreate before either
     * can fire.
     */
    BaseQuickAdapter<AudioItem, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_start_res);
        findViewById(R.id.back_c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new BaseQuickAdapter<AudioItem, BaseViewHolder>(R.layout.item_video_start_res, new ArrayList<AudioItem>()) {
            @Override
            protected void convert(BaseViewHolder helper, AudioItem item) {
                // Falls back to title when name is null or empty, and the thumbnail below falls
                // back to image in the same way.
                helper.setText(R.id.nameView, TextUtils.isEmpty(item.name) ? item.title : item.name);
                String image = TextUtils.isEmpty(item.thumbimage) ? item.image : item.thumbimage;
                Glide.with(mContext).load(image).into((ImageView) helper.getView(R.id.imageView));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                Intent intent = new Intent(VideoStartResActivity.this, VideoStartInfoActivity.class);
                // The whole AudioItem is passed under the key intentkey_value; getItem reads the
                // adapter's current list, so the item matches the cell that was tapped.
                intent.putExtra("intentkey_value", adapter.getItem(position));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        String url = "http://app.service.example/video/getStartEndVideoData.php?type=";
        HttpMannanger.getSafeHttp(this, url, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object data) {
                try {
                    FeedListResponse response = JSON.parseObject(data.toString(), FeedListResponse.class);
                    // Only a response with J_return true and a non-null J_data replaces the list.
                    // A false flag or missing data leaves the grid as it was, and a parse error is
                    // printed and ignored.
                    if (response != null && response.J_return && response.J_data != null) {
                        adapter.setNewData(response.J_data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Request failures and network errors are not shown to the user; the grid keeps
            // whatever it held.
            @Override
            public void onBackListenerFailer(Object data) {
            }

            @Override
            public void onBackListenerSafeNetError(Object data) {
            }
        });
    }
}
