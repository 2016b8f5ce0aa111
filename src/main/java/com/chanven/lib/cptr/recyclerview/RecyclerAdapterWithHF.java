/*
 * Wraps an inner adapter so header and footer views appear around its items in one RecyclerView.
 * Positions are laid out as headers first, inner items next and footers last. isHeader and
 * isFooter split a position by those ranges, getRealPosition subtracts the header count, and each
 * method ending in HF forwards to the inner adapter in its own coordinates. Headers and footers
 * use the reserved view types 7898 and 7899 and are all hosted in a blank FrameLayout holder,
 * which gets its view attached at bind time. Item clicks go through listeners set at bind time
 * that report inner positions to an optional listener and then to hooks that subclasses can
 * override.
 */
package com.chanven.lib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an inner RecyclerView.Adapter and adds header views, footer views and item click callbacks.
 * The inner adapter receives positions that do not count the headers.
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The actual adapter which content will be displayed between the headers and these footers. */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    /** Header views at the beginning of the RecyclerView. */
    private List<View> mHeaders;
    /** Footer views at the end of the RecyclerView. */
    private List<View> mFootViews;

    /** Listener for simple item click callbacks */
    private OnItemClickListener onItemClickListener;
    /** Listener for simple item long click callbacks */
    private OnItemLongClickListener onItemLongClickListener;

    /** Layout manager type; 3 means staggered grid. */
    private int mManagerType;

    /**
     * Header and footer lists start empty. Until some are added, every position forwards to the
     * inner adapter with no shift.
     */
    public RecyclerAdapterWithHF(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.mAdapter = adapter;
        this.mHeaders = new ArrayList<>();
        this.mFootViews = new ArrayList<>();
    }


    @Override
    public final long getItemId(int position) {
        // Only item positions map into the inner adapter's range; header positions become negative
        // after the shift.
        return getItemIdHF(getRealPosition(position));
    }

    public long getItemIdHF(int position) {
        // The inner adapter receives an inner position. For a header position this value is
        // negative.
        return mAdapter.getItemId(position);
    }

    /**
     * Creates a viewHolder for an inner viewtype. These viewholders are built to receive recyclerview index positions
     * starting from 0 (and not headers/footers counts).
     *
     * @param parent    The parent viewgroup.
     * @param viewType  The type of viewHolder that needs to be created.
     *
     * @return  A RecyclerView.ViewHolder implementation.
     */
    public RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup parent, int viewType) {
        // Only non-reserved view types reach here, so the inner adapter creates only its own
        // holders.
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Headers and footers share one generic FrameLayout holder. The real view is attached at
        // bind time, so a single holder type can host any header or footer.
        switch (viewType) {
            // 7898: header, 7899: footer
            case 7898:
            case 7899:
                FrameLayout frameLayout = new FrameLayout(parent.getContext());
                // Full width and content height, so the frame takes the height of the header or
                // footer view it hosts.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                frameLayout.setLayoutParams(params);
                viewHolder = new HeaderFooterViewHolder(frameLayout);
                break;

            default:
                // Every other type is created by the overridable onCreateViewHolderHF, which by
                // default is the inner adapter.
                viewHolder = onCreateViewHolderHF(parent, viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order matters: positions are laid out as headers, then inner items, then footers.
        if (isHeader(position)) {
            // Headers come first, so the adapter position is the index in the header list.
            View headerView = mHeaders.get(position);
            prepareHeaderFooter((HeaderFooterViewHolder) holder, headerView);
        } else if (isFooter(position)) {
            // With 2 headers and 5 items, position 8 is footer 8 - 5 - 2 = 1.
            View footerView = mFootViews.get(position - getItemCountHF() - mHeaders.size());
            prepareHeaderFooter((HeaderFooterViewHolder) holder, footerView);
        } else {
            // Listeners read the layout position at click time, so they follow items that moved
            // after binding.
            holder.itemView.setOnClickListener(new MyOnClickListener(holder));
            holder.itemView.setOnLongClickListener(new MyOnLongClickListener(holder));

            // Example: with 2 headers, adapter position 3 binds inner item 1.
            onBindViewHolderHF(holder, getRealPosition(position));
        }
    }

    /**
     * Returns the position of the item in the inner recyclerView coordinates.
     *
     * @param position  The position in this adapter.
     *
     * @return  The position in the inner recyclerView coordinates.
     */
    public int getRealPosition(int position) {
        // With 2 headers, position 2 becomes inner position 0.
        return position - mHeaders.size();
    }

    /**
     * Fills a viewholder based on the wrapped (inner) recyclerView adapter type.
     *
     * @param holder    The ViewHolder to fill.
     * @param position  The position of the holder in the inner recyclerView coordinates.
     */
    public void onBindViewHolderHF(RecyclerView.ViewHolder holder, int position) {
        mAdapter.onBindViewHolder(holder, position);
    }

    /**
     * Fills a frame view holder with a view.
     *
     * @param frameViewHolder   The frame view holder that will contain the view.
     * @param view              The view to add.
     */
    private void prepareHeaderFooter(HeaderFooterViewHolder frameViewHolder, View view) {
        // In a staggered grid the header or footer spans all columns instead of one cell.
        if (mManagerType == 3) {
            // In a staggered grid these full-span params replace the frame's plain layout params.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            frameViewHolder.itemView.setLayoutParams(layoutParams);
        }

        // A view can have only one parent. It is detached first, so rebinding a header into
        // another holder does not make addView throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        // The frame keeps exactly one header or footer view.
        frameViewHolder.base.removeAllViews();
        frameViewHolder.base.addView(view);
    }

    private boolean isHeader(int position) {
        // Example: with 2 headers, only positions 0 and 1 are headers.
        return position < mHeaders.size();
    }

    private boolean isFooter(int position) {
        // Example: with 2 headers and 5 items, every position from 7 on is a footer.
        return position >= mHeaders.size() + getItemCountHF();
    }

    @Override
    public final int getItemCount() {
        // Total is headers + inner items + footers, e.g. 1 + 4 + 2 = 7.
        return mHeaders.size() + getItemCountHF() + mFootViews.size();
    }

    /**
     * Gets the size of the wrapped (inner) recyclerView adapter.
     *
     * @return  The size of the wrapped recyclerView adapter.
     */
    public int getItemCountHF() {
        // The inner count is read on every call, so all range checks follow the inner adapter's
        // current size.
        return mAdapter.getItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        int viewType;

        if (isHeader(position)) {
            viewType = 7898;
        } else if (isFooter(position)) {
            viewType = 7899;
        } else {
            // Inner types must avoid 7898 and 7899, which route to the frame holders.
            viewType = getItemViewTypeHF(getRealPosition(position));

            // By contract, 7898 et 7899 are reserved
            if (viewType == 7898 || viewType == 7899) {
                // Thrown from getItemViewType as soon as an inner item reports a reserved type.
                throw new IllegalArgumentException("Item type cannot equal 7898 or 7899");
            }
        }

        return viewType;
    }

    public int getItemViewTypeHF(int position) {
        // Receives an inner position, already shifted by getRealPosition.
        return mAdapter.getItemViewType(position);
    }

    public void addFooter(View footerView) {
        // A footer already present is ignored, so each footer view appears once.
        if (!mFootViews.contains(footerView)) {
            // The insert position is counted after the add, so the new footer's index already
            // counts in the size.
            mFootViews.add(footerView);
            // The new footer is the last row, e.g. 1 header, 4 items and now 2 footers give
            // position 6.
            notifyItemInserted(mHeaders.size() + getItemCountHF() + mFootViews.size() - 1);
        }
    }

    /**
     * Interface definition for a callback to be invoked when a view has been clicked and held.
     */
    public interface OnItemLongClickListener {
        /**
         * Callback method to be invoked when an item in this RecyclerView has been clicked and held.
         *
         * @param parent The adapter where the click happened.
         * @param view The view holder of the item that was clicked.
         * @param position The position of the item in the inner adapter.
         */
        void onItemLongClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder view, int position);
    }

    /**
     * Item long click handler.
     */
    private class MyOnLongClickListener implements View.OnLongClickListener {
        /**
         * The holder is kept so that its position is read when the long press happens, not when it
         * was bound.
         */
        private RecyclerView.ViewHolder vh;

        /** Used to retrieve the current item to pass to the callback. */
        public MyOnLongClickListener(RecyclerView.ViewHolder viewHolder) {
            this.vh = viewHolder;
        }

        @Override
        public boolean onLongClick(View v) {
            // The layout position is shifted by the header count so callbacks get inner positions.
            int position = getRealPosition(vh.getLayoutPosition());
            // A missing listener is skipped, but the hook onItemLongClick still runs.
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(RecyclerAdapterWithHF.this, vh, position);
            }

            onItemLongClick(vh, position);
            // Returning true consumes the long press, so no regular click follows it.
            return true;
        }
    }

    /**
     * Subclasses may override this method to receive calls when an item is clicked. If an {@link OnItemClickListener}
     * listener is set, this method will be invoked after calling the listener.
     *
     * @param view
     * The view holder of the item that was clicked
     * @param
     * position The position of the item in the inner adapter.
     */
    protected void onItemClick(RecyclerView.ViewHolder view, int position) {
    }


    /**
     * Interface definition for a callback to be invoked when a view has been clicked.
     */
    public interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in this RecyclerView has been clicked.
         *
         * @param parent The adapter where the click happened.
         * @param view The view holder of the item that was clicked.
         * @param position The position of the item in the inner adapter.
         */
        void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder view, int position);
    }

    /**
     * Item click handler.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private RecyclerView.ViewHolder vh;

        /** Used to retrieve the current item to pass to the callback. */
        public MyOnClickListener(RecyclerView.ViewHolder viewHolder) {
            this.vh = viewHolder;
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time and shifted to an inner index, e.g. layout
            // position 4 with 2 headers reports item 2.
            int position = getRealPosition(vh.getLayoutPosition());

            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(RecyclerAdapterWithHF.this, vh, position);
            }

            // The overridable hook runs after the listener, and also when no listener is set.
            onItemClick(vh, position);
        }
    }


    /**
     * View holder whose item view is a FrameLayout that hosts a header or footer view.
     */
    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * The same object as itemView, typed as FrameLayout so prepareHeaderFooter can swap its
         * single child.
         */
        FrameLayout base;

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
            // The item view must be a FrameLayout, or this cast throws.
            base = (FrameLayout) itemView;
        }
    }

    /**
     * Subclasses may override this method to receive calls when an item is long clicked. If an {@link
     * OnItemLongClickListener} listener is set, this method will be invoked after calling the listener.
     *
     * @param view
     * The view holder of the item that was clicked
     * @param position The position of the item in the inner adapter.
     */
    protected void onItemLongClick(RecyclerView.ViewHolder view, int position) {
    }
}
