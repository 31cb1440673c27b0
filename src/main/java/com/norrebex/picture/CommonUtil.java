package com.norrebex.picture;

import android.os.Environment;

import java.io.File;

/**
 * 存储卡相关的判断和路径。
 */
public class CommonUtil {

	/**
	 * 存储卡是否已挂载可读写。
	 */
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * 存放文件的根目录，以 "/" 结尾：有存储卡时是存储卡根目录，否则是 /data/data/。
	 */
	public static String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator;
		} else {
			return Environment.getDataDirectory().getAbsolutePath()
					+ File.separator + "data" + File.separator;
		}
	}
}
