/*
 * Downloads an APK from the "url" extra into external storage, shows progress in a custom
 * notification, then opens the package installer. onStartCommand builds the notification and
 * MyHandler, then downFile copies on a background thread and reports through handler messages: 3
 * for progress, 2 with the finished file, 4 on failure. download_precent is written by the
 * download thread and read by the handler for the displayed percentage.
 */
package com.norrebex.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.norrebex.activity.R;
import com.norrebex.activity.SystemSetupAboutActivity;
import com.norrebex.util.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;

public class UpdataVersionService extends Service {

	private File timpFile=null;
	/**
	 * When true the copy loop stops and the partial file is deleted.
	 */
	private boolean cancelUpdata=false;
	
	private MyHandler myHandler;
	/**
	 * One id for every notify and cancel, so updates replace the same notification.
	 */
	private int notificationle=1234;
	private RemoteViews views;
	private Notification notification;
	private NotificationManager nm;
	/**
	 * Taken from the "version" extra and used in the file name; missing gives "NorreBex_v-1.apk".
	 */
	private int version=-1;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * service实例创建时的方法
	 */
	public void onCreate() {
		Util.SystemOut("UpdataVersionService.onCreate");
		super.onCreate();
	}

	/**
	 * 关闭service时，需要做的任务
	 */
	@Override
	public void onDestroy() {
		Util.SystemOut("UpdataVersionService.onDestroy");
		super.onDestroy();
	}
	
	
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	
	public int onStartCommand(Intent intent, int flags, int startId){
		// A null intent comes from a restart after the process was killed; the service stops and
		// is not restarted.
		if(intent==null){
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);  
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;    //下载的箭头图标
		notification.tickerText = getResources().getString(R.string.app_name)+getResources().getString(R.string.update);
		notification.when = System.currentTimeMillis();
		notification.defaults = android.app.Notification.DEFAULT_LIGHTS;
		views = new RemoteViews(this.getPackageName(), R.layout.update);
		notification.contentView = views;
		CharSequence contentTitle3 = "";
		CharSequence contentText3 = "";  
		Intent notificationIntent3 = new Intent(this,SystemSetupAboutActivity.class);//点击该通知后要跳转的Activity  
		PendingIntent contentItent3 = PendingIntent.getActivity(this, 0, notificationIntent3, 0);  
		notification.setLatestEventInfo(this, contentTitle3, contentText3,
				contentItent3);  
		nm.notify(notificationle, notification);
		//刷新notification，更新进度条
		myHandler = new MyHandler(Looper.myLooper(), UpdataVersionService.this);
		// Shows the bar at 0; case 3 reads download_precent, not the message object.
		Message message=myHandler.obtainMessage(3,0);
    	myHandler.sendMessage(message);
		version=intent.getIntExtra("version", -1);
    	//开始下载
		downFile(intent.getStringExtra("url"));
		return super.onStartCommand(intent, flags, startId);
	}
	
	public void downFile(final String url) {		
		new Thread() {
			public void run() {
				try {
					URL u = new URL(url);
					URLConnection conn = u.openConnection();
					// -1 when the server sends no length.
					long length=conn.getContentLength();
					InputStream is = conn.getInputStream();
					double precent=0;
					if (is != null) {
							File resDir = new File(Environment.getExternalStorageDirectory(),"NorreBexRes/");
							timpFile = new File(Environment.getExternalStorageDirectory(),"NorreBex_v"+version+".apk");
							Util.SystemOut(timpFile.toString()+timpFile.exists());
							if(timpFile.exists())timpFile.delete();
							BufferedInputStream bis = new BufferedInputStream(is);
							FileOutputStream fos = new FileOutputStream(timpFile);
							BufferedOutputStream bos = new BufferedOutputStream(fos);

							byte[] buf = new byte[1024];
							int len=0;
							long cound=0L;
							while ((len = bis.read(buf)) != -1&&!cancelUpdata) {
								bos.write(buf, 0, len);
								cound+=len;
								// Long division before widening: 512000*100/1024000 gives 50.
								// Progress is posted only after 5 or more points, about 20 updates
								// in all.
								if(length>0){precent=cound*100/length;}
								if(precent-download_precent>=5){
								download_precent=precent;
								Message message=myHandler.obtainMessage(3,download_precent);
					        	myHandler.sendMessage(message);
								}
							}
							// With no known length, an uncancelled copy that ends is taken as
							// complete.
							if(length<=0&&!cancelUpdata){precent=100;}
							bos.flush();bos.close();fos.flush();fos.close();is.close();bis.close();
					}
					// Only exactly 100 counts as success; otherwise the file is deleted.
					if(precent==100){
						Message message=myHandler.obtainMessage(2,timpFile);
			        	myHandler.sendMessage(message);
					}else{timpFile.delete();}
				}
				catch (ClientProtocolException e1) {
					Message message=myHandler.obtainMessage(4,getResources().getString(R.string.dowmfailure));
		        	myHandler.sendMessage(message);
				}catch (IOException e) {
					Message message=myHandler.obtainMessage(4,getResources().getString(R.string.dowmfailure));
		        	myHandler.sendMessage(message);
				}catch(Exception e){
					Message message=myHandler.obtainMessage(4,getResources().getString(R.string.dowmfailure));
		        	myHandler.sendMessage(message);
				}
			}
		}.start();
	}
	/**
	 * 安装文件
	 * @param file
	 */
	private void Instanll(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Required because the activity is started from a service context, not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	private double download_precent;
	class MyHandler extends Handler {
		private Context context;
		public MyHandler(Looper looper, Context cont) {
			super(looper);
			context = cont;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);	
			if(msg!=null){
				switch(msg.what){
				case 0://0下载提示
					Toast.makeText(context, msg.obj.toString(),Toast.LENGTH_SHORT).show();
					break;
				case 2://2成功下载,安装
					// Reset first, then the progress notification is removed, the installer opened
					// and the service stopped.
					download_precent=0;
					nm.cancel(notificationle);
					Instanll((File)msg.obj,context);
					stopSelf();
					break;
				case 3://3改变下载进度
						// Shown as a double, so 50 reads "50.0%".
						views.setTextViewText(R.id.pro_text,getResources().getString(R.string.nowdowm)+download_precent+"%");
						views.setProgressBar(R.id.update_download, 100, (int)download_precent, false);
						notification.contentView =views;
						nm.notify(notificationle, notification);					
					break;		
				case 4://4下载失败
						  nm.cancel(notificationle);
					break;
				}
			}
		}
	}
	
}
