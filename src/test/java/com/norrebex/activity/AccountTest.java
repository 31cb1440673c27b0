package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.vote.VoteFavorvoteProtocol;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Account information (账户信息): the payment account, the password and the e-mail change. A
 * changed password or e-mail ends in log-out (BaseActivity.showDialogDelete, then System.exit), so
 * that reply is held back from the screen and checked here.
 */
public class AccountTest extends MeTabCase {

	private void fill(View root, String account, String old, String pass, String again) {
		((EditText) root.findViewById(R.id.account_fukuan_edit)).setText(account);
		((EditText) root.findViewById(R.id.account_oldpassword_edit)).setText(old);
		((EditText) root.findViewById(R.id.account_newpassword_edit)).setText(pass);
		((EditText) root.findViewById(R.id.account_newpassword_edit1)).setText(again);
		root.findViewById(R.id.basicinformation_save).performClick();
	}

	private LoginResultProtocol login(String password) {
		Intent got = reply("com.norrebex.login", () -> ManageConfig.getInstance().client
				.login(params("username", "pam@example.com", "password", password)));
		return (LoginResultProtocol) got.getSerializableExtra("loginresult");
	}

	@Test
	public void accountChangesPaymentAccountAndPassword() {
		openMe("pam@example.com", "pam123", 1704);
		BasicAccountActivity account = follow(me.findViewById(R.id.myinformmation_account_layout), BasicAccountActivity.class);
		View root = account.getWindow().getDecorView();
		assertEquals("pam@example.com", text(root, R.id.account_number_edit));
		assertEquals("pam@pay.example", text(root, R.id.account_fukuan_edit));

		// The payment account alone: saved, and the user stays logged in.
		fill(root, "pam@wallet.example", "", "", "");
		assertTrue(await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(account.isFinishing());
		assertEquals("pam@wallet.example", login("pam123").getAlipyAccount());

		// A wrong old password is refused before anything is sent.
		ShadowToast.reset();
		fill(root, "pam@wallet.example", "pam000", "pam456", "pam456");
		assertEquals(app.getString(R.string.oldpassno), ShadowToast.getTextOfLatestToast());

		// The password alone, with the same payment account: sent and saved; the reply logs out.
		List<Intent> held = holdBack("com.norrebex.basicAccount");
		fill(root, "pam@wallet.example", "pam123", "pam456", "pam456");
		assertTrue(await(() -> held.size() == 1));
		assertEquals("ok", ((VoteFavorvoteProtocol) held.get(0).getSerializableExtra("basicaccount")).getRet());
		ManageConfig.activity = app;
		assertEquals(0, login("pam123").getSta());
		assertEquals(1, login("pam456").getSta());

		// The e-mail change: the stand-in mails the user and the screen says so before logging out.
		root.findViewById(R.id.account_clickemailchange).performClick();
		assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("邮件已发送", shadowOf(sent).getMessage().toString());
	}
}
