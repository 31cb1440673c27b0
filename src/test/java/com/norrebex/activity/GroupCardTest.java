package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norrebex.twodimensionalcode.CaptureActivity;
import com.norrebex.twodimensionalcode.StateBusinessCardActivity;

import org.junit.Test;

import java.util.Arrays;

/** The group card after scanning a group's QR code, from the "my" tab's scanner: join, then enter. */
public class GroupCardTest extends GroupsTestCase {

	private FragmentMainActivity main;

	/** Opens the scanner from the "my" tab and shows it one camera frame holding the text as a QR code. */
	private CaptureActivity scan(String text) throws Exception {
		main.findViewById(R.id.id_tab_bottom_my).performClick();
		assertTrue(await(() -> main.findViewById(R.id.micro_my_twodcode) != null && main.findViewById(R.id.micro_my_twodcode).isShown()));
		main.findViewById(R.id.micro_my_twodcode).performClick();
		CaptureActivity capture = next(CaptureActivity.class);
		Camera camera = Camera.open();
		Camera.Parameters size = camera.getParameters();
		size.setPreviewSize(240, 240);
		camera.setParameters(size);
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		byte[] frame = new byte[240 * 240 * 3 / 2]; // NV21: a luminance plane, then neutral colour
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < 240; y++) {
			for (int x = 0; x < 240; x++) {
				frame[y * 240 + x] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		capture.onPreviewFrame(frame, camera);
		camera.release();
		return capture;
	}

	private StateBusinessCardActivity card(String gid) throws Exception {
		scan("http://www.survey-api.example/AppApi/TwoDimensionalCode/-G" + gid);
		return next(StateBusinessCardActivity.class);
	}

	@Test
	public void scannedGroupCardsJoinAFreeGroupAndWaitOnAnApprovalOne() throws Exception {
		main = openMainTabs("leo@example.com", "leo123");

		// A code that is not the app's is refused.
		CaptureActivity capture = scan("hello");
		assertTrue(toasted(app.getString(R.string.capture_invalid)));
		close(capture);

		StateBusinessCardActivity card = card("1516");
		assertTrue(await(() -> "骑行社".equals(((TextView) card.findViewById(R.id.state_businesscard_name)).getText().toString())));
		View join = card.findViewById(R.id.state_businesscard_card_add), enter = card.findViewById(R.id.state_businesscard_card_sendmessage);
		assertEquals(View.VISIBLE, join.getVisibility());
		join.performClick();
		assertTrue(await(() -> enter.getVisibility() == View.VISIBLE && join.getVisibility() == View.GONE));
		assertTrue(joined(1506, "骑行").contains("骑行社"));
		enter.performClick();
		Intent page = nextStarted();
		assertEquals(StateInfoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(1516, page.getIntExtra("groupid", 0));

		StateBusinessCardActivity other = card("1503");
		assertTrue(await(() -> "摄影社".equals(((TextView) other.findViewById(R.id.state_businesscard_name)).getText().toString())));
		other.findViewById(R.id.state_businesscard_card_add).performClick();
		assertTrue(toasted("等待审核"));
		assertEquals(View.GONE, other.findViewById(R.id.state_businesscard_card_add).getVisibility());
		assertTrue(joined(1506, "摄影").isEmpty());
	}
}
