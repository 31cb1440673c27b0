package com.norrebex.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Global registry of activities so that all of them can be finished at once; it is not thread-safe
 * and finishing activities are removed when a new one is registered.
 */
public class MyActivityManager {

	private static MyActivityManager mActivityManager = null;

	private ArrayList<Activity> activityList = null;

	private MyActivityManager() {
	}

	public static MyActivityManager getInstance() {
		if (mActivityManager == null) {
			mActivityManager = new MyActivityManager();
		}
		return mActivityManager;
	}

	/**
	 * 把activity放进队列中
	 * @param activity
	 */
	public void putActivity(Activity activity) {
		if (activityList == null) {
			activityList = new ArrayList<Activity>();
		}
		for (Iterator<Activity> it = activityList.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activityList.add(activity);
	}

	/**
	 * 退出传过来的activity
	 * @param activity
	 */
	public void popActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 *  退出队列中的所有的activity
	 */
	public void popAllActivity() {
		if (activityList != null && activityList.size() > 0) {
			for (Activity activity : activityList) {
				popActivity(activity);
			}
		}
		// Exits the process even when the list is empty or was never created.
		System.exit(0);
	}
}
