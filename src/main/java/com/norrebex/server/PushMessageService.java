/*
 * Polls the server for pending message counts while push is enabled, and alerts the user when the
 * total grows. onCreate either creates the RPClient and starts an auto-login, or, if a client
 * already exists, starts the polling thread at once; a login broadcast with nonzero sta starts it
 * when "accept" is 1. myThread posts the elapsed milliseconds to handler every second, and handler
 * sends a getPushMessage request once more than 15 minutes have passed. PushMessageReceiver
 * handles "com.norrebex.pushmessage" broadcasts by comparing the summed counts with the stored
 * "sum" and then notifying, playing a sound and vibrating as the preferences allow.
 */
package com.norrebex.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;

import com.norrebex.activity.FragmentMainActivity;
import com.norrebex.activity.R;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.mymessage.PushMessageMyNumProtocol;
import com.norrebex.protocol.mymessage.PushMessageProtocol;
import com.norrebex.rp.RPClient;
import com.norrebex.util.Network;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.Map;

public class PushMessageService extends Service{
	private MediaPlayer mMediaPlayer;
	private Vibrator vibrator;
	private int userid = -1;
	private SharedPreferences sharedPreferences = null;
	
	  /**
	   * Created while the service is constructed, so handleMessage runs on that thread's looper;
	   * msg.what holds milliseconds since startTime. Example: a tick at 901000 ms exceeds 900000,
	   * so a request is sent and startTime is reset, and the next tick carries about 1000.
	   */
	  Handler handler = new Handler(){ 
	    @Override 
	    public void handleMessage(Message msg) { 
	    	// Read on every tick, so a preference change takes effect within a second; while it is
	    	// not 1, startTime is not reset, so re-enabling after a long pause sends on the next
	    	// tick.
	    	int informationpush = sharedPreferences.getInt("informationpush", 0);
	    	if (informationpush == 1) {
		    	if(msg.what > 15*1000*60){
		    		// Reset before the request, so a failed or swallowed request still waits
		    		// another 15 minutes.
		    		startTime = System.currentTimeMillis();
			    	try {
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("uid", userid+"");
						if (Network.checkNetWork(PushMessageService.this)) {
							ManageConfig.getInstance().client.getPushMessage(parmas);
						}
					} catch (Exception e) {
					}
		    	}
	    	}
	       super.handleMessage(msg); 
	    } 
	  }; 
	  
	/**
	 * Written on the handler's thread and read by the worker thread to compute each tick's elapsed
	 * time.
	 */
	long startTime = System.currentTimeMillis();
	long currentTime = 0L;
	/**
	 * volatile so the worker sees onDestroy's false; the loop then ends within about one sleep.
	 */
	private volatile boolean falg = true;
	/**
	 * Each started instance sends its own one-second ticks; it can be started from onCreate and
	 * from LoginResultReceiver.
	 */
	class myThread implements Runnable{  
	@Override 
	public void run() {  
	 while(falg){ 
	 Message message = new Message();
	 currentTime = System.currentTimeMillis();
 	 message.what = (int)(currentTime-startTime);
	 handler.sendMessage(message);   
	 try { 
	     Thread.sleep(1*1000);
	 } catch (Exception e) { 
	     e.printStackTrace(); 
	 }  
	 }  
	} 
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	///自动登录
	private void loginMain(){
		// Shadows the field but reads the same "loginFile" preferences.
		SharedPreferences sharedPreferences = getSharedPreferences("loginFile", android.content.Context.MODE_PRIVATE);
		int islogin = sharedPreferences.getInt("islogin", 0);
		if (islogin == 0) {
			String name = "";
			String pass = "";
			// Only a stored userid above 0 triggers a login; if the DB has no row, empty name and
			// password are sent.
			if (sharedPreferences.getInt("userid", 0)>0) {
				LoginResultProtocol loginResult = DB.getInstance(PushMessageService.this).selectUser(sharedPreferences.getInt("userid", 0));
				if (loginResult!=null) {
					pass = loginResult.getPwd();
					name = loginResult.getEmail();
				}
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("username", name);
				parmas.put("password", pass);
				ManageConfig.getInstance().client.login(parmas);
			}
		}
	}
	
	@Override
	public void onCreate() {
		sharedPreferences = getSharedPreferences("loginFile", Context.MODE_PRIVATE);
		// Read once; -1 when absent, and sent as "uid" in every poll.
		userid = sharedPreferences.getInt("userid", -1);
		// Registered before any login starts, so a login result broadcast cannot arrive unheard.
		registerLoginResultReceiver();//注册登录监听类
		registerpushMessageReceiver();//注册推送类
		ManageConfig.activity = this.getApplicationContext();
		// A null client means the client is created here and the auto-login runs; polling then
		// waits for LoginResultReceiver.
		if(ManageConfig.getInstance().client == null)
		 {
			 ManageConfig.getInstance().client = new RPClient(ManageConfig.getInstance(), getApplicationContext());
			 loginMain();//程序登陆
		 } else {
			 new Thread(new myThread()).start();//已登录：开启线程
		 }
		
		 
		super.onCreate();
	}
	
	/**
	 * 关闭service时，需要做的任务
	 */
	@Override
	public void onDestroy() {
		if(vibrator!=null)vibrator.cancel();
		// Only the push receiver is released here; the login receiver releases itself after a
		// nonzero sta.
		releasepushMessageReceiver();
		falg = false;//结束线程
		super.onDestroy();
	}
	
    private LoginResultReceiver loginResultReceiver = new LoginResultReceiver();//登陆监听类实例化 	
	/**
	 * 注册登录监听类
	 */
	private void registerLoginResultReceiver(){
		IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction("com.norrebex.login");
    	// From API 33 a runtime receiver must state whether it is exported; NOT_EXPORTED takes
    	// only the app's own broadcasts.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    		registerReceiver(loginResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    	} else {
    		registerReceiver(loginResultReceiver, intentFilter);
    	}
	}
	private void relaseRegisterLoginResultReceiver(){
		this.unregisterReceiver(loginResultReceiver);
	}
	
	/**
	 * 注册推送类
	 */
	private PushMessageReceiver pushMessageReceiver = new PushMessageReceiver();//推送监听类实例化 	
	private void registerpushMessageReceiver(){
		IntentFilter filter = new IntentFilter();
		    filter.addAction("com.norrebex.pushmessage");
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		    	registerReceiver(pushMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		    } else {
		    	registerReceiver(pushMessageReceiver, filter);
		    }
	}
	private void releasepushMessageReceiver(){
		unregisterReceiver(pushMessageReceiver);
	}
	
	/**
	 * 登陆监听类
	 *
	 */
	private class LoginResultReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			LoginResultProtocol loginResultProtocol =(LoginResultProtocol)intent.getSerializableExtra("loginresult");
			// Once sta is nonzero the receiver unregisters, so later login broadcasts are ignored;
			// the catch absorbs an already-unregistered receiver.
			if (loginResultProtocol.getSta() != 0) {
				int accept = sharedPreferences.getInt("accept", 2);
		    	Util.SystemOut("accept------------"+accept);
				if (accept==1) {
					new Thread(new myThread()).start();//开启线程
				}
				try {
					relaseRegisterLoginResultReceiver();//注销登录监听
				} catch (Exception e) {
				}
			}
		}
		
	}
	
	/**
	 * 推送监听类
	 *
	 */
	private class PushMessageReceiver extends BroadcastReceiver{
		
		Context mContext = null;
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Util.SystemOut("PushListReceiver.onReceive");
			mContext = context;
			PushMessageProtocol pushListResultProtocol = (PushMessageProtocol) intent.getSerializableExtra("pushmessage");
			int accept = sharedPreferences.getInt("accept", 2);
			// "accept" defaults to 2, so nothing happens unless it was set to 1.
			if (accept==1 && pushListResultProtocol != null) {
				//接受消息
				int message_num = pushListResultProtocol.getPushnums().getMessage_num();
				int shenhe_num = pushListResultProtocol.getPushnums().getShenhe_num();
				int yaoqing_num = pushListResultProtocol.getPushnums().getYaoqing_num();
				int bangpai_num = pushListResultProtocol.getPushnums().getBangpai_num();
				int friend_num = pushListResultProtocol.getPushnums().getFriend_num();
				
				PushMessageMyNumProtocol myNumProtocol = pushListResultProtocol.getPushnums().getMy_num();
				int priread = myNumProtocol.getPriread();
				int atnum = myNumProtocol.getAtnum();
				int comments = myNumProtocol.getComments();
				
				// Example: message 2, yaoqing 1, priread 3, comments 1 and the rest 0 give 7; a
				// stored 5 triggers an alert. A smaller sum alerts nothing and leaves the stored
				// value unchanged.
				int sum = message_num+shenhe_num+yaoqing_num+bangpai_num+friend_num+priread+atnum+comments;
				
				int larterum = sharedPreferences.getInt("sum", 0);
				
				if (larterum < sum) {
					
					notifi(0, getResources().getString(R.string.diaoyanbangsendto)+sum+""+getResources().getString(R.string.numbermessage));//提醒通知栏
					
					//更新数值
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("sum", sum);
					// commit writes synchronously, so the next broadcast compares against the new
					// sum.
					editor.commit();

					int sound = sharedPreferences.getInt("sound", 0);
					if (sound==1) {
							// The previous player is released before a new one replaces it.
							if(mMediaPlayer != null)
							{
						    	mMediaPlayer.release();
							}
							//创建一MediaPlayer
							mMediaPlayer=MediaPlayer.create(mContext, R.raw.message);
							mMediaPlayer.setLooping(false);
							mMediaPlayer.start();
						
					}
					
					int shock = sharedPreferences.getInt("shock", 0);
					if (shock==1) {
						vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
  		        	    // Waits 100 ms, vibrates 400, pauses 100, vibrates 400; -1 plays it once.
  		        	    // The field keeps the vibrator so onDestroy can cancel it.
  		        	    long [] pattern = {100,400,100,400};
  		        	    vibrator.vibrate(pattern,-1);
						
					}
					
				}
				
			}
			
		}
		
	}
	
	

	/**
	 * 推送接收提醒
	 */
	private void notifi(int id,String text) {
		// Always uses id 0 here, so a new alert replaces the last; tapping opens
		// FragmentMainActivity and FLAG_AUTO_CANCEL removes it.
		NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        CharSequence from = text;
        Intent notIntent = new Intent(getApplicationContext(), FragmentMainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notIntent,  0);
        Notification noti = new Notification(R.drawable.home_logo, from,System.currentTimeMillis());
        noti.setLatestEventInfo(this, getResources().getString(R.string.app_name),from, contentIntent);
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        nm.notify(id, noti);
	}
	
}
