package com.chanven.lib.cptr.b;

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
public class a extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The actual adapter which content will be displayed between the headers and these footers. */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> f;

    /** Header views at the beginning of the RecyclerView. */
    private List<View> a_3;
    /** Footer views at the end of the RecyclerView. */
    private List<View> b;

    /** Listener for simple item click callbacks */
    private d d;
    /** Listener for simple item long click callbacks */
    private e e;

    /** Layout manager type; 3 means staggered grid. */
    private int c;

    public a(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.f = adapter;
        this.a_3 = new ArrayList<>();
        this.b = new ArrayList<>();
    }


    @Override
    public final long getItemId(int position) {
        // Only item positions map into the inner adapter's range; header positions become negative
        // after the shift.
        return a(b(position));
    }

    public long a(int position) {
        return f.getItemId(position);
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
    public RecyclerView.ViewHolder a(ViewGroup parent, int viewType) {
        return f.onCreateViewHolder(parent, viewType);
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
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                frameLayout.setLayoutParams(params);
                viewHolder = new a_2(frameLayout);
                break;

            default:
                viewHolder = a(parent, viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order matters: positions are laid out as headers, then inner items, then footers.
        if (d(position)) {
            View headerView = a_3.get(position);
            a((a_2) holder, headerView);
        } else if (e(position)) {
            // With 2 headers and 5 items, position 8 is footer 8 - 5 - 2 = 1.
            View footerView = b.get(position - a() - a_3.size());
            a((a_2) holder, footerView);
        } else {
            // Listeners read the layout position at click time, so they follow items that moved
            // after binding.
            holder.itemView.setOnClickListener(new b(holder));
            holder.itemView.setOnLongClickListener(new c(holder));

            a(holder, b(position));
        }
    }

    /**
     * Returns the position of the item in the inner recyclerView coordinates.
     *
     * @param position  The position in this adapter.
     *
     * @return  The position in the inner recyclerView coordinates.
     */
    public int b(int position) {
        // With 2 headers, position 2 becomes inner position 0.
        return position - a_3.size();
    }

    /**
     * Fills a viewholder based on the wrapped (inner) recyclerView adapter type.
     *
     * @param holder    The ViewHolder to fill.
     * @param position  The position of the holder in the inner recyclerView coordinates.
     */
    public void a(RecyclerView.ViewHolder holder, int position) {
        f.onBindViewHolder(holder, position);
    }

    /**
     * Fills a frame view holder with a view.
     *
     * @param frameViewHolder   The frame view holder that will contain the view.
     * @param view              The view to add.
     */
    private void a(a_2 frameViewHolder, View view) {
        // In a staggered grid the header or footer spans all columns instead of one cell.
        if (c == 3) {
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
        frameViewHolder.a.removeAllViews();
        frameViewHolder.a.addView(view);
    }

    private boolean d(int position) {
        return position < a_3.size();
    }

    private boolean e(int position) {
        return position >= a_3.size() + a();
    }

    @Override
    public final int getItemCount() {
        // Total is headers + inner items + footers, e.g. 1 + 4 + 2 = 7.
        return a_3.size() + a() + b.size();
    }

    /**
     * Gets the size of the wrapped (inner) recyclerView adapter.
     *
     * @return  The size of the wrapped recyclerView adapter.
     */
    public int a() {
        return f.getItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        int viewType;

        if (d(position)) {
            viewType = 7898;
        } else if (e(position)) {
            viewType = 7899;
        } else {
            // Inner types must avoid 7898 and 7899, which route to the frame holders.
            viewType = c(b(position));

            // By contract, 7898 et 7899 are reserved
            if (viewType == 7898 || viewType == 7899) {
                throw new IllegalArgumentException("Item type cannot equal 7898 or 7899");
            }
        }

        return viewType;
    }

    public int c(int position) {
        return f.getItemViewType(position);
    }

    public void a(View footerView) {
        // A footer already present is ignored, so each footer view appears once.
        if (!b.contains(footerView)) {
            b.add(footerView);
            // The new footer is the last row, e.g. 1 header, 4 items and now 2 footers give
            // position 6.
            notifyItemInserted(a_3.size() + a() + b.size() - 1);
        }
    }

    /**
     * Interface definition for a callback to be invoked when a view has been clicked and held.
     */
    public interface e {
        /**
         * Callback method to be invoked when an item in this RecyclerView has been clicked and held.
         *
         * @param parent The adapter where the click happened.
         * @param view The view holder of the item that was clicked.
         * @param position The position of the item in the inner adapter.
         */
        void a(a parent, RecyclerView.ViewHolder view, int position);
    }

    /**
     * Item long click handler.
     */
    private class c implements View.OnLongClickListener {
        private RecyclerView.ViewHolder b;

        /** Used to retrieve the current item to pass to the callback. */
        public c(RecyclerView.ViewHolder viewHolder) {
            this.b = viewHolder;
        }

        @Override
        public boolean onLongClick(View v) {
            // The layout position is shifted by the header count so callbacks get inner positions.
            int position = a.this.b(b.getLayoutPosition());
            if (a.this.e != null) {
                a.this.e.a(a.this, b, position);
            }

            a.this.c(b, position);
            // Returning true consumes the long press, so no regular click follows it.
            return true;
        }
    }

    /**
     * Subclasses may override this method to receive calls when an item is clicked. If a {@link d}
     * listener is set, this method will be invoked after calling the listener.
     *
     * @param view
     * The view holder of the item that was clicked
     * @param
     * position The position of the item in the inner adapter.
     */
    protected void b(RecyclerView.ViewHolder view, int position) {
    }


    /**
     * Interface definition for a callback to be invoked when a view has been clicked.
     */
    public interface d {
        /**
         * Callback method to be invoked when an item in this RecyclerView has been clicked.
         *
         * @param parent The adapter where the click happened.
         * @param view The view holder of the item that was clicked.
         * @param position The position of the item in the inner adapter.
         */
        void a(a parent, RecyclerView.ViewHolder view, int position);
    }

    /**
     * Item click handler.
     */
    private class b implements View.OnClickListener {
        private RecyclerView.ViewHolder b;

        /** Used to retrieve the current item to pass to the callback. */
        public b(RecyclerView.ViewHolder viewHolder) {
            this.b = viewHolder;
        }

        @Override
        public void onClick(View v) {
            int position = a.this.b(b.getLayoutPosition());

            if (a.this.d != null) {
                a.this.d.a(a.this, b, position);
            }

            // The overridable hook runs after the listener, and also when no listener is set.
            a.this.b(b, position);
        }
    }


    /**
     * View holder whose item view is a FrameLayout that hosts a header or footer view.
     */
    public static class a_2 extends RecyclerView.ViewHolder {
        FrameLayout a;

        public a_2(View itemView) {
            super(itemView);
            // The item view must be a FrameLayout, or this cast throws.
            a = (FrameLayout) itemView;
        }
    }

    /**
     * Subclasses may override this method to receive calls when an item is long clicked. If an {@link
     * e} listener is set, this method will be invoked after calling the listener.
     *
     * @param view
     * The view holder of the item that was clicked
     * @param position The position of the item in the inner adapter.
     */
    protected void c(RecyclerView.ViewHolder view, int position) {
    }
}
