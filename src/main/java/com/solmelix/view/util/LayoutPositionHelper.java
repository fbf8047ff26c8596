/*
 * Finds the last visible adapter position for linear, grid or staggered layout managers.
 */
package com.solmelix.view.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class LayoutPositionHelper {

    /** The adapter position of the last visible item, or -1 (RecyclerView.NO_POSITION). */
    public int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            // A staggered grid gives one position per span; starting from -1, Math.max keeps the
            // largest, so {7, 9, 8} gives 9.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        // Any other layout manager, or null, gives -1.
        return RecyclerView.NO_POSITION;
    }
}
