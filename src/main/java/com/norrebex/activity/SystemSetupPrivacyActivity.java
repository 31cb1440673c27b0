/*
 * Loads the user's five privacy switches from the server, lets the user flip them and sends them
 * back. onCreate reads the stored userid, registers two broadcast receivers and asks the shared
 * ManageConfig client for the current status. ReceiveprivacyReceiver copies the reply into the
 * sent values and sets each image. Each switch also keeps a UI flag, and onCliskLinstener flips
 * the flag and the sent value together. Saving posts the sent values, and SaveReceiveReceiver
 * shows the returned tip as a toast.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.system.PrivacyResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 隐私设置
 */
public class SystemSetupPrivacyActivity extends BaseActivity {

	private ImageView _back;
	private Button _save;
	/**
	 * The code pairs the images, UI flags and sent values as surveyinvitation/isrec, allow/jg,
	 * searchto/sea, publicprofile/isopen and publiclocation/islocation, not by their order in
	 * these declarations.
	 */
	private ImageView privacy_surveyinvitation, privacy_allow, privacy_searchto,privacy_publicprofile,privacy_publiclocation;
	/**
	 * UI flags: 1 means the switch shows off and turns on at the next tap, and 0 means it shows
	 * duo. All start at 0 until the privacy broadcast sets them.
	 */
	private int surveyinvitation, allow, searchto,publicprofile,publiclocation;
	/**
	 * Values sent on save. The server reply sets them, and each tap leaves one of them as 1 minus
	 * its UI flag.
	 */
	private int isrec, sea, jg,isopen,islocation;
	private Context mContext;
	/**
	 * -1 is kept when no userid is stored, and is then sent as the uid "-1".
	 */
	private int userid = -1;

	/**
	 * Created with the activity, so the same instances are registered in onCreate and unregistered
	 * in onDestroy.
	 */
	ReceiveprivacyReceiver receiveprivacyReceiver = new ReceiveprivacyReceiver();
	SaveReceiveReceiver saveReceiveReceiver = new SaveReceiveReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_systemsetupprivacy);
		mContext = this;
		SharedPreferences prefs = this.getSharedPreferences("loginFile",
				MODE_PRIVATE);
		userid = prefs.getInt("userid", -1);
		initial();

		// The reply reaches this screen only as the "com.norrebex.privacy" broadcast, so the
		// receivers are registered before the request is sent.
		registerureceiveprivacyReceiver();
		registerusaveReceiveReceiver();
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("uid", "" + userid);
		// No result is read here; the status arrives later in ReceiveprivacyReceiver.
		ManageConfig.getInstance().client.getRecivestatus(parmas);

	}

	public void initial() {
		this._back = (ImageView) findViewById(R.id._back);
		this._save = (Button) findViewById(R.id._save);
		this._back.setBackgroundResource(R.drawable.arrow_left);
		this.privacy_allow = (ImageView) findViewById(R.id.privacy_allow);
		this.privacy_searchto = (ImageView) findViewById(R.id.privacy_searchto);
		this.privacy_surveyinvitation = (ImageView) findViewById(R.id.privacy_surveyinvitation);
		this.privacy_publicprofile = (ImageView) findViewById(R.id.privacy_publicprofile);
		this.privacy_publiclocation = (ImageView) findViewById(R.id.privacy_publiclocation);

		onCliskLinstener onLinstener = new onCliskLinstener();
		this._back.setOnClickListener(onLinstener);
		this._save.setOnClickListener(onLinstener);
		this.privacy_searchto.setOnClickListener(onLinstener);
		this.privacy_allow.setOnClickListener(onLinstener);
		this.privacy_surveyinvitation.setOnClickListener(onLinstener);
		this.privacy_publicprofile.setOnClickListener(onLinstener);
		this.privacy_publiclocation.setOnClickListener(onLinstener);
	}

	class onCliskLinstener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id._back:
				finish();
				// Called right after finish, so the closing uses the push_right animations instead
				// of the default one.
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
				break;
			case R.id._save:
				// Sends the current sent values, not the UI flags. Before the privacy broadcast
				// arrives, all of them are still 0. The result comes back through the
				// "com.norrebex.saverecive" broadcast.
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("uid", "" + userid);
				parmas.put("isrec", isrec+"");
				parmas.put("sea", sea+"");
				parmas.put("jg", jg+"");
				parmas.put("isopen", isopen+"");
				parmas.put("islocation", islocation+"");
				
				ManageConfig.getInstance().client.getSaverecive(parmas);
				
				break;
			// Every switch case flips its UI flag and sets its sent value to the opposite. For
			// example, after the server reports isrec 1, surveyinvitation is 0 and the image is
			// duo. A tap takes the else branch, giving isrec 0, surveyinvitation 1 and the off
			// image, and a second tap restores isrec 1 and duo.
			case R.id.privacy_surveyinvitation:
				if (surveyinvitation == 1) {
					surveyinvitation = 0;
					isrec = 1;
					privacy_surveyinvitation
							.setImageResource(R.drawable.duo);
				} else {
					isrec = 0;
					surveyinvitation = 1;
					privacy_surveyinvitation
							.setImageResource(R.drawable.off);
				}
				break;
			case R.id.privacy_allow:
				if (allow == 1) {
					allow = 0;
					jg = 1;
					privacy_allow.setImageResource(R.drawable.duo);
				} else {
					jg = 0;
					allow = 1;
					privacy_allow.setImageResource(R.drawable.off);
				}
				break;
			case R.id.privacy_searchto:
				if (searchto == 1) {
					searchto = 0;
					sea = 1;
					privacy_searchto.setImageResource(R.drawable.duo);
				} else {
					sea = 0;
					searchto = 1;
					privacy_searchto.setImageResource(R.drawable.off);
				}
				break;
			case R.id.privacy_publicprofile:
				if (publicprofile == 1) {
					publicprofile = 0;
					isopen = 1;
					privacy_publicprofile.setImageResource(R.drawable.duo);
				} else {
					isopen = 0;
					publicprofile = 1;
					privacy_publicprofile.setImageResource(R.drawable.off);
				}
				break;
			case R.id.privacy_publiclocation:
				if (publiclocation == 1) {
					publiclocation = 0;
					islocation = 1;
					privacy_publiclocation.setImageResource(R.drawable.duo);
				} else {
					publiclocation = 1;
					islocation = 0;
					privacy_publiclocation.setImageResource(R.drawable.off);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are unregistered here, matching the two registrations in onCreate, before
		// mContext is cleared, because SaveReceiveReceiver shows its toast through mContext.
		relaseRegisterureceiveprivacyReceiver();
		relaseRegisterusaveReceiveReceiver();

		this._back = null;
		this._save = null;
		this.privacy_surveyinvitation = null;
		this.privacy_allow = null;
		this.privacy_searchto = null;
		this.surveyinvitation = -1;
		this.allow = -1;
		this.searchto = -1;
		if (mContext != null) {
			mContext = null;
		}
		// This only requests a collection; the runtime decides whether to run one.
		Runtime.getRuntime().gc();
	}

	private void registerureceiveprivacyReceiver() {
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("com.norrebex.privacy");

		registerReceiver(receiveprivacyReceiver, intentFilter);
	}

	private void relaseRegisterureceiveprivacyReceiver() {
		unregisterReceiver(receiveprivacyReceiver);
	}

	private void registerusaveReceiveReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.saverecive");
		registerReceiver(saveReceiveReceiver, intentFilter);
	}

	private void relaseRegisterusaveReceiveReceiver() {
		unregisterReceiver(saveReceiveReceiver);
	}

	/**
	 * Overwrites all five sent values with the server reply. It then sets each UI flag to 0 when
	 * the value is 1 and to 1 for any other value, so a reply value of 2 shows off.
	 */
	private class ReceiveprivacyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			PrivacyResultProtocol privacyResultProtocol = (PrivacyResultProtocol) intent
					.getSerializableExtra("privacy");
			// A broadcast without a "privacy" extra changes nothing and leaves the earlier values
			// and images in place.
			if (privacyResultProtocol != null) {
				isrec = privacyResultProtocol.getIsreciveSurvey();
				sea = privacyResultProtocol.getIssearch();
				jg = privacyResultProtocol.getIsinvite();
				isopen = privacyResultProtocol.getIsopen();
				islocation = privacyResultProtocol.getIslocation();
				if (privacyResultProtocol.getIsreciveSurvey() == 1) {
					surveyinvitation = 0;
					privacy_surveyinvitation
							.setImageResource(R.drawable.duo);
				} else {
					surveyinvitation = 1;
					privacy_surveyinvitation
							.setImageResource(R.drawable.off);
				}
				if (privacyResultProtocol.getIsinvite() == 1) {
					allow = 0;
					privacy_allow.setImageResource(R.drawable.duo);
				} else {
					allow = 1;
					privacy_allow.setImageResource(R.drawable.off);
				}
				if (privacyResultProtocol.getIssearch() == 1) {
					searchto = 0;
					privacy_searchto.setImageResource(R.drawable.duo);
				} else {
					searchto = 1;
					privacy_searchto.setImageResource(R.drawable.off);
				}
				
				if (privacyResultProtocol.getIsopen() == 1) {
					publicprofile = 0;
					privacy_publicprofile.setImageResource(R.drawable.duo);
				} else {
					publicprofile = 1;
					privacy_publicprofile.setImageResource(R.drawable.off);
				}
				
				if (privacyResultProtocol.getIslocation() == 1) {
					publiclocation = 0;
					privacy_publiclocation.setImageResource(R.drawable.duo);
				} else {
					publiclocation = 1;
					privacy_publiclocation.setImageResource(R.drawable.off);
				}
			}
		}
	}

	/**
	 * Shows only the server's tip text. The saved values are not read back, so the switches keep
	 * what the user set.
	 */
	private class SaveReceiveReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			VoteFavorvoteProtocol voteFavorvoteProtocol = (VoteFavorvoteProtocol) intent
					.getSerializableExtra("saverecive");
			if (voteFavorvoteProtocol != null) {
				Toast.makeText(mContext, voteFavorvoteProtocol.getTip(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
