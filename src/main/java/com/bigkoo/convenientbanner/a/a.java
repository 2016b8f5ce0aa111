package com.bigkoo.convenientbanner.a;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.R;
import com.bigkoo.convenientbanner.b.b;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.List;

/**
 * 实现无限循环
 */
public class a<T> extends PagerAdapter {
	private final int e = 300;
	private boolean c = true;
	protected com.bigkoo.convenientbanner.b.a b;
	protected List<T> a;
	private CBLoopViewPager d;

	public a(com.bigkoo.convenientbanner.b.a holderCreator, List<T> datas) {
		this.b = holderCreator;
		this.a = datas;
	}

	// 把循环中的位置换算成数据中的位置
	public int a(int position) {
		int realCount = a();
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
		return c ? a() * 300 : a();
	}

	public int a() {
		return this.a == null ? 0 : this.a.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = a(a(position), null, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 滑到首尾时跳回循环中的对应位置
	 */
	@Override
	public void finishUpdate(ViewGroup container) {
		// The pager must have been set through a(CBLoopViewPager) before the first update, or this
		// dereference fails. Landing on the first or last page jumps to the position the pager
		// supplies so swiping can go on.
		int position = d.getCurrentItem();
		if (position == 0) {
			position = d.getFristItem();
		} else if (position == getCount() - 1) {
			position = d.getLastItem();
		}
		try {
			// The jump has no animation so the switch to the matching page is not visible.
			d.setCurrentItem(position, false);
		} catch (IllegalStateException e) {
		}
	}

	public void a(boolean canLoop) {
		this.c = canLoop;
	}

	public void a(CBLoopViewPager viewPager) {
		this.d = viewPager;
	}

	/**
	 * A null view creates a holder and stores it under R.id.cb_item_tag. A reused view must
	 * already carry that tag. The position must be a data position, not a loop position.
	 */
	public View a(int position, View view, ViewGroup container) {
		b holder;
		if (view == null) {
			holder = (b) this.b.a();
			view = holder.createView(container.getContext());
			view.setTag(R.id.cb_item_tag, holder);
		} else {
			holder = (b) view.getTag(R.id.cb_item_tag);
		}
		// With no data the view is created but not filled.
		if (this.a != null && !this.a.isEmpty())
			holder.UpdateUI(container.getContext(), position, this.a.get(position));

		return view;
	}
}
