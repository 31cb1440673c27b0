package com.norrebex.activity;

import android.os.Handler;

/**
 * 表情第3页
 */
public class ExpressionActivity3 extends ExpressionPageActivity {

	public static Handler faceHandler = null;

	@Override
	protected int getPage() {
		return 2;
	}

	@Override
	protected void setFaceHandler(Handler handler) {
		faceHandler = handler;
	}
}
