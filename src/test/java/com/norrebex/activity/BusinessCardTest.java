package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norrebex.twodimensionalcode.CaptureActivity;
import com.norrebex.twodimensionalcode.PersonalBusinessCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The personal card (PersonalBusinessCardActivity) after scanning a user's QR code: add a stranger, message a friend. */
public class BusinessCardTest extends FriendsTestCase {

	private static final int W = 300, H = 300;

	/** Shows the scanner one preview frame (NV21) of a QR code holding the text. */
	static void scan(CaptureActivity capture, Camera camera, String text) throws Exception {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, W, H);
		byte[] frame = new byte[W * H * 3 / 2];
		for (int y = 0; y < H; y++)
			for (int x = 0; x < W; x++)
				frame[y * W + x] = code.get(x, y) ? 0 : (byte) 255;
		capture.onPreviewFrame(frame, camera);
	}

	@Test
	public void scanAStrangerToAddAndAFriendToMessage() throws Exception {
		openFriends("qi@example.com", "qi123").findViewById(R.id._writer).performClick();
		SearchForActivity search = open(SearchForActivity.class, nextStarted());
		Camera camera = Camera.open();
		Camera.Parameters size = camera.getParameters();
		size.setPreviewSize(W, H);
		camera.setParameters(size);

		String[] codes = { "http://www.qrcode-app.example/AppApi/TwoDimensionalCode/-U1601", // dan, a stranger
				"http://www.qrcode-app.example/AppApi/TwoDimensionalCode/-U1615" }; // ray, a friend
		PersonalBusinessCardActivity[] cards = new PersonalBusinessCardActivity[2];
		for (int i = 0; i < 2; i++) {
			CaptureActivity capture = follow(search.findViewById(R.id.search_saoyisao), CaptureActivity.class);
			if (i == 0) { // a code that is no card of this app is refused
				scan(capture, camera, "hello");
				assertEquals(app.getString(R.string.capture_invalid), ShadowToast.getTextOfLatestToast());
			}
			scan(capture, camera, codes[i]);
			Intent started = nextStarted();
			assertEquals(PersonalBusinessCardActivity.class.getName(), started.getComponent().getClassName());
			assertTrue(capture.isFinishing());
			cards[i] = open(PersonalBusinessCardActivity.class, started);
		}

		PersonalBusinessCardActivity dan = cards[0];
		assertTrue(await(() -> "阿丹".equals(((TextView) dan.findViewById(R.id.businesscard_card_nick)).getText().toString())));
		assertFalse(dan.findViewById(R.id.businesscard_card_sendmessage).isShown());
		View add = dan.findViewById(R.id.businesscard_card_addfriend);
		add.performClick();
		assertTrue(await(() -> !add.isShown()));
		assertTrue(hasFollow(1614, 1601));

		PersonalBusinessCardActivity ray = cards[1];
		assertTrue(await(() -> "阿瑞".equals(((TextView) ray.findViewById(R.id.businesscard_card_nick)).getText().toString())));
		assertFalse(ray.findViewById(R.id.businesscard_card_addfriend).isShown());
		ray.findViewById(R.id.businesscard_card_sendmessage).performClick();
		Intent chat = nextStarted();
		assertEquals(MyMessageChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(1615, chat.getIntExtra("sendtouid", 0));
		assertEquals(1614, chat.getIntExtra("senduid", 0));
	}
}
