package com.chanven.lib.cptr.a;

import android.graphics.PointF;

/**
 * This class is used to indicate the position of the Pull-To-Refresh view.
 */
public class a {

	// 保持头部显示的偏移量
	protected int a = 0;

	private PointF b = new PointF();// 记录手指上一次触摸的坐标
	private int e = 0;// 记录当前位置
	private int f = 0;// 记录上一次位置
	private int h = 0;// 记录手指按下时的位置

	// 记录快照时的位置
	private int m = 0;

	// 自定义的触发下拉刷新的偏移量，小于 0 时使用头部高度
	private int l = -1;

	// 记录当前的 X 偏移量
	private float c;
	// 记录当前的 Y 偏移量
	private float d;

	// 记录头部的高度
	private int g;

	// 保持头部显示的偏移量相对于头部高度的比例
	private float i = 1.2f;

	// 向下滑动的阻力，越大，阻力也越大
	private float j = 1.7f;

	// 手指是否在屏幕上
	private boolean k = false;

	public boolean a() {
		return k;
	}

	public float b() {
		return j;
	}

	public void a(float resistance) {
		this.j = resistance;
	}

	public void c() {
		k = false;
	}

	public void d() {
		m = e;
	}

	public boolean e() {
		// True once the current position is at or beyond the snapshot taken by d().
		return e >= m;
	}

	protected void a(float x, float y, float offsetX, float offsetY) {
		// Only vertical movement is damped. With the default resistance 1.7, a 170px finger move
		// reports a 100px offset.
		c(offsetX, offsetY / j);
	}

	public void b(float ratio) {
		i = ratio;
		// Height 100 and ratio 1.2 give a keep-header offset of 120, truncated to int.
		a = (int) (g * ratio);
	}

	public float f() {
		return i;
	}

	public int g() {
		return a;
	}

	public void a(int offset) {
		// The ratio of the keep-header offset to the header height, as b(float) sets it.
		i = (float) offset / g;
		a = offset;
	}

	public void a(float x, float y) {
		k = true;
		// Records the position at press time so q() can tell whether the drag moved anything.
		h = e;
		b.set(x, y);
	}

	public final void b(float x, float y) {
		// 计算相对上一次触摸点的偏移量
		float offsetX = x - b.x;
		float offsetY = y - b.y;
		// 更新数据
		a(x, y, offsetX, offsetY);
		b.set(x, y);
	}

	protected void c(float x, float y) {
		c = x;
		d = y;
	}

	public float h() {
		return c;
	}

	public float i() {
		return d;
	}

	public int j() {
		return f;
	}

	public int k() {
		return e;
	}

	public final void b(int current) {
		// The old position must be saved before it is overwritten, because the "just reached" and
		// "just left" checks compare last with current.
		f = e;
		e = current;
		// 通知位置变化
		a(current, f);
	}

	protected void a(int current, int last) {

	}

	public void c(int height) {
		g = height;
		// A new header height recomputes the keep-header offset with the current ratio.
		l();
	}

	protected void l() {
		// 头部高度变化时更新
		a = (int) (i * g);
	}

	// 是否超越起始位置
	public boolean m() {
		return e > 0;
	}

	// 是否从开始点刚刚离开
	public boolean n() {
		return f == 0 && m();
	}

	// 判断当前的偏移量是否回到起始位置
	public boolean o() {
		return f != 0 && r();
	}

	// 判断是否超过了保持头部显示的位置
	public boolean p() {
		return e >= g();
	}

	// 判断按下后偏移量是否移动
	public boolean q() {
		return e != h;
	}

	// 是否在起始位置
	public boolean r() {
		return e == 0;
	}

	// 是否刚刚到达保持头部显示的位置
	public boolean s() {
		return f < g() && e >= g();
	}

	// 是否刚刚到达头部高度
	public boolean t() {
		return f < g && e >= g;
	}

	// 是否超过触发刷新的偏移量
	public boolean u() {
		return e > v();
	}
	
	// 设置下拉的偏移量
	public void d(int offset) {
		l = offset;
	}

	// 获得下拉的偏移量
	public int v() {
		// A negative custom offset falls back to the header height; 0 is a valid custom offset.
		if (l >= 0) {
			return l;
		} else {
			return g;
		}
	}

	// 是否在指定位置
	public boolean e(int position) {
		return e == position;
	}

	// 获得当前位置和头部高度的百分比
	public float w() {
		// 头部高度为 0 的时候百分比为 0
		if (g == 0) {
			return 0;
		}
		// Position 60 with header height 120 gives 0.5.
		return e * 1.0f / g;
	}

	// 是否向上滑动
	// 如果偏移量   < 0 表示向上滑动
	// 如果偏移量   > 0 表示向下滑动
	public boolean f(int offset) {
		return offset < 0;
	}

	public void a(a other) {
		// Copies positions and header height only, not ratio, resistance, snapshot or touch state.
		e = other.e;
		f = other.f;
		g = other.g;
	}
}
