// Stand-in for the com.ant.liao GifView library: a View that shows a GIF resource's picture (its first
// frame, as BitmapFactory decodes it). The GifImageType is kept and changes nothing else.
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
	public enum GifImageType {
		COVER
	}

	private Bitmap bitmap;
	private GifImageType imageType;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(int resId) {
		bitmap = BitmapFactory.decodeResource(getResources(), resId);
		requestLayout();
		invalidate();
	}

	public void setGifImageType(GifImageType type) {
		imageType = type;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = bitmap == null ? 0 : bitmap.getWidth();
		int h = bitmap == null ? 0 : bitmap.getHeight();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
	}
}
