/*
 * Builds the cache-file folder path, choosing the SD card location when one is present.
 */
package com.norrebex.picture;

public class FileManager
{

	public static String getSaveFilePath()
	{
		if (CommonUtil.hasSDCard())
		{
			return CommonUtil.getRootFilePath() + "NorreBexRes" + "/cachefiles/";
		}
		else
		{
			return CommonUtil.getRootFilePath() + "com.norrebex/files";
		}
	}

}
