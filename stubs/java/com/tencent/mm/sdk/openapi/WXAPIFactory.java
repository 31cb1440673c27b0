// Stand-in for the WeChat SDK: makes the IWXAPI handle. Here the WeChat app is not installed, so
// nothing registers and no request is delivered: no sign-in ever succeeds. handleIntent reads an
// answer handed to the app's wxapi.WXEntryActivity in this stand-in's own form (extras errCode and
// code) and gives it to the handler as a SendAuth.Resp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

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

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("errCode")) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = intent.getIntExtra("errCode", -1);
				resp.code = intent.getStringExtra("code");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
