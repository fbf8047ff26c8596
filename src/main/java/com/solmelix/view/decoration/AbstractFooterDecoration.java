/*
 * Reserves space under a RecyclerView's last item and keeps redrawing a footer there. Each
 * onDrawOver call draws the footer and queues a delayed message. When that message arrives, the
 * handler invalidates the list only if the last adapter item is the last visible one. This
 * triggers the next onDrawOver and repeats the cycle about every delayMillis.
 */
package com.solmelix.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import com.solmelix.view.util.LayoutPositionHelper;

public class AbstractFooterDecoration extends RecyclerView.ItemDecoration {
    protected RecyclerView recyclerView;
    protected LayoutPositionHelper positionHelper;
    protected long delayMillis = 150;
    protected int footerHeight = 100;
    protected String text;

    /**
     * Uses the no-argument Handler constructor, so it is bound to the Looper of the thread that
     * builds the decoration.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                int itemCount = (recyclerView.getAdapter().getItemCount() - 1);
                int lastItemPosition = positionHelper.findLastVisibleItemPosition(recyclerView.getLayoutManager());
                if (lastItemPosition == itemCount) {
                    recyclerView.invalidate();
                }
            }
        }
    };

    public AbstractFooterDecoration(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.positionHelper = new LayoutPositionHelper();
    }

    public int getFooterHeight() {
        return footerHeight;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Only the final adapter item gets a bottom inset; for example, a footerHeight of 100 adds
        // 100 pixels below item count minus 1.
        if (itemPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, getFooterHeight());
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Dropping any pending message first keeps at most one redraw request queued, however
        // often the list draws.
        handler.removeMessages(1);
        drawFooter(c, parent);
        handler.sendEmptyMessageDelayed(1, delayMillis);
    }

    /**
     * Subclasses such as LoadingFooterDecoration override this method to paint the footer.
     */
    protected void drawFooter(Canvas c, RecyclerView parent) {
        throw null;
    }
}
