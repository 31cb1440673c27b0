package com.norrebex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 能显示表情图片的TextView
 */
public class MyTextViewEx extends TextView {

	public MyTextViewEx(Context context) {
		super(context);
	}

	public MyTextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 显示文字，其中的表情文字显示为图片
	 */
	public void insertGif(String text) {
		int size = (int) (getTextSize() * 1.3f);
		setText(FaceConversionUtil.getInstace().getExpressionString(getContext(), text, size));
	}
}
