package com.norrebex.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.norrebex.manage.ManageConfig;
import com.norrebex.rp.RPClient;
import com.norrebex.util.MyCrashHandler;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ApplicationEx extends Application {
	private List<Activity> activitiyList = new LinkedList<Activity>();
	public LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    public Vibrator mVibrator;
    
	private static ApplicationEx applicationEx = null;
	
	/**
	 * Returns a plain new object, not the instance Android created, unless something assigns
	 * applicationEx; the activity list held by this object is separate from that of the running
	 * Application.
	 */
	public static ApplicationEx getInstance(){
		if(null == applicationEx){
			applicationEx = new ApplicationEx();
		}
		return applicationEx;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		mLocationClient = new LocationClient(getApplicationContext());
	    mMyLocationListener = new MyLocationListener();
	    mLocationClient.registerLocationListener(mMyLocationListener); 
	    
	    mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
	    
		/**
		 * 程序异常捕捉类
		 */
		MyCrashHandler crashHandler = MyCrashHandler.getInstance();
		// The crash handler is set up before any other component runs, so startup failures are
		// caught too.
		crashHandler.init(this);
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		
		/**
		 * 缓存图片
		 */
		initImageLoader(getApplicationContext());
	}
	
	public static void initImageLoader(Context context) {
		// Loader threads run below normal priority, and LIFO order loads the newest request first,
		// so images just scrolled into view appear before older ones.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}	
	public void addActivity(Activity activity) {
		for (Iterator<Activity> it = activitiyList.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activitiyList.add(activity);
	}

	public void exitActivity() {
		for (Activity activity : activitiyList) {
			activity.finish();
		}
		// Finishes every registered activity and then ends the process; finishing activities are
		// removed when a new one is added.
		System.exit(0);
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	/**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {
    	@Override
        public void onReceiveLocation(BDLocation location) {
    		// Each fix is sent with the stored user id; if no one is logged in, -1 is sent.
    		SharedPreferences loginFile = getSharedPreferences("loginFile", Context.MODE_PRIVATE);
    		int userid = loginFile.getInt("userid", -1);
    		
    		Map<String, String> parmas = new HashMap<String, String>();
			parmas.put("uid", userid+"");
			parmas.put("long", location.getLongitude() + "");	  //经度
			parmas.put("lat", location.getLatitude() + "");		  //纬度
			parmas.put("rad", location.getRadius()+ "");		  //精度
			// The address is sent only for GPS, network or offline fixes; other location types
			// omit "addr".
			if (location.getLocType() == BDLocation.TypeGpsLocation){
				parmas.put("addr", location.getAddrStr());
			}else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
				parmas.put("addr", location.getAddrStr());
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				parmas.put("addr", location.getAddrStr());
			}
			// The upload needs ManageConfig's client, so this creates it here when no activity has
			// created it yet.
			ManageConfig.activity = ApplicationEx.this;
			if (ManageConfig.getInstance().client == null) {
			 	ManageConfig.getInstance().client = new RPClient(ManageConfig.getInstance(), ApplicationEx.this);
			 }			
			ManageConfig.getInstance().client.getUpdateuserlocation(parmas);
        }
    }
}
