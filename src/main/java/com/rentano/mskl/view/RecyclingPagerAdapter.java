/*
 * Adapts a list-style getView to ViewPager. instantiateItem asks getView for a page, passes it a
 * stored view or null, and adds the page to the container. destroyItem removes the page and stores
 * it for reuse.
 */
package com.rentano.mskl.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * A PagerAdapter whose pages come from getView, as a list adapter's do: a page that leaves the
 * pager is kept and handed back to getView for the next page.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/**
	 * push and poll both work at the head, so the page removed most recently is reused first; an
	 * empty deque gives null.
	 */
	private final ArrayDeque<View> recycled = new ArrayDeque<>();

	/**
	 * Must return a view without a parent, since instantiateItem adds it; convertView is null when
	 * nothing is stored.
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getView(position, recycled.poll(), container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		recycled.push(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
