package com.norrebex.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.protocol.microcliques.PhotoResultProtocol;
import com.norrebex.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 相册全屏翻看：Bundle "microimage" 里的 microimage_data(照片) 从 microimage_ponsition 开始，点图片返回。
 */
public class ImagePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager imagepager_pager;
	private TextView imagepager_index;
	private ArrayList<PhotoResultProtocol> photos;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagepager);
		Bundle bundle = getIntent().getBundleExtra("microimage");
		int position = bundle.getInt("microimage_ponsition", 0);
		photos = (ArrayList<PhotoResultProtocol>) bundle.getSerializable("microimage_data");
		if (photos == null) {
			photos = new ArrayList<PhotoResultProtocol>();
		}
		imagepager_pager = (ViewPager) findViewById(R.id.imagepager_pager);
		imagepager_index = (TextView) findViewById(R.id.imagepager_index);
		imagepager_pager.setAdapter(new PhotosAdapter());
		imagepager_pager.setOnPageChangeListener(this);
		imagepager_pager.setCurrentItem(position);
		onPageSelected(position);
	}

	@Override
	public void onPageSelected(int position) {
		imagepager_index.setText((position + 1) + "/" + photos.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class PhotosAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			String path = photos.get(position).getImg_url_big();
			if (!Util.containsAny(path, "http://")) {
				path = "http://www.app-server.example" + path;
			}
			ImageView imageView = new ImageView(ImagePagerActivity.this);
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
