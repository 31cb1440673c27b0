/*
 * Shows a paged message list for the user id stored in the "loginFile" preferences. onCreate
 * registers the receiver, requests page 1 and opens a progress dialog. Replies arrive as
 * "com.norrebex.mymessage" broadcasts, whose item lists MyMessageListResultReceiver appends to
 * data before refreshing the adapter. The scroll listener asks for the next page when the list
 * comes to rest on its last row, gated by isaddok.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.norrebex.adapter.MyMessageListAdapter;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.mymessage.MyMessageItemProtocol;
import com.norrebex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageListActivity extends BaseActivity {
  private Context mContext;
  private ListView listView;
  private List<MyMessageItemProtocol> data;
  private MyMessageListAdapter messageListAdapter;
  private ImageView mymessagelist_back;
  private Button mymessagelist_write;
  /**
   * Last page requested; starts at 1 and is incremented just before each scroll-triggered request.
   */
  private int page = 1;
  private int userid = -1;
  /**
   * Set by the receiver: true after a page with at least one item, false after an empty one, which
   * stops further paging. Also false while a page request is pending.
   */
  private boolean isaddok = false;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 屏蔽掉系统标题栏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);    
    
    setContentView(R.layout.activity_mymessagelist);
    mContext = this;
    // 用户已经登陆过 就把id赋值
    SharedPreferences sharedPreferences = getSharedPreferences("loginFile",
        Context.MODE_PRIVATE);    
    // Stays -1 when no id is stored; it is passed to the adapter and sent as "uid".
    userid = sharedPreferences.getInt("userid", -1);    
    init();
    // 消息注册接受器
    registermyMessageListResultReceiver(); 
    // The receiver is registered on the line above, before this first request, so its reply cannot
    // be missed.
    getListMess(page);
    // The receiver closes this dialog on any reply, whether the page is empty or not.
    Util.startProgressDialog(mContext, true, null);
  }   
  /**
   * 初始化
   */
  public void init() {
    mymessagelist_back = (ImageView) this.findViewById(R.id.mymessagelist_back);
    listView = (ListView) this.findViewById(R.id.mymessagelist_listview);
    mymessagelist_write = (Button) this.findViewById(R.id.mymessagelist_write);    
    data = new ArrayList<MyMessageItemProtocol>();
    // The adapter is built over data, which the receiver later appends to before calling
    // notifyDataSetChanged.
    messageListAdapter = new MyMessageListAdapter(mContext, data, userid);
    listView.setAdapter(messageListAdapter);
    mymessagelist_back.setOnClickListener(new OnClickListener() {      
      @Override
      public void onClick(View v) {
        MyMessageListActivity.this.finish();
        MyMessageListActivity.this.overridePendingTransition(
            R.anim.push_right_out, R.anim.push_right_in);
      }
    });
    mymessagelist_write.setOnClickListener(new OnClickListener() {      
      @Override
      public void onClick(View v) {
      }
    });    
    listView.setOnScrollListener(new OnScrollListener() {      
      // Index of the last visible row, refreshed by onScroll and read when scrolling stops.
      int lastItem = 0;      
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_FLING:
          Util.SystemOut("开始滚动：" + "SCROLL_STATE_FLING");
          int count = view.getCount();
          break;
        case OnScrollListener.SCROLL_STATE_IDLE:
          Util.SystemOut("已经停止：" + "SCROLL_STATE_IDLE");         
          Util.SystemOut((lastItem == view.getCount() - 1) + "最底部");
          // Example: 16 rows with rows 10 to 15 visible gives lastItem 10 + 6 - 1 = 15, equal to
          // getCount() - 1, so the list counts as at the bottom.
          if (lastItem == view.getCount() - 1) {
            // isaddok is set back to false when a request is sent, so repeated idle states at the
            // bottom ask for one page at a time until its reply comes.
            if (isaddok) {
              isaddok = false;
              page = page + 1;              
              Util.SystemOut("page------------" + page);              
              getListMess(page);
            }
          }
          break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
          Util.SystemOut("正在滚动：" + "SCROLL_STATE_TOUCH_SCROLL");
          break;
        }
      }
      
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem,
          int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount - 1;
      }
    });

    
  }
  
  /**
   * 获取消息列表数据
   * 
   * @param page
   *            页码
   */
  public void getListMess(int page) {
    Map<String, String> parmas = new HashMap<String, String>();
    parmas.put("page", page + "");
    // Only page changes between calls; type stays at 2 and uid comes from the preferences.
    parmas.put("type", 2 + "");
    parmas.put("uid", userid + "");
    ManageConfig.getInstance().client.getListMess(parmas);
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // 取消注册接收器
    relaseRegistermyMessageListResultReceiver();
    listView = null;
    mymessagelist_back = null;
    mymessagelist_write = null;    
    if (messageListAdapter != null) {
      messageListAdapter = null;
    }
    if (data != null) {
      data.clear();
      data = null;
    }
    if (mContext != null) {
      mContext = null;
    }
    Runtime.getRuntime().gc();
  }  
  /*
   * **************************** 消息接受器 *************************************
   */
  MyMessageListResultReceiver myMessageListResultReceiver = new MyMessageListResultReceiver();
  /**
   * 注册接受器
   */
  private void registermyMessageListResultReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.norrebex.mymessage");
    if (Build.VERSION.SDK_INT >= 33) {
      registerReceiver(myMessageListResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(myMessageListResultReceiver, intentFilter);
    }
  }
  /**
   * 取消注册接收器
   */
  private void relaseRegistermyMessageListResultReceiver() {
    unregisterReceiver(myMessageListResultReceiver);
  }
  private class MyMessageListResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

      // Each reply's items are read as a serialized ArrayList under the "mymessageresult" extra.
      ArrayList<MyMessageItemProtocol> myMessageItemProtocols = (ArrayList<MyMessageItemProtocol>) intent
          .getSerializableExtra("mymessageresult");
      // Closed on every reply, including replies to later pages that opened no dialog.
      Util.closeProgressDialog();
      if (myMessageItemProtocols.size() > 0) {
        isaddok = true;
        // New items go after the existing rows in the order received, so pages stack in request
        // order.
        for (int i = 0; i < myMessageItemProtocols.size(); i++) {
          data.add(myMessageItemProtocols.get(i));
        }
      } else {
        Util.SystemOut("数据加载完成");
        isaddok = false;
      }
      if (messageListAdapter != null) {
        messageListAdapter.notifyDataSetChanged();
      }
    }

  }
  
}
