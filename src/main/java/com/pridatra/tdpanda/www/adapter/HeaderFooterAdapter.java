/*
 * Base RecyclerView adapter that appends one footer row after the data whenever loading or
 * showFooter is set. Footer rows use view type Integer.MIN_VALUE, while subclass types from
 * getItemType are shifted up by 2 in getItemViewType and shifted back in onCreateViewHolder, so
 * subclasses see only their own types. setData refreshes the list, but setLoading and
 * setShowFooter only change flags, so the caller must notify the adapter for the footer to appear
 * or change. The footer spans a full row in grid and staggered layouts.
 */
package com.pridatra.tdpanda.www.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pridatra.tdpanda.www.R;

import java.util.List;

// 封装数组数据，添加footer
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> data;
    public LayoutInflater inflater;
    private boolean loading = false;
    private boolean showFooter = false;

    public HeaderFooterAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null data counts as 0 items, so the adapter can be attached before setData.
     */
    public int getDataCount() {
        return data != null ? data.size() : 0;
    }

    public List<T> getData() {
        return data;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * One extra slot is reserved for the footer; for example, 10 items while loading gives 11.
     */
    @Override
    public int getItemCount() {
        int count = getDataCount();
        if (isLoading() || showFooter) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getDataCount() && (isLoading() || showFooter)) {
            return Integer.MIN_VALUE;
        }
        // Adding 2 keeps subclass types apart from the footer type; a subclass type 0 becomes 2
        // here and is mapped back to 0 before createItemViewHolder.
        return getItemType(position) + 2;
    }

    public abstract int getItemType(int position);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false);
        return new FooterViewHolder(view);
    }

    /**
     * With data, the footer shows the loading view while loading, and otherwise shows the end view
     * only when showFooter is set; with no data it always shows the end view and hides loading.
     */
    public void bindFooter(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder vh = (FooterViewHolder) holder;
        if (getDataCount() > 0) {
            if (isLoading()) {
                vh.loadingView.setVisibility(View.VISIBLE);
                vh.endView.setVisibility(View.GONE);
            } else {
                if (showFooter) {
                    vh.endView.setVisibility(View.VISIBLE);
                } else {
                    vh.endView.setVisibility(View.GONE);
                }
                vh.loadingView.setVisibility(View.GONE);
            }
        } else {
            vh.loadingView.setVisibility(View.GONE);
            vh.endView.setVisibility(View.VISIBLE);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Grid layouts give the footer all spans and every other row one span; the lookup is installed
     * only if the layout manager is already set when the adapter is attached.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == Integer.MIN_VALUE ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Staggered layouts get the full-span flag on each attach, and only the row at getDataCount,
     * the footer slot, spans all columns.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(holder.getLayoutPosition() == getDataCount());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both the position and the holder's type must match before bindFooter casts the holder to
        // the footer type.
        if (position == getDataCount() && holder.getItemViewType() == Integer.MIN_VALUE) {
            bindFooter(holder, position);
        } else {
            bindItem(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Integer.MIN_VALUE) {
            return createFooterViewHolder(parent, viewType);
        }
        return createItemViewHolder(parent, viewType - 2);
    }

    /**
     * Holds the footer's loading and end views. The loading image's drawable must be an
     * AnimationDrawable, which is started on each pre-draw pass; returning true lets every draw go
     * ahead.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        private AnimationDrawable loadingAnimation;
        private View loadingView;
        private RelativeLayout endView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loadingLayout);
            endView = itemView.findViewById(R.id.ll_end);
            final ImageView loading = itemView.findViewById(R.id.loading);
            loadingAnimation = (AnimationDrawable) loading.getDrawable();
            loading.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    loadingAnimation.start();
                    return true;
                }
            });
        }
    }


}
