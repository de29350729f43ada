/*
 * Sends content to WeChat through the WeChat SDK: plain text, web-page links with a thumbnail to a
 * friend chat or to Moments, and a URL opened in WeChat's web view. Each send creates a new
 * IWXAPI, builds a WXMediaMessage, wraps it in a SendMessageToWX.Req with a transaction id and a
 * scene, and calls sendReq. Shares that take a URL-text payload run in two stages. The public
 * method parses the JSON into static fields and starts a DownloadImgThread for the cover image.
 * The thread posts the bitmap to mHandler under a message code, and handleMessage passes it to the
 * matching second-stage method, which builds and sends the request. Because the two stages share
 * static state, a second share started before the first image arrives replaces the text and
 * context the first one will use.
 */
package com.velralio.android.tickets.presentation.ui.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.domain.model.ShareUrlText;
import com.velralio.android.tickets.presentation.ui.activity.OrderDetailActivity;
import com.velralio.android.tickets.presentation.ui.activity.OrderPaySuccessActivity;
import com.tencent.mm.sdk.modelbiz.OpenWebview;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

/**
 * 微信分享工具类
 */
public class WeiXinShareUtil {

    /**
     * Thumbnails are scaled to exactly 150×150 pixels, so a source that is not square gets
     * stretched.
     */
    private static final int THUMB_SIZE = 150;
    private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;
    // 支持朋友圈的微信版本
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Passed to every createWXAPI call and, for text shares, also to registerApp.
     */
    private static final String appId = "YOUR_WECHAT_APP_ID";
    private static final String TAG = "SDK_Sample.Util";

    /**
     * Message code posted by DownloadImgThread; mHandler routes 300 to a Moments (timeline) share.
     */
    private static final int shareUrlTextToWeixinFriend = 300;
    /**
     * Message code that mHandler routes to a friend-chat (session) share.
     */
    private static final int shareUrlTextToWeixinFriendSession = 400;

    /**
     * Replaced on every send, so it only ever holds the instance from the most recent call.
     */
    private static IWXAPI api;

    /**
     * Set by the URL-text entry points and read later in the second stage, for resources and for
     * choosing the transaction id.
     */
    private static Context mContext;

    /**
     * Parsed URL-text payload shared between the entry point and its second stage; a null value
     * makes the second stage return without sending.
     */
    private static ShareUrlText mShareUrlText;

    /**
     * 判断来源用户是否是分享获得
     */
    public static boolean isComeFromeHongBaoShare = false;
    /**
     * 判断来源用户是否是从分享有礼中进入
     */
    public static boolean isComeFromSendBounds = false;

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality argument of 100 has no effect
     * on the output.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has copied the pixels into the stream, so the
        // returned bytes remain valid.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; the try only satisfies the IOException in
        // close's signature.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Walks the list of installed packages and returns true at the first package name equal to
     * WeChat's, false if none matches.
     */
    public static boolean isInstallWeiXinApp(Context context) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packageInfos) {
            if ("com.tencent.mm".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    private static String buildTransaction(final String type) {
        // The id is the type followed by the current epoch milliseconds, e.g. "text" then the
        // digits; a null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享文本
     * 
     * @param context
     */
    public static void shareTextToWeiXin(Context context, String shareContent, int shareTo) {
        // If WeChat is missing, no SDK object is created and the user only sees a toast.
        if (isInstallWeiXinApp(context)) {
            // 1、创建IWXAPI
            api = WXAPIFactory.createWXAPI(context, appId);
            // 2、获取微信SDK版本号，判断是否支持分享到朋友圈
            int wxSdkVersion = api.getWXAppSupportAPI();
            // Only the value 1 selects Moments; every other value, 0 included, shares to a friend
            // chat.
            if (shareTo == 1) { // 分享到朋友圈
                // Moments needs the installed WeChat to report a supported API level at least as
                // high as this constant; a lower one gets a toast and nothing is sent.
                if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
                    shareTextToWX(context, shareContent, SendMessageToWX.Req.WXSceneTimeline);
                } else {
                    Toast.makeText(context, "您的微信版本过低，不支持分享到朋友圈!", Toast.LENGTH_LONG).show();
                }
            } else { // 分享给好友
                shareTextToWX(context, shareContent, SendMessageToWX.Req.WXSceneSession);
            }
        } else {
            Toast.makeText(context, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享文本
     * 
     * 说明：通过创建send消息请求SendMessageToWX发送请求
     * 
     * @param context
     * @param shareContent
     * @param shareTo
     */
    private static void shareTextToWX(Context context, String shareContent, int shareTo) {

        // Any SDK exception is logged and swallowed, so the caller gets no sign that the share
        // failed.
        try {
            // 1、创建IWXAPI
            api = WXAPIFactory.createWXAPI(context, appId);
            // 2、将应用的appId注册到微信
            api.registerApp(appId);
            // 3、创建WXTextObject文本消息
            WXTextObject textObj = new WXTextObject();
            textObj.text = shareContent;
            // 4、初始化WXMediaMessage消息
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            // The same text fills both the text object and the message description.
            msg.description = shareContent;
            // 5、发送请求消息到微信,等待微信返回onResp(BaseResp)
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Requests from the two order screens carry a fixed transaction id instead of a
            // timestamped one, and WeChat echoes that id in its response.
            if (context instanceof OrderDetailActivity || context instanceof OrderPaySuccessActivity) {
                req.transaction = "weixin_share_addexp";
            } else {
                req.transaction = buildTransaction("text");
            }
            req.message = msg;
            // Scene is passed through from shareTextToWeiXin, either timeline or session.
            req.scene = shareTo;

            api.sendReq(req);
        } catch (Exception e) {
            Log.d("shareTextToWX", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 分享红包到朋友圈
     *
     * @param context
     * @param bitmap
     */
    public static void shareHongbaoToWeiXinFriendCircle(Context context, Bitmap bitmap, String webhookContent) {

        try {
            // The payload must hold "title", "desc" and "link"; a missing key makes getString
            // throw, and then nothing is sent.
            JSONObject jsonObject = new JSONObject(webhookContent);
            String title = jsonObject.getString("title");
            String description = jsonObject.getString("desc");
            String pageurl = jsonObject.getString("link");
            // 1、创建IWXAPI
            api = WXAPIFactory.createWXAPI(context, appId);
            // 2、创建WXWebpageObject，设置网页链接
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = pageurl;
            // 3、初始化WXMediaMessage消息
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = description;
            if (bitmap != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                // The caller's bitmap is recycled once the thumbnail exists, so it must not be
                // drawn after this call.
                bitmap.recycle();
                msg.setThumbImage(thumbBmp);
            }
            // 4、发送请求消息到微信,等待微信返回onResp(BaseResp)
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // This method always posts to Moments, whatever its caller's context.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            api.sendReq(req);
        } catch (Exception e) {
            Log.d("shareHongbaoToWeiXinFriendCircle", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 分享红包给微信好友
     *
     * @param context
     * @param bitmap
     */
    public static void shareHongbaoToWeixinFriend(Context context, Bitmap bitmap, String webhookContent) {
        try {
            // Expects the same JSON keys as the Moments variant and differs only in using the
            // session scene.
            JSONObject jsonObject = new JSONObject(webhookContent);
            String title = jsonObject.getString("title");
            String description = jsonObject.getString("desc");
            String pageurl = jsonObject.getString("link");
            // 1、创建IWXAPI
            api = WXAPIFactory.createWXAPI(context, appId);
            // 2、创建WXWebpageObject，设置网页链接
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = pageurl;
            // 3、初始化WXMediaMessage消息
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = description;
            if (bitmap != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                // As in the Moments variant, the source bitmap is recycled and unusable
                // afterwards.
                bitmap.recycle();
                msg.setThumbImage(thumbBmp);
            }
            // 4、发送请求消息到微信,等待微信返回onResp(BaseResp)
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;

            api.sendReq(req);
        } catch (Exception e) {
            Log.d("shareHongbaoToWeixinFriend", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 分享超链接文本到微信朋友圈
     *
     * @param context
     */
    public static void shareUrlTextToWeixinFriend(Context context, String shareUrlTextContent) {

        // Stored before parsing so that the second stage, which runs later from mHandler, can
        // still reach resources.
        mContext = context;
        try {
            // 1、解析收到的json
            com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(shareUrlTextContent);
            // Maps the JSON fields onto ShareUrlText; if parsing fails, the catch logs it and no
            // download starts.
            mShareUrlText = (ShareUrlText) JSON.toJavaObject(jsonObj, ShareUrlText.class);
            // 2、先在线程中处理网络请求，获取图片Bitmap
            DownloadImgThread downloadImgThread = new DownloadImgThread(mShareUrlText.coverImage, shareUrlTextToWeixinFriend);
            downloadImgThread.start();

        } catch (Exception e) {
            Log.d("shareUrlTextToWeixinFriend", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 处理通过Handler获取的图片Bitmap和json文本内容，分享到朋友圈
     * 
     */
    private static void shareUrlTextToWeixinFriend2(Bitmap bitmap) {

        Log.d(TAG, "shareUrlTextToWeixinFriend2 mShareUrlText = " + mShareUrlText + "bitmap = " + bitmap);
        // Guards against a message that arrives when no payload was parsed.
        if (mShareUrlText == null) {
            return;
        }

        try {
            // 3、创建IWXAPI
            api = WXAPIFactory.createWXAPI(mContext, appId);
            // 4、创建WXWebpageObject，设置网页链接
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = mShareUrlText.link;
            // 5、初始化WXMediaMessage消息
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = mShareUrlText.title;
            msg.description = mShareUrlText.desc;
            // A null bitmap, from a failed download, a non-200 reply or undecodable data, is
            // replaced by the drawable resource named in the payload.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), mShareUrlText.drawbaleId);
            }
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            // The source is recycled only after scaling has produced a separate thumbnail.
            bitmap.recycle();
            msg.setThumbImage(thumbBmp);
            // 6、发送请求消息到微信,等待微信返回onResp(BaseResp)
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Uses the stored context because the context from the original call is not available
            // here.
            if (mContext instanceof OrderDetailActivity || mContext instanceof OrderPaySuccessActivity) {
                req.transaction = "weixin_share_addexp";
            } else {
                req.transaction = buildTransaction("webpage");
            }
            req.message = msg;
            // Despite the method name, this path posts to Moments (timeline).
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            api.sendReq(req);
        } catch (Exception e) {
            Log.d("shareUrlTextToWeixinFriend2", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 分享超链接文本给微信好友
     *
     * @param context
     */
    public static void shareUrlTextToWeixinFriendSession(Context context, String shareUrlTextContent) {

        mContext = context;
        try {
            // 1、解析收到的json
            com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(shareUrlTextContent);
            mShareUrlText = (ShareUrlText) JSON.toJavaObject(jsonObj, ShareUrlText.class);
            // 2、先在线程中处理网络请求，获取图片Bitmap
            DownloadImgThread downloadImgThread = new DownloadImgThread(mShareUrlText.coverImage, shareUrlTextToWeixinFriendSession);
            downloadImgThread.start();

        } catch (Exception e) {
            Log.d("shareUrlTextToWeixinFriendSession", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 处理通过Handler获取的图片Bitmap和json文本内容，分享给好友
     * 
     */
    private static void shareUrlTextToWeixinFriendSession2(Bitmap bitmap) {

        Log.d(TAG, "shareUrlTextToWeixinFriendSession2 mShareUrlText = " + mShareUrlText + "bitmap = "
                + bitmap);
        // Same null guard as the Moments stage; both stages read the one shared payload.
        if (mShareUrlText == null) {
            return;
        }

        try {
            // 3、创建IWXAPI
            api = WXAPIFactory.createWXAPI(mContext, appId);
            // 4、创建WXWebpageObject，设置网页链接
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = mShareUrlText.link;
            // 5、初始化WXMediaMessage消息
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = mShareUrlText.title;
            msg.description = mShareUrlText.desc;
            // Falls back to the payload's drawable whenever the download yielded no bitmap.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), mShareUrlText.drawbaleId);
            }
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            bitmap.recycle();
            msg.setThumbImage(thumbBmp);
            // 6、发送请求消息到微信,等待微信返回onResp(BaseResp)
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            if (mContext instanceof OrderDetailActivity || mContext instanceof OrderPaySuccessActivity) {
                req.transaction = "weixin_share_addexp";
            } else {
                req.transaction = buildTransaction("webpage");
            }
            req.message = msg;
            // Session scene sends the link card to a single chat chosen in WeChat.
            req.scene = SendMessageToWX.Req.WXSceneSession;

            api.sendReq(req);
        } catch (Exception e) {
            Log.d("shareUrlTextToWeixinFriendSession2", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 根据url打开微信WebView
     * 
     * @param context
     * @param weixinWeViewURL
     */
    public static void openWeixinWebviewByUrl(Context context, String weixinWeViewURL) {
        // Sends an OpenWebview request so that WeChat itself loads the given URL; failures are
        // only logged.
        try {
            // 1、创建IWXAPI
            api = WXAPIFactory.createWXAPI(context, appId);
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = weixinWeViewURL;
            api.sendReq(req);
        } catch (Exception e) {
            Log.d("openWeixinWebviewByUrl", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 下载图片的线程
     * 
     */
    private static class DownloadImgThread extends Thread {

        /**
         * Cover image address; new URL rejects it if it is null or malformed.
         */
        String imgUrl;
        InputStream inputStream;
        /**
         * Stays null unless a 200 response decodes to an image, so every other path posts null.
         */
        Bitmap imgBitmap;
        /**
         * Copied into Message.what, which is how mHandler picks the second stage.
         */
        int messageCode;
        /**
         * Each path sets this to true right after posting, which ends the while loop.
         */
        boolean imageGetFinished = false;

        public DownloadImgThread(String imgUrl, int messageCode) {
            this.imgUrl = imgUrl;
            this.messageCode = messageCode;
        }

        @Override
        public void run() {

            // An exception posts the message if none was posted yet, so the loop ends after one
            // attempt. Every request that completes, including non-200 responses, posts exactly
            // one message.
            while (!imageGetFinished) {

                try {

                    URL url = new URL(imgUrl);
                    if (url == null) {
                        mHandler.obtainMessage(messageCode, imgBitmap).sendToTarget();
                        imageGetFinished = true;
                        return;
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    // Connecting is limited to 2000 ms; no read timeout is set, so a slow body
                    // read can still block this thread.
                    httpURLConnection.setConnectTimeout(2000);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setRequestMethod("GET");
                    // Sends the GET request and blocks until the status line arrives.
                    int responseCode = httpURLConnection.getResponseCode();
                    if (HttpURLConnection.HTTP_OK == responseCode) {

                        inputStream = httpURLConnection.getInputStream();
                        // decodeStream returns null for data it cannot decode, and that null then
                        // triggers the drawable fallback.
                        imgBitmap = BitmapFactory.decodeStream(inputStream);
                        // The message is posted before the stream is closed, so an exception from
                        // close does not post a second one.
                        mHandler.obtainMessage(messageCode, imgBitmap).sendToTarget();
                        imageGetFinished = true;
                        inputStream.close();

                    } else {
                        // Any status other than 200 posts the still-null bitmap.
                        mHandler.obtainMessage(messageCode, imgBitmap).sendToTarget();
                        imageGetFinished = true;
                    }
                    httpURLConnection.disconnect();

                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                    if (!imageGetFinished) {
                        mHandler.obtainMessage(messageCode, imgBitmap).sendToTarget();
                        imageGetFinished = true;
                    }
                }

            }
        }
    }

    /**
     * A Handler with no arguments binds to the looper of the thread that first initializes this
     * class, so the second stages run on that thread and not on the download thread.
     */
    private static Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Dispatches on the code the thread was created with; other codes are ignored.
            switch (msg.what) {
                // 分享超链接文本到微信朋友圈
                case shareUrlTextToWeixinFriend:
                    shareUrlTextToWeixinFriend2((Bitmap) msg.obj);
                    break;
                // 分享超链接文本给微信好友
                case shareUrlTextToWeixinFriendSession:
                    shareUrlTextToWeixinFriendSession2((Bitmap) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

}
