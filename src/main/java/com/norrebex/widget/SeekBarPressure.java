package com.norrebex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 两个滑块的范围选择条(如年龄范围)，取值从min到max。
 */
public class SeekBarPressure extends View {

	public interface OnSeekBarChangeListener {
		void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh,
				int mprogressLow, int mprogressHigh, double max, double min);
	}

	private static final double MIN = 0;
	private static final double MAX = 100;

	private double progressLow = MIN;
	private double progressHigh = MAX;
	private OnSeekBarChangeListener mListener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float thumbRadius;
	/** 正在拖动的滑块：0 无，1 低，2 高 */
	private int dragThumb = 0;

	public SeekBarPressure(Context context) {
		super(context);
		init(context);
	}

	public SeekBarPressure(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mListener = listener;
	}

	public void setProgressLow(int progressLow) {
		this.progressLow = clamp(progressLow, MIN, this.progressHigh);
		invalidate();
	}

	public void setProgressHigh(int progressHigh) {
		this.progressHigh = clamp(progressHigh, this.progressLow, MAX);
		invalidate();
	}

	public void setProgressLowInt(int progressLow) {
		setProgressLow(progressLow);
	}

	public void setProgressHighInt(int progressHigh) {
		setProgressHigh(progressHigh);
	}

	private static double clamp(double value, double low, double high) {
		return Math.max(low, Math.min(high, value));
	}

	private float valueToX(double value) {
		float width = getWidth() - 2 * thumbRadius;
		return (float) (thumbRadius + width * (value - MIN) / (MAX - MIN));
	}

	private double xToValue(float x) {
		float width = getWidth() - 2 * thumbRadius;
		if (width <= 0) {
			return MIN;
		}
		return clamp(MIN + (x - thumbRadius) * (MAX - MIN) / width, MIN, MAX);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (thumbRadius * 3);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cy = getHeight() / 2f;
		float lowX = valueToX(progressLow);
		float highX = valueToX(progressHigh);
		paint.setStrokeWidth(thumbRadius / 2);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, paint);
		paint.setColor(Color.rgb(0x33, 0x99, 0xdd));
		canvas.drawLine(lowX, cy, highX, cy, paint);
		canvas.drawCircle(lowX, cy, thumbRadius, paint);
		canvas.drawCircle(highX, cy, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 拖动离按下位置近的滑块
			dragThumb = Math.abs(x - valueToX(progressLow)) <= Math.abs(x - valueToX(progressHigh)) ? 1 : 2;
			if (progressLow == progressHigh) {
				dragThumb = x < valueToX(progressLow) ? 1 : 2;
			}
			getParent().requestDisallowInterceptTouchEvent(true);
			moveThumb(x);
			return true;
		case MotionEvent.ACTION_MOVE:
			moveThumb(x);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragThumb = 0;
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void moveThumb(float x) {
		double value = xToValue(x);
		if (dragThumb == 1) {
			progressLow = clamp(value, MIN, progressHigh);
		} else if (dragThumb == 2) {
			progressHigh = clamp(value, progressLow, MAX);
		}
		invalidate();
		if (mListener != null) {
			mListener.onProgressChanged(this, progressLow, progressHigh, (int) Math.round(progressLow),
					(int) Math.round(progressHigh), MAX, MIN);
		}
	}
}
