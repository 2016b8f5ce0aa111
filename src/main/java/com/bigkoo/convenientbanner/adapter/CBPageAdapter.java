/*
 * Feeds a ViewPager with pages built by holders and repeats the data list so swiping seems
 * endless. getCount reports the data size times 300 when looping, instantiateItem maps each loop
 * position back onto the data through getRealPosition and builds a new view with getView, and
 * finishUpdate uses the attached CBLoopViewPager to jump off the first and last pages.
 * setViewPager must be called before the pager's first update. setCanLoop changes what getCount
 * reports.
 */
package com.bigkoo.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.R;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.List;

/**
 * 实现无限循环
 */
public class CBPageAdapter<T> extends PagerAdapter {
	/**
	 * Repeat factor for the looping count. It is large enough that a user rarely swipes to either
	 * real end.
	 */
	private final int MULTIPLE_COUNT = 300;
	/**
	 * Looping is on by default. While it is off, getCount equals the data size.
	 */
	private boolean canLoop = true;
	protected CBViewHolderCreator holderCreator;
	protected List<T> mDatas;
	private CBLoopViewPager viewPager;

	public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
		this.holderCreator = holderCreator;
		this.mDatas = datas;
	}

	// 把循环中的位置换算成数据中的位置
	public int getRealPosition(int position) {
		int realCount = getRealCount();
		if (realCount == 0) {
			return 0;
		}
		// The loop position wraps onto the data, e.g. with 4 items position 1203 maps to 1203 % 4
		// = 3. An empty or null list always maps to 0.
		return position % realCount;
	}

	@Override
	public int getCount() {
		// When looping, the pager reports 300 copies of the data so it can be swiped far either
		// way, e.g. 5 items give 1500 pages. Without looping it is exactly the data size.
		return canLoop ? getRealCount() * MULTIPLE_COUNT : getRealCount();
	}

	public int getRealCount() {
		return this.mDatas == null ? 0 : this.mDatas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so an identity check is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A null view is always passed, so every page gets a new holder and view and nothing is
		// recycled here.
		View view = getView(getRealPosition(position), null, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key object is the view that instantiateItem returned, so it can be cast back and
		// removed.
		container.removeView((View) object);
	}

	/**
	 * 滑到首尾时跳回循环中的对应位置
	 */
	@Override
	public void finishUpdate(ViewGroup container) {
		// The pager must have been set through setViewPager before the first update, or this
		// dereference fails. Landing on the first or last page jumps to the position the pager
		// supplies so swiping can go on.
		int position = viewPager.getCurrentItem();
		if (position == 0) {
			position = viewPager.getFristItem();
		} else if (position == getCount() - 1) {
			position = viewPager.getLastItem();
		}
		// An IllegalStateException from the jump is swallowed, and the pager stays where it is.
		try {
			// The jump has no animation so the switch to the matching page is not visible.
			viewPager.setCurrentItem(position, false);
		} catch (IllegalStateException e) {
		}
	}

	public void setCanLoop(boolean canLoop) {
		this.canLoop = canLoop;
	}

	public void setViewPager(CBLoopViewPager viewPager) {
		this.viewPager = viewPager;
	}

	/**
	 * A null view creates a holder and stores it under R.id.cb_item_tag. A reused view must
	 * already carry that tag. The position must be a data position, not a loop position.
	 */
	public View getView(int position, View view, ViewGroup container) {
		Holder holder;
		if (view == null) {
			// The holder built by the creator makes the page view and later fills it with its data
			// item.
			holder = (Holder) this.holderCreator.createHolder();
			view = holder.createView(container.getContext());
			view.setTag(R.id.cb_item_tag, holder);
		} else {
			// A reused view gets back the holder that was stored on it when it was first created.
			holder = (Holder) view.getTag(R.id.cb_item_tag);
		}
		// With no data the view is created but not filled.
		if (this.mDatas != null && !this.mDatas.isEmpty())
			holder.UpdateUI(container.getContext(), position, this.mDatas.get(position));

		return view;
	}
}
