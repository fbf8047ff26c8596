/*
 * Lists the device's music from MediaStore in an AudioAdapter. Each row has two tap targets: the
 * play child previews the track through PlayerService, and the R1 child returns the track to the
 * caller and finishes the activity. The list is queried once, when the views are built.
 */
package com.pridatra.tdpanda.www;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.tdpanda.www.adapter.AudioAdapter;
import com.pridatra.tdpanda.www.entity.AudioItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's music (MediaStore audio); a picked track goes back with result code 1, its name
 * under intentkey_value and its path under intentkey_mark, as MusicResActivity returns them.
 */
public class SdcardMusicActivity extends BaseActivity implements View.OnClickListener {

    private AudioAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_res;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.titleView)).setText("本地音乐");
        findViewById(R.id.backView).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AudioAdapter();
        adapter.setNewData(queryAudio());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // The position indexes adapter.getData(), the list that queryAudio filled.
                AudioItem item = adapter.getData().get(position);
                if (view.getId() == R.id.play) {
                    Intent intent = new Intent(SdcardMusicActivity.this, PlayerService.class);
                    intent.putExtra("url", item.musicpath);
                    // 0 is PlayerService.MSG_PLAY, which restarts playback with this track.
                    intent.putExtra("MSG", 0);
                    startService(intent);
                } else if (view.getId() == R.id.R1) {
                    Intent intent = new Intent();
                    intent.putExtra("intentkey_mark", item.musicpath);
                    intent.putExtra("intentkey_value", item.name);
                    // Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0).
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    private List<AudioItem> queryAudio() {
        List<AudioItem> list = new ArrayList<>();
        // getString and getLong below read these columns by position: 0 is the title, 1 the file
        // path and 2 the duration in ms.
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            // A null cursor gives an empty list.
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                AudioItem item = new AudioItem();
                item.name = cursor.getString(0);
                item.musicpath = cursor.getString(1);
                // path and musicpath hold the same file path.
                item.path = item.musicpath;
                // The duration is truncated to whole seconds: 215400 ms becomes "215".
                item.time_size = String.valueOf(cursor.getLong(2) / 1000);
                list.add(item);
            }
        } finally {
            // Closing in finally frees the cursor even when a read throws.
            cursor.close();
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backView) {
            finish();
        }
    }
}
