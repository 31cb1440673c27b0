/*
 * Shows the comments addressed to the signed-in user in a pull-to-refresh list, backed by the
 * shared data list and page counter. onCreate requests page 1 with mod "comments", and
 * CommentListResultReceiver appends each page that arrives by broadcast. A pull down waits 2
 * seconds, then clears the list, resets the page to 1 and requests it again. A pull up waits 2
 * seconds and requests the next page only while the last page was non-empty. The list's loading
 * indicators are stopped as soon as each request is sent, not when its rows arrive.
 */
package com.norrebex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.adapter.CommentListAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.collect.CommentResultProtocol;
import com.norrebex.util.Util;
import com.norrebex.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists comments addressed to the user. It uses pull-to-refresh and load-more on an XListView,
 * and pages arrive through a broadcast.
 */
public class CommentListActivity extends BaseActivity implements XListView.IXListViewListener {

    private ImageView _back;
    private TextView _title;
    private ImageView _triangle;
    private ListView listView;
    /**
     * The adapter is given this same list instance, so clearing or appending here changes what it
     * shows after a notify.
     */
    private List<CommentResultProtocol> data;
    private CommentListAdapter commentListAdapter;
    private Context mContext;
    private int userid = -1;
    private int page = 1;// 分页
    private boolean isaddok = false;// 是否还有更多数据
    /**
     * Used only to delay the refresh and load-more work by 2000 ms.
     */
    private Handler mHandler = null;
    private RelativeLayout title_layout;// 标题布局
    CommentListResultReceiver commentListResultReceiver = new CommentListResultReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alltriangletop_list);
        mContext = this;
        SharedPreferences sp = this.getSharedPreferences("loginFile", MODE_PRIVATE);

        // 通过key值获取保存的用户id,当然也可以获取其他的，这里值贴出userid
        userid = sp.getInt("userid", -1);
        _back = (ImageView) findViewById(R.id._back);
        _title = (TextView) findViewById(R.id._title);
        _triangle = (ImageView) findViewById(R.id._triangle);
        _title.setText(getResources().getString(R.string.micro_top_commentsme));
        _back.setBackgroundResource(R.drawable.arrow_left);
        // The layout's list must be an XListView, because it is cast to that type throughout.
        listView = (XListView) findViewById(R.id.alltriangletop_list);
        title_layout = (RelativeLayout) findViewById(R.id.micro_cliques_layout);
        mHandler = new Handler();
        data = new ArrayList<CommentResultProtocol>();
        ((XListView) listView).setPullLoadEnable(true);
        commentListAdapter = new CommentListAdapter(mContext, data);
        ((XListView) listView).setAdapter(commentListAdapter);
        ((XListView) listView).setXListViewListener(this);
        if (commentListAdapter != null) {
            commentListAdapter.notifyDataSetChanged();
        }
        _back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CommentListActivity.this.finish();
                CommentListActivity.this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
            }
        });
        // The receiver is registered before the first request is sent, so the reply to that
        // request can be received.
        registerCommentListResultReceiver();
        getListUserBroadCast("comments", page);
        Util.startProgressDialog(mContext, true, null);
    }

    /**
     * The mod argument chooses the list the server returns; this class only passes "comments". The
     * result arrives later as a broadcast, not as a return value.
     */
    public void getListUserBroadCast(String mod, int page) {
        Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("page", page + "");
        parmas.put("uid", userid + "");
        parmas.put("mod", mod);
        ManageConfig.getInstance().client.getListUserBroadCast(parmas);
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 重置数据
                if (data != null) {
                    // The list is emptied before page 1 is requested, so the rows of the fresh
                    // first page do not join the old ones.
                    data.clear();
                }
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
                page = 1;
                try {
                    getListUserBroadCast("comments", 1);
                } catch (Exception e) {
                }
                // Stops the header and footer indicators right after the request is sent.
                onLoad();// 加载完毕
            }
        }, 2000);
    }

    // 向上加载更多
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the last page was empty, page stays the same and no request is sent, but
                // onLoad still stops the footer.
                if (isaddok) {// 如果数据没有加载完
                    page++;
                    try {
                        getListUserBroadCast("comments", page);
                    } catch (Exception e) {
                    }
                }
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
                onLoad();// 加载完毕
            }
        }, 2000);
    }

    // 加载完毕设置数据
    private void onLoad() {
        if (listView != null) {// 如果非空
            ((XListView) listView).stopRefresh();
            ((XListView) listView).stopLoadMore();
            ((XListView) listView).setRefreshTime(getResources().getString(R.string.news_just_now));
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered here; this matches the single registration made in
        // onCreate.
        super.onDestroy();
        relaseRegisterCommentListResultReceiver();
        listView = null;
        _back = null;
        _title = null;
        _triangle = null;
        if (commentListAdapter != null) {
            commentListAdapter = null;
        }
        if (data != null) {
            data.clear();
            data = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mHandler != null) {
            mHandler = null;
        }
        Runtime.getRuntime().gc();
    }

    // 广播接收机制
    // 评论人列表
    private class CommentListResultReceiver extends BroadcastReceiver {
        /**
         * Closes the progress dialog opened in onCreate. A non-empty page enables further
         * load-more; an empty one disables it and only refreshes the adapter.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<CommentResultProtocol> commentResultProtocols = (ArrayList<CommentResultProtocol>) intent.getSerializableExtra("commentlist");

            Util.closeProgressDialog();
            if (commentResultProtocols.size() > 0) {
                isaddok = true;
                for (int i = 0; i < commentResultProtocols.size(); i++) {
                    CommentResultProtocol commentResultProtocol = commentResultProtocols.get(i);
                    data.add(commentResultProtocol);
                }
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
            } else {
                Util.SystemOut("数据加载完成");
                isaddok = false;
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void registerCommentListResultReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norrebex.commentlist");
        // Android 13 (API 33) added the flag argument. RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out, and older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(commentListResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(commentListResultReceiver, intentFilter);
        }
    }

    private void relaseRegisterCommentListResultReceiver() {
        unregisterReceiver(commentListResultReceiver);
    }

}
