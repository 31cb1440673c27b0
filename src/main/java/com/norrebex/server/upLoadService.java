package com.norrebex.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norrebex.file.FileUpload;
import com.norrebex.file.FormFile;
import com.norrebex.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传一张图片(头像、帮派头像、微博图片)。extras：uploadfilepath 文件路径，uptype，
 * id(用户id或"")，updatatype(1 帮派/微博图片，2 用户头像)。
 * 结果由 FileUpload.postFile 以 headimage/statehead/weiboimage 广播出去。
 */
public class upLoadService extends Service {

	private static final String UPLOAD_URL = "http://www.survey-api.example/AppApi/UploadImage";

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
		final File file = new File(intent.getStringExtra("uploadfilepath"));
		final Map<String, String> params = new HashMap<String, String>();
		params.put("uptype", intent.getIntExtra("uptype", 1) + "");
		// id 有时是int(用户id)，有时是String
		Object id = intent.getExtras().get("id");
		params.put("id", id == null ? "" : id.toString());
		params.put("updatatype", intent.getIntExtra("updatatype", 1) + "");
		new Thread() {
			public void run() {
				try {
					FileUpload.postFile(UPLOAD_URL, params, new FormFile(file, "file", "image/png"),
							"UTF-8", file.getName());
				} catch (Exception e) {
					Util.SystemOut("upLoadService: " + e);
				}
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}
}
