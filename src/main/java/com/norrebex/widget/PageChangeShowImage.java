package com.norrebex.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrebex.activity.R;
import com.norrebex.protocol.login.BannerImgProtocol;
import com.norrebex.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告轮播：ViewPager显示广告图，下面一排圆点表示当前页，每4秒自动翻页。
 */
public class PageChangeShowImage implements ViewPager.OnPageChangeListener {

	private static final long INTERVAL = 4000;

	private ViewPager viewPager;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private ImageView[] dots;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			if (imageViews.size() > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public PageChangeShowImage(Context context, LinearLayout group, ViewPager viewPager,
			ArrayList<BannerImgProtocol> bannerImgs) {
		this.viewPager = viewPager;
		group.removeAllViews();
		dots = new ImageView[bannerImgs.size()];
		int dotSize = (int) (8 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < bannerImgs.size(); i++) {
			String path = bannerImgs.get(i).getImgFile();
			if (!Util.containsAny(path, "http://")) {
				path = "http://www.app-host.example" + path;
			}
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(path, imageView);
			imageViews.add(imageView);

			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
			params.setMargins(dotSize / 2, 0, dotSize / 2, 0);
			dot.setLayoutParams(params);
			dot.setImageResource(i == 0 ? R.drawable.banner_dot_focused : R.drawable.banner_dot_normal);
			group.addView(dot);
			dots[i] = dot;
		}
		viewPager.setAdapter(new BannerAdapter());
		viewPager.setOnPageChangeListener(this);
		handler.postDelayed(nextPage, INTERVAL);
	}

	/** 停止自动翻页 */
	public void onDestroy() {
		handler.removeCallbacks(nextPage);
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(i == position ? R.drawable.banner_dot_focused
					: R.drawable.banner_dot_normal);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
