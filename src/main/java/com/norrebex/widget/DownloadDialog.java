package com.norrebex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.activity.R;
import com.norrebex.protocol.mymessage.PushMessageProtocol;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 新版本下载对话框：显示更新说明，点"下载"后把推送里的新版本文件下载到 SD卡/dir/fileName，完成后安装。
 */
public class DownloadDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private String fileName;
	private String dir;
	private PushMessageProtocol pushMessage;

	private TextView download_content;
	private ProgressBar download_progress;
	private Button download_ok;
	private Button download_cancel;
	private boolean cancel = false;

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 进度
				download_progress.setProgress(msg.arg1);
				break;
			case 2:// 完成,安装
				dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile((File) msg.obj),
						"application/vnd.android.package-archive");
				context.startActivity(intent);
				break;
			case 3:// 失败
				dismiss();
				Toast.makeText(context, R.string.dowmfailure, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public DownloadDialog(Context context, String fileName, String dir,
			PushMessageProtocol pushMessage) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.fileName = fileName;
		this.dir = dir;
		this.pushMessage = pushMessage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_download);
		download_content = (TextView) findViewById(R.id.download_content);
		download_progress = (ProgressBar) findViewById(R.id.download_progress);
		download_ok = (Button) findViewById(R.id.download_ok);
		download_cancel = (Button) findViewById(R.id.download_cancel);
		download_content.setText(pushMessage.getPushnums().getLastcontent());
		download_progress.setMax(100);
		download_progress.setVisibility(View.GONE);
		download_ok.setOnClickListener(this);
		download_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == download_ok) {
			download_ok.setEnabled(false);
			download_progress.setVisibility(View.VISIBLE);
			downFile(pushMessage.getPushnums().getUrl());
		} else if (v == download_cancel) {
			cancel = true;
			dismiss();
		}
	}

	private void downFile(final String url) {
		new Thread() {
			public void run() {
				try {
					URLConnection conn = new URL(url).openConnection();
					long length = conn.getContentLength();
					File resDir = new File(Environment.getExternalStorageDirectory(), dir);
					resDir.mkdirs();
					File file = new File(resDir, fileName);
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					long count = 0;
					int len;
					while ((len = is.read(buf)) != -1 && !cancel) {
						fos.write(buf, 0, len);
						count += len;
						if (length > 0) {
							handler.obtainMessage(1, (int) (count * 100 / length), 0).sendToTarget();
						}
					}
					fos.close();
					is.close();
					if (cancel) {
						file.delete();
					} else {
						handler.obtainMessage(2, file).sendToTarget();
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}
}
