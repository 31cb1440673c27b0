package com.norrebex.picture;

import java.io.File;
import java.io.IOException;

/**
 * 在存储卡（无存储卡时为 CommonUtil.getRootFilePath() 给出的目录）下建目录和文件。
 */
public class FileUtils {

	/** 根目录，以 "/" 结尾 */
	private String SDPATH;

	public FileUtils() {
		SDPATH = CommonUtil.getRootFilePath();
	}

	/**
	 * 在根目录下建目录 dirName（可含多级），返回该目录。
	 */
	public File creatSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 在根目录下的 dir 目录里建空文件 fileName（已存在则沿用），返回该文件。
	 */
	public File createFileInSDCard(String fileName, String dir) throws IOException {
		File file = new File(creatSDDir(dir), fileName);
		file.createNewFile();
		return file;
	}
}
