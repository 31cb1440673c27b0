// Stand-in for the WeChat SDK: makes the IWXAPI handle. Here the WeChat app is not installed, so
// nothing registers and no request is delivered: no sign-in ever succeeds.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return false;
			}

			public boolean sendReq(BaseReq req) {
				return false;
			}
		};
	}
}
