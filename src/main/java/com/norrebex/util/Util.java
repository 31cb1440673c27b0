package com.norrebex.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.norrebex.activity.R;
import com.norrebex.widget.FaceConversionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 公共工具类：字符串检查、日期、版本号、等待条、图片显示参数等。
 */
public class Util {

	/** 与 LoginActivity.EMAIL 相同的邮箱格式 */
	private static final Pattern EMAIL = Pattern
			.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
	/** 中国大陆 11 位手机号：1 开头，第二位 3-9 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 18 位身份证前 17 位的加权因子 */
	private static final int[] ID_WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7,
			9, 10, 5, 8, 4, 2 };
	/** 加权和除以 11 的余数对应的校验码 */
	private static final char[] ID_CHECK = { '1', '0', 'X', '9', '8', '7',
			'6', '5', '4', '3', '2' };

	private static ProgressDialog progressDialog;

	/**
	 * null 和服务器返回的 "null" 都当作空串。
	 */
	public static String getIsNull(String str) {
		if (str == null || "null".equals(str)) {
			return "";
		}
		return str;
	}

	public static void SystemOut(String str) {
		System.out.println(str);
	}

	/**
	 * 按级别写日志：1 debug，2 info，3 warn，4 error，其余 verbose。
	 */
	public static void SystemToPrintln(String tag, String msg, int level) {
		switch (level) {
		case 1:
			Log.d(tag, msg);
			break;
		case 2:
			Log.i(tag, msg);
			break;
		case 3:
			Log.w(tag, msg);
			break;
		case 4:
			Log.e(tag, msg);
			break;
		default:
			Log.v(tag, msg);
			break;
		}
	}

	/**
	 * str 中是否含有 search 这段文字；str 为 null 时为 false。
	 */
	public static boolean containsAny(String str, String search) {
		if (str == null || search == null) {
			return false;
		}
		return str.contains(search);
	}

	/**
	 * 显示等待条；msg 为 null 时显示"加载中"。已有等待条时先关闭它。
	 */
	public static void startProgressDialog(Context context, boolean cancelable,
			String msg) {
		closeProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(cancelable);
		progressDialog.setMessage(msg != null ? msg : context.getResources()
				.getString(R.string.loading));
		progressDialog.show();
	}

	public static void closeProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	/**
	 * universal-image-loader 的显示参数：内存和磁盘缓存，图片按比例缩放到给定宽度。
	 */
	public static DisplayImageOptions displayImagesImage(final int width) {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.preProcessor(new BitmapProcessor() {
					@Override
					public Bitmap process(Bitmap bitmap) {
						return scaleToWidth(bitmap, width);
					}
				}).build();
	}

	/**
	 * 按比例缩放到宽度 width；width 不大于 0 或已是该宽度时原样返回。
	 */
	static Bitmap scaleToWidth(Bitmap bitmap, int width) {
		if (bitmap == null || width <= 0 || bitmap.getWidth() == width
				|| bitmap.getWidth() == 0) {
			return bitmap;
		}
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** 本应用的 versionCode，取不到时为 0 */
	public static int getVersion(Context context) {
		PackageInfo info = getPackageInfo(context, context.getPackageName());
		return info == null ? 0 : info.versionCode;
	}

	/** 本应用的 versionName，取不到时为空串 */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context, context.getPackageName());
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/** 手机上是否装了包名为 packageName 的应用 */
	public static boolean isApkInstall(Context context, String packageName) {
		return getPackageInfo(context, packageName) != null;
	}

	private static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 今天加 day 天的日期，格式 yyyyMMdd（day 为 0 即今天）。
	 */
	public static String getDate(int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, day);
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(calendar
				.getTime());
	}

	/**
	 * yyyyMMdd 日期 dateStr 加 day 天（可为负）；结果的 toString() 为 yyyy-MM-dd。
	 * dateStr 不是该格式时返回 null。
	 */
	public static java.sql.Date getBeforeAfterDate(String dateStr, int day) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		format.setLenient(false);
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		calendar.add(Calendar.DAY_OF_MONTH, day);
		return new java.sql.Date(calendar.getTimeInMillis());
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	public static boolean isMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/**
	 * 15 位或 18 位身份证号：出生日期须是真实日期，18 位的最后一位须符合校验码规则（X 大小写均可）。
	 */
	public static boolean isIdCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		String id = idCard.toUpperCase(Locale.US);
		String birthday;
		if (id.matches("^[1-9]\\d{14}$")) {
			birthday = "19" + id.substring(6, 12);
		} else if (id.matches("^[1-9]\\d{16}[0-9X]$")) {
			birthday = id.substring(6, 14);
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
			}
			if (ID_CHECK[sum % 11] != id.charAt(17)) {
				return false;
			}
		} else {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		format.setLenient(false);
		try {
			format.parse(birthday);
		} catch (ParseException e) {
			return false;
		}
		return true;
	}

	/**
	 * 邮箱对应的网页邮箱地址（不带 http://），如 abc@qq.com 得 mail.qq.com。
	 */
	public static String emailStr(String email) {
		String host = email == null ? "" : email.trim();
		int at = host.lastIndexOf('@');
		if (at >= 0) {
			host = host.substring(at + 1);
		}
		return "mail." + host;
	}

	/**
	 * 用户名为 "0" 的用户（资料未完善）提示去完善基本资料。
	 */
	public static void dialig(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle(context.getResources().getString(R.string.prompt))
				.setMessage(context.getResources().getString(R.string.completeinfo))
				.setPositiveButton(
						context.getResources().getString(R.string.tillthenexttime),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
				.setNegativeButton(
						context.getResources().getString(R.string.immediatelyfill),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent();
								intent.setClassName(context,
										"com.norrebex.activity.BasicInforMationActivity");
								intent.putExtra("groupname", "");
								intent.putExtra("ft", "");
								intent.putExtra("userid", context
										.getSharedPreferences("loginFile", Context.MODE_PRIVATE)
										.getInt("userid", 0));
								context.startActivity(intent);
							}
						}).show();
	}

	/**
	 * 把消息里的表情文字换成 35x35 的表情图片（表情表见 FaceConversionUtil），其余文字不变。
	 */
	public static CharSequence initMessage(String message, Context context) {
		return FaceConversionUtil.getInstace().getExpressionString(context,
				message, 35);
	}
}
