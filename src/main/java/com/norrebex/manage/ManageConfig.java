/*
 * Keeps one shared ManageConfig, created on the first getInstance call, plus a static Context that
 * must be set before the handler or login callback run. On a login result it reads the stored city
 * id from the "loginFile" preferences and puts it into a new MainMenuProtocol. The handler shows
 * the "message" string of a posted Message as a short toast on that Context.
 */
package com.norrebex.manage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.main.MainMenuProtocol;
import com.norrebex.protocol.main.MainMenuResultProtocol;
import com.norrebex.rp.RPClient;
import com.norrebex.rp.RPClientEvent;

public class ManageConfig implements RPClientEvent {

	public static Context activity;
	public RPClient client;
	public int cityId=-1;
	private ManageConfig() {
	}
	public static ManageConfig getInstance(){
		return ManageConfigInstance.instance;
	}

	
	public int ANDROID_STATUS = 1; 
	public String SMS_KEY = null;   
	
	
	public int keySuccessStatus = -1;
	public static final String LOGIN_INFOMATION = "loginFile";
	
	
	/**
	 * 是否开启广播
	 */
	public boolean Whetherreceive=true;
	
	
	/**
	 * Holder class: the JVM creates instance once, when getInstance first touches this class.
	 */
	private static class ManageConfigInstance{
		private static final ManageConfig instance = new ManageConfig();
	}
	
	Handler messageHanler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			Toast.makeText(activity, bundle.getString("message"),
					Toast.LENGTH_SHORT).show();
		};
	};

	@Override
	public void receiveLoginResult(LoginResultProtocol resultObject) {
		// Gives -1 when no "cityid" has been saved; activity must already be set or this call
		// throws.
		cityId=activity.getSharedPreferences(ManageConfig.LOGIN_INFOMATION, Context.MODE_PRIVATE).getInt("cityid", -1);
		MainMenuProtocol mainMenuProtocol=new  MainMenuProtocol();
		mainMenuProtocol.setCityId(cityId);
	}
	@Override
	public void receiveMainMenuResult(MainMenuResultProtocol resultObject) {
	}

}
