package com.norrebex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norrebex.activity.R;

/**
 * 下拉刷新、上拉加载更多的布局。布局文件里放一个列表(AdapterView)或ScrollView作为内容。
 */
public class PullToRefreshView extends LinearLayout {

	/** 下拉刷新监听 */
	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	/** 上拉加载监听 */
	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	private TextView mHeaderView;
	private TextView mFooterView;
	private View mContentView;
	private int mBarHeight;
	private int mTouchSlop;
	private int mLastY;
	private int mPullState = PULL_NONE;
	private boolean mRefreshing = false;

	public PullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		mBarHeight = (int) (50 * density);
		mTouchSlop = (int) (8 * density);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setText(R.string.xlistview_pull);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setText(R.string.xlistview_more);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContentView = getChildAt(0);
		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight);
		headerParams.topMargin = -mBarHeight;
		addView(mHeaderView, 0, headerParams);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	/** 下拉刷新完成 */
	public void onHeaderRefreshComplete() {
		mRefreshing = false;
		mHeaderView.setText(R.string.xlistview_pull);
		setHeaderTopMargin(-mBarHeight);
	}

	/** 上拉加载完成 */
	public void onFooterRefreshComplete() {
		mRefreshing = false;
		mFooterView.setText(R.string.xlistview_more);
		setHeaderTopMargin(-mBarHeight);
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private boolean contentAtTop() {
		if (mContentView instanceof AdapterView) {
			AdapterView<?> adapterView = (AdapterView<?>) mContentView;
			View child = adapterView.getChildAt(0);
			return child == null || (adapterView.getFirstVisiblePosition() == 0
					&& child.getTop() >= adapterView.getPaddingTop());
		}
		if (mContentView instanceof ScrollView) {
			return mContentView.getScrollY() == 0;
		}
		return true;
	}

	private boolean contentAtBottom() {
		if (mContentView instanceof AdapterView) {
			AdapterView<?> adapterView = (AdapterView<?>) mContentView;
			View child = adapterView.getChildAt(adapterView.getChildCount() - 1);
			return child == null || (adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
					&& child.getBottom() <= adapterView.getHeight());
		}
		if (mContentView instanceof ScrollView) {
			View child = ((ScrollView) mContentView).getChildAt(0);
			return child == null
					|| child.getMeasuredHeight() <= mContentView.getHeight() + mContentView.getScrollY();
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (mRefreshing) {
			return false;
		}
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastY;
			if (deltaY > mTouchSlop && mOnHeaderRefreshListener != null && contentAtTop()) {
				mPullState = PULL_DOWN;
				mLastY = y;
				return true;
			}
			if (deltaY < -mTouchSlop && mOnFooterRefreshListener != null && contentAtBottom()) {
				mPullState = PULL_UP;
				mLastY = y;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mRefreshing || mPullState == PULL_NONE) {
			return super.onTouchEvent(event);
		}
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int deltaY = (y - mLastY) / 2;
			mLastY = y;
			int topMargin = getHeaderTopMargin() + deltaY;
			if (mPullState == PULL_DOWN) {
				topMargin = Math.max(topMargin, -mBarHeight);
				mHeaderView.setText(topMargin >= 0 ? R.string.xlistview_release
						: R.string.xlistview_pull);
			} else {
				topMargin = Math.max(Math.min(topMargin, -mBarHeight), -3 * mBarHeight);
				mFooterView.setText(topMargin <= -2 * mBarHeight ? R.string.xlistview_release
						: R.string.xlistview_more);
			}
			setHeaderTopMargin(topMargin);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int margin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN && margin >= 0) {
				mRefreshing = true;
				mHeaderView.setText(R.string.xlistview_loading);
				setHeaderTopMargin(0);
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (mPullState == PULL_UP && margin <= -2 * mBarHeight) {
				mRefreshing = true;
				mFooterView.setText(R.string.xlistview_loading);
				setHeaderTopMargin(-2 * mBarHeight);
				mOnFooterRefreshListener.onFooterRefresh(this);
			} else {
				setHeaderTopMargin(-mBarHeight);
			}
			mPullState = PULL_NONE;
			break;
		}
		return true;
	}
}
