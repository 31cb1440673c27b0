/*
 * Shows a QR code that encodes a group link (type 1), a personal link (type 2) or a fixed address
 * otherwise, with a small logo stamped over its centre and the result laid over a white base
 * image. A bottom menu lets the user save the shown image to external storage or share it: sharing
 * writes a PNG, sends its bytes and path to the share screen, and then prepares a full-screen send
 * dialog. That dialog's send button writes the image to a cache file and hands the path to an
 * upload service through handler message 2. A broadcast carrying an image record adds its URL to
 * the result list and posts message 1, which builds and sends a chat message. A second broadcast
 * reports posting success or failure; both receivers live from onCreate to onDestroy.
 */
package com.norrebex.twodimensionalcode;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.norrebex.activity.CastShareActivity;
import com.norrebex.activity.R;
import com.norrebex.base.BaseActivity;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.FileUtils;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.microcliques.StateInfoContentResultProtocol;
import com.norrebex.protocol.upload.HeadImageProtocol;
import com.norrebex.server.upManyPhotoService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/*******************************************************************************
 * 功能说明：我的二维码界面
 *******************************************************************************
 */
public class MyTwodcImageActivity extends BaseActivity {
    /**
     * Holds the activity itself, used as the Context for toasts, intents and inflation, including
     * inside the anonymous listeners.
     */
    private MyTwodcImageActivity myTwodcImageActivity;
    private static final String TAG = "MyTwodcImageActivity";
    /** 二维码编码内容 */
    private String encoderContent = "";
    /** 群头像 */
    private String grouphead = "";
    /** 群名称 */
    private String groupname = "";
    /** 二维码图片传入的宽度 */
    private int QR_WIDTH = 0;
    /** 二维码图片传入的高度 */
    private int QR_HEIGHT = 0;
    /**
     * Centre logo; init loads it from the logo drawable and replaces it with a 60x60 scaled copy,
     * which cretaeBitmap reads pixel by pixel, so init must run before any encoding.
     */
    private Bitmap mBitmap = null;
    /**
     * Set by initPopupWin; handler case 1 reads this field and the text below, so they stay null
     * until the share action has built the send dialog.
     */
    private EditText votesharestate_popup_edit;
    private ImageLoader imageLoader;
    /**
     * Bottom menu, rebuilt by every popupWindow call; mPopupWindow is the send dialog built by
     * initPopupWin and shown from onNewIntent.
     */
    private PopupWindow popupWindow;
    private PopupWindow mPopupWindow;
    private TextView votesharestate_popup_text;
    private TextView tdcode_mytdcode_title;
    /**
     * userid, gid and type come from intent extras that default to 0 when missing; type 0 falls to
     * the generic content and leaves the title untouched.
     */
    private int userid;
    private int gid;
    private ImageView qr_image, moreButton, cancelButton;
    int[] pixels = new int[60 * 60];
    private int type;
    private int imageW;
    private int imageH;
    /**
     * String group id taken from the "gid" extra of a later intent in onNewIntent, kept apart from
     * the int gid above; it stays empty until then and is sent as "groupid" in the chat message.
     */
    String groupid = "";
    /**
     * URLs collected from upload broadcasts; handler case 1 appends them as file tags and then
     * clears the list.
     */
    private ArrayList<String> result;
    /**
     * Half the side of the logo window at the QR centre; 30 matches the 60 px size the logo is
     * scaled to in init, which keeps the sampling offsets inside the logo.
     */
    private static final int IMAGE_HALFWIDTH = 30;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.twodimensionalcode_myqr);
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        // Fixed 425 px size requested from the encoder for both sides, independent of the screen
        // metrics.
        QR_WIDTH = 425;
        QR_HEIGHT = 425;
        myTwodcImageActivity = MyTwodcImageActivity.this;
        ShareSDK.initSDK(myTwodcImageActivity);
        imageLoader = new ImageLoader(myTwodcImageActivity);
        userid = getIntent().getIntExtra("userid", 0);
        gid = getIntent().getIntExtra("gid", 0);
        type = getIntent().getIntExtra("type", 0);
        grouphead = getIntent().getStringExtra("grouphead");
        groupname = getIntent().getStringExtra("groupname");
        result = new ArrayList<String>();
        // init needs type, gid, userid and groupname already read from the intent, since it picks
        // the title and the encoded content from them.
        init();
        // These registrations are matched by the unregister calls in onDestroy.
        registerweiboImageResultReceiver();
        registerSendBroadCastResultReceiver();
    }

    /**
     * Sets the title for the type, prepares the logo, builds the content string, renders the code
     * into qr_image and wires the two header buttons.
     */
    private void init() {
        qr_image = (ImageView) findViewById(R.id.qr_image);
        moreButton = (ImageView) findViewById(R.id.my_more_button);
        cancelButton = (ImageView) findViewById(R.id.cancel_button);

        tdcode_mytdcode_title = (TextView) findViewById(R.id.tdcode_mytdcode_title);
        if (type == 1) {
            tdcode_mytdcode_title
                    .setText(getResources().getString(R.string.tdcode_statetdcode));
        } else if (type == 2) {
            SharedPreferences sharedPreferences = getSharedPreferences("loginFile",
                    Context.MODE_PRIVATE);
            String headurl = sharedPreferences.getString("head_url", "");
            tdcode_mytdcode_title
                    .setText(getResources().getString(R.string.tdcode_mytdcode));
        }

        // The logo drawable is loaded only while the field is empty; afterwards the field holds
        // the scaled copy.
        if (mBitmap == null)
            mBitmap = ((BitmapDrawable) getResources().getDrawable(
                    R.drawable.logo)).getBitmap();
        Matrix m = new Matrix();
        // The two axes are scaled independently to reach 60x60, so aspect ratio is not kept; a
        // 120x90 logo gives sx 0.5 and sy about 0.667.
        float sx = (float) 60 / mBitmap.getWidth();
        float sy = (float) 60 / mBitmap.getHeight();
        m.setScale(sx, sy);// 设置缩放比例
        // Builds a new bitmap through the matrix; passing false for filter gives nearest-pixel
        // sampling.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
                mBitmap.getHeight(), m, false);
        try {
            if (type == 1) {
                // The id is appended to the link, for example gid 57 makes the link end in "-G57";
                // type 2 uses "-U" and the user id the same way.
                encoderContent = "http://www.qrcode-app.example/AppApi/TwoDimensionalCode/-G"
                        + gid;
            } else if (type == 2) {
                encoderContent = "http://www.qrcode-app.example/AppApi/TwoDimensionalCode/-U"
                        + userid;
            } else {
                encoderContent = "http://www.qrcode-app.example/Mobile/";
            }
            // The default-charset bytes are re-read as ISO-8859-1, one char per byte, so ASCII
            // content passes unchanged; on either exception only a stack trace is printed and
            // qr_image is never given the code.
            cretaeBitmap(new String(encoderContent.getBytes(), "ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (WriterException e) {
            e.printStackTrace();
        }
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Encodes str with ZXing, paints dark modules opaque black, leaves light modules at 0 (fully
     * transparent), fills a centre window from the logo, then shows the code composited over a
     * white image. The returned bitmap is the uncomposited one; init ignores it.
     */
    public Bitmap cretaeBitmap(String str) throws WriterException {
        Bitmap bitmap = null;
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // With a 425-wide matrix halfW is 212, so the logo window covers x 183 to 241 (strict
        // comparisons on both sides), and the same for y.
        int halfW = width / 2;
        int halfH = height / 2;
        // This local array shadows the 60*60 field; Java zero-fills it, so every pixel not set
        // below stays 0x00000000, fully transparent.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {

                if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                        && y > halfH - IMAGE_HALFWIDTH
                        && y < halfH + IMAGE_HALFWIDTH) {

                    // Maps the window back into the logo: x 183 gives 183 - 212 + 30 = 1 and x 241
                    // gives 59, both within the 60 px logo.
                    pixels[y * width + x] = mBitmap.getPixel(x - halfW
                            + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                } else {
                    if (matrix.get(x, y)) {
                        // Only dark modules are written; light ones stay transparent so the white
                        // base shows through after compositing.
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
        }
        // ARGB_8888 keeps the alpha channel that compositing relies on.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        InputStream is = getResources().openRawResource(R.drawable.white);
        // This local shadows the logo field; the decoded white resource becomes the base, and its
        // size sets the size of the shown image.
        Bitmap mBitmap = BitmapFactory.decodeStream(is);
        // The composited bitmap is what share and save later read back from qr_image's drawable.
        qr_image.setImageBitmap(compositeImages(mBitmap, bitmap));
        return bitmap;
    }

    /**
     * Returns a new bitmap sized and configured like srcBitmap: src is drawn first, then dstBitmap
     * at the origin in DARKEN mode, which keeps the darker channel of each pair. Where the drawn
     * pixels are transparent the base is left as it was, so black modules land on white. Any part
     * of dstBitmap beyond the base's size is clipped.
     */
    private Bitmap compositeImages(Bitmap srcBitmap, Bitmap dstBitmap) {

        Bitmap bmp = Bitmap.createBitmap(srcBitmap.getWidth(),
                srcBitmap.getHeight(), srcBitmap.getConfig());

        Paint paint = new Paint();
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        PorterDuffXfermode mode = new PorterDuffXfermode(
                PorterDuff.Mode.DARKEN);
        paint.setXfermode(mode);
        canvas.drawBitmap(dstBitmap, 0, 0, paint);
        return bmp;
    }

    /***************************************************************************
     * 功能：显示选择插入布局 - 设置布局 数据
     **************************************************************************/
    public void popupWindow() {

        // The menu is inflated afresh on each call; the listeners read the popupWindow field,
        // which is assigned further down before the window is shown.
        View layoutView = View.inflate(myTwodcImageActivity,
                R.layout.twodimensionalcode_more, null);
        TextView my_share = (TextView) layoutView.findViewById(R.id.my_share);
        TextView my_qrcode = (TextView) layoutView.findViewById(R.id.my_qrcode);

        TextView my_cancel = (TextView) layoutView.findViewById(R.id.my_cancel);

        my_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        my_share.setOnClickListener(new View.OnClickListener() {// 分享

                    @Override
                    public void onClick(View arg0) {
                        popupWindow.dismiss();
                        // Takes the composited bitmap from the image view; this cast relies on
                        // cretaeBitmap having set a BitmapDrawable.
                        Bitmap bmp = ((BitmapDrawable) qr_image.getDrawable())
                                .getBitmap();
                        String shareUrl = "";
                        // shareBitmap returns the written path, or an empty string when storage is
                        // not mounted; an IOException is ignored and sharing goes on with whatever
                        // path was set.
                        try {
                            shareUrl = shareBitmap(bmp);
                        } catch (IOException e) {
                        }
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so Android ignores the quality value; the bytes travel
                        // in the bundle under "bitmap".
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bitmapByte = baos.toByteArray();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(myTwodcImageActivity,
                                CastShareActivity.class);
                        bundle.putByteArray("bitmap", bitmapByte);
                        bundle.putInt("type", 3);
                        bundle.putString("urlimage", shareUrl);
                        // The "text" extra is set only for types 1 and 2; other types send no
                        // text.
                        if (type == 1) {
                            bundle.putString(
                                    "text",
                                    getResources().getString(
                                            R.string.tdcode_shareinfo_s)
                                            + groupname
                                            + getResources()
                                                    .getString(
                                                            R.string.tdcode_shareinfo_ss));
                        } else if (type == 2) {
                            bundle.putString(
                                    "text",
                                    getResources().getString(
                                            R.string.tdcode_shareinfo_p));
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in,
                                R.anim.push_left_out);

                        // Builds the send dialog now so onNewIntent has a window to show when this
                        // activity later receives a new intent.
                        initPopupWin();
                    }
                });

        my_qrcode.setOnClickListener(new View.OnClickListener() {// 保存二维码
                    @Override
                    public void onClick(View arg0) {
                        popupWindow.dismiss();
                        try {
                            // Saving uses the same composited bitmap; the null branch covers a
                            // drawable that holds no bitmap.
                            Bitmap bitmap = ((BitmapDrawable) qr_image
                                    .getDrawable()).getBitmap();
                            if (bitmap != null) {
                                saveBitmap(bitmap);
                            } else {
                                Toast.makeText(
                                        myTwodcImageActivity,
                                        getResources().getString(
                                                R.string.tdcode_saveerror),
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

        // Passing true makes the window focusable, so back and outside taps reach it; on older
        // Android a non-null background is needed for outside touches to dismiss it.
        popupWindow = new PopupWindow(layoutView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true); // 长跟高

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置所在popupwindow中的动画效果
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // popupWindow 以外区域,点击可否见效
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // 触摸见效
        popupWindow.setTouchable(true);
        // 可聚焦
        popupWindow.setFocusable(true);
        // 显示popupWindow
        popupWindow.showAtLocation(layoutView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /***************************************************************************
     * 功能 保存二维码图片
     **************************************************************************/
    public void saveBitmap(Bitmap bitmap) throws IOException {
        // Writes only when external storage reports MEDIA_MOUNTED; otherwise it shows the storage
        // error toast.
        String State = Environment.getExternalStorageState();
        if (State.equals(Environment.MEDIA_MOUNTED)) {
            String fileUrl = Environment.getExternalStorageDirectory()
                    + "/NorreBexRes/image/";
            File file = new File(fileUrl);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name is a fixed prefix plus a 14-digit year-to-second stamp, so two saves within
            // one second yield the same name and the second overwrites the first.
            File f = new File(fileUrl + "norrebex" + getCharacterAndNumber()
                    + ".jpg/");
            try {
                FileOutputStream out = new FileOutputStream(f);
                // The stream is flushed and closed on this path only when compress returns true;
                // the success toast names the directory, not the file.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 70, out)) {
                    out.flush();
                    out.close();
                }
                Toast.makeText(
                        myTwodcImageActivity,
                        getResources().getString(R.string.tdcode_saveinfo)
                                + fileUrl, Toast.LENGTH_LONG).show();
            } catch (FileNotFoundException e) {
                // A failure to open or to write the file shows the save error toast rather than
                // reaching the caller.
                Toast.makeText(myTwodcImageActivity,
                        getResources().getString(R.string.tdcode_saveerror),
                        Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                Toast.makeText(myTwodcImageActivity,
                        getResources().getString(R.string.tdcode_saveerror),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(myTwodcImageActivity,
                    getResources().getString(R.string.sdcarderror),
                    Toast.LENGTH_LONG).show();
        }
    }

    /***************************************************************************
     * 功能 分享的时候保存成图片
     **************************************************************************/
    public String shareBitmap(Bitmap bitmap) throws IOException {
        // Same storage check, directory and naming as saveBitmap, but silent: no toast on either
        // outcome.
        String State = Environment.getExternalStorageState();
        String fileName = "";
        if (State.equals(Environment.MEDIA_MOUNTED)) {
            String fileUrl = Environment.getExternalStorageDirectory()
                    + "/NorreBexRes/image/";
            File file = new File(fileUrl);
            if (!file.exists()) {
                file.mkdirs();
            }
            File f = new File(fileUrl + "norrebex" + getCharacterAndNumber()
                    + ".jpg/");
            try {
                FileOutputStream out = new FileOutputStream(f);
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 70, out)) {
                    out.flush();
                    out.close();
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
            // The path is set after the try, so it is returned even when writing failed; the empty
            // string comes back only when storage is not mounted.
            fileName = f.toString();
        }
        return fileName;
    }

    /***************************************************************************
     * 功能获取日期 ：
     **************************************************************************/
    @SuppressLint("SimpleDateFormat")
    public static String getCharacterAndNumber() {
        // Formats the current time as yyyyMMddHHmmss in the default time zone; both file writers
        // use it for unique-per-second names.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // mPopupWindow must already exist, which holds once the share action has called
            // initPopupWin; the dialog is shown centred only when not already visible.
            if (!mPopupWindow.isShowing())
                mPopupWindow.showAtLocation(qr_image, Gravity.CENTER, 0, 0);
            groupid = intent.getStringExtra("gid");
        }
    }

    /**
     * Created during activity construction, so messages run on the main thread. Case 1 sends the
     * chat message built from the dialog text and collected URLs; case 2 starts the upload service
     * for a list of paths.
     */
    Handler sendWeiboHandler = new Handler() {
        // Reassigned at the start of each case 1, so text does not build up across messages.
        String talkmesg = "";

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Map<String, String> parmas = new HashMap<String, String>();
                    // Share text, a tab, then the user's input; needs the send dialog's views from
                    // initPopupWin.
                    talkmesg = votesharestate_popup_text.getText().toString()
                            + "\t" + votesharestate_popup_edit.getText().toString();
                    parmas.put("uid", userid + "");
                    // filetype 4 is sent only when at least one URL was collected; each URL u adds
                    // "[F l=u]u[/F]", so "a.png" adds "[F l=a.png]a.png[/F]".
                    if (result.size() > 0) {
                        parmas.put("filetype", 4 + "");
                        for (int i = 0; i < result.size(); i++) {
                            talkmesg += "[F l=" + result.get(i) + "]"
                                    + result.get(i) + "[/F]";
                        }
                    }

                    parmas.put("groupid", groupid + "");
                    parmas.put("retid", 0 + "");
                    parmas.put("replyid", 0 + "");
                    // 说话内容
                    parmas.put("msg", talkmesg);
                    // Sends through the shared client held by ManageConfig; the list is cleared
                    // afterwards so the next broadcast starts empty.
                    ManageConfig.getInstance().client.getSavechat(parmas);// 传递反馈内容
                    result.clear();
                    // 显示界面
                    ManageConfig.getInstance().Whetherreceive = true;
                    break;
                case 2:
                    // msg.obj must be an ArrayList<String> of file paths and arg1 the upload type;
                    // the cast is unchecked.
                    Intent intent = new Intent(myTwodcImageActivity,
                            upManyPhotoService.class);
                    intent.putStringArrayListExtra("uploadfilepaths",
                            (ArrayList<String>) msg.obj);
                    intent.putExtra("uptype", msg.arg1);
                    startService(intent);
                    break;
            }
        }
    };

    /**
     * 微博图片上传成功的广播
     */
    WeiboImageResultReceiver weiboImageResultReceiver = new WeiboImageResultReceiver();

    /**
     * Builds the full-screen send dialog without showing it: a preview of the current code, a
     * title and text chosen by type, a cancel button, and a send button that queues the image for
     * upload.
     */
    private void initPopupWin() {
        LayoutInflater inflater = (LayoutInflater) myTwodcImageActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(
                R.layout.activity_votesharestate_popup, null);

        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);// 窗口大小
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        TextView votesharestate_popup_name = (TextView) view
                .findViewById(R.id.votesharestate_popup_name);
        votesharestate_popup_text = (TextView) view
                .findViewById(R.id.votesharestate_popup_text);
        votesharestate_popup_edit = (EditText) view
                .findViewById(R.id.votesharestate_popup_edit);
        Button votesharestate_popup_sendto = (Button) view
                .findViewById(R.id.votesharestate_popup_sendto);
        Button votesharestate_popup_cancel = (Button) view
                .findViewById(R.id.votesharestate_popup_cancel);
        ImageView votesharestate_popup_image = (ImageView) view
                .findViewById(R.id.votesharestate_popup_image);
        // The preview shows the same bitmap object as qr_image.
        votesharestate_popup_image.setImageBitmap(((BitmapDrawable) qr_image
                .getDrawable()).getBitmap());

        if (type == 1) {
            votesharestate_popup_name
                    .setText(getResources().getString(R.string.tdcode_statetdcode));
            // Uses the same wording as the share screen's "text" for the same type.
            votesharestate_popup_text.setText(getResources().getString(
                    R.string.tdcode_shareinfo_s)
                    + groupname
                    + getResources()
                            .getString(R.string.tdcode_shareinfo_ss));
        } else if (type == 2) {
            votesharestate_popup_name
                    .setText(getResources().getString(R.string.tdcode_personaltdcode));
            votesharestate_popup_text.setText(getResources().getString(
                    R.string.tdcode_shareinfo_p));
        }
        votesharestate_popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
            }
        });
        votesharestate_popup_sendto.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("static-access")
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
                ArrayList<String> imagepaths = new ArrayList<String>();
                FileUtils fileUtils = new FileUtils();
                fileUtils.creatSDDir("NorreBexRes" + File.separator
                        + "cachefiles/");
                try {
                    // A random UUID name keeps cache files from overwriting one another.
                    File file1 = fileUtils.createFileInSDCard(
                            UUID.randomUUID().toString() + ".png",
                            "NorreBexRes" + File.separator + "cachefiles/");
                    Bitmap cameraBitmap = ((BitmapDrawable) qr_image
                            .getDrawable()).getBitmap();
                    if (file1 != null) {
                        FileOutputStream out = new FileOutputStream(file1);
                        if (cameraBitmap.compress(Bitmap.CompressFormat.PNG,
                                100, out)) {
                            out.flush();
                            out.close();
                        }
                    }
                    // If file1 is null this call throws, the broad catch swallows it, and the
                    // message is still sent with an empty path list.
                    imagepaths.add(file1.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.obj = imagepaths;
                msg.arg1 = 1;
                msg.what = 2;
                // what 2 selects the upload case; arg1 1 becomes the service's "uptype".
                sendWeiboHandler.sendMessage(msg);
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 微博图片上传成功的广播
     */
    private void registerweiboImageResultReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norrebex.weiboimage");
        registerAppReceiver(weiboImageResultReceiver, intentFilter);
    }

    /**
     * On Android 13 and later the receiver is registered as not exported, so broadcasts from other
     * apps do not reach it; earlier versions use plain registration.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 微博图片上传成功的广播
     */
    private void relaseRegisterweiboImageResultReceiver() {
        // Each unregister must follow its registration; Android throws IllegalArgumentException
        // for a receiver that is not registered.
        unregisterReceiver(weiboImageResultReceiver);
    }

    @Override
    protected void onDestroy() {
        // Both receivers are released here, matching their registration in onCreate.
        super.onDestroy();
        relaseRegisterweiboImageResultReceiver();
        relaseRegisterSendBroadCastResultReceiver();
    }

    /**
     * 广播接收器 微博图片上传成功的广播
     */
    private class WeiboImageResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the record under "weiboimage"; when it is missing nothing happens, otherwise
            // its URL is queued and message 1 sends the chat message.
            HeadImageProtocol headImageProtocol = (HeadImageProtocol) intent
                    .getSerializableExtra("weiboimage");
            if (headImageProtocol != null) {
                result.add(headImageProtocol.getHead_url());
                Message message = new Message();
                message.what = 1;
                sendWeiboHandler.sendMessage(message);
            }
        }

    }

    // 分享
    SendBroadCastResultReceiver sendBroadCastResultReceiver = new SendBroadCastResultReceiver();

    /**
     * 发表广播成功的广播
     */
    private void registerSendBroadCastResultReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norrebex.sendbroadcast");
        registerAppReceiver(sendBroadCastResultReceiver, intentFilter);
    }

    /**
     * 发表广播成功的广播
     */
    private void relaseRegisterSendBroadCastResultReceiver() {
        unregisterReceiver(sendBroadCastResultReceiver);
    }

    /**
     * 广播接收器 发表广播结果的广播
     */
    private class SendBroadCastResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A present "sendbroad" record counts as success; a missing one shows the failure
            // toast.
            StateInfoContentResultProtocol stateInfoContentResultProtocol = (StateInfoContentResultProtocol) intent
                    .getSerializableExtra("sendbroad");
            if (stateInfoContentResultProtocol != null) {// 发表成功
                Toast.makeText(
                        myTwodcImageActivity,
                        getResources().getString(R.string.share)
                                + getResources().getString(R.string.success),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(
                        myTwodcImageActivity,
                        getResources().getString(R.string.share)
                                + getResources().getString(R.string.failure),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
