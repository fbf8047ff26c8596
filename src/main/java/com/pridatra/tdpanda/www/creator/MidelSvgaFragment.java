/*
 * Shows a horizontal strip of SVGA thumbnails for the Midel play position, inflated from the same
 * fragment_end layout as the End strip, and reports picks to a MediaSelectListener. The list and
 * adapter are created once in onCreateView over the shared items list, and loadDrawSvgaData runs
 * at that moment. Loading shows a cached response first when one exists, then fetches the draw
 * data address, and a successful reply replaces the items, is written to the cache and has its
 * first entry selected. The root view survives view cycles and is detached in onDestroyView.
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

public class MidelSvgaFragment extends Fragment  {
    private ThumbAdapter adapter;
    private HorizontalListView listView;
    private View rootView;
    MediaSelectListener callback;
    List<MediaItem> items = new ArrayList<>();
    /**
     * The request address doubles as the cache key, so reading, fetching and saving must all use
     * the same string.
     */
    private void loadDrawSvgaData() {
        if (CacheUtil.hasCache(getActivity(), "http://www.app-server.example/svga/getDrawSvgaData.php")) {
            String json_string = CacheUtil.getCache(getActivity(), "http://www.app-server.example/svga/getDrawSvgaData.php");
            SvgaResponse response = JSON.parseObject(json_string, SvgaResponse.class);
            // A cached body with J_return false is ignored, leaving the list empty until the
            // network reply arrives.
            if (response.J_return) {
                items.addAll(response.J_data);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                if (callback != null) {
                    try {
                        // The first entry becomes the initial selection; when J_data is empty,
                        // get(0) throws and the catch keeps the list update intact.
                        callback.onMediaSelected(response.J_data.get(0), MediaSelectListener.PlayPosition.Midel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        FinalHttp fp = new FinalHttp();
        // 发送请求
        fp.get("http://www.app-server.example/svga/getDrawSvgaData.php", new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                // Runs before the body is parsed, so the manager hears of every reply, including
                // ones that are later rejected.
                LoadStateManager.getInstance().notifyLoaded();
                Log.i("aa", t + "============reback");
                try {
                    SvgaResponse response = JSON.parseObject(t.toString(), SvgaResponse.class);
                    if (response.J_return) {
                        // Without this clear, a successful fetch after a cache hit would show
                        // every item twice.
                        items.clear();
                        items.addAll(response.J_data);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        // Saved only after parsing succeeded and J_return was true, so the cache
                        // always holds the last accepted body.
                        CacheUtil.saveCache(getActivity(),t,"http://www.app-server.example/svga/getDrawSvgaData.php");
                        if (callback != null) {
                            try {
                                callback.onMediaSelected(response.J_data.get(0), MediaSelectListener.PlayPosition.Midel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors end here and show the same failure snackbar as onFailure.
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
                    // Highlights the tapped thumbnail; items.get(position) is valid because the
                    // adapter shows this same list.
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    if (callback != null) {
                        MediaItem mediaItem = items.get(position);
                        callback.onMediaSelected(mediaItem, MediaSelectListener.PlayPosition.Midel);
                    }
                }
            });
            loadDrawSvgaData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        ((ViewGroup)rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }
}
