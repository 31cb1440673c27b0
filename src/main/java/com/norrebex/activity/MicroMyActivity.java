/*
 * Shows the signed-in user's own profile page and lets the user edit the signature and change the
 * avatar. onCreateView reads the user id from the "loginFile" preferences, fills the views from
 * the local DB record in initRefresh, and asks the shared client for the user's space. Three
 * broadcast receivers, registered in onCreateView and unregistered in onDestroy, update the counts
 * and name, the stored avatar URL, and the mention and comment badges. A new avatar goes from
 * gallery or camera, through CropImageActivity, to the handler that starts the upload service. The
 * upload result then returns as a "headimage" broadcast.
 */
package com.norrebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.crop.CropImageActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.FileUtils;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.friends.UserInfoResultProtocol;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.mymessage.PushMessageMyNumProtocol;
import com.norrebex.protocol.mymessage.PushMessageProtocol;
import com.norrebex.protocol.upload.HeadImageProtocol;
import com.norrebex.server.upLoadService;
import com.norrebex.twodimensionalcode.CaptureActivity;
import com.norrebex.util.ImageUtils;
import com.norrebex.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

@SuppressLint("NewApi")
public class MicroMyActivity extends Fragment {
	private ImageView micro_my_head, user_lv, user_sex, micro_my_twodcode;
	private TextView micro_my_name, micro_my_qianming, micro_my_state,
			micro_my_mentionnum, micro_my_commentnum;
	private TextView micro_my_attention, micro_my_fans, micro_my_integrationnum,
			my_tab_http;
	private RelativeLayout micro_my_mycollect, micro_my_mention,
			micro_my_comment, micro_my_settingover,
			myinformmation_account_layout,
			myinformmation_value_addedinformation_layout,
			myinformmation_basicinformation_layout;
	private TextView micro_my_grouptop;
	/**
	 * Stays -1 until onCreateView reads the preferences, and also stays -1 when no id is stored;
	 * that value is then sent as uid and mid.
	 */
	private int userid = -1;
	private String nickname = "";
	private ImageLoader _ImageLoader;
	private Context mContext;
	private boolean mBusy = false;
	private ScrollView scrollView;
	private View layoutView;
	private SharedPreferences sharedPreferences;
	/**
	 * Both are set in onCreateView to the display width, which gives a square size.
	 */
	private int itemWidth;
	private int itemHeight;
	private LinearLayout micro_my_layout;
	private TextView myinformmation_basicinformation,
			myinformmation_value_addedinformation;
	/**
	 * Cached DB row for userid, reloaded by initRefresh; it is null when no row exists, which is
	 * why the focus listener and the account click check it.
	 */
	private LoginResultProtocol loginResult;

	private LayoutInflater inflater;

	/**
	 * Request codes that onActivityResult switches on; the three values must stay distinct.
	 */
	private static final int FLAG_CHOOSE_IMG = 5;
	private static final int FLAG_CHOOSE_PHONE = 6;
	private static final int FLAG_MODIFY_FINISH = 7;
	private PopupWindow mPopupWindow;

	/**
	 * Lets a host set mBusy, which initRefresh checks before loading the avatar.
	 */
	public void setFlagBusy(boolean busyFlag) {
		mBusy = busyFlag;
	}

	public boolean getFlagBusy() {
		return mBusy;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mContext must be set first, because the preferences, the ImageLoader and all three
		// receiver registrations use it.
		mContext = getActivity();
		this.inflater = inflater;
		// The view is inflated before init because init looks up every widget inside layoutView.
		layoutView = inflater.inflate(R.layout.activity_micro_my, container,
				false);
		sharedPreferences = mContext.getSharedPreferences("loginFile",
				Context.MODE_PRIVATE);
		userid = sharedPreferences.getInt("userid", -1);
		nickname = sharedPreferences.getString("nickname", "");
		_ImageLoader = new ImageLoader(mContext);
		// The cast works because getActivity returns the hosting Activity.
		Display display = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		itemWidth = display.getWidth();
		itemHeight = itemWidth;

		// init also ends with initRefresh, so the views are filled from the DB before any network
		// reply arrives.
		init();

		// The receivers are registered before the user-space request below is sent.
		registerMemberInfoResultReceiver();
		registerimageResultReceiver();
		registerpushMessageReceiver();
		// Page "1", with uid and mid both set to the user's own id. Nothing from the call is used
		// here.
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", "1");
		parmas.put("uid", "" + userid);
		parmas.put("mid", "" + userid);
		ManageConfig.getInstance().client.getUserspace(parmas);
		return layoutView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化控件
	 */

	public void init() {
		// 个人信息
		micro_my_head = (ImageView) layoutView.findViewById(R.id.micro_my_head);
		user_lv = (ImageView) layoutView.findViewById(R.id.user_lv);
		micro_my_name = (TextView) layoutView.findViewById(R.id.micro_my_name);
		user_sex = (ImageView) layoutView.findViewById(R.id.user_sex);
		micro_my_qianming = (TextView) layoutView
				.findViewById(R.id.micro_my_qianming);
		// 积分和关注 粉丝
		micro_my_integrationnum = (TextView) layoutView
				.findViewById(R.id.micro_my_integrationnum);
		micro_my_attention = (TextView) layoutView
				.findViewById(R.id.micro_my_attention);
		micro_my_fans = (TextView) layoutView.findViewById(R.id.micro_my_fans);

		myinformmation_account_layout = (RelativeLayout) layoutView
				.findViewById(R.id.myinformmation_account_layout);
		// 小组数量
		micro_my_state = (TextView) layoutView.findViewById(R.id.micro_my_state);
		micro_my_grouptop = (TextView) layoutView
				.findViewById(R.id.micro_my_grouptop);
		scrollView = (ScrollView) layoutView.findViewById(R.id.scrollView1);

		micro_my_layout = (LinearLayout) layoutView
				.findViewById(R.id.micro_my_layout);

		// 按键布局
		micro_my_mycollect = (RelativeLayout) layoutView
				.findViewById(R.id.micro_my_mycollect);
		micro_my_mention = (RelativeLayout) layoutView
				.findViewById(R.id.micro_my_mention);
		micro_my_comment = (RelativeLayout) layoutView
				.findViewById(R.id.micro_my_comment);

		micro_my_twodcode = (ImageView) layoutView
				.findViewById(R.id.micro_my_twodcode);
		myinformmation_value_addedinformation_layout = (RelativeLayout) layoutView
				.findViewById(R.id.myinformmation_value_addedinformation_layout);
		myinformmation_basicinformation_layout = (RelativeLayout) layoutView
				.findViewById(R.id.myinformmation_basicinformation_layout);
		micro_my_settingover = (RelativeLayout) layoutView
				.findViewById(R.id.micro_my_settingover);
		my_tab_http = (TextView) layoutView.findViewById(R.id.my_tab_http);
		micro_my_mentionnum = (TextView) layoutView
				.findViewById(R.id.micro_my_mentionnum);
		micro_my_commentnum = (TextView) layoutView
				.findViewById(R.id.micro_my_commentnum);

		myinformmation_basicinformation = (TextView) layoutView
				.findViewById(R.id.myinformmation_basicinformation);
		myinformmation_value_addedinformation = (TextView) layoutView
				.findViewById(R.id.myinformmation_value_addedinformation);

		// The badges stay hidden until PushMessageReceiver reports a positive count.
		micro_my_mentionnum.setVisibility(View.GONE);
		micro_my_commentnum.setVisibility(View.GONE);

		// The signature starts non-focusable. Edits are saved by the focus listener below when
		// focus is lost.
		micro_my_qianming.setFocusable(false);
		micro_my_qianming
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// On focus loss, any local record is updated first. The uid and text are
						// then always sent to the server, even when no local record exists.
						if (!hasFocus) {
							if (loginResult != null) {
								loginResult.getUserInfo().setUser_info(
										micro_my_qianming.getText().toString());
								
								// userid is an int, so plain concatenation gives a valid numeric
								// condition without quoting.
								String whereClause = " _user_id  = "
										+ userid;
								DB.getInstance(mContext).updataUser(
										loginResult, whereClause);
							}
							Map<String, String> userinfo = new HashMap<String, String>();
							userinfo.put("uid", "" + userid);
							userinfo.put("txt", micro_my_qianming.getText()
									.toString());
							ManageConfig.getInstance().client
									.getSaveuserinfo(userinfo);
						}

					}
				});
		micro_my_qianming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				micro_my_qianming.setFocusable(false);
				micro_my_qianming.setFocusableInTouchMode(false);
				micro_my_qianming.requestFocus();
				micro_my_qianming.findFocus();
			}
		});

		// Turning off focusability clears focus from a focused view, which fires the save above.
		// Returning false leaves scrolling unaffected.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				micro_my_qianming.setFocusable(false);
				micro_my_qianming.setFocusableInTouchMode(false);
				return false;
			}
		});
		// One shared instance serves every entry, and it dispatches on the view id.
		onClickListener listener = new onClickListener();
		micro_my_mycollect.setOnClickListener(listener);
		micro_my_mention.setOnClickListener(listener);
		myinformmation_account_layout.setOnClickListener(listener);
		micro_my_comment.setOnClickListener(listener);
		micro_my_twodcode.setOnClickListener(listener);
		micro_my_layout.setOnClickListener(listener);
		micro_my_head.setOnClickListener(listener);
		micro_my_settingover.setOnClickListener(listener);
		myinformmation_basicinformation_layout.setOnClickListener(listener);
		myinformmation_value_addedinformation_layout
				.setOnClickListener(listener);
		my_tab_http.setText("http://www.surveyhelper.example");
		initRefresh();
	}

	/**
	 * 初始化数据
	 */
	public void initRefresh() {

		// When no row exists, the method returns and the views keep their layout defaults.
		loginResult = DB.getInstance(mContext).selectUser(userid);
		if (loginResult == null) {
			return;
		}
		// Levels 1 to 6 pick the level icon and the group limit suffix; for example, 3 gives lv3
		// and ":8". Any other value leaves both views unchanged.
		int leavemember = loginResult.leavemember;
		switch (leavemember) {
		case 1:
			user_lv.setImageResource(R.drawable.lv1);

			micro_my_grouptop.setText(getResources().getString(
					R.string.grouptop)
					+ ":5");
			break;
		case 2:
			user_lv.setImageResource(R.drawable.lv2);

			micro_my_grouptop.setText(getResources().getString(
					R.string.grouptop)
					+ ":6");
			break;
		case 3:
			user_lv.setImageResource(R.drawable.lv3);

			micro_my_grouptop.setText(getResources().getString(
					R.string.grouptop)
					+ ":8");
			break;
		case 4:
			user_lv.setImageResource(R.drawable.lv4);
			micro_my_grouptop.setText(getResources().getString(
					R.string.grouptop)
					+ ":10");
			break;
		case 5:
			user_lv.setImageResource(R.drawable.lv5);
			micro_my_grouptop.setText(getResources().getString(
					R.string.grouptop)
					+ ":12");
			break;
		case 6:
			user_lv.setImageResource(R.drawable.lv6);
			micro_my_grouptop.setText(getResources().getString(
					R.string.grouptop)
					+ ":15");
			break;
		default:
			break;
		}
		// The PLUID is appended in parentheses only when it is non-empty and not "0". For example,
		// nickname Ann with PLUID 42 shows "Ann(42)", and with "0" it shows "Ann". getPLUID must
		// not return null here.
		if (loginResult.getUserInfo().getPLUID().length() > 0
				&& !"0".equals(loginResult.getUserInfo().getPLUID())) {
			micro_my_name.setText(loginResult.getUserInfo().getNickname() + "("
					+ loginResult.getUserInfo().getPLUID() + ")");
		} else {
			micro_my_name.setText(loginResult.getUserInfo().getNickname());
		}

		// The numbers are concatenated with "" because setText with an int would treat it as a
		// string resource id.
		micro_my_attention.setText(loginResult.fnums + "");
		micro_my_integrationnum.setText(loginResult.points + "");
		micro_my_qianming.setText(loginResult.getUserInfo().getUser_info());
		micro_my_fans.setText(loginResult.getFrinum() + "");
		// "1" shows the male icon and "2" the female icon. Any other value leaves the background
		// unchanged.
		String sex = loginResult.getSex();
		// 显示用户性别
		if ("1".equals(sex)) {
			user_sex.setBackgroundResource(R.drawable.male);
		} else if ("2".equals(sex)) {

			user_sex.setBackgroundResource(R.drawable.female);
		}
		String path = loginResult.getHead_url();
		// 加载用户头像
		if (!mBusy) {
			_ImageLoader.DisplayImage(path, micro_my_head, false, true);
		} else {
			_ImageLoader.DisplayImage(path, micro_my_head, false, true);
		}
	}

	/**
	 * 跳转
	 */
	public void startIntent(Class<?> context, String title, int userid, String ft) {
		Intent intent = new Intent();
		// The parameter named context is the Activity class to open. title travels as "groupname",
		// together with "ft" and "userid".
		intent.setClass(mContext, context);
		intent.putExtra("groupname", title);
		intent.putExtra("ft", ft);
		intent.putExtra("userid", userid);
		startActivity(intent);
		// This is called after startActivity so that the slide-in animation applies to that
		// transition.
		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * 弹出拍照菜单
	 */
	public void popupWindow() {

		// This local layoutView hides the fragment's field. A fresh popup layout is inflated on
		// every call.
		View layoutView = View.inflate(mContext, R.layout.activity_change_head,
				null);
		TextView cancel = (TextView) layoutView.findViewById(R.id.cancel);
		TextView local = (TextView) layoutView.findViewById(R.id.local);
		TextView pictures = (TextView) layoutView.findViewById(R.id.pictures);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// mPopupWindow is assigned further down, but the buttons can only be clicked after
				// the popup is shown, so the field is set by then.
				mPopupWindow.dismiss();
			}
		});
		local.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
				Intent intentlocal = new Intent(Intent.ACTION_GET_CONTENT);
				intentlocal.setType("image/*");
				// The gallery pick returns to onActivityResult under FLAG_CHOOSE_IMG.
				startActivityForResult(intentlocal, FLAG_CHOOSE_IMG);
			}
		});
		pictures.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
				Intent intentphotograph = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				FileUtils fileUtils = new FileUtils();
				try {

					// The camera writes to this temp file. Its path is kept in camera_picture_path
					// because the result intent may carry no data when EXTRA_OUTPUT is given.
					File file = File.createTempFile("camera", ".jpg",
							fileUtils.creatSDDir("NorreBexRes"
									+ File.separator + "cachefiles"));
					camera_picture_path = file.getPath();
					intentphotograph.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(file));

					startActivityForResult(intentphotograph, FLAG_CHOOSE_PHONE);
				} catch (IOException e) {

					// If the temp file cannot be created, the camera is not started and nothing
					// else happens.
					e.printStackTrace();
				}

			}
		});
		// 确定PopWindow的显示和消失动画
		mPopupWindow = new PopupWindow(layoutView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that touches outside the popup can dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAtLocation(layoutView,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	/**
	 * Written when the camera is launched, then read and reset to null in the FLAG_CHOOSE_PHONE
	 * case.
	 */
	public String camera_picture_path = "";// 照相保存的路径
	private String city = "";

	/**
	 * The gallery case checks only that data is non-null, while the camera case requires
	 * RESULT_OK. Both cases hand a file path to CropImageActivity, which reports back under
	 * FLAG_MODIFY_FINISH.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Cursor cursor = null;

		switch (requestCode) {
		case FLAG_CHOOSE_IMG:

			if (data != null) {
				try {
					Uri originalUri = data.getData(); // 获得图片的uri
					String[] proj = { Media.DATA };// 将图片的uri转换成{Media.DATA的文件路径

					// A URI with an authority is resolved through the content resolver to its
					// Media.DATA file path. A URI without one is used through getPath directly.
					if (!TextUtils.isEmpty(originalUri.getAuthority())) {
						cursor = getActivity().getContentResolver().query(
								originalUri, proj, null, null, null);
						if (cursor != null) {
							cursor.moveToFirst();
							String path = cursor.getString(cursor
									.getColumnIndex(Media.DATA));
							cursor.close();
							Intent intent = new Intent(mContext,
									CropImageActivity.class);
							intent.putExtra("path", path);
							startActivityForResult(intent, FLAG_MODIFY_FINISH);
						} else {
							// A null cursor means the path cannot be resolved, so the user gets a
							// short toast and no crop starts.
							Toast.makeText(
									mContext,
									getResources().getString(
											R.string.imagenull),
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Intent intent = new Intent(mContext,
								CropImageActivity.class);
						intent.putExtra("path", originalUri.getPath());
						startActivityForResult(intent, FLAG_MODIFY_FINISH);

					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block closes the cursor on every path, including when an
					// exception is thrown.
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			break;
		case FLAG_CHOOSE_PHONE:
			if (resultCode == Activity.RESULT_OK) {
				// A null or blank path means no capture was prepared, so the result is ignored.
				if (camera_picture_path != null
						&& !camera_picture_path.trim().equals("")) {

					FileUtils fileUtils = new FileUtils();
					File file = null;
					fileUtils.creatSDDir("NorreBexRes" + File.separator
							+ "cachefiles");
					try {

						// The photo is re-encoded as a PNG under a random UUID name in the same
						// cache folder. For PNG, the quality value of 100 has no effect.
						file = fileUtils.createFileInSDCard(UUID.randomUUID()
								.toString() + ".png", "NorreBexRes"
								+ File.separator + "cachefiles");
						Bitmap bmap = ImageUtils.getimage(camera_picture_path);
						if (file != null) {
							FileOutputStream fos;
							// 压缩,并保存文件
							fos = new FileOutputStream(file);
							if (bmap
									.compress(Bitmap.CompressFormat.PNG, 100,
											fos)) {
								fos.flush();
								fos.close();
							}
						}
						Intent intent = new Intent(mContext,
								CropImageActivity.class);
						// The crop screen receives the PNG copy, not the camera's original JPEG.
						intent.putExtra("path", file.getAbsolutePath());
						startActivityForResult(intent, FLAG_MODIFY_FINISH);

					} catch (Exception e) {

						e.printStackTrace();
					}
					// Clearing the path makes a later camera result without a new capture be
					// ignored.
					camera_picture_path = null;
				}
			}
			break;
		case FLAG_MODIFY_FINISH:
			// The cropped image is shown at once from its file, before the upload finishes.
			if (data != null) {

				// 修改头像
				String fileurl = data.getStringExtra("path");
				Bitmap bmap = BitmapFactory.decodeFile(fileurl);
				micro_my_head.setImageBitmap(bmap);

				Message msg = Message.obtain();
				msg.obj = fileurl;
				// arg1 becomes the "uptype" extra in the handler, and 1 marks an avatar change.
				msg.arg1 = 1;// 修改头像
				upfileHhandler.sendMessage(msg);
			}
			break;
		}
	}

	/**
	 * The handler uses the looper of the thread that constructs the fragment. It turns each
	 * message into a start of upLoadService with the file path, the upload type, the user id and
	 * updatatype 2.
	 */
	Handler upfileHhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent upintent = new Intent(mContext, upLoadService.class);
			upintent.putExtra("uploadfilepath", msg.obj.toString());
			upintent.putExtra("uptype", msg.arg1);
			upintent.putExtra("id", userid);
			upintent.putExtra("updatatype", 2);
			getActivity().startService(upintent);

		}
	};

	/**
	 * A single instance is kept so that the same receiver object can be both registered and
	 * unregistered.
	 */
	headImageResultReceiver imageResultReceiver = new headImageResultReceiver();

	private void registerimageResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.headimage");
		mContext.registerReceiver(imageResultReceiver, intentFilter);
	}

	private void relaseRegisterimageResultReceiver() {
		mContext.unregisterReceiver(imageResultReceiver);
	}

	private class headImageResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The DB row is loaded by userid, but the update condition uses the user id carried in
			// the protocol.
			HeadImageProtocol protocol = (HeadImageProtocol) intent
					.getSerializableExtra("headimage");
			if (protocol != null) {
				LoginResultProtocol loginEntity = DB.getInstance(mContext)
						.selectUser(userid);
				if (loginEntity != null) {
					// Both user_head and head_url are set to the new URL, so either field read
					// later shows the new avatar.
					loginEntity.user_head = protocol.getHead_url();
					loginEntity.head_url = protocol.getHead_url();

					String whereClause = " _user_id  = "
							+ protocol.getUser_id();
					DB.getInstance(mContext).updataUser(loginEntity,
							whereClause);
					// The same intent, extras included, is re-sent under the "updataheadimage"
					// action through the activity held by ManageConfig.
					intent.setAction("com.norrebex.updataheadimage");
					ManageConfig.getInstance().activity.sendBroadcast(intent);
				}

			}

		}
	}

	/**
	 * Every target screen receives userid. Only the account entry fills title and ft, with the
	 * email and getAlipyAccount, or empty strings when no record is loaded.
	 */
	class onClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.micro_my_twodcode:
				startIntent(CaptureActivity.class, "", userid, "");
				break;
			case R.id.micro_my_layout:
				// 更多
				startIntent(MyInforMationActivity.class, "", userid, "");
				break;
			case R.id.micro_my_head:
				startIntent(MemberInfoActivity.class, "", userid, "");
				break;
			case R.id.myinformmation_account_layout:
				startIntent(BasicAccountActivity.class,
						loginResult != null ? loginResult.getEmail() : "", userid,
						loginResult != null ? loginResult.getAlipyAccount() : "");
				break;
			case R.id.myinformmation_basicinformation_layout:
				// 跳转基本信息
				startIntent(BasicInforMationActivity.class, "", userid, "");
				break;
			case R.id.myinformmation_value_addedinformation_layout:
				// 跳转增值信息
				startIntent(ValueAddedInforMationActivity.class, "", userid, "");
				break;
			case R.id.micro_my_mycollect:
				// 我的收藏
				startIntent(CollectListActivity.class, "", userid, "");
				break;
			case R.id.micro_my_mention:
				// 我的@我
				startIntent(MentionListActivity.class, "", userid, "");
				break;
			case R.id.micro_my_comment:
				// 评论
				startIntent(CommentListActivity.class, "", userid, "");
				break;
			case R.id.micro_my_settingover:
				// 设置
				startIntent(SystemSetupActivity.class, "", userid, "");
				break;
			}
		}
	}

	MemberInfoResultReceiver memberInfoResultReceiver = new MemberInfoResultReceiver();

	private class MemberInfoResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			UserInfoResultProtocol userInfoResultProtocol = (UserInfoResultProtocol) intent
					.getSerializableExtra("userinforesult");
			// The progress dialog is closed for every broadcast, even one without a payload.
			Util.closeProgressDialog();
			if (userInfoResultProtocol != null) {
				// 赋值数据
				micro_my_fans.setText(userInfoResultProtocol.getFriend_nums()
						+ "");
				micro_my_state.setText(userInfoResultProtocol.getGroup_nums()
						+ "");

				if (userInfoResultProtocol.getPLUID().length() > 0
						&& !"0".equals(userInfoResultProtocol.getPLUID())) {
					micro_my_name.setText(userInfoResultProtocol.getNickname()
							+ "(" + userInfoResultProtocol.getPLUID() + ")");
				} else {
					micro_my_name.setText(userInfoResultProtocol.getNickname());
				}

			} else {
				Util.SystemOut("数据加载完成");
			}
		}
	}

	private void registerMemberInfoResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.userinfo");
		mContext.registerReceiver(memberInfoResultReceiver, intentFilter);
	}

	private void relaseRegisterMemberInfoResultReceiver() {
		mContext.unregisterReceiver(memberInfoResultReceiver);
	}

	@Override
	public void onDestroy() {
		// Every receiver registered in onCreateView is unregistered here, before mContext is
		// nulled. Unregistering a receiver that is not registered throws IllegalArgumentException.
		super.onDestroy();
		relaseRegisterMemberInfoResultReceiver();
		relaseRegisterimageResultReceiver();
		releasepushMessageReceiver();
		micro_my_head = null;
		micro_my_name = null;
		micro_my_integrationnum = null;
		micro_my_attention = null;
		micro_my_fans = null;
		micro_my_state = null;
		micro_my_mycollect = null;
		micro_my_mention = null;
		micro_my_comment = null;
		micro_my_mentionnum = null;
		micro_my_commentnum = null;
		if (mContext != null) {
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}

	private PushMessageReceiver pushMessageReceiver = new PushMessageReceiver();

	private class PushMessageReceiver extends BroadcastReceiver {
		/**
		 * This field belongs to the receiver and hides the fragment's mContext; it holds the
		 * context of the latest broadcast.
		 */
		Context mContext = null;

		@Override
		public void onReceive(android.content.Context context,
				final android.content.Intent intent) {
			Util.SystemOut("PushListReceiver.onReceive");
			mContext = context;
			PushMessageProtocol pushListResultProtocol = (PushMessageProtocol) intent
					.getSerializableExtra("pushmessage");
			if (pushListResultProtocol != null) {

				// getPushnums and getMy_num are assumed to return non-null values once a payload
				// is present.
				PushMessageMyNumProtocol _PushMessageMyNumProtocol = pushListResultProtocol
						.getPushnums().getMy_num();
				int atnum = _PushMessageMyNumProtocol.getAtnum();
				int comments = _PushMessageMyNumProtocol.getComments();

				// A count of zero or less hides its badge, and a positive count shows it. For
				// example, an atnum of 3 shows "3".
				if (atnum <= 0) {
					micro_my_mentionnum.setVisibility(View.GONE);

				} else {
					micro_my_mentionnum.setText(atnum + "");
					micro_my_mentionnum.setVisibility(View.VISIBLE);

				}

				if (comments <= 0) {
					micro_my_commentnum.setVisibility(View.GONE);
				} else {
					micro_my_commentnum.setText(comments + "");
					micro_my_commentnum.setVisibility(View.VISIBLE);
				}

			}
		}

	}

	private void registerpushMessageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norrebex.pushmessage");
		mContext.registerReceiver(pushMessageReceiver, filter);
	}

	private void releasepushMessageReceiver() {
		mContext.unregisterReceiver(pushMessageReceiver);
	}

	private void loadWindow() {
		// After a 100 ms delay, the task toggles the soft keyboard on the Timer's own thread with
		// HIDE_NOT_ALWAYS.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads the DB record and repeats the user-space request, so changes made on
		// the screens opened above show up on return. On first display, this repeats the load and
		// request already made in onCreateView.
		initRefresh();
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", "1");
		parmas.put("uid", "" + userid);
		parmas.put("mid", "" + userid);
		ManageConfig.getInstance().client.getUserspace(parmas);
	}
}
