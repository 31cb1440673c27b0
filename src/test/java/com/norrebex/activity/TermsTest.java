package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.norrebex.AppTestCase;

import org.junit.Test;

/** The terms screen shows the text getDatacontent returns. */
public class TermsTest extends AppTestCase {

	@Test
	public void termsShowTheTextTheServerReturns() {
		TermsAgreementActivity screen = open(TermsAgreementActivity.class, new Intent(app, TermsAgreementActivity.class));
		WebView text = (WebView) screen.findViewById(R.id.duihuan_text);
		assertTrue(await(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null));
		// the "priva" row of stubs/server/seed.json
		assertEquals("用户协议：请遵守法律法规，如实填写问卷；我们保护您的个人信息，未经同意不向第三方提供。",
				shadowOf(text).getLastLoadDataWithBaseURL().data);
	}
}
