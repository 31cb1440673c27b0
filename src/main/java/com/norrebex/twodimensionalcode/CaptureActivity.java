package com.norrebex.twodimensionalcode;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norrebex.activity.R;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.friends.UserInfoResultProtocol;
import com.norrebex.protocol.microcliques.StateInfoGroupinfoResultProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫二维码：从相机预览里识别二维码，向服务器查询(getTwodimensionalcode)，
 * 是用户的码就打开个人名片，是帮派的码就打开帮派名片。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	/** 本应用二维码里的地址都含有这一段，后面是 -U用户id 或 -G帮派id */
	private static final String CODE_PATH = "TwoDimensionalCode/";
	private static final int REQUEST_CAMERA = 1;

	private SurfaceView capture_preview;
	private TextView capture_hint;
	private Camera camera;
	private SurfaceHolder surfaceHolder;
	private int userid;
	private boolean querying = false;

	private PersonalBusinessReceiver personalBusinessReceiver = new PersonalBusinessReceiver();
	private StateGroupInfoReceiver stateGroupInfoReceiver = new StateGroupInfoReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		userid = getIntent().getIntExtra("userid", -1);
		capture_preview = (SurfaceView) findViewById(R.id.capture_preview);
		capture_hint = (TextView) findViewById(R.id.capture_hint);
		capture_preview.getHolder().addCallback(this);
		registerResultReceivers();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(personalBusinessReceiver);
		unregisterReceiver(stateGroupInfoReceiver);
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
		} else {
			openCamera();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CAMERA && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED && surfaceHolder != null) {
			openCamera();
		} else {
			capture_hint.setText(R.string.capture_nocamera);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		closeCamera();
	}

	private void openCamera() {
		try {
			camera = Camera.open();
			if (camera == null) {
				throw new RuntimeException("no camera");
			}
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			closeCamera();
			capture_hint.setText(R.string.capture_nocamera);
			Toast.makeText(this, R.string.capture_nocamera, Toast.LENGTH_SHORT).show();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 每次取一帧预览识别，识别不出就再取下一帧 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (querying) {
			return;
		}
		String text = decode(data, camera);
		if (text != null) {
			int index = text.indexOf(CODE_PATH);
			if (index >= 0) {
				querying = true;
				capture_hint.setText(R.string.capture_querying);
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("uid", userid + "");
				parmas.put("code", text.substring(index + CODE_PATH.length()));
				ManageConfig.getInstance().client.getTwodimensionalcode(parmas);
				return;
			}
			Toast.makeText(this, R.string.capture_invalid, Toast.LENGTH_SHORT).show();
		}
		camera.setOneShotPreviewCallback(this);
	}

	private String decode(byte[] data, Camera camera) {
		try {
			Camera.Size size = camera.getParameters().getPreviewSize();
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
					size.height, 0, 0, size.width, size.height, false);
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (Exception e) {
			return null;
		}
	}

	private void resumeScanning() {
		querying = false;
		capture_hint.setText(R.string.capture_invalid);
		if (camera != null) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	private void registerResultReceivers() {
		IntentFilter personalFilter = new IntentFilter("com.norrebex.personalbusiness");
		IntentFilter groupFilter = new IntentFilter("com.norrebex.stategroupinfo");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(personalBusinessReceiver, personalFilter, Context.RECEIVER_NOT_EXPORTED);
			registerReceiver(stateGroupInfoReceiver, groupFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(personalBusinessReceiver, personalFilter);
			registerReceiver(stateGroupInfoReceiver, groupFilter);
		}
	}

	/** 扫到的是用户：打开个人名片 */
	private class PersonalBusinessReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			UserInfoResultProtocol userInfo = (UserInfoResultProtocol) intent
					.getSerializableExtra("personalbusiness");
			if (userInfo == null) {
				resumeScanning();
				return;
			}
			Intent card = new Intent(CaptureActivity.this, PersonalBusinessCardActivity.class);
			card.putExtra("personalbusiness", userInfo);
			startActivity(card);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}
	}

	/** 扫到的是帮派：打开帮派名片 */
	private class StateGroupInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			StateInfoGroupinfoResultProtocol groupInfo = (StateInfoGroupinfoResultProtocol) intent
					.getSerializableExtra("stategroupinfo");
			if (groupInfo == null) {
				resumeScanning();
				return;
			}
			Intent card = new Intent(CaptureActivity.this, StateBusinessCardActivity.class);
			card.putExtra("stategroupinfo", groupInfo);
			startActivity(card);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}
	}
}
