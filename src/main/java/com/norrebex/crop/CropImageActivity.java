package com.norrebex.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.norrebex.activity.R;
import com.norrebex.base.BaseActivity;
import com.norrebex.picture.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 裁切图片：把"path"的图片裁成居中的正方形，"确定"后保存，并把新文件的"path"返回给调用的页面。
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

	/** 裁切后图片的最大边长 */
	private static final int MAX_SIZE = 640;

	private ImageView cropimage_image;
	private Button cropimage_ok;
	private Button cropimage_cancel;
	private Bitmap cropped;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropimage);
		cropimage_image = (ImageView) findViewById(R.id.cropimage_image);
		cropimage_ok = (Button) findViewById(R.id.cropimage_ok);
		cropimage_cancel = (Button) findViewById(R.id.cropimage_cancel);
		cropimage_ok.setOnClickListener(this);
		cropimage_cancel.setOnClickListener(this);

		cropped = crop(getIntent().getStringExtra("path"));
		if (cropped == null) {
			Toast.makeText(this, R.string.cropimage_fail, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		cropimage_image.setImageBitmap(cropped);
	}

	/** 读入图片，取居中的正方形 */
	private Bitmap crop(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
				(bitmap.getHeight() - side) / 2, side, side);
		if (side > MAX_SIZE) {
			square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
		}
		return square;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cropimage_ok:
			try {
				FileUtils sd = new FileUtils();
				String cacheDirName = "NorreBexRes" + File.separator + "cachefiles";
				sd.creatSDDir(cacheDirName);
				File file = sd.createFileInSDCard(UUID.randomUUID().toString() + ".png", cacheDirName);
				FileOutputStream out = new FileOutputStream(file);
				cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
				Intent data = new Intent();
				data.putExtra("path", file.getAbsolutePath());
				setResult(RESULT_OK, data);
			} catch (Exception e) {
				Toast.makeText(this, R.string.cropimage_fail, Toast.LENGTH_SHORT).show();
			}
			finish();
			break;
		case R.id.cropimage_cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}
}
