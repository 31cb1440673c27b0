package com.norrebex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.norrebex.widget.FaceConversionUtil;

import java.util.List;

/**
 * 表情页(ExpressionActivity1-4)：显示一页表情，点击后把表情发给"expression"指定的页面
 * (3 投票详情, 2 微博详情, 7 转发评论)。最后一格是删除键。
 */
public abstract class ExpressionPageActivity extends Activity {

	private GridView expression_grid;
	private List<String> codes;

	/** 第几页(从0开始) */
	protected abstract int getPage();

	/** 设置本页的faceHandler */
	protected abstract void setFaceHandler(Handler handler);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expression);
		FaceConversionUtil.getInstace().getFileText(getApplicationContext());
		codes = FaceConversionUtil.getInstace().getPageCodes(getPage());
		expression_grid = (GridView) findViewById(R.id.expression_grid);
		expression_grid.setAdapter(new FaceAdapter());
		expression_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message msg = Message.obtain();
				if (position == codes.size()) {
					// 删除
					msg.arg1 = 0;
					msg.obj = "";
				} else {
					msg.arg1 = 1;
					msg.obj = codes.get(position);
					msg.arg2 = FaceConversionUtil.getInstace().getFaceId(codes.get(position));
				}
				Handler handler = null;
				switch (getIntent().getIntExtra("expression", 0)) {
				case 2:
					handler = WeiboTextActivity.myChatHandler;
					break;
				case 3:
					handler = CastVoteInfoActivity.myChatHandler;
					break;
				case 7:
					handler = ForwardingCommentActivity.chatHandler;
					break;
				}
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		});
		setFaceHandler(new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// 表情栏收起时回到第一行
				if (msg.what == 1 && "collapse".equals(msg.obj)) {
					expression_grid.setSelection(0);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		setFaceHandler(null);
		super.onDestroy();
	}

	private class FaceAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return codes.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position < codes.size() ? codes.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				int size = (int) (36 * getResources().getDisplayMetrics().density);
				imageView = new ImageView(ExpressionPageActivity.this);
				imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			if (position < codes.size()) {
				imageView.setImageResource(FaceConversionUtil.getInstace().getFaceId(codes.get(position)));
			} else {
				imageView.setImageResource(R.drawable.face_del);
			}
			return imageView;
		}
	}
}
