package com.norrebex.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrebex.db.DB;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.login.BannerImgProtocol;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.mymessage.PushMessageMyNumProtocol;
import com.norrebex.protocol.mymessage.PushMessageProtocol;
import com.norrebex.rp.RPClient;
import com.norrebex.server.PushMessageService;
import com.norrebex.util.Network;
import com.norrebex.util.Util;
import com.norrebex.widget.DownloadDialog;
import com.norrebex.widget.FaceConversionUtil;
import com.norrebex.widget.PageChangeShowImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class HomeActivity extends Fragment {

    private Dialog _dialog;
    private RelativeLayout home_letter;
    private RelativeLayout home_integration_layout;// 积分
    private RelativeLayout home_mysurvey, home_myfriendsgroup,
            home_castoffstate, home_systemsettings;// 我的调研, 我的帮派, 我的围观, 设置
    private RelativeLayout messagecenter_states, home_backbook;// 消息中心, 我要建议
    private ViewPager banner_viewPager; // banner广告
    private LinearLayout banner_group;
    private ArrayList<BannerImgProtocol> bannerImgs;
    private ImageView home_letter_red;
    private TextView home_mysurvey_red;
    private ImageView messagecenter_states_red;

    private SharedPreferences sharedPreferences;
    private LayoutInflater inflater;
    private View layoutView;
    private PageChangeShowImage panChangeShowImage;
    private Context mContext;
    private int userid = -1;
    private boolean mBusy = false;
    private MediaPlayer mMediaPlayer;
    private Vibrator vibrator;
    private String mysurveynum;
    private Thread pollThread;

    public void setFlagBusy(boolean bool) {
        mBusy = bool;
    }

    public boolean getFlagBusy() {
        return mBusy;
    }

    public static boolean isForeground = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mContext = getActivity();
        this.inflater = inflater;

        layoutView = inflater.inflate(R.layout.activity_home, container, false);
        if (null == ManageConfig.getInstance().client) {

            ManageConfig.getInstance().client = new RPClient(
                    ManageConfig.getInstance(), mContext);
        }
        _dialog = new Dialog(mContext,R.style.MyDialogStyle);
        sharedPreferences = mContext.getSharedPreferences("loginFile",
                Context.MODE_PRIVATE);
        userid = sharedPreferences.getInt("userid", 0);
        mysurveynum = sharedPreferences.getString("mysurveynum", "0");
        initial();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("accept", 2);
        editor.putInt("homesum", 0);
        editor.commit();

        mContext.startService(new Intent(mContext, PushMessageService.class));

        if (pollThread != null) {
            pollThread.interrupt();
        }
        pollThread = new Thread(new myThread());
        pollThread.start();
        registeruHeadImageReceiver();
        registerpushMessageReceiver();
        registerupdataResultReceiver();
        registerMysurveynumReceiverReceiver();
        registervBannerimgReceiver();
        // 加载表情图片
        new Thread(new Runnable() {

            @Override
            public void run() {
                FaceConversionUtil.getInstace().getFileText(
                        mContext.getApplicationContext());
            }
        }).start();
        Map<String, String> parmas = new HashMap<String, String>();
        ManageConfig.getInstance().client.getBannerImglist(parmas);
        return layoutView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initial() {
        bannerImgs = new ArrayList<BannerImgProtocol>();
        home_letter = (RelativeLayout) layoutView.findViewById(R.id.home_letter);
        home_integration_layout = (RelativeLayout) layoutView.findViewById(R.id.home_integration_layout);
        home_mysurvey = (RelativeLayout) layoutView.findViewById(R.id.home_mysurvey);
        home_myfriendsgroup = (RelativeLayout) layoutView
                .findViewById(R.id.home_myfriendsgroup);
        home_castoffstate = (RelativeLayout) layoutView
                .findViewById(R.id.home_castoffstate);
        home_systemsettings = (RelativeLayout) layoutView
                .findViewById(R.id.home_systemsettings);
        home_backbook = (RelativeLayout) layoutView
                .findViewById(R.id.home_backbook);
        messagecenter_states = (RelativeLayout) layoutView
                .findViewById(R.id.messagecenter_states);

        home_mysurvey_red = (TextView) layoutView
                .findViewById(R.id.home_mysurvey_red);
        home_letter_red = (ImageView) layoutView
                .findViewById(R.id.home_letter_red);
        messagecenter_states_red = (ImageView) layoutView
                .findViewById(R.id.messagecenter_states_red);
        home_mysurvey_red.setVisibility(View.GONE);
        home_letter_red.setVisibility(View.GONE);
        banner_group = (LinearLayout) layoutView.findViewById(R.id.banner_viewGroup);
        banner_viewPager = (ViewPager) layoutView.findViewById(R.id.banner_viewPager);
        mysurveynum = sharedPreferences.getString("mysurveynum", "0");
        if ("0".equals(mysurveynum)) {
            if (null != home_mysurvey_red) {
                home_mysurvey_red.setVisibility(View.GONE);
            }
        } else {
            if (null != home_mysurvey_red) {
                home_mysurvey_red.setVisibility(View.VISIBLE);
            }
            if (null != home_mysurvey_red) {
                home_mysurvey_red.setText(mysurveynum + "");
            }
        }
        onCliskLinstener onLinstener = new onCliskLinstener();
        home_systemsettings.setOnClickListener(onLinstener);
        home_castoffstate.setOnClickListener(onLinstener);
        home_myfriendsgroup.setOnClickListener(onLinstener);
        home_mysurvey.setOnClickListener(onLinstener);
        home_integration_layout.setOnClickListener(onLinstener);
        home_letter.setOnClickListener(onLinstener);
        messagecenter_states.setOnClickListener(onLinstener);
        home_backbook.setOnClickListener(onLinstener);
        Message msg = new Message();
        msg.what = 1;
        mHandler.sendMessage(msg);
    }

    public void startIntent(Class<?> context, String title) {
        Intent intent = new Intent();
        intent.setClass(mContext, context);
        intent.putExtra("title", title);
        intent.putExtra("userid", userid);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (pollThread != null) {
            pollThread.interrupt();
        }
        mHandler.removeMessages(2);
        relaseRegisteruHeadImageReceiver();
        releasepushMessageReceiver();
        relaseRegisterupdataResultReceiver();
        relaseRegisterMysurveynumReceiverResultReceiver();
        relaseRegisterBannerimgReceiver();
        home_letter = null;
        home_integration_layout = null;
        home_mysurvey = null;
        home_myfriendsgroup = null;
        home_castoffstate = null;
        home_systemsettings = null;
        if (null != mContext) {
            mContext = null;
        }
        if (null != panChangeShowImage) {
            panChangeShowImage.onDestroy();
        }
        Runtime.getRuntime().gc();
    }

    private UPdataHeadImageReceiver uHeadImageReceiver = new UPdataHeadImageReceiver();

    @SuppressLint("NewApi")
    private void registeruHeadImageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norrebex.updataheadimage");
        getActivity().registerReceiver(uHeadImageReceiver, intentFilter);
    }

    @SuppressLint("NewApi")
    private void relaseRegisteruHeadImageReceiver() {
        getActivity().unregisterReceiver(uHeadImageReceiver);
    }

    private PushMessageReceiver pushMessageReceiver = new PushMessageReceiver();

    @SuppressLint("NewApi")
    private void registerpushMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norrebex.pushmessage");
        getActivity().registerReceiver(pushMessageReceiver, filter);
    }

    @SuppressLint("NewApi")
    private void releasepushMessageReceiver() {
        getActivity().unregisterReceiver(pushMessageReceiver);
    }

    UpdataResultReceiver updataResultReceiver = new UpdataResultReceiver();

    @SuppressLint("NewApi")
    private void registerupdataResultReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norrebex.updatalogin");
        getActivity().registerReceiver(updataResultReceiver, intentFilter);
    }

    @SuppressLint("NewApi")
    private void relaseRegisterupdataResultReceiver() {
        getActivity().unregisterReceiver(updataResultReceiver);
    }

    BannerimgReceiver bannerimgReceiver = new BannerimgReceiver();

    @SuppressLint("NewApi")
    private void registervBannerimgReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norrebex.bannerimg");

        getActivity().registerReceiver(bannerimgReceiver, intentFilter);
    }

    @SuppressLint("NewApi")
    private void relaseRegisterBannerimgReceiver() {
        getActivity().unregisterReceiver(bannerimgReceiver);
    }

    MysurveynumReceiver mysurveynumReceiver = new MysurveynumReceiver();

    @SuppressLint("NewApi")
    private void registerMysurveynumReceiverReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norrebex.mysurveynum");

        getActivity().registerReceiver(mysurveynumReceiver, intentFilter);
    }

    @SuppressLint("NewApi")
    private void relaseRegisterMysurveynumReceiverResultReceiver() {
        getActivity().unregisterReceiver(mysurveynumReceiver);
    }

    /**
     * handler类接受消息
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                LoginResultProtocol loginResult = DB.getInstance(mContext)
                        .selectUser(userid);
                if (null != loginResult) {
                    String name = loginResult.username;
                    if ("0".equals(name)) {
                        Util.dialig(mContext);
                    }
                }
                home_letter_red.setVisibility(View.GONE);
                break;
                case 2:
                    if (msg.arg1>10000) {
                        startTime=System.currentTimeMillis();
                        try {
                        Map<String, String> parmas = new HashMap<String, String>();
                        parmas.put("uid", userid+"");
                        if (Network.checkNetWork(mContext)) {
                        ManageConfig.getInstance().client.getPushMessage(parmas);
                        }
                        } catch (Exception e) {
                    }
                    }
                break;
            }
            
            super.handleMessage(msg);
        }
    };

    private class UPdataHeadImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    private class UpdataResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    // 定义一个PushMessage广播接收器
    private class PushMessageReceiver extends BroadcastReceiver {

        Context mContext = null;

        public void onReceive(Context context, Intent intent) {
            Util.SystemOut("PushListReceiver.onReceive");
            mContext = context;

            PushMessageProtocol pushListResultProtocol = (PushMessageProtocol) intent
                    .getSerializableExtra("pushmessage");
            if (pushListResultProtocol != null) {
                int message_num = pushListResultProtocol.getPushnums()
                        .getMessage_num();
                int shenhe_num = pushListResultProtocol.getPushnums()
                        .getShenhe_num();
                int yaoqing_num = pushListResultProtocol.getPushnums()
                        .getYaoqing_num();
                int bangpai_num = pushListResultProtocol.getPushnums()
                        .getBangpai_num();
                int friend_num = pushListResultProtocol.getPushnums()
                        .getFriend_num();
                PushMessageMyNumProtocol myNumProtocol = pushListResultProtocol
                        .getPushnums().getMy_num();
                int priread = myNumProtocol.getPriread();
                int atnum = myNumProtocol.getAtnum();
                int comments = myNumProtocol.getComments();
                readmessage = priread;
                int sum = message_num + shenhe_num + yaoqing_num + bangpai_num
                        + friend_num + priread + atnum + comments;
                int savesum = sharedPreferences.getInt("homesum", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (savesum < sum) {
                    editor.putInt("homesum", sum);
                    editor.commit();
                    int sound = sharedPreferences.getInt("sound", 0);
                    if (sound == 1) {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                        }
                        mMediaPlayer = MediaPlayer.create(mContext,
                                R.raw.message);
                        mMediaPlayer.setLooping(false);
                        mMediaPlayer.start();
                    }
                    int shock = sharedPreferences.getInt("shock", 0);
                    if (shock == 1) {
                        vibrator = (Vibrator) getActivity().getSystemService(
                                Context.VIBRATOR_SERVICE);
                        long[] pattern = { 100, 400, 100, 400 };
                        vibrator.vibrate(pattern, -1);
                    }
                }
                if (priread <= 0) {
                    messagecenter_states_red.setVisibility(View.GONE);
                } else {
                    messagecenter_states_red.setVisibility(View.VISIBLE);
                }

                int messagenum = friend_num + yaoqing_num + shenhe_num
                        + message_num;
                if (messagenum <= 0) {
                    home_letter_red.setVisibility(View.GONE);
                } else {
                    home_letter_red.setVisibility(View.VISIBLE);
                }

                version = pushListResultProtocol.getPushnums().getV_no();
                url = pushListResultProtocol.getPushnums().getUrl();
                if (Util.getVersion(mContext) < version) {

                    editor.putInt("version", version);
                    editor.putString("version_url", url);
                    editor.commit();

                    if (!_dialog.isShowing()) {
                        _dialog.show();
                        if (!url.equals("") && url.trim().length() > 0) {
                            String filePath = url.substring(url
                                    .lastIndexOf("/"));
                            DownloadDialog downloadDialog = new DownloadDialog(
                                    context, filePath, "NorreBexRes",
                                    pushListResultProtocol);
                            if (!downloadDialog.isShowing()) {
                                downloadDialog.show();
                            }
                        }
                    }
                }
            }
        }
    }

    private int version = 0;
    private String url = "";
    private int readmessage = 0;
    long startTime =System.currentTimeMillis();
    long currentTime=0;
    /**
     * 反馈
     */
    public void feedback() {
        EditText backbook = new EditText(getActivity());
        MyOnClickListener onClickListener = new MyOnClickListener(backbook);
        Resources resources = getResources();
        new AlertDialog.Builder(getActivity())
                .setTitle(resources.getString(R.string.feedback))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(resources.getString(R.string.feedback_context))
                .setView(backbook)
                .setPositiveButton(resources.getString(R.string.ok),
                        onClickListener)
                .setNegativeButton(resources.getString(R.string.cancel),
                        onClickListener).show();
    }

    class myThread implements Runnable {

        @Override
        public void run() {
            boolean falg = true;
            while (falg) {
                Message message = new Message();
                currentTime = System.currentTimeMillis();
                message.what = 2;
                message.arg1=(int) (currentTime - startTime);
                mHandler.sendMessage(message);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    falg = false;
                }

            }
        }
    }

    class onCliskLinstener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.home_mysurvey:
                startIntent(MySurveyActivity.class, "");
                break;
            case R.id.home_castoffstate:
                startIntent(CastOffstateActivity.class, "");
                break;
            case R.id.home_integration_layout:
                startIntent(MyIntegrationActivity.class, "");
                break;
            case R.id.home_myfriendsgroup:
                startIntent(MyTheMissionActivity.class, getResources()
                        .getString(R.string.home_myfriendsgroup));
                break;
            case R.id.home_systemsettings:
                startIntent(SystemSetupActivity.class, "");
                break;
            case R.id.home_letter:
                startIntent(MessageCenterActivity.class, "");
                break;
            case R.id.home_backbook:
                feedback();
                break;
            case R.id.messagecenter_states:
                startIntent(MyMessageListActivity.class, "");
            default:
                break;
            }
        }
    }

    /**
     * 反馈对话框按钮监听
     */
    private class MyOnClickListener implements
            DialogInterface.OnClickListener {

        EditText backbook = null;

        public MyOnClickListener(EditText backbook) {
            this.backbook = backbook;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (backbook.getText().toString().trim().length() > 0) {
                    Map<String, String> parmas = new HashMap<String, String>();
                    parmas.put("uid", "" + userid);
                    parmas.put("cate", "99");
                    parmas.put("msg", backbook.getText().toString().trim());
                    ManageConfig.getInstance().client
                            .getSaveguestbook(parmas);
                }
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            default:
                break;
            }
        }
    }

    private class BannerimgReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            ArrayList<BannerImgProtocol> bannerImgRequests = (ArrayList<BannerImgProtocol>) intent
                    .getSerializableExtra("bannerimg");
            if (bannerImgRequests.size() > 0) {
                for (int i = 0; i < bannerImgRequests.size(); i++) {
                    bannerImgs.add(bannerImgRequests.get(i));
                }
                panChangeShowImage = new PageChangeShowImage(mContext,
                        banner_group, banner_viewPager, bannerImgs);
            }
        }
    }

    private class MysurveynumReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (null != sharedPreferences) {
                mysurveynum = sharedPreferences.getString("mysurveynum", "0");
                if ("0".equals(mysurveynum)) {
                    if (null != home_mysurvey_red) {
                        home_mysurvey_red.setVisibility(View.GONE);
                    }
                } else {
                    if (null != home_mysurvey_red) {
                        home_mysurvey_red.setVisibility(View.VISIBLE);
                    }
                    if (null != home_mysurvey_red) {
                        home_mysurvey_red.setText(mysurveynum + "");
                    }
                }
            }
        }
    }
}
