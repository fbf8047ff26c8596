/*
 * Shows a horizontal strip of image thumbnails fetched over HTTP and reports the tapped item to a
 * registered listener. onCreateView builds the view once and wires an ImageThumbAdapter to an
 * empty list. It then starts the request, and the success callback swaps in the parsed list. The
 * root view is kept across view recreation, so onDestroyView detaches it from its parent before it
 * can be returned again.
 */
package com.pridatra.tdpanda.www.editimage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.editimage.adapter.ImageThumbAdapter;
import com.pridatra.tdpanda.www.entity.MediaItem;
import com.pridatra.tdpanda.www.entity.StickerListResult;
import com.pridatra.tdpanda.www.view.HorizontalListView;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.List;

public class StickerListFragment extends Fragment {
    private View rootView;
    private HorizontalListView listView;
    private ImageThumbAdapter adapter;
    /**
     * Starts as the adapter's list, but after a successful load the adapter holds the parsed list
     * instead, so this one stays empty.
     */
    private List<MediaItem> items = new ArrayList<>();
    private ItemSelectListener listener;
    private void setupList() {
        items.clear();
        adapter = new ImageThumbAdapter();
        adapter.setActivity(getActivity());
        adapter.setList(items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks the row and then redraws all rows so the highlight moves, because
                // ImageThumbAdapter.setSelectedPosition does not redraw by itself; the item is
                // read through the adapter, not items, because loadItems replaces the adapter's
                // list.
                adapter.setSelectedPosition(i);
                MediaItem item = (MediaItem) adapter.getList().get(i);
                adapter.notifyDataSetChanged();
                if(listener!=null){
                    listener.onItemSelected(item);
                }
            }
        });
    }
    private void loadItems(){
        String url="http://api.example/cts/getTxtPngList.php";
        HttpMannanger.getSafeHttp(getContext(), url, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object obj) {
                try {
                    // Parses the response text into StickerListResult; a parse failure or a null
                    // body is caught and logged, and the strip stays as it was.
                    StickerListResult result=JSON.parseObject(obj.toString(),StickerListResult.class);
                    adapter.setList(result.data);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures and network errors are ignored, so the strip stays empty.
            @Override
            public void onBackListenerFailer(Object obj) {

            }

            @Override
            public void onBackListenerSafeNetError(Object obj) {

            }
        });
    }
    public void setItemSelectListener(ItemSelectListener listener){
        this.listener=listener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view only on the first call; later calls return the same view with its list
        // and loaded data intact, without a new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.stickerlistitem, container,false);
            listView=rootView.findViewById(R.id.listview);
            setupList();
            loadItems();
        }
        return rootView;
    }
    @Override
    public void onDestroyView() {
        try {
            // A view that still has a parent cannot be added to another, so the cached root is
            // removed here; a null parent throws inside the try and is only logged.
            ViewGroup vg = (ViewGroup)rootView.getParent();
            vg.removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
