// Stand-in for the ShareSDK sharing library: starting and stopping it has nothing to do here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
