/*
 * Adds a header TextView that grows as the list is pulled down at its top, and a footer TextView
 * that triggers loading. Releasing a pull past 60 px sets refreshing and calls onRefresh. Reaching
 * the end of the list, or tapping the footer, sets loading and calls onLoadMore. Each flag stays
 * set until the caller's stopRefresh or stopLoadMore, and while set it blocks another call. The
 * list is registered as its own scroll listener and forwards events to the one given through
 * setOnScrollListener.
 */
package com.rentano.mskl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with one header row that refreshes when pulled down past it, and a footer that
 * loads the next page when it is tapped or scrolled to. A new load starts only once the last
 * one has stopped.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL_DISTANCE = 60;

	private final TextView header;
	private final TextView footer;
	private IXListViewListener listener;
	private OnScrollListener scrollListener;
	private boolean pullRefreshEnabled;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loading;
	private float lastY = -1;
	private int headerHeight;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The header starts at height 0 and is not selectable; the footer stays hidden until
		// setPullLoadEnable(true).
		header = row(context);
		header.setHeight(0);
		addHeaderView(header, null, false);
		footer = row(context);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		footer.setVisibility(GONE);
		// super is used because the override below only stores the caller's listener.
		super.setOnScrollListener(this);
	}

	private TextView row(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 20, 0, 20);
		row.setTextColor(0xFF999999);
		return row;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// Enabling or disabling also clears a load left running.
		loading = false;
		footer.setVisibility(enable ? VISIBLE : GONE);
		footer.setText("查看更多");
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	private void setHeaderHeight(int height) {
		// Negative heights clamp to 0. For the label, refreshing wins; otherwise more than 60 px
		// shows the release text, so 80 gives the release text and 40 the pull text.
		headerHeight = Math.max(0, height);
		header.setHeight(headerHeight);
		header.setPadding(0, headerHeight > 0 ? 20 : 0, 0, headerHeight > 0 ? 20 : 0);
		header.setText(refreshing ? "正在刷新..." : headerHeight > PULL_DISTANCE ? "松开刷新数据" : "下拉刷新");
	}

	private void startLoadMore() {
		if (pullLoadEnabled && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getY() - lastY;
				lastY = ev.getY();
				// A positive deltaY starts a pull. Once the header is open, upward moves (negative
				// delta) also pass, so the header can shrink back.
				if (pullRefreshEnabled && !refreshing && atTop() && (deltaY > 0 || headerHeight > 0)) {
					if (headerHeight == 0) {
						// A pull starts: the list forgets the press, so letting go taps no row.
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancel);
						cancel.recycle();
					}
					// The header grows by half the finger's travel: a 140 px drag opens it 70 px,
					// past the 60 px threshold.
					setHeaderHeight(headerHeight + (int) (deltaY / 2));
					// Returning true keeps the list from scrolling while the header is pulled.
					return true;
				}
				break;
			default:
				// Up, cancel and any other action end the gesture.
				lastY = -1;
				if (headerHeight > PULL_DISTANCE && !refreshing && listener != null) {
					refreshing = true;
					// The header holds at 60 px with the refreshing text until stopRefresh.
					setHeaderHeight(PULL_DISTANCE);
					listener.onRefresh();
				} else if (!refreshing) {
					setHeaderHeight(0);
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	/** The first row shows whole: only the empty header, if anything, is above it. */
	private boolean atTop() {
		return getChildCount() == 0 || (getFirstVisiblePosition() <= 1 && getChildAt(0).getTop() >= 0);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The count includes header and footer, so more than 2 means at least one data row. With
		// 10 rows (12 items), first 5 and 7 visible reach 12 and start a load; startLoadMore
		// ignores this while a load runs.
		if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
