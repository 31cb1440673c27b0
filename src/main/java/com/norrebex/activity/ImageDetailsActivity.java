package com.norrebex.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 全屏查看图片：Bundle "imagedetails" 里的 images(图片地址) 从 image_ponsition 开始左右翻看，点图片返回。
 */
public class ImageDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager imagedetails_pager;
	private TextView imagedetails_index;
	private ArrayList<String> images;
	protected int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagedetails);
		images = readImages();
		if (images == null) {
			images = new ArrayList<String>();
		}
		imagedetails_pager = (ViewPager) findViewById(R.id.imagedetails_pager);
		imagedetails_index = (TextView) findViewById(R.id.imagedetails_index);
		imagedetails_pager.setAdapter(new ImagesAdapter());
		imagedetails_pager.setOnPageChangeListener(this);
		imagedetails_pager.setCurrentItem(position);
		onPageSelected(position);
	}

	/** Reads the pictures' addresses, and the one to start at, from the caller's extras. */
	protected ArrayList<String> readImages() {
		Bundle bundle = getIntent().getBundleExtra("imagedetails");
		position = bundle.getInt("image_ponsition", 0);
		return bundle.getStringArrayList("images");
	}

	@Override
	public void onPageSelected(int position) {
		imagedetails_index.setText((position + 1) + "/" + images.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class ImagesAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			String path = images.get(position);
			if (!Util.containsAny(path, "http://")) {
				path = "http://www.app-server.example" + path;
			}
			ImageView imageView = new ImageView(ImageDetailsActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(path, imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
