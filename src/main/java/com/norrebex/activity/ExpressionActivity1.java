package com.norrebex.activity;

import android.os.Handler;

/**
 * 表情第1页
 */
public class ExpressionActivity1 extends ExpressionPageActivity {

	public static Handler faceHandler = null;

	@Override
	protected int getPage() {
		return 0;
	}

	@Override
	protected void setFaceHandler(Handler handler) {
		faceHandler = handler;
	}
}
