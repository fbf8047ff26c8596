/*
 * Holds an Activity and a list for subclasses, answering count and item from the list, with each
 * position used as the item id.
 */
package common.list.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A ListView adapter over a list of items; subclasses build the rows in getView. */
public abstract class BaseListAdapter extends BaseAdapter {
    protected Activity activity;
    protected List<?> list = new ArrayList<>();

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<?> items) {
        // A null list is replaced by an empty one, so getCount gives 0 rather than throwing. A
        // non-null list is kept as passed, not copied.
        this.list = items != null ? items : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }
}
