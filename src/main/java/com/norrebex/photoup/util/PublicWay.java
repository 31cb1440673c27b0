/*
 * Shared static settings: a number starting at 9 and a list collecting activities.
 */
package com.norrebex.photoup.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 共有参数类
 */

public class PublicWay {
	public static int num = 9;

	/**
	 * Static and mutable, so every caller sees the same list.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

}
