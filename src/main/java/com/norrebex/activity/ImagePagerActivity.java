package com.norrebex.activity;

import android.os.Bundle;

import com.norrebex.protocol.microcliques.PhotoResultProtocol;

import java.util.ArrayList;

/**
 * 相册全屏翻看：Bundle "microimage" 里的 microimage_data(照片) 从 microimage_ponsition 开始，点图片返回。
 */
public class ImagePagerActivity extends ImageDetailsActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected ArrayList<String> readImages() {
		Bundle bundle = getIntent().getBundleExtra("microimage");
		position = bundle.getInt("microimage_ponsition", 0);
		ArrayList<PhotoResultProtocol> photos = (ArrayList<PhotoResultProtocol>) bundle.getSerializable("microimage_data");
		ArrayList<String> images = new ArrayList<String>();
		if (photos != null) {
			for (PhotoResultProtocol photo : photos) {
				images.add(photo.getImg_url_big());
			}
		}
		return images;
	}
}
