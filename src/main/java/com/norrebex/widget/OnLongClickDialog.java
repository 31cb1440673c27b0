package com.norrebex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norrebex.activity.R;

/**
 * 长按弹出的对话框：复制、转发、收藏、删除。点击交给实现了IDialogOnclickInterface的页面。
 */
public class OnLongClickDialog extends Dialog implements View.OnClickListener {

	public interface IDialogOnclickInterface {
		void copyOnclick();

		void forwardingOnclick();

		void collectOnclick();

		void deleteOnclick();
	}

	private Context context;
	private TextView onlongclick_copy;
	private TextView onlongclick_forwarding;
	private TextView onlongclick_collect;
	private TextView onlongclick_delete;

	public OnLongClickDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_onlongclick);
		onlongclick_copy = (TextView) findViewById(R.id.onlongclick_copy);
		onlongclick_forwarding = (TextView) findViewById(R.id.onlongclick_forwarding);
		onlongclick_collect = (TextView) findViewById(R.id.onlongclick_collect);
		onlongclick_delete = (TextView) findViewById(R.id.onlongclick_delete);
		onlongclick_copy.setOnClickListener(this);
		onlongclick_forwarding.setOnClickListener(this);
		onlongclick_collect.setOnClickListener(this);
		onlongclick_delete.setOnClickListener(this);
	}

	/** 不显示"复制" */
	public void Copy() {
		onlongclick_copy.setVisibility(View.GONE);
	}

	/** 不显示"转发" */
	public void Forwarding() {
		onlongclick_forwarding.setVisibility(View.GONE);
	}

	/** 不显示"收藏" */
	public void Collect() {
		onlongclick_collect.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		IDialogOnclickInterface dialogOnclick = (IDialogOnclickInterface) context;
		if (v == onlongclick_copy) {
			dialogOnclick.copyOnclick();
		} else if (v == onlongclick_forwarding) {
			dialogOnclick.forwardingOnclick();
		} else if (v == onlongclick_collect) {
			dialogOnclick.collectOnclick();
		} else if (v == onlongclick_delete) {
			dialogOnclick.deleteOnclick();
		}
	}
}
