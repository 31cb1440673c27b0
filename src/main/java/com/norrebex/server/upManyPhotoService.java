package com.norrebex.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norrebex.file.FileUpload;
import com.norrebex.file.FormFile;
import com.norrebex.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次上传几张图片。extras：uploadfilepaths 文件路径列表，uptype。用 FileUpload.postFiles 发送。
 */
public class upManyPhotoService extends Service {

	private static final String UPLOAD_URL = "http://www.survey-api.example/AppApi/UploadImages";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		ArrayList<String> paths = intent.getStringArrayListExtra("uploadfilepaths");
		final List<FormFile> formFiles = new ArrayList<FormFile>();
		if (paths != null) {
			for (int i = 0; i < paths.size(); i++) {
				formFiles.add(new FormFile(new File(paths.get(i)), "file" + i, "image/png"));
			}
		}
		final Map<String, String> params = new HashMap<String, String>();
		params.put("uptype", intent.getIntExtra("uptype", 1) + "");
		new Thread() {
			public void run() {
				try {
					FileUpload.postFiles(UPLOAD_URL, params, formFiles, "UTF-8");
				} catch (Exception e) {
					Util.SystemOut("upManyPhotoService: " + e);
				}
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}
}
