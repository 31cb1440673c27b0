/*
 * Profile-editing screen for the logged-in user. It reads the user id from the "loginFile"
 * preferences and loads that user's record from DB into the nickname, bio, sex, address,
 * head-image and level views. Sex and address edits are held in fields until the save button sends
 * them through ManageConfig's client. A "com.norrebex.saveuserinfo" broadcast reply then writes
 * the same values back to DB. A new head image goes from the gallery or camera through
 * CropImageActivity to upLoadService, and a "com.norrebex.headimage" broadcast stores the returned
 * URL. The three receivers are registered in onCreate and unregistered in onDestroy, so those
 * calls must stay paired.
 */
package com.norrebex.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.crop.CropImageActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.FileUtils;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.login.UserProtocol;
import com.norrebex.protocol.upload.HeadImageProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.server.upLoadService;
import com.norrebex.twodimensionalcode.MyTwodcImageActivity;
import com.norrebex.util.ImageUtils;
import com.norrebex.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MyInforMationActivity extends BaseActivity {
	private ImageView _back;
	private RelativeLayout myinformmation_head_layout, myinformmation_sex_layout, twodcode_layout,
			myinformmation_address_layout;
	private ImageView myinformmation_head;
	private Button myinformation_save;
	private EditText myinformmation_nick_edit, myinformmation_text;
	private TextView myinformmation_sex, myinformmation_address;
	private PopupWindow mPopupWindow;

	/**
	 * Stays -1 when the "userid" preference is missing; it is used as-is in DB lookups, where
	 * clauses and upload extras.
	 */
	private int userid = -1;// 手机uid
	private Context mContext;

	/**
	 * Request codes told apart in onActivityResult; the address picker uses the literal 7170
	 * instead of a named constant.
	 */
	private static final int FLAG_CHOOSE_IMG = 5; // 本地选择
	private static final int FLAG_CHOOSE_PHONE = 6; // 相机拍照
	private static final int FLAG_MODIFY_FINISH = 7; // 修改完成
	/**
	 * Chooses the third argument passed to ImageLoader.DisplayImage when the head image is shown;
	 * changed only through setFlagBusy.
	 */
	private boolean mBusy = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				loginResult = DB.getInstance(mContext).selectUser(userid);
				if (loginResult != null) {
					String name = loginResult.getUserInfo().getNickname();

					provincename = loginResult.getProvincename();
					cityname = loginResult.getCityname();
					province = loginResult.getProvince();
					city = loginResult.getCity();
					sex = loginResult.getSex();
					myinformmation_nick_edit.setText(name);
					myinformmation_text.setText(loginResult.getUserInfo()
							.getUser_info());
					myinformmation_address.setText(provincename + cityname);
					// Stored sex codes map to dialog indexes: "0" shows the no-sex text and sets
					// sexid -1, so the dialog starts with nothing checked. "1" gives man and index
					// 0; any other code gives woman and index 1. The sex dialog reverses this with
					// sex = index + 1.
					if (sex.equals("0")) {
						myinformmation_sex.setText(getResources().getString(
								R.string.wusex));
						sexid = -1;
					} else {
						myinformmation_sex.setText(sex.equals("1") ? getResources()
								.getString(R.string.man) : getResources()
								.getString(R.string.woman));
						sexid = sex.equals("1") ? 0 : 1;
					}

					String headurl = loginResult.getHead_url();
					if (!Util.containsAny(headurl, "http://")) {
						headurl = "http://www.sample-site.example" + headurl;
					}
					myinformmation_head.setTag(headurl);
					
					if (headurl != null && headurl.trim().length() > 0) {
						if (!mBusy)
							_ImageLoader.DisplayImage(headurl,
									myinformmation_head, false, true);
						else
							_ImageLoader.DisplayImage(headurl,
									myinformmation_head, true, true);
					}
					// Levels 1 to 6 each set their own badge drawable, level text and grouptop
					// number: 5, 6, 8, 10, 12 and 15 in turn. For example, level 3 shows lv3 with
					// "3" and "8". Any other value leaves these three views as they were.
					int leavemember=loginResult.leavemember;
					switch (leavemember) {
					case 1:
						user_lv.setImageResource(R.drawable.lv1);
						myinformmation_lv.setText("1");
						myinformmation_grouptop.setText("5");
						break;
					case 2:
						user_lv.setImageResource(R.drawable.lv2);
						myinformmation_lv.setText("2");
						myinformmation_grouptop.setText("6");
						break;
					case 3:
						user_lv.setImageResource(R.drawable.lv3);
						myinformmation_lv.setText("3");
						myinformmation_grouptop.setText("8");
						break;
					case 4:
						user_lv.setImageResource(R.drawable.lv4);
						myinformmation_lv.setText("4");
						myinformmation_grouptop.setText("10");
						break;
					case 5:
						user_lv.setImageResource(R.drawable.lv5);
						myinformmation_lv.setText("5");
						myinformmation_grouptop.setText("12");
						break;
					case 6:
						user_lv.setImageResource(R.drawable.lv6);
						myinformmation_lv.setText("6");
						myinformmation_grouptop.setText("15");
						break;

					default:
						break;
					}
				}
			}

		}
	};
	private ImageLoader _ImageLoader;
	/**
	 * Index checked in the two-item sex dialog (0 man, 1 woman), or -1 when the stored code is
	 * "0".
	 */
	private int sexid;
	/**
	 * Sex code as stored in DB and sent on save: "0", "1" or "2".
	 */
	private String sex;
	private String city = "";
	private String province = "";
	/**
	 * Stored city id copied just before the address picker opens; it is passed as the picker's
	 * "sid" extra.
	 */
	private String getCity = "";
	private String provincename = "";
	private String cityname = "";
	/**
	 * Set to the temp file's path just before the camera opens, read when the camera result
	 * arrives, then set to null.
	 */
	public String camera_picture_path = "";
	private LoginResultProtocol loginResult;
	private TextView myinformmation_lv,myinformmation_grouptop;
	private RelativeLayout myinformmation_lv_layout, myinformmation_grouptop_layout;
	private ImageView user_lv;
	
	public void setFlagBusy(boolean bFlag) {
		mBusy = bFlag;
	}
	
	public boolean getFlagBusy() {
		return mBusy;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature has to come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myinformation);
		mContext = MyInforMationActivity.this;
		// 获取userid
		SharedPreferences pre = getSharedPreferences("loginFile",
				Context.MODE_PRIVATE);
		userid = pre.getInt("userid", -1);
		_ImageLoader = new ImageLoader(mContext);
		// initial only queues the reload message, so the DB read runs in the handler after
		// onCreate returns on the main thread.
		initial();
		registerimageResultReceiver();
		registerupdataResultReceiver();
		registervSaveuserinfoReceiver();
	}

	public void initial() {
		_back = (ImageView) findViewById(R.id._back);
		myinformmation_head = (ImageView) findViewById(R.id.myinformmation_head);
		myinformation_save = (Button) findViewById(R.id.myinformation_save);

		myinformmation_address = (TextView) findViewById(R.id.myinformmation_address);
		myinformmation_address_layout = (RelativeLayout) findViewById(R.id.myinformmation_address_layout);

		myinformmation_head_layout = (RelativeLayout) findViewById(R.id.myinformmation_head_layout);
		myinformmation_sex = (TextView) findViewById(R.id.myinformmation_sex);
		myinformmation_sex_layout = (RelativeLayout) findViewById(R.id.myinformmation_sex_layout);
		twodcode_layout = (RelativeLayout) findViewById(R.id.twodcode_layout);
		myinformmation_lv_layout = (RelativeLayout) findViewById(R.id.myinformmation_lv_layout);
		myinformmation_grouptop_layout = (RelativeLayout) findViewById(R.id.myinformmation_grouptop_layout);
		myinformmation_lv = (TextView) findViewById(R.id.myinformmation_lv);
		myinformmation_grouptop=(TextView) findViewById(R.id.myinformmation_grouptop);
		user_lv=(ImageView) findViewById(R.id.lv);
		
		_back.setBackgroundResource(R.drawable.arrow_left);
		myinformmation_nick_edit = (EditText) findViewById(R.id.myinformmation_nick_edit);
		myinformmation_text = (EditText) findViewById(R.id.myinformmation_text);
		onCliskLinstener onLinstener = new onCliskLinstener();
		_back.setOnClickListener(onLinstener);
		myinformmation_address_layout.setOnClickListener(onLinstener);
		myinformmation_head_layout.setOnClickListener(onLinstener);
		twodcode_layout.setOnClickListener(onLinstener);
		myinformmation_sex_layout.setOnClickListener(onLinstener);
		myinformation_save.setOnClickListener(onLinstener);
		myinformmation_lv_layout.setOnClickListener(onLinstener);
		myinformmation_grouptop.setOnClickListener(onLinstener);
		myinformmation_grouptop_layout.setOnClickListener(onLinstener);
		

		// The message is queued rather than handled inline, so the views found above are already
		// bound when the handler fills them.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A new intent for this existing instance reloads the profile from DB, just as the first
		// creation does.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	/**
	 * Starts the given activity class with the same slide-in animation the click handlers use.
	 */
	public void startIntent(Class<?> context) {
		Intent intent = new Intent();
		intent.setClass(mContext, context);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onDestroy() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// these three calls depend on the three registrations in onCreate.
		super.onDestroy();
		relaseRegisterimageResultReceiver();
		relaseRegisterupdataResultReceiver();
		relaseRegisterSaveuserinfoReceiver();
		_back = null;
		myinformmation_head_layout = null;
		myinformmation_head = null;
		myinformmation_nick_edit = null;
		myinformmation_sex = null;
		myinformmation_text = null;
		myinformmation_address = null;
		camera_picture_path = "";

		if (mPopupWindow != null) {
			mPopupWindow = null;
		}
		if (mContext != null) {
			mContext = null;
		}

		Runtime.getRuntime().gc();
	}

	/**
	 * One listener is shared by every clickable view and dispatches on the view id. Ids without a
	 * case do nothing.
	 */
	class onCliskLinstener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id._back:
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
				break;
			case R.id.myinformmation_head_layout:
				popupWindow();

				break;
			case R.id.twodcode_layout:

				Intent intent2 = new Intent();
				intent2.setClass(mContext, MyTwodcImageActivity.class);
				intent2.putExtra("userid", userid);
				intent2.putExtra("type", 2);
				startActivity(intent2);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case R.id.myinformmation_sex_layout:
				final String[] sexs = { getResources().getString(R.string.man),
						getResources().getString(R.string.woman) };
				// The dialog opens with sexid checked. Choosing item which stores sexid = which
				// and sex = which + 1, so man becomes "1" and woman becomes "2". Nothing is saved
				// until the save button is pressed.
				new AlertDialog.Builder(mContext)
						.setTitle(
								getResources().getString(R.string.change_sextitle))
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(sexs, sexid,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										myinformmation_sex.setText(sexs[which]);
										sexid = which;
										sex = String.valueOf(sexid + 1);
										dialog.dismiss();
									}
								}).show();

				break;

			case R.id.myinformmation_address_layout:

				// The picker receives the stored province and city ids when a record was loaded,
				// and otherwise the province field and the last copied city id. It answers under
				// request code 7170.
				if (loginResult != null)
					getCity = loginResult.getCity();
				intent.setClass(mContext, ChangeTwoActivity.class);
				intent.putExtra("selectid", loginResult != null ? loginResult.getProvince() : province);
				intent.putExtra("sid", getCity);
				intent.putExtra("type", 7170);
				startActivityForResult(intent, 7170);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case R.id.myinformmation_lv_layout:
				intent.setClass(mContext, LevelRulesActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case R.id.myinformmation_grouptop_layout:
				intent.setClass(mContext, LevelRulesActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case R.id.myinformation_save:
				// When an ID-card number is stored, its second-to-last character is parsed as a
				// digit. An odd digit requires sex "1" and an even digit requires "2", otherwise a
				// sexnoid toast is shown and nothing is sent. For example, "...1234" gives 3,
				// which is odd, so the code must be "1". A non-digit in that position makes
				// parseInt throw NumberFormatException, which is not caught here.
				String peopleid = loginResult != null ? loginResult.getIdcard() : null;
				System.out.println();
				if (peopleid != null && peopleid.length() > 0) {
					int sex = Integer.parseInt(peopleid.substring(
							peopleid.length() - 2, peopleid.length() - 1));
					if (sex % 2 == 1) {
						if ("1".equals(MyInforMationActivity.this.sex)) {
							// The request map takes uid, bio text, nickname, the address label's
							// text, the city and province ids, and the sex code. The reply comes
							// back as a broadcast handled by SaveuserinfoReceiver.
							Map<String, String> userinfo = new HashMap<String, String>();
							userinfo.put("uid", "" + userid);
							userinfo.put("txt", myinformmation_text.getText()
									.toString());
							userinfo.put("nickname", myinformmation_nick_edit
									.getText().toString());
							userinfo.put("addr", myinformmation_address
									.getText().toString());
							userinfo.put("city", city);
							userinfo.put("sex", "" + MyInforMationActivity.this.sex);
							userinfo.put("province", province);
							ManageConfig.getInstance().client
									.getSaveuserinfo(userinfo);
						} else {
							String eString = getResources().getString(
									R.string.sexnoid);
							Toast.makeText(mContext, eString,
									Toast.LENGTH_SHORT).show();
						}
					} else {
						if ("2".equals(MyInforMationActivity.this.sex)) {
							Map<String, String> userinfo = new HashMap<String, String>();
							userinfo.put("uid", "" + userid);
							userinfo.put("txt", myinformmation_text.getText()
									.toString());
							userinfo.put("nickname", myinformmation_nick_edit
									.getText().toString());
							userinfo.put("addr", myinformmation_address
									.getText().toString());
							userinfo.put("city", city);
							userinfo.put("province", province);
							userinfo.put("sex", "" + MyInforMationActivity.this.sex);
							ManageConfig.getInstance().client
									.getSaveuserinfo(userinfo);
						} else {
							String eString = getResources().getString(
									R.string.sexnoid);
							Toast.makeText(mContext, eString,
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					// With no ID-card number, the same map is sent without any sex check.
					Map<String, String> userinfo = new HashMap<String, String>();
					userinfo.put("uid", "" + userid);
					userinfo.put("txt", myinformmation_text.getText().toString());
					userinfo.put("nickname", myinformmation_nick_edit.getText()
							.toString());
					userinfo.put("addr", myinformmation_address.getText()
							.toString());
					userinfo.put("city", city);
					userinfo.put("province", province);
					userinfo.put("sex", "" + sex);
					ManageConfig.getInstance().client.getSaveuserinfo(userinfo);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Shows a bottom popup with cancel, gallery and camera choices. Both picture choices close the
	 * popup first, and their results come back through onActivityResult.
	 */
	public void popupWindow() {
		// 获取自定义布局文件的视图
		View layoutView = View.inflate(mContext, R.layout.activity_change_head,
				null);

		TextView cancel = (TextView) layoutView.findViewById(R.id.cancel);
		TextView local = (TextView) layoutView.findViewById(R.id.local);
		TextView pictures = (TextView) layoutView.findViewById(R.id.pictures);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		local.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				Intent intentlocal = new Intent(Intent.ACTION_GET_CONTENT);
				intentlocal.setType("image/*");
				startActivityForResult(intentlocal, FLAG_CHOOSE_IMG);
			}
		});
		pictures.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				Intent intentphotograph = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				FileUtils fileUtils = new FileUtils();
				try {
					// The camera writes the full-size picture to this temp file through
					// EXTRA_OUTPUT, so its path is kept in camera_picture_path for the result
					// handler. If the file cannot be created, the stack trace is printed and the
					// camera is not started.
					File file = File.createTempFile("camera", ".jpg",
							fileUtils.creatSDDir("NorreBexRes"
									+ File.separator
									+ "cachefiles"));
					camera_picture_path = file.getPath();
					intentphotograph.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(file));
					startActivityForResult(intentphotograph, FLAG_CHOOSE_PHONE);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});

		// A focusable popup with a non-null background drawable and outside-touchable set closes
		// when the user touches outside it.
		mPopupWindow = new PopupWindow(layoutView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAtLocation(layoutView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Cursor cursor = null;
		switch (requestCode) {
		// For a URI with an authority, the file path is read from the MediaStore DATA column;
		// otherwise the URI's own path is used. Either path goes to CropImageActivity under
		// FLAG_MODIFY_FINISH. A null cursor shows the imagenull toast and stops there.
		case FLAG_CHOOSE_IMG:
			if (data != null) {
				try {
					Uri originalUri = data.getData();
					if (!TextUtils.isEmpty(originalUri.getAuthority())) {
						cursor = getContentResolver().query(originalUri,
								new String[] { MediaStore.Images.Media.DATA },
								null, null, null);
						if (cursor == null) {
							Toast.makeText(mContext, getResources().getString(R.string.imagenull), Toast.LENGTH_SHORT)
									.show();
							return;
						}
						cursor.moveToFirst();
						String imagePath = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						cursor.close();

						Intent intent = new Intent(this, CropImageActivity.class);
						intent.putExtra("path", imagePath);
						startActivityForResult(intent, FLAG_MODIFY_FINISH);
					} else {
						Intent intent = new Intent(this, CropImageActivity.class);
						intent.putExtra("path", originalUri.getPath());
						startActivityForResult(intent, FLAG_MODIFY_FINISH);
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			break;

		case FLAG_CHOOSE_PHONE:
			// Runs only for RESULT_OK and a non-blank temp path, so a cancelled capture does
			// nothing.
			if (resultCode == RESULT_OK && camera_picture_path != null
					&& !camera_picture_path.trim().equals("")) {
				FileUtils fileUtils = new FileUtils();
				fileUtils.creatSDDir("NorreBexRes" + File.separator
						+ "cachefiles");
				try {
					// 将拍照结果另存为png后再裁剪
					File file1 = fileUtils.createFileInSDCard(UUID.randomUUID()
							.toString() + ".png", "NorreBexRes"
							+ File.separator + "cachefiles");
					Bitmap cameraBitmap = ImageUtils.getimage(camera_picture_path);
					if (file1 != null) {
						FileOutputStream out = new FileOutputStream(file1);
						if (cameraBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
							out.flush();
							out.close();
						}
					}
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("path", file1.getAbsolutePath());
					startActivityForResult(intent, FLAG_MODIFY_FINISH);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Cleared so that a later camera result cannot reuse this path.
				camera_picture_path = null;
			}
			break;

		// The crop screen returns the cropped file's "path". The image is shown at once and the
		// path is handed to upfileHhandler with arg1 = 1, which becomes the upload type.
		case FLAG_MODIFY_FINISH:

			if (data != null) {
				String path = data.getStringExtra("path");
				Bitmap b = BitmapFactory.decodeFile(path);
				myinformmation_head.setImageBitmap(b);	
				Message msg=Message.obtain();
				msg.obj=path;
				msg.arg1=1;
				upfileHhandler.sendMessage(msg);
			}
			break;

		// The picker returns the province and city ids plus an "edit" label of the form
		// "province/city". For example, "A/B" sets provincename "A" and cityname "B" and shows
		// "A-B"; the reload handler shows the same names with no dash. A label without '/' makes
		// index 1 throw ArrayIndexOutOfBoundsException.
		case 7170:
			if (data != null) {
				province = data.getStringExtra("selectid");
				city = data.getStringExtra("childid");
				String edit = data.getStringExtra("edit");
				// 产地地址
				provincename = edit.split("/")[0];
				cityname = edit.split("/")[1];
				myinformmation_address.setText(provincename + "-" + cityname);
				
			}
			break;

		default:
			break;
		}
	}

	private void registerimageResultReceiver() {
		// 动态注册广播接收器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.headimage");
		registerReceiver(imageResultReceiver, intentFilter);

	}

	private void relaseRegisterimageResultReceiver() {
		// 关闭广播接收器
		unregisterReceiver(imageResultReceiver);

	}

	/**
	 * When the broadcast carries a HeadImageProtocol, the returned URL is written to both
	 * user_head and head_url of the stored record. The same intent, extras included, is then
	 * re-sent under the action "com.norrebex.updataheadimage" through ManageConfig's activity.
	 * Without that extra, nothing happens.
	 */
	private class headImageResultReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			HeadImageProtocol headImageProtocol = (HeadImageProtocol) intent
					.getSerializableExtra("headimage");
			if (headImageProtocol != null) {
				LoginResultProtocol loginEntity = DB.getInstance(mContext).selectUser(userid);
				if (loginEntity != null) {
					loginEntity.user_head=headImageProtocol.getHead_url();
					loginEntity.head_url=headImageProtocol.getHead_url();
					// The where clause is built by joining the integer userid to the column text.
					String whereClause=" _user_id  = "+userid;
					DB.getInstance(mContext).updataUser(loginEntity, whereClause);
				}
				intent.setAction("com.norrebex.updataheadimage");
				ManageConfig.getInstance().activity.sendBroadcast(intent);
			}
		}
	}

	headImageResultReceiver imageResultReceiver = new headImageResultReceiver();

	/**
	 * 刷新用户信息的广播接收器
	 */

	private void registerupdataResultReceiver() {
		// 动态注册广播接收器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.updatalogin");
		registerReceiver(updataResultReceiver, intentFilter);

	}

	private void relaseRegisterupdataResultReceiver() {
		// 关闭广播接收器
		unregisterReceiver(updataResultReceiver);

	}

	/**
	 * Only an "error" extra of 1 triggers the reload; a missing extra reads as 0 and is ignored.
	 */
	private class UpdataResultReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			int errorid = intent.getIntExtra("error", 0);
			if (errorid == 1) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

	UpdataResultReceiver updataResultReceiver = new UpdataResultReceiver();

	/**
	 * 保存个人信息,的广播接收器；
	 */
	private void registervSaveuserinfoReceiver() {
		// 动态注册广播接收器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.saveuserinfo");
		registerReceiver(saveuserinfoReceiver, intentFilter);

	}

	private void relaseRegisterSaveuserinfoReceiver() {
		// 关闭广播接收器
		unregisterReceiver(saveuserinfoReceiver);

	}

	/**
	 * The reply's tip is toasted whatever its result, and only ret "1" updates DB. The stored
	 * values are read from the views and fields when the reply arrives, so an edit made after
	 * pressing save and before the reply is stored as well.
	 */
	private class SaveuserinfoReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol) intent
					.getSerializableExtra("saveuserinfo");
			if (voteFavorvoteProtocol != null) {
				Toast.makeText(mContext,
						voteFavorvoteProtocol.getTip() + "", Toast.LENGTH_SHORT)
						.show();
				if ("1".equals(voteFavorvoteProtocol.getRet())) {
					
					LoginResultProtocol login = DB.getInstance(mContext).selectUser(userid);
					if (login != null) {
						login.getUserInfo().setUser_info(myinformmation_text.getText()
								.toString());
						
						// The nickname goes into both the nested UserProtocol and the record's own
						// nickname field, and the UserProtocol is set back on the record before
						// the update.
						UserProtocol userProtocol=login.getUserInfo();
						userProtocol.setNickname(myinformmation_nick_edit.getText().toString());
						login.setUserInfo(userProtocol);
						login.setNickname(myinformmation_nick_edit.getText().toString());
						login.setCityname(cityname);
						login.setProvincename(provincename);
						login.setProvince(province);
						login.setCity(city);
						login.setSex(sex);
						String whereClause=" _user_id  = "+userid;
						DB.getInstance(mContext).updataUser(login, whereClause);
					}
				}
			}
		}
	}

	SaveuserinfoReceiver saveuserinfoReceiver = new SaveuserinfoReceiver();
	
	/**
	 * Turns a queued message into an upLoadService start. msg.obj gives the file path, arg1 the
	 * upload type, and the current userid and updatatype 2 are added.
	 */
	Handler upfileHhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			Intent intent=new Intent(mContext, upLoadService.class);
			intent.putExtra("uploadfilepath", msg.obj.toString());
			intent.putExtra("uptype", msg.arg1);
			intent.putExtra("id", userid);
			intent.putExtra("updatatype", 2);
			startService(intent);

		};
	};
}
