/*
 * Lays out an adapter's items in one horizontal row and scrolls it by dragging. Every layout pass
 * turns all children into spare views, then walks the adapter from position 0. It measures each
 * item and adds only those that overlap the view's width, shifted left by offset. The gesture
 * detector turns drags into offset changes through scrollBy, which requests the next layout. Taps
 * are mapped to adapter positions using first, the position of the leftmost added child.
 */
package com.pridatra.tdpanda.www.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list laid out in one row: items side by side, dragged sideways, a tap reports the item to
 * the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels the row is scrolled left; scrollBy keeps it between 0 and contentWidth minus the view
     * width.
     */
    private int offset;
    /**
     * Total width of all items, as measured in the last layout.
     */
    private int contentWidth;
    private int first;
    /**
     * Spare views handed to getView as convert views; all children go back here at the start of
     * every layout.
     */
    private final List<View> recycled = new ArrayList<>();
    private final GestureDetector gestures;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            offset = 0;
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets the detector receive the rest of the
                // gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is positive when the finger moves left, so the row then reveals items further
                // right.
                scrollBy((int) dx);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // Children are added in adapter order with no gaps, so child i is position
                        // first + i.
                        int position = getFirstVisiblePosition() + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void scrollBy(int dx) {
        // Example: five 100px items in a 300px view give contentWidth 500 and max 200; with offset
        // 150 and dx 80, offset becomes 200. When all items fit in the view, max is 0 and the row
        // cannot scroll.
        int max = Math.max(0, contentWidth - getWidth());
        offset = Math.max(0, Math.min(max, offset + dx));
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        offset = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Children of the previous adapter are removed here without being put into recycled.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public int getFirstVisiblePosition() {
        return first;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int height = bottom - top;
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int x = -offset;
        first = -1;
        for (int position = 0; position < adapter.getCount(); position++) {
            View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            View child = adapter.getView(position, convert, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // A positive fixed width is used as is; wrap_content or match_parent lets the item
            // measure itself with no width limit.
            int widthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, heightSpec);
            int w = child.getMeasuredWidth();
            // Example: offset 150, 100px items, view 300px wide. Item 0 spans -150..-50 and is
            // skipped, and items 1 to 4 span -50..350 and are added, so first is 1.
            if (x + w > 0 && x < right - left) {
                if (first < 0) {
                    first = position;
                }
                addViewInLayout(child, -1, params, true);
                child.layout(x, 0, x + w, height);
            } else {
                recycled.add(child);
            }
            x += w;
        }
        // With no visible item, first falls back to 0.
        if (first < 0) {
            first = 0;
        }
        // x ends past the last item, so adding offset back gives the full row width: five 100px
        // items give 500 whatever the offset.
        contentWidth = x + offset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
