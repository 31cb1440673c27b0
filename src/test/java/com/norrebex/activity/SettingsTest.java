package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.system.PrivacyResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;
import com.norrebex.server.UpdataVersionService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The settings hub (设置) and its reminder, privacy and about screens. Log-out and the
 * deleted account's reply end in System.exit (popAllActivity): the test goes up to that point.
 */
public class SettingsTest extends MeTabCase {

	private SystemSetupActivity openSettings() {
		openMe("rex@example.com", "rex123", 1706);
		return follow(me.findViewById(R.id.micro_my_settingover), SystemSetupActivity.class);
	}

	private static int art(View root, int id) {
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void settingsHubOpensItsScreensAsksBeforeLogOutAndSendsTheDeleteReason() {
		SystemSetupActivity setup = openSettings();
		int[] rows = { R.id.systemsetup_remind, R.id.systemsetup_privacy, R.id.systemsetup_rules, R.id.systemsetup_about };
		Class<?>[] screens = { SystemSetupRemindActivity.class, SystemSetupPrivacyActivity.class,
				DuiHuanRulesActivity.class, SystemSetupAboutActivity.class };
		for (int i = 0; i < rows.length; i++) {
			setup.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}

		// Log out asks first; 取消 keeps the user signed in (确定 ends the process).
		setup.findViewById(R.id.systemsetup_exit).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.exitprogram), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(setup.isFinishing());

		// Delete: a reason, then 确定; the stand-in takes the request. Its reply, which logs out, is held back.
		List<Intent> held = holdBack("com.norrebex.dotuihui");
		setup.findViewById(R.id.systemsetup_delete).performClick();
		PopupWindow reasons = shadowOf(app).getLatestPopupWindow();
		reasons.getContentView().findViewById(R.id.cancel).performClick();
		assertFalse(reasons.isShowing());
		setup.findViewById(R.id.systemsetup_delete).performClick();
		reasons = shadowOf(app).getLatestPopupWindow();
		reasons.getContentView().findViewById(R.id.reasonB).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.systemsetup_deletetitle), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> held.size() == 1));
		VoteFavorvoteProtocol done = (VoteFavorvoteProtocol) held.get(0).getSerializableExtra("dotuihui");
		assertEquals("ok", done.getRet());
		assertEquals("申请已提交", done.getTip());
	}

	@Test
	public void reminderSwitchesStayAsSet() {
		SystemSetupActivity setup = openSettings();
		SystemSetupRemindActivity remind = follow(setup.findViewById(R.id.systemsetup_remind), SystemSetupRemindActivity.class);
		View root = remind.getWindow().getDecorView();
		assertEquals(R.drawable.duo, art(root, R.id.survey_invitation));
		root.findViewById(R.id.survey_invitation).performClick();
		root.findViewById(R.id.remind_sound).performClick();
		root.findViewById(R.id.remind_sound).performClick();
		root.findViewById(R.id.remind_shock).performClick();
		SharedPreferences prefs = app.getSharedPreferences("loginFile", Context.MODE_PRIVATE);
		assertEquals(0, prefs.getInt("surveyinvitation", 1));
		assertEquals(1, prefs.getInt("sound", 1));
		assertEquals(0, prefs.getInt("shock", 1));

		View again = start(SystemSetupRemindActivity.class, new Intent(app, SystemSetupRemindActivity.class)).getWindow().getDecorView();
		assertEquals(R.drawable.off, art(again, R.id.survey_invitation));
		assertEquals(R.drawable.duo, art(again, R.id.information_push));
		assertEquals(R.drawable.duo, art(again, R.id.remind_sound));
		assertEquals(R.drawable.off, art(again, R.id.remind_shock));
	}

	@Test
	public void privacySwitchesAreSavedAndComeBackAsSaved() {
		SystemSetupActivity setup = openSettings();
		SystemSetupPrivacyActivity privacy = follow(setup.findViewById(R.id.systemsetup_privacy), SystemSetupPrivacyActivity.class);
		View root = privacy.getWindow().getDecorView();
		assertTrue(await(() -> art(root, R.id.privacy_surveyinvitation) == R.drawable.duo));
		root.findViewById(R.id.privacy_surveyinvitation).performClick();
		root.findViewById(R.id.privacy_searchto).performClick();
		root.findViewById(R.id.privacy_searchto).performClick();
		root.findViewById(R.id.privacy_publiclocation).performClick();
		root.findViewById(R.id._save).performClick();
		assertTrue(await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));

		Intent got = reply("com.norrebex.privacy",
				() -> ManageConfig.getInstance().client.getRecivestatus(params("uid", "1706")));
		PrivacyResultProtocol saved = (PrivacyResultProtocol) got.getSerializableExtra("privacy");
		assertEquals(0, saved.getIsreciveSurvey());
		assertEquals(1, saved.getIssearch());
		assertEquals(0, saved.getIslocation());
		assertEquals(1, saved.getIsopen());

		View again = start(SystemSetupPrivacyActivity.class, new Intent(app, SystemSetupPrivacyActivity.class)).getWindow().getDecorView();
		assertTrue(await(() -> art(again, R.id.privacy_publiclocation) == R.drawable.off));
		assertEquals(R.drawable.off, art(again, R.id.privacy_surveyinvitation));
		assertEquals(R.drawable.duo, art(again, R.id.privacy_searchto));
		assertEquals(R.drawable.duo, art(again, R.id.privacy_allow));
	}

	@Test
	public void aboutShowsVersionChecksForUpdatesAndSendsFeedback() {
		SystemSetupActivity setup = openSettings();
		SystemSetupAboutActivity about = follow(setup.findViewById(R.id.systemsetup_about), SystemSetupAboutActivity.class);
		View root = about.getWindow().getDecorView();
		assertEquals(app.getString(R.string.app_name) + "APP  1.0", text(root, R.id.version_num));
		root.findViewById(R.id.about_version_layout).performClick();
		assertEquals(app.getString(R.string.haslatestversion), ShadowToast.getTextOfLatestToast());

		// Feedback: blank text is not sent; text is, and the stand-in keeps it.
		Intent[] answer = listen("com.norrebex.backbook");
		root.findViewById(R.id.about_recommendsfeedback_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		root.findViewById(R.id.about_recommendsfeedback_layout).performClick();
		AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(feedback).getView()).setText("希望多一些问卷");
		feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> answer[0] != null));
		assertEquals("提交成功", ((VoteFavorvoteProtocol) answer[0].getSerializableExtra("backbook")).getTip());

		root.findViewById(R.id.about_termsofpolicy).performClick();
		assertEquals(TermsAgreementActivity.class.getName(), nextStarted().getComponent().getClassName());

		// A newer version pushed from the server: both screens show the mark; 版本检测 starts the update.
		app.getSharedPreferences("loginFile", Context.MODE_PRIVATE).edit().putInt("version", 2).putString("version_url", "http://www.survey-api.example/files/app.apk").commit();
		about = start(SystemSetupAboutActivity.class, new Intent(app, SystemSetupAboutActivity.class));
		SystemSetupActivity hub = start(SystemSetupActivity.class, new Intent(app, SystemSetupActivity.class));
		assertEquals(View.VISIBLE, about.findViewById(R.id.new_version).getVisibility());
		assertEquals(View.VISIBLE, hub.findViewById(R.id.new_version).getVisibility());
		while (shadowOf(app).getNextStartedService() != null) {
			// services the main tabs started
		}
		about.findViewById(R.id.about_version_layout).performClick();
		Intent update = shadowOf(app).getNextStartedService();
		assertEquals(UpdataVersionService.class.getName(), update.getComponent().getClassName());
		assertEquals(2, update.getIntExtra("version", -1));
		assertEquals(View.GONE, about.findViewById(R.id.new_version).getVisibility());
		assertTrue(await(() -> hub.findViewById(R.id.new_version).getVisibility() == View.GONE));
	}
}
