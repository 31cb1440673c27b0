package com.norrebex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.norrebex.activity.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换工具：表情表(res/raw/emoji，每行"图片名,表情文字")，表情文字与图片的对应。
 */
public class FaceConversionUtil {

	/** 每页表情数(不含删除键) */
	public static final int PAGE_SIZE = 7;

	private static FaceConversionUtil mFaceConversionUtil;

	/** 表情文字 -> 图片资源id */
	private HashMap<String, Integer> emojiMap = new HashMap<String, Integer>();
	/** 按表情表顺序的表情文字 */
	private List<String> emojiCodes = new ArrayList<String>();

	private FaceConversionUtil() {
	}

	public static FaceConversionUtil getInstace() {
		if (mFaceConversionUtil == null) {
			mFaceConversionUtil = new FaceConversionUtil();
		}
		return mFaceConversionUtil;
	}

	/**
	 * 读取表情表
	 */
	public synchronized void getFileText(Context context) {
		if (!emojiCodes.isEmpty()) {
			return;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources()
				.openRawResource(R.raw.emoji), java.nio.charset.StandardCharsets.UTF_8));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] item = line.trim().split(",");
				if (item.length != 2) {
					continue;
				}
				int resId = context.getResources().getIdentifier(item[0], "drawable",
						context.getPackageName());
				if (resId != 0) {
					emojiMap.put(item[1], resId);
					emojiCodes.add(item[1]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
	}

	/** 第page页(从0开始)的表情文字 */
	public synchronized List<String> getPageCodes(int page) {
		int start = Math.min(page * PAGE_SIZE, emojiCodes.size());
		int end = Math.min(start + PAGE_SIZE, emojiCodes.size());
		return new ArrayList<String>(emojiCodes.subList(start, end));
	}

	/** 表情文字对应的图片id，没有时为0 */
	public synchronized int getFaceId(String code) {
		Integer id = emojiMap.get(code);
		return id == null ? 0 : id;
	}

	/**
	 * 把文字里的表情文字换成图片
	 * 
	 * @param size 图片边长(像素)
	 */
	public SpannableString getExpressionString(Context context, String text, int size) {
		getFileText(context);
		SpannableString spannableString = new SpannableString(text == null ? "" : text);
		Matcher matcher = Pattern.compile("\\([^()]{1,4}\\)").matcher(spannableString);
		while (matcher.find()) {
			int resId = getFaceId(matcher.group());
			if (resId == 0) {
				continue;
			}
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			if (bitmap == null) {
				continue;
			}
			bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
			spannableString.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
}
