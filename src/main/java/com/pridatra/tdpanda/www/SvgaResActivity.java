package com.pridatra.tdpanda.www;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pridatra.tdpanda.www.entity.MediaItem;
import com.pridatra.tdpanda.www.entity.SvgaResponse;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the SVGA effects the server offers (getSvgaData.php) and plays the chosen one.
 */
public class SvgaResActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    static final String SVGA_LIST_URL = "http://www.app-server.example/svga/getSvgaData.php";

    SVGAImageView svgaPlayer;
    TextView statusView;
    final List<MediaItem> effects = new ArrayList<>();
    final List<String> names = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_svga_res);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        svgaPlayer = findViewById(R.id.svga_player);
        statusView = findViewById(R.id.svga_status);
        ListView listView = findViewById(R.id.svga_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadEffects();
    }

    private void loadEffects() {
        statusView.setText(R.string.launch_loading);
        new FinalHttp().get(SVGA_LIST_URL, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                SvgaResponse response = null;
                try {
                    response = JSON.parseObject(t, SvgaResponse.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (response == null || !response.J_return || response.J_data == null) {
                    statusView.setText(R.string.launch_load_failed);
                    return;
                }
                effects.clear();
                names.clear();
                for (MediaItem item : response.J_data) {
                    effects.add(item);
                    names.add(item.name);
                }
                adapter.notifyDataSetChanged();
                statusView.setText("");
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                statusView.setText(R.string.launch_load_failed);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        play(effects.get(position));
    }

    void play(final MediaItem item) {
        statusView.setText(item.name);
        try {
            new SVGAParser(this).parse(new URL(item.path), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svgaPlayer.setImageDrawable(new SVGADrawable(videoItem));
                    svgaPlayer.startAnimation();
                }

                @Override
                public void onError() {
                    statusView.setText(R.string.launch_load_failed);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            statusView.setText(R.string.launch_load_failed);
        }
    }

    @Override
    protected void onDestroy() {
        svgaPlayer.stopAnimation(true);
        super.onDestroy();
    }
}
