/*
 * Shows eleven category rows and marks each one from a per-user result. onCreate reads the stored
 * user id, builds the views in initial(), registers the result receiver and then sends the request
 * through the shared ManageConfig client with that id as "uid". Registration comes before the
 * request, so a reply on "com.norrebex.isvalueadded" can reach the receiver as soon as it arrives.
 * IsValueAddedResultReceiver then sets each row's image and caption from the flags in the result.
 * A tap on a row starts ValueAddedActivity with that row's type code, and onDestroy unregisters
 * the receiver before it clears the view fields.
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.valueadded.ValueAddedResultProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen listing eleven categories; each row opens ValueAddedActivity with a type code, and each
 * row's image and caption follow a result broadcast on "com.norrebex.isvalueadded".
 */
public class ValueAddedInforMationActivity extends BaseActivity {

	private ImageView back;
	private TextView title;
	/**
	 * Clickable category rows. onClickListener maps each one to a type code from 801 to 811, and
	 * that order differs from the declaration order here (internetworking is 809, patient is 805).
	 */
	private LinearLayout value_added_car;
	private LinearLayout value_added_financial;
	private LinearLayout value_added_mobile;
	private LinearLayout value_added_doctor;
	private LinearLayout value_added_patient;
	private LinearLayout value_added_internetworking;
	private LinearLayout value_added_manager;
	private LinearLayout value_added_babymama;
	private LinearLayout value_added_game;
	private LinearLayout value_added_travel_related;
	private LinearLayout value_added_dietstorm;

	/**
	 * Category images, numbered 01 to 11. Each number matches the last two digits of a click code:
	 * 01 is car/801, 03 is mobile/803 and 09 is internetworking/809. The receiver sets them in the
	 * same order: auto, financial, electronics, physicians, healthcare, business, motherBaby,
	 * game, internet, travel, foodDrinks.
	 */
	private ImageView value_added_zzpic01;
	private ImageView value_added_zzpic02;
	private ImageView value_added_zzpic03;
	private ImageView value_added_zzpic04;
	private ImageView value_added_zzpic05;
	private ImageView value_added_zzpic06;
	private ImageView value_added_zzpic07;
	private ImageView value_added_zzpic08;
	private ImageView value_added_zzpic09;
	private ImageView value_added_zzpic10;
	private ImageView value_added_zzpic11;

	/**
	 * Caption shown under each image. initial() hides it, and the receiver shows it only while the
	 * matching flag is 0.
	 */
	private TextView value_added_zzpic01t;
	private TextView value_added_zzpic02t;
	private TextView value_added_zzpic03t;
	private TextView value_added_zzpic04t;
	private TextView value_added_zzpic05t;
	private TextView value_added_zzpic06t;
	private TextView value_added_zzpic07t;
	private TextView value_added_zzpic08t;
	private TextView value_added_zzpic09t;
	private TextView value_added_zzpic10t;
	private TextView value_added_zzpic11t;

	/**
	 * Points at this activity and serves as the Intent source in startIntent. It is cleared in
	 * onDestroy.
	 */
	private Context mContext;
	/**
	 * The initial 0 is overwritten in onCreate. If "loginFile" holds no "userid", the value
	 * becomes -1, and that is sent to the server as the string "-1".
	 */
	private int userid = 0;

	/**
	 * A single instance is created with the activity, so the same object is registered in onCreate
	 * and unregistered in onDestroy.
	 */
	IsValueAddedResultReceiver isValueAddedResultReceiver = new IsValueAddedResultReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_valueadded_information);
		mContext = this;

		SharedPreferences sp = getSharedPreferences("loginFile",
				Context.MODE_PRIVATE);
		userid = sp.getInt("userid", -1);

		// The views must be looked up before the receiver is registered, because onReceive writes
		// to these fields straight away.
		initial();

		registerisValueAddedResultReceiver();
		// The id goes into the map as a decimal string, for example 42 becomes "42".
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("uid", "" + userid);
		// The result is not returned here. The screen updates only when a broadcast on the
		// registered action delivers it.
		ManageConfig.getInstance().client.getUseraddvalue(parmas);

	}

	public void initial() {

		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(
				R.string.myinformmation_value_addedinformation));

		value_added_car = (LinearLayout) findViewById(R.id.value_added_car);
		value_added_financial = (LinearLayout) findViewById(R.id.value_added_financial);
		value_added_mobile = (LinearLayout) findViewById(R.id.value_added_mobile);
		value_added_doctor = (LinearLayout) findViewById(R.id.value_added_doctor);
		value_added_internetworking = (LinearLayout) findViewById(R.id.value_added_internetworking);
		value_added_patient = (LinearLayout) findViewById(R.id.value_added_patient);
		value_added_manager = (LinearLayout) findViewById(R.id.value_added_manager);
		value_added_babymama = (LinearLayout) findViewById(R.id.value_added_babymama);
		value_added_game = (LinearLayout) findViewById(R.id.value_added_game);
		value_added_travel_related = (LinearLayout) findViewById(R.id.value_added_travel_related);
		value_added_dietstorm = (LinearLayout) findViewById(R.id.value_added_dietstorm);

		value_added_zzpic01 = (ImageView) findViewById(R.id.value_added_zzpic01);
		value_added_zzpic02 = (ImageView) findViewById(R.id.value_added_zzpic02);
		value_added_zzpic03 = (ImageView) findViewById(R.id.value_added_zzpic03);
		value_added_zzpic04 = (ImageView) findViewById(R.id.value_added_zzpic04);
		value_added_zzpic05 = (ImageView) findViewById(R.id.value_added_zzpic05);
		value_added_zzpic06 = (ImageView) findViewById(R.id.value_added_zzpic06);
		value_added_zzpic07 = (ImageView) findViewById(R.id.value_added_zzpic07);
		value_added_zzpic08 = (ImageView) findViewById(R.id.value_added_zzpic08);
		value_added_zzpic09 = (ImageView) findViewById(R.id.value_added_zzpic09);
		value_added_zzpic10 = (ImageView) findViewById(R.id.value_added_zzpic10);
		value_added_zzpic11 = (ImageView) findViewById(R.id.value_added_zzpic11);

		value_added_zzpic01t = (TextView) findViewById(R.id.value_added_zzpic01t);
		value_added_zzpic02t = (TextView) findViewById(R.id.value_added_zzpic02t);
		value_added_zzpic03t = (TextView) findViewById(R.id.value_added_zzpic03t);
		value_added_zzpic04t = (TextView) findViewById(R.id.value_added_zzpic04t);
		value_added_zzpic05t = (TextView) findViewById(R.id.value_added_zzpic05t);
		value_added_zzpic06t = (TextView) findViewById(R.id.value_added_zzpic06t);
		value_added_zzpic07t = (TextView) findViewById(R.id.value_added_zzpic07t);
		value_added_zzpic08t = (TextView) findViewById(R.id.value_added_zzpic08t);
		value_added_zzpic09t = (TextView) findViewById(R.id.value_added_zzpic09t);
		value_added_zzpic10t = (TextView) findViewById(R.id.value_added_zzpic10t);
		value_added_zzpic11t = (TextView) findViewById(R.id.value_added_zzpic11t);

		// Every caption starts hidden, so rows stay bare until a result arrives.
		value_added_zzpic01t.setVisibility(View.GONE);
		value_added_zzpic02t.setVisibility(View.GONE);
		value_added_zzpic03t.setVisibility(View.GONE);
		value_added_zzpic04t.setVisibility(View.GONE);
		value_added_zzpic05t.setVisibility(View.GONE);
		value_added_zzpic06t.setVisibility(View.GONE);
		value_added_zzpic07t.setVisibility(View.GONE);
		value_added_zzpic08t.setVisibility(View.GONE);
		value_added_zzpic09t.setVisibility(View.GONE);
		value_added_zzpic10t.setVisibility(View.GONE);
		value_added_zzpic11t.setVisibility(View.GONE);

		// One listener instance serves every row and the back button, and it chooses its action by
		// view id.
		onClickListener listener = new onClickListener();

		back.setOnClickListener(listener);
		value_added_car.setOnClickListener(listener);
		value_added_financial.setOnClickListener(listener);
		value_added_mobile.setOnClickListener(listener);
		value_added_doctor.setOnClickListener(listener);
		value_added_internetworking.setOnClickListener(listener);
		value_added_patient.setOnClickListener(listener);
		value_added_manager.setOnClickListener(listener);
		value_added_babymama.setOnClickListener(listener);
		value_added_game.setOnClickListener(listener);
		value_added_travel_related.setOnClickListener(listener);
		value_added_dietstorm.setOnClickListener(listener);

	}

	/**
	 * Puts the category code in the int extra "type" and slides the next screen in from the right.
	 * Example: a tap on the financial row calls startIntent(802).
	 */
	public void startIntent(int type) {
		Intent intent = new Intent();
		intent.setClass(mContext, ValueAddedActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	class onClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				// The back button closes this screen and plays the right-hand animations, the
				// reverse of those used in startIntent.
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
				break;

			case R.id.value_added_car:
				startIntent(801);
				break;
			case R.id.value_added_financial:
				startIntent(802);
				break;
			case R.id.value_added_mobile:
				startIntent(803);
				break;
			case R.id.value_added_doctor:
				startIntent(804);
				break;
			case R.id.value_added_patient:
				startIntent(805);
				break;
			case R.id.value_added_manager:
				startIntent(806);
				break;
			case R.id.value_added_babymama:
				startIntent(807);
				break;
			case R.id.value_added_game:
				startIntent(808);
				break;
			case R.id.value_added_internetworking:
				startIntent(809);
				break;
			case R.id.value_added_travel_related:
				startIntent(810);
				break;
			case R.id.value_added_dietstorm:
				startIntent(811);
				break;

			// Taps on any other view id do nothing.
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Must stay paired with the registration in onCreate, because unregistering a receiver
		// that is not registered throws IllegalArgumentException. It runs before the fields are
		// nulled, so no later broadcast reaches the cleared image fields.
		relaseRegisterisValueAddedResultReceiver();

		// Drops the view references so this activity no longer holds them once it is destroyed.
		back = null;
		title = null;
		value_added_car = null;
		value_added_financial = null;
		value_added_mobile = null;
		value_added_doctor = null;
		value_added_patient = null;
		value_added_internetworking = null;
		value_added_manager = null;
		value_added_babymama = null;
		value_added_game = null;
		value_added_travel_related = null;
		value_added_dietstorm = null;

		value_added_zzpic01 = null;
		value_added_zzpic02 = null;
		value_added_zzpic03 = null;
		value_added_zzpic04 = null;
		value_added_zzpic05 = null;
		value_added_zzpic06 = null;
		value_added_zzpic07 = null;
		value_added_zzpic08 = null;
		value_added_zzpic09 = null;
		value_added_zzpic10 = null;
		value_added_zzpic11 = null;

		if (mContext != null) {
			mContext = null;
		}

		// Runtime.gc only suggests a collection to the VM, which may ignore it.
		Runtime.getRuntime().gc();
	}

	/**
	 * The filter holds exactly one action, the same string the result broadcast uses.
	 */
	private void registerisValueAddedResultReceiver() {

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrebex.isvalueadded");
		registerReceiver(isValueAddedResultReceiver, intentFilter);
	}

	private void relaseRegisterisValueAddedResultReceiver() {
		unregisterReceiver(isValueAddedResultReceiver);
	}
	
    /**
     * Handles one result per broadcast, and each broadcast replaces the state of all eleven rows.
     * A flag of 0 selects the "ph" drawable and shows the caption. Any other value, including
     * negative ones, selects the plain drawable and hides the caption. Example: getAuto() 0 gives
     * zzpic01ph with caption 01 visible, while getAuto() 1 gives zzpic01 with caption 01 gone.
     */
    private class IsValueAddedResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The cast throws ClassCastException if the "isvalueadded" extra holds a different
			// Serializable type.
			ValueAddedResultProtocol valueAddedResultProtocol = (ValueAddedResultProtocol) intent
					.getSerializableExtra("isvalueadded");

			// The extra is null when the broadcast carries no "isvalueadded" entry. In that case
			// every row keeps its current look.
			if(valueAddedResultProtocol != null){
				if (valueAddedResultProtocol.getAuto() == 0) {
					value_added_zzpic01.setBackgroundResource(R.drawable.zzpic01ph);
					value_added_zzpic01t.setVisibility(View.VISIBLE);
				} else {
					value_added_zzpic01t.setVisibility(View.GONE);
					value_added_zzpic01.setBackgroundResource(R.drawable.zzpic01);
				}

				if (valueAddedResultProtocol.getFinancial() == 0) {
					value_added_zzpic02.setBackgroundResource(R.drawable.zzpic02ph);
					value_added_zzpic02t.setVisibility(View.VISIBLE);
				} else {
					value_added_zzpic02t.setVisibility(View.GONE);
					value_added_zzpic02.setBackgroundResource(R.drawable.zzpic02);
				}
				// This flag drives image 03, which matches click code 803 (the mobile row).
				if (valueAddedResultProtocol.getElectronics() == 0) {
					value_added_zzpic03.setBackgroundResource(R.drawable.zzpic03ph);
					value_added_zzpic03t.setVisibility(View.VISIBLE);
				} else {
					value_added_zzpic03t.setVisibility(View.GONE);
					value_added_zzpic03.setBackgroundResource(R.drawable.zzpic03);
				}
				if (valueAddedResultProtocol.getPhysicians() == 0) {
					value_added_zzpic04.setBackgroundResource(R.drawable.zzpic04ph);
					value_added_zzpic04t.setVisibility(View.VISIBLE);
				} else {
					value_added_zzpic04t.setVisibility(View.GONE);
					value_added_zzpic04.setBackgroundResource(R.drawable.zzpic04);
				}

				// This flag drives image 05, which matches click code 805 (the patient row).
				if (valueAddedResultProtocol.getHealthcare() == 0) {
					value_added_zzpic05.setBackgroundResource(R.drawable.zzpic05ph);
					value_added_zzpic05t.setVisibility(View.VISIBLE);
				} else {
					value_added_zzpic05t.setVisibility(View.GONE);
					value_added_zzpic05.setBackgroundResource(R.drawable.zzpic05);
				}

				if (valueAddedResultProtocol.getBusiness() == 0) {
					value_added_zzpic06.setBackgroundResource(R.drawable.zzpic06ph);
					value_added_zzpic06t.setVisibility(View.VISIBLE);
				} else {
					value_added_zzpic06t.setVisibility(View.GONE);
					value_added_zzpic06.setBackgroundResource(R.drawable.zzpic06);
				}

				if (valueAddedResultProtocol.getMotherBaby() == 0) {
					value_added_zzpic07.setBackgroundResource(R.drawable.zzpic07ph);
					value_added_zzpic07t.setVisibility(View.VISIBLE);
				} else {
					value_added_zzpic07t.setVisibility(View.GONE);
					value_added_zzpic07.setBackgroundResource(R.drawable.zzpic07);
				}

				if (valueAddedResultProtocol.getGame() == 0) {
					value_added_zzpic08.setBackgroundResource(R.drawable.zzpic08ph);
					value_added_zzpic08t.setVisibility(View.VISIBLE);
				} else {
					value_added_zzpic08t.setVisibility(View.GONE);
					value_added_zzpic08.setBackgroundResource(R.drawable.zzpic08);
				}

				// This flag drives image 09, which matches click code 809 (the internetworking
				// row), even though that row is declared sixth.
				if (valueAddedResultProtocol.getInternet() == 0) {
					value_added_zzpic09.setBackgroundResource(R.drawable.zzpic09ph);
					value_added_zzpic09t.setVisibility(View.VISIBLE);
				} else {
					value_added_zzpic09t.setVisibility(View.GONE);
					value_added_zzpic09.setBackgroundResource(R.drawable.zzpic09);
				}
				if (valueAddedResultProtocol.getTravel() == 0) {
					value_added_zzpic10.setBackgroundResource(R.drawable.zzpic10ph);
					value_added_zzpic10t.setVisibility(View.VISIBLE);
				} else {
					value_added_zzpic10t.setVisibility(View.GONE);
					value_added_zzpic10.setBackgroundResource(R.drawable.zzpic10);
				}

				// This flag drives the last image, 11, which matches click code 811 (the dietstorm
				// row).
				if (valueAddedResultProtocol.getFoodDrinks() == 0) {
					value_added_zzpic11.setBackgroundResource(R.drawable.zzpic11ph);
					value_added_zzpic11t.setVisibility(View.VISIBLE);
				} else {
					value_added_zzpic11t.setVisibility(View.GONE);
					value_added_zzpic11.setBackgroundResource(R.drawable.zzpic11);
				}
			}

		}

	}

}
