/*
 * Shows a horizontal strip of SVGA thumbnails for the Start play position, plus a radio group that
 * chooses a mode, and passes picks and mode changes to listeners set by the host. onCreateView
 * builds the list, adapter and radio handling once over the shared items list and starts
 * loadSvgaData; the root view is kept across view cycles and detached in onDestroyView. Loading
 * shows any cached response at once, then fetches the same address used by the End strip, so both
 * share one cache entry; a successful reply replaces the items, is cached and has its first entry
 * selected.
 */
package com.pridatra.tdpanda.www.creator;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.google.android.material.snackbar.Snackbar;
import com.solmelix.uitl.CacheUtil;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.adapter.ThumbAdapter;
import com.pridatra.tdpanda.www.listener.ActionListener;
import com.pridatra.tdpanda.www.listener.MediaSelectListener;
import com.pridatra.tdpanda.www.manager.LoadStateManager;
import com.pridatra.tdpanda.www.entity.MediaItem;
import com.pridatra.tdpanda.www.entity.SvgaResponse;
import com.pridatra.tdpanda.www.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class StartSvgaFragment extends Fragment {
    private ThumbAdapter adapter;
    private HorizontalListView listView;
    private View rootView;
    ActionListener modeListener;
    MediaSelectListener  callback;
    List<MediaItem> items = new ArrayList<>();
    /**
     * The address is used both for the request and as the cache key, so changing one without the
     * other would split what is shown from what is stored.
     */
    private void loadSvgaData() {
        if (CacheUtil.hasCache(getActivity(), "http://www.app-server.example/svga/getSvgaData.php")) {
            String json_string = CacheUtil.getCache(getActivity(), "http://www.app-server.example/svga/getSvgaData.php");
            SvgaResponse response = JSON.parseObject(json_string, SvgaResponse.class);
            // Only a body with J_return true fills the list; otherwise nothing is shown until the
            // network reply.
            if (response.J_return) {
                items.addAll(response.J_data);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                if (callback != null) {
                    try {
                        // Reports the first item as the initial Start selection; an empty J_data
                        // makes get(0) throw, and the catch keeps the list that was just set.
                        callback.onMediaSelected(response.J_data.get(0), MediaSelectListener.PlayPosition.Start);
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
                // Called before parsing, so the manager is told of every reply that arrives,
                // whether or not it is accepted.
                LoadStateManager.getInstance().notifyLoaded();
                Log.i("aa", t + "============reback");
                try {
                    SvgaResponse response = JSON.parseObject(t.toString(), SvgaResponse.class);
                    if (response.J_return) {
                        // Clearing drops the cached entries so the fresh reply replaces them
                        // rather than being appended.
                        items.clear();
                        items.addAll(response.J_data);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        // Reached only after a successful parse with J_return true, so a rejected
                        // reply never replaces the cached body.
                        CacheUtil.saveCache(getActivity(),t,"http://www.app-server.example/svga/getSvgaData.php");
                        if (callback != null) {
                            try {
                                callback.onMediaSelected(response.J_data.get(0), MediaSelectListener.PlayPosition.Start);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A malformed body is caught here and reported with the same snackbar as a
                    // failed request.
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
    public void setModeListener(ActionListener modeListener) {
        this.modeListener = modeListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_start, container, false);
            listView = rootView.findViewById(R.id.listview);
            adapter = new ThumbAdapter();
            adapter.setContext(getActivity());
            adapter.setItems(items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Marks the tapped thumbnail as selected; position maps straight into items
                    // because the adapter was handed this same list.
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    if (callback != null) {
                        MediaItem mediaItem = items.get(position);
                        callback.onMediaSelected(mediaItem, MediaSelectListener.PlayPosition.Start);
                    }
                }
            });
             // Each radio button maps to a mode number for the listener: radio_action gives 0,
             // radio_auto 1 and radio_draw 2; any other checked id is ignored, and nothing is sent
             // when no listener is set.
             final RadioGroup   chose_type = rootView.findViewById(R.id.chose_type);
             chose_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(RadioGroup group,int checkedId){

                    // 通过RadioGroup的getCheckedRadioButtonId()来获取选中哪个RadioButton
                    switch(group.getCheckedRadioButtonId()){
                        case R.id.radio_auto:
                            if(modeListener!= null){
                                modeListener.onModeSelected(1);
                            }
                            break;
                        case R.id.radio_draw:
                            if(modeListener != null){
                                modeListener.onModeSelected(2);
                            }
                            break;
                        case R.id.radio_action:
                            if(modeListener != null){
                                modeListener.onModeSelected(0);
                            }
                            break;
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
