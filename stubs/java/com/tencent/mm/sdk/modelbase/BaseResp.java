// Stand-in for the WeChat SDK: the base of the answers the WeChat app sends back to an app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
}
