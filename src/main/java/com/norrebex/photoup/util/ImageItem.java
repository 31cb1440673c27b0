package com.norrebex.photoup.util;

import java.io.Serializable;

/**
 * 相册中的一张图片，ImageBucket.imageList 的元素。
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

}
