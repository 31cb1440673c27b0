package com.norrebex.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 程序异常捕捉类：未捕获的异常写进日志和应用私有目录下的 crash 文件，再交给系统原来的处理器。
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "MyCrashHandler";

	private static MyCrashHandler instance;

	private Context mContext;
	/** init 之前系统默认的处理器 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private MyCrashHandler() {
	}

	public static synchronized MyCrashHandler getInstance() {
		if (instance == null) {
			instance = new MyCrashHandler();
		}
		return instance;
	}

	/**
	 * 记下应用的 Context 和当前默认的处理器（本类自己除外）。
	 */
	public void init(Context context) {
		mContext = context.getApplicationContext() != null ? context
				.getApplicationContext() : context;
		Thread.UncaughtExceptionHandler current = Thread
				.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			mDefaultHandler = current;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		String report = buildReport(thread, ex);
		Log.e(TAG, report);
		saveReport(report);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private String buildReport(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		printWriter.println("time: "
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
						.format(new Date()));
		printWriter.println("thread: " + thread.getName());
		printWriter.println("device: " + Build.MANUFACTURER + " " + Build.MODEL
				+ ", Android " + Build.VERSION.RELEASE);
		ex.printStackTrace(printWriter);
		printWriter.close();
		return writer.toString();
	}

	/**
	 * 写到 files/crash/crash-时间.log。
	 */
	private void saveReport(String report) {
		if (mContext == null) {
			return;
		}
		File dir = new File(mContext.getFilesDir(), "crash");
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		File file = new File(dir, "crash-"
				+ new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
						.format(new Date()) + ".log");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(report.getBytes("UTF-8"));
		} catch (IOException e) {
			Log.e(TAG, "save crash report failed", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
