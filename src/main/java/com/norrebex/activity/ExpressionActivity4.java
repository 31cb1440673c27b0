package com.norrebex.activity;

import android.os.Handler;

/**
 * 表情第4页
 */
public class ExpressionActivity4 extends ExpressionPageActivity {

	public static Handler faceHandler = null;

	@Override
	protected int getPage() {
		return 3;
	}

	@Override
	protected void setFaceHandler(Handler handler) {
		faceHandler = handler;
	}
}
