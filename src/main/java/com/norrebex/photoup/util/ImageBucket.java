/*
 * Groups a folder's images: a folder name, an image count starting at zero, and the image list.
 */
package com.norrebex.photoup.util;

import java.util.List;

/**
 * 相册文件夹实体类
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
