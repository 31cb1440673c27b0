/*
 * Shows four on/off reminder switches stored in the "loginFile" preferences under
 * surveyinvitation, informationpush, sound and shock. initial() reads each value into a field and
 * sets the matching image: duo for 1, off for anything else. onCliskLinstener then flips a field
 * between 0 and 1, writes it back with commit and swaps the image. Two helpers resolve a content
 * Uri to a file path and look up the default ringtone Uri.
 */
package com.norrebex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;

/**
 * 消息提醒
 */
public class SystemSetupRemindActivity extends BaseActivity {

	private Context mContext;
	private ImageView back, survey_invitation, information_push, remind_sound,
			remind_shock;
	private TextView title, remind_beep;
	private int curringtone, surveyinvitation,informationpush, sound, shock;
	private RelativeLayout remind_beep_layout;
	/**
	 * Shares the "loginFile" store with the login data. This screen reads and writes only the four
	 * reminder keys.
	 */
	private SharedPreferences sharedPreferences;
	private MediaPlayer mMediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_systemsetupremind);
		mContext = this;
		initial();
	}

	public void initial() {
		sharedPreferences = this.getSharedPreferences("loginFile",
				MODE_PRIVATE);
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(this.getResources().getString(R.string.remind_new));
		remind_beep = (TextView) findViewById(R.id.remind_beep);
		survey_invitation = (ImageView) findViewById(R.id.survey_invitation);
		information_push = (ImageView) findViewById(R.id.information_push);
		remind_sound = (ImageView) findViewById(R.id.remind_sound);
		remind_shock = (ImageView) findViewById(R.id.remind_shock);
		remind_beep_layout = (RelativeLayout) findViewById(R.id.remind_beep_layout);

		// A missing key counts as 1, so a fresh store shows every switch as duo. Unlike the
		// privacy screen, a stored 1 here directly means duo.
		surveyinvitation = sharedPreferences.getInt("surveyinvitation", 1);
		if (surveyinvitation == 1) {
			survey_invitation.setImageResource(R.drawable.duo);
		} else {
			survey_invitation.setImageResource(R.drawable.off);
		}
		informationpush = sharedPreferences.getInt("informationpush", 1);
		if (informationpush == 1) {
			information_push.setImageResource(R.drawable.duo);
		} else {
			information_push.setImageResource(R.drawable.off);
		}
		
		sound = sharedPreferences.getInt("sound", 1);
		if(sound==1){
			remind_sound.setImageResource(R.drawable.duo);
		}else{
			remind_sound.setImageResource(R.drawable.off);
		}
        
		shock = sharedPreferences.getInt("shock", 1);
		if (shock == 1) {
			remind_shock.setImageResource(R.drawable.duo);
		} else {
			remind_shock.setImageResource(R.drawable.off);
		}

		onCliskLinstener onLinstener = new onCliskLinstener();
		back.setOnClickListener(onLinstener);
		remind_sound.setOnClickListener(onLinstener);
		survey_invitation.setOnClickListener(onLinstener);
		information_push.setOnClickListener(onLinstener);
		remind_shock.setOnClickListener(onLinstener);
		remind_beep_layout.setOnClickListener(onLinstener);
	}

	class onCliskLinstener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
				break;
			// Each toggle case opens its own editor, stores the flipped field under the same key
			// and commits, which writes synchronously before the click returns.
			case R.id.survey_invitation:
				Editor surveyinvitationEditor = sharedPreferences.edit();
				// For example, a stored 1 becomes 0, is saved as 0 and shows off; the next tap
				// writes 1 and shows duo.
				if (surveyinvitation == 1) {
					surveyinvitation = 0;
					surveyinvitationEditor.putInt("surveyinvitation",
							surveyinvitation);
					survey_invitation.setImageResource(R.drawable.off);
				} else {
					surveyinvitation = 1;
					surveyinvitationEditor.putInt("surveyinvitation",
							surveyinvitation);
					survey_invitation.setImageResource(R.drawable.duo);
				}
				surveyinvitationEditor.commit();
				break;
			case R.id.information_push:
				Editor shockEditor = sharedPreferences.edit();
				if (informationpush == 1) {
					informationpush = 0;
					shockEditor.putInt("informationpush", informationpush);
					information_push.setImageResource(R.drawable.off);
				} else {
					informationpush = 1;
					information_push.setImageResource(R.drawable.duo);
					shockEditor.putInt("informationpush", informationpush);
				}
				shockEditor.commit();
				break;
			case R.id.remind_sound:
				Editor remind_soundEditor = sharedPreferences.edit();
				if (sound == 1) {
					sound = 0;
					remind_soundEditor.putInt("sound",sound);
					remind_sound.setImageResource(R.drawable.off);
				} else {
					sound = 1;
					remind_soundEditor.putInt("sound",sound);
					remind_sound.setImageResource(R.drawable.duo);
				}
				remind_soundEditor.commit();
				break;
			case R.id.remind_shock:
				Editor remind_shockEditor = sharedPreferences.edit();
				if (shock == 1) {
					shock = 0;
					remind_shockEditor.putInt("shock",shock);
					remind_shock.setImageResource(R.drawable.off);
				} else {
					shock = 1;
					remind_shockEditor.putInt("shock",shock);
					remind_shock.setImageResource(R.drawable.duo);

				}
				remind_shockEditor.commit();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Resets the switch fields to -1, a value no toggle writes. The preferences are left as they
	 * are, so the stored choices remain for the next visit.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		back = null;
		title = null;
		information_push = null;
		survey_invitation = null;
		remind_sound = null;
		remind_shock = null;
		remind_beep_layout = null;
		shock = -1;
		sound = -1;
		informationpush = -1;
		surveyinvitation = -1;
		if (mContext != null) {
			mContext = null;
		}
		Runtime.getRuntime().gc();
	}

	 /**
	  * Queries the content Uri for the single MediaStore DATA column and returns that column's
	  * string from the first row. It returns null when the cursor has no rows, and the cursor is
	  * closed before returning.
	  */
	 public String getRealPathFromURI(Uri contentUri)
	 {
	  String res = null;
	  String[] proj = { MediaStore.Images.Media.DATA };
	  Cursor cursor = getContentResolver().query(contentUri, proj, null, null,
	    null);
	  if(cursor.moveToFirst())
	  {;
	   int column_index = cursor
	     .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	   res = cursor.getString(column_index);
	  }
	  cursor.close();
	  return res;
	 }

	/**
	 * Returns the current default ringtone Uri for a RingtoneManager type such as
	 * TYPE_NOTIFICATION. It uses mContext, which is set only from onCreate until onDestroy.
	 */
	private Uri getDefaultRingtoneUri(int type) {
		return RingtoneManager.getActualDefaultRingtoneUri(mContext, type);
	}

}
