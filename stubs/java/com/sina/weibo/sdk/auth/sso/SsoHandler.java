// Stand-in for the Weibo SDK: runs the sign-in. Here no authorisation ever succeeds: authorize()
// reports a result without a token, which the listener takes as a failed authorisation.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(WeiboAuthListener listener) {
		listener.onComplete(new Bundle());
	}

	/** No sign-in screen was started, so there is no result to pass on. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
