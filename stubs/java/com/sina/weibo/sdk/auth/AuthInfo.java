// Stand-in for the Weibo SDK: the app key, redirect page and scope an authorisation asks with
// (nothing here reads them, as no authorisation is made).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
