package com.norrebex.picture;

import android.content.Context;
import android.widget.ImageView;

import com.norrebex.util.Util;

/**
 * 按网址显示一张图片（调研详情的大图），宽度缩放到给定值、高度按比例。
 * 下载和缓存由 universal-image-loader 完成。
 */
public class PhotoLoaderTask {

	public PhotoLoaderTask(Context context) {
	}

	/**
	 * 显示 url 的图片，宽度缩放到 width。isBusy 为 true 时只用已缓存的图片。
	 */
	public void DisplayImage(String url, ImageView imageView, boolean isBusy,
			int width) {
		if (isBusy && !ImageLoader.isCached(url)) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
					.cancelDisplayTask(imageView);
			imageView.setImageDrawable(null);
			return;
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(url, imageView, Util.displayImagesImage(width));
	}
}
