/*
 * Builds a horizontal list for one resource type. The type object passed through newInstance is
 * read back in onCreateView and shown first if it has an image. If it also has a path, more
 * entries are fetched over HTTP and appended to the same list. A tap marks the position as
 * selected in the adapter and hands the entry at that position to the listener.
 */
package com.pridatra.tdpanda.www.editimage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.editimage.adapter.TemplateAdapter;
import com.pridatra.tdpanda.www.entity.AudioItem;
import com.pridatra.tdpanda.www.entity.FeedListResponse;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.List;

/**
 * One resource type's tab of the photo editor. It shows the type's items (the type itself, and
 * the list its path names when it has one); picking one hands it to the listener, which applies
 * it by its type (0 photo, 1 frame, 2 sticker).
 */
public class AudioFragment extends Fragment {
    /**
     * Key under which newInstance stores the type and onCreateView reads it back; the two must
     * match.
     */
    private static final String KEY_ITEM = "res_type";
    private AudioItem resType;
    private MediaItemListener listener;
    /**
     * Holds the entries shown; click positions index into it, and loadItems appends to it.
     */
    private final List<AudioItem> items = new ArrayList<>();
    private TemplateAdapter adapter;

    public static AudioFragment newInstance(AudioItem resType) {
        AudioFragment fragment = new AudioFragment();
        Bundle args = new Bundle();
        // putSerializable requires AudioItem to be Serializable; fragment arguments are kept when
        // the fragment is recreated.
        args.putSerializable(KEY_ITEM, resType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(MediaItemListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        // Requires creation through newInstance, which is the only place the arguments are set.
        resType = (AudioItem) getArguments().getSerializable(KEY_ITEM);
        // onCreateView can run again for the same fragment instance, so the list is emptied first
        // to avoid duplicating entries.
        items.clear();
        // The type itself is listed only when it has an image to show as a thumbnail.
        if (!TextUtils.isEmpty(resType.imgPath)) {
            items.add(resType);
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TemplateAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                // Selection is marked before the listener is called, whether or not a listener is
                // set.
                adapter.setSelectedPosition(position);
                if (listener != null) {
                    listener.onItemSelected(items.get(position));
                }
            }
        });
        // Only types with a path fetch further entries; without one the list holds at most the
        // type itself.
        if (!TextUtils.isEmpty(resType.path)) {
            loadItems(resType.path);
        }
        return view;
    }

    private void loadItems(String url) {
        HttpMannanger.getSafeHttp(getContext(), url, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object result) {
                // The response is parsed from result.toString(); entries are added only when
                // J_return is true and J_data is non-null, otherwise the list is left unchanged.
                FeedListResponse response = JSON.parseObject(result.toString(), FeedListResponse.class);
                if (response != null && response.J_return && response.J_data != null) {
                    for (AudioItem item : response.J_data) {
                        // Entries without a type take the tab's type, so the listener can apply
                        // them by type.
                        if (TextUtils.isEmpty(item.type)) {
                            item.type = resType.type;
                        }
                        // Entries without an image fall back to their path as the thumbnail.
                        if (TextUtils.isEmpty(item.imgPath)) {
                            item.imgPath = item.path;
                        }
                        items.add(item);
                    }
                    // The adapter is notified once, after all entries have been added.
                    adapter.notifyDataSetChanged();
                }
            }

            // On failure or a network error the list is left as it was.
            @Override
            public void onBackListenerFailer(Object o) {
            }

            @Override
            public void onBackListenerSafeNetError(Object error) {
            }
        });
    }
}
