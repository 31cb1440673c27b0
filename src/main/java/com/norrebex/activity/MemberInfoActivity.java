package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.friends.UserInfoResultProtocol;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A user's page, for the int extra "userid": head, nickname, remark, city and signature from
 * getUserspace, a button to add or delete the friend, the user's details, groups and recruits,
 * and the user's posts. On one's own page the city (ChangeTwoActivity, 7170) and the signature
 * (ChangeOneActivity, 666) can be changed and friends' posts, liked posts and photos open from
 * here; on a friend's page the remark is written through ChangeOneActivity (9999, result 10000).
 */
public class MemberInfoActivity extends BaseActivity {

	private static final int REQUEST_REMARK = 10000;
	private static final int REQUEST_CITY = 7170;
	private static final int REQUEST_SIGNATURE = 666;

	private Context mContext;
	private LayoutInflater layoutInflater;
	private ImageLoader _ImageLoader;
	private int userid = -1;
	private int loginid = -1;
	private UserInfoResultProtocol userInfo;

	private ImageView back, memberinfo_head;
	private TextView title, memberinfo_nick, memberinfo_number, memberinfo_remark, memberinfo_city,
			memberinfo_signature, memberinfo_groups;
	private LinearLayout memberinfo_remark_layout, memberinfo_city_layout, memberinfo_posts;
	private Button memberinfo_friend;

	MemberInfoResultReceiver memberInfoResultReceiver = new MemberInfoResultReceiver();
	AddDelResultReceiver addDelResultReceiver = new AddDelResultReceiver();
	UserBroadCastResultReceiver userBroadCastResultReceiver = new UserBroadCastResultReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_memberinfo);
		mContext = this;
		layoutInflater = LayoutInflater.from(mContext);
		_ImageLoader = new ImageLoader(mContext);
		loginid = getSharedPreferences("loginFile", MODE_PRIVATE).getInt("userid", -1);
		userid = getIntent().getIntExtra("userid", -1);

		init();
		registerAppReceiver(memberInfoResultReceiver, "com.norrebex.userinfo");
		registerAppReceiver(addDelResultReceiver, "com.norrebex.adddel");
		registerAppReceiver(userBroadCastResultReceiver, "com.norrebex.userbroadcast");
		getUserspace();
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", "1");
		parmas.put("uid", userid + "");
		parmas.put("mod", "user");
		ManageConfig.getInstance().client.getListUserBroadCast(parmas);
		Util.startProgressDialog(mContext, true, null);
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		memberinfo_head = (ImageView) findViewById(R.id.memberinfo_head);
		memberinfo_nick = (TextView) findViewById(R.id.memberinfo_nick);
		memberinfo_number = (TextView) findViewById(R.id.memberinfo_number);
		memberinfo_remark = (TextView) findViewById(R.id.memberinfo_remark);
		memberinfo_city = (TextView) findViewById(R.id.memberinfo_city);
		memberinfo_signature = (TextView) findViewById(R.id.memberinfo_signature);
		memberinfo_groups = (TextView) findViewById(R.id.memberinfo_groups);
		memberinfo_remark_layout = (LinearLayout) findViewById(R.id.memberinfo_remark_layout);
		memberinfo_city_layout = (LinearLayout) findViewById(R.id.memberinfo_city_layout);
		memberinfo_posts = (LinearLayout) findViewById(R.id.memberinfo_posts);
		memberinfo_friend = (Button) findViewById(R.id.memberinfo_friend);

		title.setText(getResources().getString(R.string.memberinfo_title));
		final boolean self = userid == loginid;
		memberinfo_groups.setText(getResources().getString(
				self ? R.string.memberinfo_mygroups : R.string.memberinfo_groups));
		memberinfo_remark_layout.setVisibility(View.GONE);
		// Friends' posts, liked posts and photos are lists of the logged-in user's own.
		int own = self ? View.VISIBLE : View.GONE;
		findViewById(R.id.memberinfo_friendspeech).setVisibility(own);
		findViewById(R.id.memberinfo_ding).setVisibility(own);
		findViewById(R.id.memberinfo_images).setVisibility(own);

		OnClickListener click = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				switch (v.getId()) {
				case R.id.back:
					finish();
					overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
					return;
				case R.id.memberinfo_friend:
					if (userInfo == null)
						return;
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("uid", loginid + "");
					parmas.put("fid", userid + "");
					parmas.put("type", userInfo.getIsfriend() == 1 ? "del" : "add");
					ManageConfig.getInstance().client.getDofriend(parmas);
					return;
				case R.id.memberinfo_remark_layout:
					intent.setClass(mContext, ChangeOneActivity.class);
					intent.putExtra("type", 9999);
					intent.putExtra("edit", memberinfo_remark.getText().toString());
					intent.putExtra("remarkname", userid + "");
					startActivityForResult(intent, REQUEST_REMARK);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					return;
				case R.id.memberinfo_signature:
					if (!self)
						return;
					intent.setClass(mContext, ChangeOneActivity.class);
					intent.putExtra("type", REQUEST_SIGNATURE);
					intent.putExtra("edit", memberinfo_signature.getText().toString());
					startActivityForResult(intent, REQUEST_SIGNATURE);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					return;
				case R.id.memberinfo_city_layout:
					if (!self)
						return;
					LoginResultProtocol login = DB.getInstance(mContext).selectUser(loginid);
					if (login == null)
						return;
					intent.setClass(mContext, ChangeTwoActivity.class);
					intent.putExtra("type", 7170);
					intent.putExtra("selectid", login.getProvince());
					intent.putExtra("sid", login.getCity());
					startActivityForResult(intent, REQUEST_CITY);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					return;
				case R.id.memberinfo_information:
					// InforMationActivity reads this extra as a String.
					intent.setClass(mContext, InforMationActivity.class);
					intent.putExtra("userid", userid + "");
					break;
				case R.id.memberinfo_groups:
					intent.setClass(mContext, StateFactionActivity.class);
					intent.putExtra("userid", userid);
					intent.putExtra("groupname", memberinfo_groups.getText().toString());
					break;
				case R.id.memberinfo_mission:
					intent.setClass(mContext, MyTheMissionActivity.class);
					intent.putExtra("userid", userid);
					break;
				case R.id.memberinfo_friendspeech:
					intent.setClass(mContext, FriendSpeechListActivity.class);
					break;
				case R.id.memberinfo_ding:
					intent.setClass(mContext, DingListActivity.class);
					break;
				case R.id.memberinfo_images:
					intent.setClass(mContext, MicroImagesActivity.class);
					break;
				default:
					return;
				}
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		};
		back.setOnClickListener(click);
		memberinfo_friend.setOnClickListener(click);
		memberinfo_remark_layout.setOnClickListener(click);
		memberinfo_city_layout.setOnClickListener(click);
		memberinfo_signature.setOnClickListener(click);
		memberinfo_groups.setOnClickListener(click);
		findViewById(R.id.memberinfo_information).setOnClickListener(click);
		findViewById(R.id.memberinfo_mission).setOnClickListener(click);
		findViewById(R.id.memberinfo_friendspeech).setOnClickListener(click);
		findViewById(R.id.memberinfo_ding).setOnClickListener(click);
		findViewById(R.id.memberinfo_images).setOnClickListener(click);
	}

	private void getUserspace() {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("page", "1");
		parmas.put("uid", userid + "");
		parmas.put("mid", loginid + "");
		ManageConfig.getInstance().client.getUserspace(parmas);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SIGNATURE) {
			// ChangeOneActivity has sent the new signature and kept it in the user's row.
			LoginResultProtocol login = DB.getInstance(mContext).selectUser(loginid);
			if (login != null)
				memberinfo_signature.setText(login.getUserInfo().getUser_info());
		}
		if (data == null)
			return;
		if (resultCode == REQUEST_REMARK) {
			memberinfo_remark.setText(data.getStringExtra("edit"));
		} else if (resultCode == REQUEST_CITY) {
			// "edit" is "province/city"; the ids come as selectid and childid.
			String[] names = data.getStringExtra("edit").split("/");
			String addr = names.length > 1 ? names[0] + "-" + names[1] : names[0];
			memberinfo_city.setText(addr);
			Map<String, String> userinfo = new HashMap<String, String>();
			userinfo.put("uid", loginid + "");
			userinfo.put("addr", addr);
			userinfo.put("province", data.getStringExtra("selectid"));
			userinfo.put("city", data.getStringExtra("childid"));
			ManageConfig.getInstance().client.getSaveuserinfo(userinfo);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(memberInfoResultReceiver);
		unregisterReceiver(addDelResultReceiver);
		unregisterReceiver(userBroadCastResultReceiver);
		Util.closeProgressDialog();
	}

	private void registerAppReceiver(BroadcastReceiver receiver, String action) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}

	private void showUserInfo(UserInfoResultProtocol info) {
		userInfo = info;
		boolean self = userid == loginid;
		memberinfo_nick.setText(info.getNickname());
		if (info.getPLUID().length() > 0 && !"0".equals(info.getPLUID())) {
			memberinfo_number.setText(getResources().getString(R.string.diaoyanbangid) + ":" + info.getPLUID());
		}
		memberinfo_city.setText(info.getLive_city());
		memberinfo_signature.setText(info.getUser_info());
		memberinfo_remark.setText(info.getBeizhu());
		memberinfo_remark_layout.setVisibility(!self && info.getIsfriend() == 1 ? View.VISIBLE : View.GONE);
		memberinfo_friend.setVisibility(self ? View.GONE : View.VISIBLE);
		memberinfo_friend.setText(getResources().getString(
				info.getIsfriend() == 1 ? R.string.memberinfo_delfriend : R.string.memberinfo_addfriend));

		String path = info.getHead_url();
		if (!Util.containsAny(path, "http://")) {
			path = "http://www.norrebex.net" + path;
		}
		memberinfo_head.setTag(path);
		_ImageLoader.DisplayImage(path, memberinfo_head, false, true);
	}

	private class MemberInfoResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			UserInfoResultProtocol info = (UserInfoResultProtocol) intent
					.getSerializableExtra("userinforesult");
			Util.closeProgressDialog();
			// The "My" tab asks for its own page on the same action.
			if (info != null && info.getUser_id() == userid) {
				showUserInfo(info);
			}
		}
	}

	private class AddDelResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			VoteFavorvoteProtocol result = (VoteFavorvoteProtocol) intent.getSerializableExtra("adddel");
			if (result != null) {
				Toast.makeText(mContext, result.getTip(), Toast.LENGTH_SHORT).show();
				if ("ok".equals(result.getRet())) {
					// The page is asked for again to show the friendship as it now stands.
					getUserspace();
				}
			}
		}
	}

	private class UserBroadCastResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			@SuppressWarnings("unchecked")
			ArrayList<StateInfoContentResultProtocol> posts = (ArrayList<StateInfoContentResultProtocol>) intent
					.getSerializableExtra("userbroadcastresult");
			if (posts == null)
				return;
			memberinfo_posts.removeAllViews();
			for (final StateInfoContentResultProtocol post : posts) {
				View row = layoutInflater.inflate(R.layout.activity_memberinfo_item, memberinfo_posts, false);
				((TextView) row.findViewById(R.id.memberinfo_item_name)).setText(post.getNickname());
				((TextView) row.findViewById(R.id.memberinfo_item_text)).setText(post.getContent_body());
				((TextView) row.findViewById(R.id.memberinfo_item_date)).setText(post.getSendtime());
				((TextView) row.findViewById(R.id.memberinfo_item_commentnum)).setText(post.getReplytimes() + "");
				((TextView) row.findViewById(R.id.memberinfo_item_dingnum)).setText(post.getDing_nums() + "");
				row.findViewById(R.id.memberinfo_item_forwarding).setVisibility(View.GONE);
				row.findViewById(R.id.memberinfo_item_ding).setVisibility(View.GONE);
				// The comment control writes a comment on the post (ForwardingCommentActivity, type 2).
				row.findViewById(R.id.memberinfo_item_comment).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, ForwardingCommentActivity.class);
						intent.putExtra("info", post);
						intent.putExtra("type", 2);
						intent.putExtra("groupid", 0);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				});
				row.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, WeiboTextActivity.class);
						intent.putExtra("cid", post.getContent_id());
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				});
				memberinfo_posts.addView(row);
			}
		}
	}
}
