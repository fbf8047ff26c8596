/*
 * Builds its list from the draft folder on disk when the screen is created, and does not reload it
 * afterwards. A grid of three columns shows the list. Taps and long presses look up entries by
 * adapter position in the same items list, so that list and the adapter must stay in step. A long
 * press stores the entry in pressedItem and opens a context menu. Later, onContextItemSelected
 * reads pressedItem, deletes the file, and clears the field.
 */
package com.pridatra.tdpanda.www.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.adapter.CheckableItemAdapter;
import com.pridatra.tdpanda.www.entity.LocalFileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.pridatra.tdpanda.www.DisplayVideoActivity;
import com.pridatra.tdpanda.www.GifActivity;

/**
 * The saved drafts: images (extra intentkey_value 0) or videos (1), newest first.
 * Asked with intentkey_value_j == 1 a tapped draft is returned at once as one path under
 * intentkey_value; started for a result otherwise, "confirm" returns the checked drafts as an
 * ArrayList of LocalFileItem under intentkey_value; in plain browsing a tap opens the draft.
 * A long press offers to delete it.
 */
public class DarftFileActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * A value of 1 selects the video folder and player, and any other value selects the image
     * folder and viewer.
     */
    private int fileType;
    /**
     * A value of 1 means single-pick mode: a tap returns at once instead of opening the draft.
     */
    private int pickOne;
    private CheckableItemAdapter adapter;
    private final List<LocalFileItem> items = new ArrayList<>();
    /**
     * This holds the long-pressed entry until the context menu reports a choice.
     */
    private LocalFileItem pressedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_darft_file);
        fileType = getIntent().getIntExtra("intentkey_value", 0);
        pickOne = getIntent().getIntExtra("intentkey_value_j", 0);
        TextView title = findViewById(R.id.darft_title);
        title.setText(fileType == 1 ? R.string.draft_videos : R.string.draft_images);
        findViewById(R.id.darft_back).setOnClickListener(this);
        View confirm = findViewById(R.id.darft_confirm);
        confirm.setOnClickListener(this);
        // getCallingActivity is non-null only when the screen was started for a result. Confirm
        // therefore shows only when a caller is waiting and several drafts may be picked.
        confirm.setVisibility(getCallingActivity() != null && pickOne != 1 ? View.VISIBLE : View.GONE);

        // The drafts are loaded before the adapter is created, so the adapter gets a filled list.
        loadDrafts();
        RecyclerView recyclerView = findViewById(R.id.darft_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CheckableItemAdapter();
        adapter.setNewData(items);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.darft_empty_view, recyclerView, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Position indexes items directly, which holds as long as items is the list the
                // adapter shows.
                openDraft(items.get(position));
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
                pressedItem = items.get(position);
                // The adapter builds the context menu, and the item chosen comes back through
                // onContextItemSelected.
                view.setOnCreateContextMenuListener(adapter);
                return view.showContextMenu();
            }
        });
    }

    private void loadDrafts() {
        File dir = new File(fileType == 1 ? App.getDraftVideoDir(this) : App.getDraftImageDir(this));
        File[] files = dir.listFiles();
        items.clear();
        // listFiles returns null when the folder is missing or unreadable. The list then stays
        // empty and the empty view shows.
        if (files == null) {
            return;
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        // The comparison runs b against a, so newer files come first: a file modified at 200 sorts
        // before one modified at 100.
        Collections.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : list) {
            // Subfolders are skipped, and only plain files become entries.
            if (file.isFile()) {
                LocalFileItem item = new LocalFileItem();
                item.file = file;
                items.add(item);
            }
        }
    }

    private void openDraft(LocalFileItem item) {
        Intent intent = new Intent();
        // Single-pick mode returns one absolute path as a String. Multi-pick confirm returns a
        // list of items instead.
        if (pickOne == 1) {
            intent.putExtra("intentkey_value", item.file.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // The video player reads the path under intentkey_value, while the image viewer reads it
        // under intentkey_mark.
        if (fileType == 1) {
            intent.setClass(this, DisplayVideoActivity.class);
            intent.putExtra("intentkey_value", item.file.getAbsolutePath());
        } else {
            intent.setClass(this, GifActivity.class);
            intent.putExtra("intentkey_mark", item.file.getAbsolutePath());
        }
        startActivity(intent);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // The entry is removed from the list even when delete returns false.
        if (menuItem.getItemId() == R.id.delete && pressedItem != null) {
            pressedItem.file.delete();
            items.remove(pressedItem);
            adapter.notifyDataSetChanged();
        }
        // pressedItem is cleared after any menu choice, so a later selection cannot act on a stale
        // entry.
        pressedItem = null;
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.darft_back:
                finish();
                break;
            case R.id.darft_confirm:
                // Confirm with nothing checked still returns RESULT_OK, carrying an empty list.
                ArrayList<LocalFileItem> checked = new ArrayList<>();
                for (LocalFileItem item : items) {
                    if (item.isCheck) {
                        checked.add(item);
                    }
                }
                Intent intent = new Intent();
                // An ArrayList goes in as a Serializable extra, so each LocalFileItem travels
                // through Java serialization.
                intent.putExtra("intentkey_value", checked);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
