package com.norrebex.activity;

import android.os.Handler;

/**
 * 表情第2页
 */
public class ExpressionActivity2 extends ExpressionPageActivity {

	public static Handler faceHandler = null;

	@Override
	protected int getPage() {
		return 1;
	}

	@Override
	protected void setFaceHandler(Handler handler) {
		faceHandler = handler;
	}
}
