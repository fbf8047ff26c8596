/*
 * Shows a horizontal strip of SVGA thumbnails for the End play position and reports the chosen
 * item to a MediaSelectListener. onCreateView builds the list and adapter once, both backed by the
 * shared items list, and starts loadSvgaData; the root view is kept across view cycles and
 * detached in onDestroyView. Loading first fills the list from a cached response if one exists,
 * then requests the same address and, on success, replaces the items, saves the new body to the
 * cache and selects its first entry again.
 */
package com.pridatra.tdpanda.www.creator;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.google.android.material.snackbar.Snackbar;
import com.solmelix.uitl.CacheUtil;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.adapter.ThumbAdapter;
import com.pridatra.tdpanda.www.listener.MediaSelectListener;
import com.pridatra.tdpanda.www.manager.LoadStateManager;
import com.pridatra.tdpanda.www.entity.MediaItem;
import com.pridatra.tdpanda.www.entity.SvgaResponse;
import com.pridatra.tdpanda.www.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class EndSvgaFragment extends Fragment {
    private ThumbAdapter adapter;
    private HorizontalListView listView;
    private View rootView;
    MediaSelectListener  callback;
    List<MediaItem> items = new ArrayList<>();
    /**
     * Cached data gives the list something to show before the network answers; one address serves
     * as both request and cache key, so the two must stay the same.
     */
    private void loadSvgaData() {
        if (CacheUtil.hasCache(getActivity(), "http://www.app-server.example/svga/getSvgaData.php")) {
            String json_string = CacheUtil.getCache(getActivity(), "http://www.app-server.example/svga/getSvgaData.php");
            SvgaResponse response = JSON.parseObject(json_string, SvgaResponse.class);
            // Only a response whose J_return is true is used; otherwise the list is left as it was
            // and no selection is reported.
            if (response.J_return) {
                items.addAll(response.J_data);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                if (callback != null) {
                    try {
                        // Selects the first item automatically; an empty J_data makes get(0)
                        // throw, which is caught so that the list update above still stands.
                        callback.onMediaSelected(response.J_data.get(0), MediaSelectListener.PlayPosition.End);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        FinalHttp fp = new FinalHttp();
        // 发送请求
        fp.get("http://www.app-server.example/svga/getSvgaData.php", new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                // The load manager is notified as soon as any body arrives, before parsing, so it
                // is notified even when the body is rejected or fails to parse.
                LoadStateManager.getInstance().notifyLoaded();
                Log.i("aa", t + "============reback");
                try {
                    SvgaResponse response = JSON.parseObject(t.toString(), SvgaResponse.class);
                    if (response.J_return) {
                        // Clearing first makes the network result replace the cached entries
                        // instead of being appended after them.
                        items.clear();
                        items.addAll(response.J_data);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        // Only bodies that parsed and had J_return true are saved, so a rejected
                        // response never overwrites the cached one.
                        CacheUtil.saveCache(getActivity(),t,"http://www.app-server.example/svga/getSvgaData.php");
                        if (callback != null) {
                            try {
                                callback.onMediaSelected(response.J_data.get(0), MediaSelectListener.PlayPosition.End);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A body that fails to parse lands here and shows the same snackbar as a
                    // network failure.
                    e.printStackTrace();
                    Snackbar.make(listView, "加载数据失败", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }

            @Override
            public void onFailure(Throwable t, int strMsg, String msg) {
                Snackbar.make(listView, "加载数据失败", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }
    public void setCallback(MediaSelectListener callback) {
        this.callback = callback;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_end, container, false);
            listView = rootView.findViewById(R.id.listview);
            adapter = new ThumbAdapter();
            adapter.setContext(getActivity());
            adapter.setItems(items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // position indexes items directly, which matches the adapter only because the
                    // adapter was given this same list.
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    if (callback != null) {
                        MediaItem mediaItem = items.get(position);
                        callback.onMediaSelected(mediaItem, MediaSelectListener.PlayPosition.End);
                    }
                }
            });
            loadSvgaData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        ((ViewGroup)rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }
}
