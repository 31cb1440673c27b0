package com.norrebex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片压缩：拍照得到的大图先按尺寸缩小，再按质量压缩到 100KB 以内。
 */
public class ImageUtils {

	/** 缩小后不超过 480x800 */
	private static final float MAX_WIDTH = 480f;
	private static final float MAX_HEIGHT = 800f;
	/** JPEG 压缩后的上限，单位 KB */
	private static final int MAX_KB = 100;

	/**
	 * 读取 path 处的图片，按尺寸取样缩小后再压缩质量；读不出图片时返回 null。
	 */
	public static Bitmap getimage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int width = options.outWidth;
		int height = options.outHeight;
		if (width <= 0 || height <= 0) {
			return null;
		}
		int sample = 1;
		if (width >= height && width > MAX_WIDTH) {
			sample = (int) (width / MAX_WIDTH);
		} else if (height > width && height > MAX_HEIGHT) {
			sample = (int) (height / MAX_HEIGHT);
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(sample, 1);
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		return compressImage(bitmap);
	}

	/**
	 * 按 JPEG 质量从 100 起每次降 10，直到不超过 MAX_KB（最低质量 10）。
	 */
	private static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.toByteArray().length / 1024 > MAX_KB && quality > 10) {
			out.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(out
				.toByteArray()));
		return result != null ? result : image;
	}
}
