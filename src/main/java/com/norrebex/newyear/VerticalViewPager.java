package com.norrebex.newyear;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向翻页的ViewPager：手指的上下滑动交给ViewPager当作左右滑动，
 * 每页再从横向的位置移到竖向的位置显示。
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context) {
		super(context);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	/**
	 * 把触摸点的x、y对调（按宽高比例换算）
	 */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		float newX = (ev.getY() / height) * width;
		float newY = (ev.getX() / width) * height;
		ev.setLocation(newX, newY);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// 还原坐标，交给子View
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		placePages();
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		placePages();
	}

	/**
	 * 每页离当前位置差几页，就移到上方或下方几页的位置
	 */
	private void placePages() {
		int width = getWidth();
		int height = getHeight();
		if (width == 0) {
			return;
		}
		int scrollX = getScrollX();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			float position = (float) (child.getLeft() - scrollX) / width;
			child.setTranslationX(width * -position);
			child.setTranslationY(height * position);
		}
	}
}
