package com.norrebex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.norrebex.activity.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络状态：是否有可用网络、服务器能否连通、打开系统网络设置。
 */
public class Network {

	/** 用来检测连通的服务器地址 */
	private static final String CHECK_URL = "http://www.survey-api.example/AppApi/";

	/**
	 * 当前是否有已连接的网络。
	 */
	public static boolean checkNetWork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 请求服务器，返回 HTTP 状态码；连不上时为 -9999。会阻塞，须在子线程调用。
	 */
	public static int getCode() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(CHECK_URL).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setRequestMethod("GET");
			return connection.getResponseCode();
		} catch (IOException e) {
			e.printStackTrace();
			return -9999;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * 提示网络不可用，确定后打开系统的网络设置。
	 */
	public static void setNetWorkMethod(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle(context.getResources().getString(R.string.networksettings))
				.setMessage(context.getResources().getString(R.string.nointernet))
				.setPositiveButton(context.getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
								context.startActivity(intent);
							}
						})
				.setNegativeButton(context.getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
	}
}
