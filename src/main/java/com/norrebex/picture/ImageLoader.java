package com.norrebex.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * 按网址显示图片（头像、列表图）。下载、解码和内存/磁盘缓存由 universal-image-loader 完成
 * （ApplicationEx.initImageLoader 里已初始化）；头像可裁成圆形。
 */
public class ImageLoader {

	/** 原样显示 */
	private final DisplayImageOptions options;
	/** 裁成圆形后显示 */
	private final DisplayImageOptions roundOptions;

	public ImageLoader(Context context) {
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		roundOptions = new DisplayImageOptions.Builder()
				.cloneFrom(options)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new BitmapDisplayer() {
					@Override
					public void display(Bitmap bitmap, ImageAware imageAware,
							LoadedFrom loadedFrom) {
						imageAware.setImageBitmap(toRoundBitmap(bitmap));
					}
				}).build();
	}

	/**
	 * 显示 url 的图片。isBusy 为 true（列表正在滑动）时只用已缓存的图片，没有缓存就先清空、不去下载；
	 * isRound 为 true 时裁成圆形。
	 */
	public void DisplayImage(String url, ImageView imageView, boolean isBusy,
			boolean isRound) {
		if (isBusy && !isCached(url)) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
					.cancelDisplayTask(imageView);
			imageView.setImageDrawable(null);
			return;
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(url, imageView, isRound ? roundOptions : options);
	}

	/**
	 * url 的图片是否已在内存或磁盘缓存中。
	 */
	static boolean isCached(String url) {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader
				.getInstance();
		if (!MemoryCacheUtils.findCachedBitmapsForImageUri(url,
				loader.getMemoryCache()).isEmpty()) {
			return true;
		}
		return DiskCacheUtils.findInCache(url, loader.getDiskCache()) != null;
	}

	/**
	 * 取图片中间的正方形，裁成圆形（圆外透明）。
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height);
		int left = (width - size) / 2;
		int top = (height - size) / 2;

		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return output;
	}
}
