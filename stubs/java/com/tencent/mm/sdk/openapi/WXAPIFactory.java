// Stand-in for the WeChat SDK: makes the IWXAPI handle. Here the WeChat app is not installed, so
// nothing registers and no request is delivered: no sign-in ever succeeds. handleIntent reads the
// answer that WeChat would open the app's wxapi.WXEntryActivity with: a sign-in answer (command type
// 1) becomes a SendAuth.Resp with its error code and code.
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
				if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != 1) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
				resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
