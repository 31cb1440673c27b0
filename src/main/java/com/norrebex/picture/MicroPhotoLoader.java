package com.norrebex.picture;

import android.content.Context;
import android.widget.ImageView;

import com.norrebex.util.Util;

/**
 * 按网址显示大图（相册图片、欢迎页和新年页的整页图），图片按比例缩放到给定宽度。
 * 下载和缓存由 universal-image-loader 完成。
 */
public class MicroPhotoLoader {

	/** 宽度固定、高度随图片（相册列表） */
	private static final int MODE_FIT_WIDTH = 1;
	/** 宽高都固定（整页图）：图片铺满 ImageView，多出的部分居中裁掉 */
	private static final int MODE_FILL = 2;

	public MicroPhotoLoader(Context context) {
	}

	/**
	 * 显示 url 的图片，宽度缩放到 width。isBusy 为 true 时只用已缓存的图片。
	 * mode 见 MODE_FIT_WIDTH / MODE_FILL。
	 */
	public void DisplayImage(String url, ImageView imageView, boolean isBusy,
			int width, int mode) {
		if (mode == MODE_FILL) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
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
