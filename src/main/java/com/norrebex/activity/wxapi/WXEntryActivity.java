package com.norrebex.activity.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.norrebex.receive.SendReceiver;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调：微信带着结果打开本页，授权成功时把 code 广播给登录页（wxlogin）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, false);
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			SendReceiver.broadcastWXLoginResult(((SendAuth.Resp) resp).code);
		}
	}
}
