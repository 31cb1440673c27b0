/*
 * Shows the about screen: the app name and installed version, a badge when a stored pushed version
 * is newer than the installed one, and rows for feedback, version check and terms. onCreate opens
 * the "loginFile" preferences before initial(), because initial() reads "version" and
 * "version_url" from them. A single click listener routes each row by view id. Feedback opens a
 * dialog whose MyOnClickListener sends non-empty text through the ManageConfig client. The
 * version-check row starts UpdataVersionService, resets the stored version to 1, hides the badge
 * and calls SendReceiver.broadcastBendiVersion.
 */
package com.norrebex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.receive.SendReceiver;
import com.norrebex.server.UpdataVersionService;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.Map;

/*************************************************************************************************************************
 * 说         明：  关于页面实现功能
 *************************************************************************************************************************/
public class SystemSetupAboutActivity extends BaseActivity {

    /**
     * new_version is the update badge; it is visible only while the stored pushed version is
     * higher than the installed version code.
     */
    private ImageView back, new_version;
    private TextView title, version_num, pc_http;
    private RelativeLayout about_recommendsfeedback_layout, about_version_layout, about_termsofpolicy, about_http;
    private Context mContext;
    private SharedPreferences sharedPreferences;
    /**
     * Captured once in initial() from the "version" preference (default 1) and used again by the
     * version-check click, so a later change to the preference is not seen until the screen is
     * recreated.
     */
    private int version;
    /**
     * Download address from "version_url" (default empty string), handed unchanged to
     * UpdataVersionService.
     */
    private String url;
    /**
     * Sent as "uid" with feedback; stays -1 when no "userid" is stored.
     */
    private int userid = -1;// 获取当前的userID，默认设置为-1

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
        // requestWindowFeature must come before setContentView, otherwise Android throws when the
        // feature is requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去标题栏
        setContentView(R.layout.activity_systemsetupabout);
        mContext = this;
        // Must be assigned before initial(), which reads the version preferences through this
        // field.
        sharedPreferences = getSharedPreferences("loginFile", MODE_PRIVATE);
        initial();

        // Read after initial(), which is enough because userid is only used later, inside the
        // feedback dialog's button callback.
        userid = sharedPreferences.getInt("userid", -1);// 获取当前的userID，默认设置为-1

    }

    /**
     * 控件实例化
     **/
    public void initial() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.systemsetup_about));
        version_num = (TextView) findViewById(R.id.version_num);
        new_version = (ImageView) findViewById(R.id.new_version);
        // Label is the app name, then "APP", two spaces and the version name from Util.
        version_num.setText(getResources().getString(R.string.app_name) + "APP" + "  " + Util.getVersionName(mContext));
        // 意见反馈
        about_recommendsfeedback_layout = (RelativeLayout) findViewById(R.id.about_recommendsfeedback_layout);
        // 版本检测
        about_version_layout = (RelativeLayout) findViewById(R.id.about_version_layout);

        // 条款隐私
        about_termsofpolicy = (RelativeLayout) findViewById(R.id.about_termsofpolicy);
        // 网站
        about_http = (RelativeLayout) findViewById(R.id.about_http);
        pc_http = (TextView) findViewById(R.id.pc_http);

        // Example: stored 5 and installed code 3 gives 5 > 3, so the badge shows; after a reset to
        // 1, any installed code of 1 or more hides it.
        version = sharedPreferences.getInt("version", 1);
        url = sharedPreferences.getString("version_url", "");
        if (version > Util.getVersion(mContext)) {
            new_version.setVisibility(View.VISIBLE);
        } else {
            new_version.setVisibility(View.GONE);
        }
        pc_http.setText("http://www.portal.example");
        // One listener instance serves every row and switches on the clicked view's id.
        onCliskLinstener onLinstener = new onCliskLinstener();
        back.setOnClickListener(onLinstener);
        about_version_layout.setOnClickListener(onLinstener);
        about_recommendsfeedback_layout.setOnClickListener(onLinstener);
        about_termsofpolicy.setOnClickListener(onLinstener);
        about_http.setOnClickListener(onLinstener);
    }

    // 意见反馈
    public void feedback() {
        // The same EditText is both the dialog's view and the handler's input, so the handler
        // reads what the user typed.
        final EditText backbook = new EditText(this);
        // One listener handles both buttons and tells them apart by the which argument.
        DialogInterface.OnClickListener onClickListener = new MyOnClickListener(backbook);
        final Resources resources = getResources();
        new AlertDialog.Builder(this).setTitle(resources.getString(R.string.feedback))
                .setIcon(android.R.drawable.ic_dialog_info).setMessage(resources.getString(R.string.feedback_context))
                .setView(backbook).setPositiveButton(resources.getString(R.string.ok), onClickListener)
                .setNegativeButton(resources.getString(R.string.cancel), onClickListener).show();
    }

    // 对应对话框按钮事件
    private class MyOnClickListener implements DialogInterface.OnClickListener {
        EditText backbook = null;

        public MyOnClickListener(EditText backbook) {
            this.backbook = backbook;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case Dialog.BUTTON_POSITIVE:// "确认"按钮提交反馈
                    // Blank or whitespace-only input sends nothing, yet the dialog is still
                    // dismissed; the text that is sent is the untrimmed original.
                    if (backbook.getText().toString().trim().length() > 0) {
                        // 保存用户反馈
                        Map<String, String> parmas = new HashMap<String, String>();
                        parmas.put("uid", "" + userid);// 用户id
                        parmas.put("cate", "99");
                        parmas.put("msg", backbook.getText().toString());// 反馈内容
                        // The request goes through the shared client of the ManageConfig
                        // singleton; this handler does nothing with the result.
                        ManageConfig.getInstance().client.getSaveguestbook(parmas);
                    }
                    dialog.dismiss();
                    break;
                case Dialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 监听事件
     **/
    class onCliskLinstener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    // The transition is set after finish() so it applies to closing this screen.
                    overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
                    break;
                case R.id.about_recommendsfeedback_layout:// 意见反馈
                    feedback();
                    break;
                case R.id.about_version_layout:// 版本检测
                    // 推送的版本高于本地版本时
                    if (version > Util.getVersion(mContext)) {
                        // The service receives the stored download address and pushed version
                        // number as extras.
                        Intent i = new Intent();
                        i.putExtra("url", url);
                        i.putExtra("version", version);
                        i.setClass(mContext, UpdataVersionService.class);
                        startService(i);// 从后台更新
                        // 重置推送版本为1并广播本地版本变更
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Writing 1 makes the badge condition false for any installed version code
                        // of 1 or more, so the badge stays hidden on the next visit.
                        editor.putInt("version", 1);
                        editor.commit();
                        new_version.setVisibility(View.GONE);
                        // Called after commit(), which writes synchronously, so any receiver that
                        // rereads "version" sees the reset value.
                        SendReceiver.broadcastBendiVersion();
                    } else {
                        // Reached when the stored version is not higher, including the default of
                        // 1.
                        Toast.makeText(mContext, getResources().getString(R.string.haslatestversion), Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case R.id.about_termsofpolicy:// 条款隐私
                    // Terms open without a custom transition, unlike back.
                    Intent intent = new Intent(mContext, TermsAgreementActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 内存释放
     **/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        back = null;
        title = null;
        about_recommendsfeedback_layout = null;
        about_version_layout = null;
        about_termsofpolicy = null;
        version_num = null;
        if (mContext != null) {
            mContext = null;
        }
        // gc() is only a request to the VM and returns without any guarantee of collection.
        Runtime.getRuntime().gc();
    }

}
