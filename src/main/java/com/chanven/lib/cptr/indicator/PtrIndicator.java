/*
 * Tracks the vertical pull position of a pull-to-refresh header and answers threshold questions
 * about it. Touch enters through onPressDown, onMove and onRelease. onMove turns each finger step
 * into a damped offset that callers read with getOffsetX and getOffsetY. The caller then feeds the
 * resulting header position back through setCurrentPos, which keeps the previous position so the
 * "just crossed" checks can compare both. The refresh threshold is the header height times a ratio
 * and is recomputed when either one changes. Subclasses can hook processOnMove and onUpdatePos.
 */
package com.chanven.lib.cptr.indicator;

import android.graphics.PointF;

/**
 * This class is used to indicate the position of the Pull-To-Refresh view.
 */
public class PtrIndicator {

	// 触发刷新的偏移量
	protected int mOffsetToRefresh = 0;

	/**
	 * Set on press and after every move, so each onMove measures only the step since the previous
	 * event.
	 */
	private PointF mPtLastMove = new PointF();// 记录手指上一次触摸的坐标
	/**
	 * A position of 0 is the start position used by isInStartPosition and the "left" and "back"
	 * checks.
	 */
	private int mCurrentPos = 0;// 记录当前位置
	private int mLastPos = 0;// 记录上一次位置
	private int mPressedPos = 0;// 记录手指按下时的位置

	// 记录快照时的位置
	private int mRefreshCompleteY = 0;

	// 自定义的加载时保持头部显示的偏移量，小于 0 时使用头部高度
	private int mOffsetToKeepHeaderWhileLoading = -1;

	// 记录当前的 X 偏移量
	private float mOffsetX;
	// 记录当前的 Y 偏移量
	private float mOffsetY;

	// 记录头部的高度
	private int mHeaderHeight;

	// 保持头部显示的偏移量相对于头部高度的比例
	private float mRatioOfHeaderHeightToRefresh = 1.2f;

	// 向下滑动的阻力，越大，阻力也越大
	private float mResistance = 1.7f;

	// 手指是否在屏幕上
	private boolean mIsUnderTouch = false;

	public boolean isUnderTouch() {
		return mIsUnderTouch;
	}

	public float getResistance() {
		return mResistance;
	}

	public void setResistance(float resistance) {
		this.mResistance = resistance;
	}

	/**
	 * Only the touch flag is cleared. Positions and offsets are kept.
	 */
	public void onRelease() {
		mIsUnderTouch = false;
	}

	public void onUIRefreshComplete() {
		// This snapshot is what goDownCrossFinishPosition compares against later.
		mRefreshCompleteY = mCurrentPos;
	}

	public boolean goDownCrossFinishPosition() {
		// True once the current position is at or beyond the snapshot taken by onUIRefreshComplete().
		return mCurrentPos >= mRefreshCompleteY;
	}

	protected void processOnMove(float x, float y, float offsetX, float offsetY) {
		// Only vertical movement is damped. With the default resistance 1.7, a 170px finger move
		// reports a 100px offset.
		setOffset(offsetX, offsetY / mResistance);
	}

	public void setRatioOfHeaderHeightToRefresh(float ratio) {
		mRatioOfHeaderHeightToRefresh = ratio;
		// Height 100 and ratio 1.2 give a refresh offset of 120, truncated to int.
		mOffsetToRefresh = (int) (mHeaderHeight * ratio);
	}

	public float getRatioOfHeaderToHeightRefresh() {
		return mRatioOfHeaderHeightToRefresh;
	}

	public int getOffsetToRefresh() {
		return mOffsetToRefresh;
	}

	/**
	 * Sets the threshold directly and derives the ratio from it, e.g. offset 150 with height 100
	 * gives ratio 1.5. With height 0 the float division gives Infinity, or NaN when the offset is
	 * also 0.
	 */
	public void setOffsetToRefresh(int offset) {
		// The ratio of the refresh offset to the header height, as setRatioOfHeaderHeightToRefresh sets it.
		mRatioOfHeaderHeightToRefresh = (float) offset / mHeaderHeight;
		mOffsetToRefresh = offset;
	}

	public void onPressDown(float x, float y) {
		mIsUnderTouch = true;
		// Records the position at press time so hasMovedAfterPressedDown() can tell whether the drag moved anything.
		mPressedPos = mCurrentPos;
		// Resetting the last point here makes the first onMove measure from the press point, not
		// from an earlier gesture.
		mPtLastMove.set(x, y);
	}

	public final void onMove(float x, float y) {
		// 计算相对上一次触摸点的偏移量
		float offsetX = x - mPtLastMove.x;
		// Screen y grows downward, so a positive offsetY means the finger moved down.
		float offsetY = y - mPtLastMove.y;
		// 更新数据
		processOnMove(x, y, offsetX, offsetY);
		// The point is stored only after processOnMove has used the old one.
		mPtLastMove.set(x, y);
	}

	protected void setOffset(float x, float y) {
		mOffsetX = x;
		mOffsetY = y;
	}

	public float getOffsetX() {
		return mOffsetX;
	}

	public float getOffsetY() {
		return mOffsetY;
	}

	public int getLastPosY() {
		return mLastPos;
	}

	public int getCurrentPosY() {
		return mCurrentPos;
	}

	public final void setCurrentPos(int current) {
		// The old position must be saved before it is overwritten, because the "just reached" and
		// "just left" checks compare last with current.
		mLastPos = mCurrentPos;
		mCurrentPos = current;
		// 通知位置变化
		onUpdatePos(current, mLastPos);
	}

	/**
	 * Empty hook. setCurrentPos calls it after both the current and last fields are updated.
	 */
	protected void onUpdatePos(int current, int last) {

	}

	public void setHeaderHeight(int height) {
		mHeaderHeight = height;
		// A new header height recomputes the refresh offset with the current ratio.
		updateHeight();
	}

	protected void updateHeight() {
		// 头部高度变化时更新
		mOffsetToRefresh = (int) (mRatioOfHeaderHeightToRefresh * mHeaderHeight);
	}

	// 是否超越起始位置
	public boolean hasLeftStartPosition() {
		return mCurrentPos > 0;
	}

	// 是否从开始点刚刚离开
	public boolean hasJustLeftStartPosition() {
		// True only on the one update where the position goes from 0 to above 0.
		return mLastPos == 0 && hasLeftStartPosition();
	}

	// 判断当前的偏移量是否回到起始位置
	public boolean hasJustBackToStartPosition() {
		// The reverse of hasJustLeftStartPosition: true only on the update that lands back on 0.
		return mLastPos != 0 && isInStartPosition();
	}

	// 判断是否超过了触发刷新的位置
	public boolean isOverOffsetToRefresh() {
		// Uses >=, so reaching the threshold exactly counts as over it.
		return mCurrentPos >= getOffsetToRefresh();
	}

	// 判断按下后偏移量是否移动
	public boolean hasMovedAfterPressedDown() {
		return mCurrentPos != mPressedPos;
	}

	// 是否在起始位置
	public boolean isInStartPosition() {
		return mCurrentPos == 0;
	}

	// 是否刚刚到达触发刷新的位置
	public boolean crossRefreshLineFromTopToBottom() {
		// Example with threshold 120: last 110 and current 125 give true. The next update has last
		// 125, so it gives false even while the pull stays past the line.
		return mLastPos < getOffsetToRefresh() && mCurrentPos >= getOffsetToRefresh();
	}

	// 是否刚刚到达头部高度
	public boolean hasJustReachedHeaderHeightFromTopToBottom() {
		return mLastPos < mHeaderHeight && mCurrentPos >= mHeaderHeight;
	}

	// 是否超过加载时保持头部显示的偏移量
	public boolean isOverOffsetToKeepHeaderWhileLoading() {
		// Strictly greater, unlike isOverOffsetToRefresh, so sitting exactly at the keep offset is
		// not over it.
		return mCurrentPos > getOffsetToKeepHeaderWhileLoading();
	}
	
	// 设置加载时保持头部显示的偏移量
	public void setOffsetToKeepHeaderWhileLoading(int offset) {
		mOffsetToKeepHeaderWhileLoading = offset;
	}

	// 获得加载时保持头部显示的偏移量
	public int getOffsetToKeepHeaderWhileLoading() {
		// A negative custom offset falls back to the header height; 0 is a valid custom offset.
		if (mOffsetToKeepHeaderWhileLoading >= 0) {
			return mOffsetToKeepHeaderWhileLoading;
		} else {
			return mHeaderHeight;
		}
	}

	// 是否在指定位置
	public boolean isAlreadyHere(int position) {
		return mCurrentPos == position;
	}

	// 获得当前位置和头部高度的百分比
	public float getCurrentPercent() {
		// 头部高度为 0 的时候百分比为 0
		if (mHeaderHeight == 0) {
			return 0;
		}
		// Position 60 with header height 120 gives 0.5.
		return mCurrentPos * 1.0f / mHeaderHeight;
	}

	// 是否向上滑动
	// 如果偏移量   < 0 表示向上滑动
	// 如果偏移量   > 0 表示向下滑动
	public boolean willOverTop(int offset) {
		// Only the sign is checked, so an offset of 0 is not over the top.
		return offset < 0;
	}

	public void convertFrom(PtrIndicator other) {
		// Copies positions and header height only, not ratio, resistance, snapshot or touch state.
		mCurrentPos = other.mCurrentPos;
		mLastPos = other.mLastPos;
		mHeaderHeight = other.mHeaderHeight;
	}
}
