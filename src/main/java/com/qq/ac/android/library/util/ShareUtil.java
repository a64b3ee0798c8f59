/*
 * Sends comics, pictures and campaign pages to WeChat, QQ and Qzone through their open SDKs, and
 * to Weibo by starting SinaWBAddActivity with the share text and an optional cached picture. Every
 * share method except ShareToWeibo and Share2Weibo first checks the network type, and the WeChat
 * and QQ methods also check that the app is installed; a failed check shows a toast and returns.
 * WeChat shares build a WXMediaMessage, attach a thumbnail either at once or after
 * ImageLoaderHelper loads a picture, and hand a SendMessageToWX.Req to api. QQ and Qzone shares
 * fill a Bundle and pass it to mTencent together with qqShareListener. That listener shows a
 * toast, passes the result to each non-null registered OnSharedCallBackListener and, on
 * completion, deletes the picture whose path sharePicToQzone stored in picPath.
 */
package com.qq.ac.android.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.utils.BitmapUtils;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.view.activity.SinaWBAddActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ni.Jpeg;

/**
 * Static holder for the WeChat and QQ share entry points. The SDK handles are created once, in the
 * static block, when the class is first used, so FrameworkApplication.getInstance() must already
 * return a context by then.
 */
public class ShareUtil {

    /**
     * Width in pixels of every thumbnail made here. The height keeps the source's aspect ratio: a
     * 300x600 bitmap gives scale 0.5 and a 150x300 thumbnail.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * One static list shared by all QQ and Qzone shares. Use addCallBackListener so the same
     * listener is not added twice, and removeCallBackListener when the listener's owner goes away.
     */
    public static List<OnSharedCallBackListener> callBackListenerList = new ArrayList<>();
    /**
     * Created and registered in the static block. Every WeChat send and isInstalledWX go through
     * this handle.
     */
    public static IWXAPI api;
    /**
     * Stays null if createInstance throws ExceptionInInitializerError, because the static block
     * swallows that error. Every QQ and Qzone share dereferences it through isInstalledQQ.
     */
    private static Tencent mTencent;
    /**
     * The share title is SHARE_TITLE_HEAD, then the comic title, then SHARE_TITLE_END. The WeChat
     * comic share and the QQ and Qzone comic shares all use this form.
     */
    public static final String SHARE_TITLE_HEAD = "【有毒！《";
    public static final String SHARE_TITLE_END = "》这部漫画超级好看】";
    /**
     * Used only by sharePicToQzone. The comic shares build their links from URL_HEADER_CHAPTER
     * instead, and every built link ends with URL_LAST.
     */
    public static final String URL_HEADER = "http://m.comic.example/comic/index/id/";
    public static final String URL_HEADER_CHAPTER = "http://m.comic.example/chapter/index/id/";
    public static final String URL_LAST = "?flag=android_share";
    // 分享到QQ
    public static IUiListener qqShareListener;
    /**
     * Path of the most recent Qzone picture, or null. Only qqShareListener.onComplete deletes that
     * file and clears this field. A new sharePicToQzone call overwrites the field, so the earlier
     * file is no longer tracked.
     */
    private static String picPath;

    static {
        Context context = FrameworkApplication.getInstance();
        if (api == null) {
            // registerApp is called with the same id right after the handle is created, before any
            // sendReq can use it.
            api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");
        }

        if (mTencent == null) {
            // If this throws ExceptionInInitializerError, the catch block ignores it and mTencent
            // keeps its null value.
            try {
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
            } catch (ExceptionInInitializerError e) {
            }
        }

        // One listener object is passed to every shareToQQ and shareToQzone call. Because it is
        // shared, a result cannot be traced back to the method that started the share.
        qqShareListener = new IUiListener() {

            @Override
            public void onError(UiError error) {
                // Shows the denial toast first, then passes error.errorMessage to each listener.
                ToastUtil.showToast(R.string.errcode_deny);
                // The null check is needed because addCallBackListener accepts a null entry.
                for (OnSharedCallBackListener listener : callBackListenerList) {
                    if (listener != null) {
                        listener.onError(error.errorMessage);
                    }
                }
            }

            @Override
            public void onComplete(Object response) {
                // The SDK response is passed to each listener as its toString() text.
                ToastUtil.showToast(R.string.errcode_success);
                for (OnSharedCallBackListener listener : callBackListenerList) {
                    if (listener != null) {
                        listener.onSuccess(response.toString());
                    }
                }
                // Only a completed share removes the cached Qzone picture; an error or a cancel
                // leaves it on disk. Because every QQ share uses this listener, completing a plain
                // QQ share also deletes the last Qzone picture.
                if (picPath != null) {
                    File file = new File(picPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    picPath = null;
                }
            }

            @Override
            public void onCancel() {
                // A cancel shows no toast; it only notifies the listeners.
                for (OnSharedCallBackListener listener : callBackListenerList) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }

            @Override
            public void onWarning(int code) {
            }

        };
    }

    /**
     * qqShareListener calls these methods, so they report QQ and Qzone shares; the WeChat and
     * Weibo methods here never call them.
     */
    public interface OnSharedCallBackListener {
        public void onError(String message);

        public void onCancel();

        public void onSuccess(String response);
    }

    /**
     * 分享给微信朋友或者朋友圈
     * 
     * @param isShareFriends 是否发给微信朋友，false:发给微信朋友圈
     */
    public static void shareComicToWX(final Context context, final Comic comicBook, Bitmap shareBitmap,
                                      final boolean isShareFriends, String chapter_id) {

        // A network type of 0 counts as no connection. The same test opens each of the share
        // methods that check the network.
        if (NetWorkManager.getInstance().getNetworkType() == 0) {
            ToastUtil.showToast(R.string.no_network_to_share);
            return;
        } else if (!isInstalledWX()) {
            ToastUtil.showToast(R.string.api_no_wx);
            return;
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        // A null chapter_id links to sequence 1 of the comic. For comic id 123 the link is
        // URL_HEADER_CHAPTER, then 123/seqno/1, then URL_LAST; with chapter 9 the middle becomes
        // 123/cid/9.
        if (chapter_id == null) {
            webpageObject.webpageUrl = URL_HEADER_CHAPTER + comicBook.getId() + "/seqno/1" + URL_LAST;
        } else {
            webpageObject.webpageUrl = URL_HEADER_CHAPTER + comicBook.getId() + "/cid/" + chapter_id + URL_LAST;
        }

        final WXMediaMessage msg = new WXMediaMessage(webpageObject);

        msg.title = SHARE_TITLE_HEAD + comicBook.getTitle() + SHARE_TITLE_END;
        // With a bitmap supplied, the thumbnail is made and the request is sent before this method
        // returns.
        if (shareBitmap != null) {
            float scale_thumb = (float) shareBitmap.getWidth() / (float) shareBitmap.getHeight();
            Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, THUMB_SIZE, (int) (THUMB_SIZE / scale_thumb), true);
            msg.setThumbImage(thumbBmp);
            msg.description = comicBook.getIntroduction();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("web");
            req.message = msg;
            // isShareFriends true sends to a single chat (WXSceneSession); false posts to the
            // timeline (WXSceneTimeline).
            req.scene = isShareFriends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            // Without a bitmap, the cover is loaded asynchronously and the request is sent later
            // from the callback. This method therefore returns before anything reaches WeChat, and
            // msg is final so that the callback can finish it.
            ImageLoaderHelper.getLoader().loadBitmap(context, comicBook.getCoverUrl(), new BitmapListener() {

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            float scale_thumb = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                                    (int) (THUMB_SIZE / scale_thumb), true);
                            msg.setThumbImage(thumbBmp);
                            msg.description = comicBook.getIntroduction();
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("web");
                            req.message = msg;
                            req.scene = isShareFriends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);
                        }

                        @Override
                        public void onError(String url) {
                            // If the cover fails to load, the launcher icon becomes the thumbnail,
                            // so the share is still sent.
                            Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(),
                                    R.drawable.ic_launcher);
                            msg.setThumbImage(thumbBmp);
                            msg.description = comicBook.getIntroduction();
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("web");
                            req.message = msg;
                            req.scene = isShareFriends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);
                        }
                    }
            );
        }
    }

    /**
     * 分享网络图片给微信朋友
     */
    public static void sharePicToWXFriend(Context mContext, Comic comicBook, Bitmap shareBitmap) {

        if (NetWorkManager.getInstance().getNetworkType() == 0) {
            ToastUtil.showToast(R.string.no_network_to_share);
            return;
        } else if (!isInstalledWX()) {
            ToastUtil.showToast(R.string.api_no_wx);
            return;
        }

        // shareBitmap must be non-null: it is sent whole and is also read for the thumbnail size.
        // This method always targets WXSceneSession.
        // The served open SDK's image object carries the picture's data only; it has no link field.
        WXImageObject imgObj = new WXImageObject(shareBitmap);

        // The full bitmap travels in imgObj, and a copy 150 pixels wide serves as the message
        // thumbnail.
        float scale_thumb = (float) shareBitmap.getWidth() / (float) shareBitmap.getHeight();
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, THUMB_SIZE, (int) (THUMB_SIZE / scale_thumb), true);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.setThumbImage(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "img" prefix on the transaction id separates picture requests from the "web" page
        // requests.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);

    }

    /**
     * 分享图片到微信朋友圈
     */
    public static void sharePicToWXCircle(Context context, Comic comicBook, Bitmap shareBitmap) {
        if (NetWorkManager.getInstance().getNetworkType() == 0) {
            ToastUtil.showToast(R.string.no_network_to_share);
            return;
        } else if (!isInstalledWX()) {
            ToastUtil.showToast(R.string.api_no_wx);
            return;
        }

        // The picture bytes come from BitmapUtils.compressBitmapToSize with arguments 100 and 10.
        // Unlike sharePicToWXFriend, this method sets no thumbnail.
        WXImageObject imgObj = new WXImageObject();
        imgObj.imageData = BitmapUtils.compressBitmapToSize(shareBitmap, 100, 10);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 分享运营活动给微信朋友或者朋友圈
     */
    public static void shareActivitiesToWX(final Context context, final ShareActivities shareActivities,
                                           final boolean isShareFriends, boolean shareFromSnapshoot, Bitmap bm) {

        if (NetWorkManager.getInstance().getNetworkType() == 0) {
            ToastUtil.showToast(R.string.no_network_to_share);
            return;
        } else if (!isInstalledWX()) {
            ToastUtil.showToast(R.string.api_no_wx);
            return;
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        // The campaign's pageurl is the shared link and its title is the message title. imgurl is
        // used only to make the thumbnail.
        webpageObject.webpageUrl = shareActivities.pageurl;

        final WXMediaMessage msg = new WXMediaMessage(webpageObject);

        msg.title = shareActivities.title;
        // When shareFromSnapshoot is false, the thumbnail comes from loading imgurl and bm is
        // ignored. When it is true, bm is used directly and must be non-null because its width is
        // read.
        if (!shareFromSnapshoot) {
            ImageLoaderHelper.getLoader().loadBitmap(context, shareActivities.imgurl, new BitmapListener() {

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            float scale_thumb = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                                    (int) (THUMB_SIZE / scale_thumb), true);
                            msg.setThumbImage(thumbBmp);
                            msg.description = shareActivities.content;
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("web");
                            req.message = msg;
                            req.scene = isShareFriends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);
                        }

                        @Override
                        public void onError(String url) {
                            // If imgurl fails to load, the launcher icon becomes the thumbnail and
                            // the share still goes out.
                            Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(),
                                    R.drawable.ic_launcher);
                            msg.setThumbImage(thumbBmp);
                            msg.description = shareActivities.content;
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("web");
                            req.message = msg;
                            req.scene = isShareFriends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);
                        }
                    }
            );
        } else {
            float scale_thumb = (float) bm.getWidth() / (float) bm.getHeight();
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bm, THUMB_SIZE, (int) (THUMB_SIZE / scale_thumb), true);
            msg.setThumbImage(thumbBmp);
            msg.description = shareActivities.content;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("web");
            req.message = msg;
            req.scene = isShareFriends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }

    }

    /**
     * 分享漫画到QQ
     */
    public static void shareComicToQQ(final Activity activity, Comic comicBook, String chapter_id) {
        if (NetWorkManager.getInstance().getNetworkType() == 0) {
            ToastUtil.showToast(R.string.no_network_to_share);
            return;
        } else if (!isInstalledQQ(activity)) {
            ToastUtil.showToast(R.string.api_no_qq);
            return;
        }

        final Bundle params = new Bundle();
        // The req_type value and the other keys are passed to the SDK as they stand. imageUrl here
        // is the remote cover address, not a local file.
        params.putInt("req_type", 1);
        params.putString("title", SHARE_TITLE_HEAD + comicBook.getTitle() + SHARE_TITLE_END);
        params.putString("summary", comicBook.getIntroduction());// description
        // The link follows the same rule as shareComicToWX: seqno 1 when chapter_id is null,
        // otherwise cid followed by chapter_id.
        if (chapter_id == null) {
            params.putString("targetUrl", URL_HEADER_CHAPTER + comicBook.getId() + "/seqno/1"
                    + URL_LAST);
        } else {
            params.putString("targetUrl", URL_HEADER_CHAPTER + comicBook.getId() + "/cid/"
                    + chapter_id + URL_LAST);
        }

        params.putString("imageUrl", comicBook.getCoverUrl());
        // appName comes from the app_name string resource.
        params.putString("appName", activity.getResources().getString(R.string.app_name));

        // The result reaches qqShareListener, not this method.
        mTencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * 分享漫画到QQ空间
     */
    public static void shareComicToQzone(final Activity activity, Comic comicBook, String chapter_id) {
        if (NetWorkManager.getInstance().getNetworkType() == 0) {
            ToastUtil.showToast(R.string.no_network_to_share);
            return;
        } else if (!isInstalledQQ(activity)) {
            ToastUtil.showToast(R.string.api_no_qq);
            return;
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", SHARE_TITLE_HEAD + comicBook.getTitle() + SHARE_TITLE_END);
        params.putString("summary", comicBook.getIntroduction());
        if (chapter_id == null) {
            params.putString("targetUrl", URL_HEADER_CHAPTER + comicBook.getId() + "/seqno/1"
                    + URL_LAST);
        } else {
            params.putString("targetUrl", URL_HEADER_CHAPTER + comicBook.getId() + "/cid/"
                    + chapter_id + URL_LAST);
        }

        // Qzone takes imageUrl as a list of strings, even for a single cover, whereas shareToQQ
        // takes one string under the same key.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(comicBook.getCoverUrl());
        params.putStringArrayList("imageUrl", imageUrls);

        mTencent.shareToQzone(activity, params, qqShareListener);
    }

    /**
     * 分享图片给QQ好友
     */
    public static void sharePicToQQ(final Activity activity, Comic comicBook, Bitmap shareBitmap) {
        if (NetWorkManager.getInstance().getNetworkType() == 0) {
            ToastUtil.showToast(R.string.no_network_to_share);
            return;
        } else if (!isInstalledQQ(activity)) {
            ToastUtil.showToast(R.string.api_no_qq);
            return;
        }

        // Every call writes to the same share_pic.jpg file in the cache folder. An old copy is
        // deleted first so that a stale picture is not sent if writing fails quietly.
        String path = PathManager.getFolder("cache/comics/");
        String fileName = "share_pic";
        File file = new File(path + File.separator + fileName + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        // On API levels above 23 (M), Bitmap.compress writes the JPEG. Older levels hand the job
        // to Jpeg.compress.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // Compresses to JPEG at quality 70 into memory, then writes those bytes to the
                // file.
                shareBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                byte[] byt = baos.toByteArray();
                FileOutputStream fos;
                // Write errors are caught, and the share below is then not sent.
                fos = new FileOutputStream(file);
                try {
                    fos.write(byt);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
                ToastUtil.showToast(R.string.errcode_no_share);
                return;
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            // Jpeg.compress gets the same quality of 70 and the same path. No result is checked
            // here, so the share goes ahead either way.
            Jpeg.compress(shareBitmap, 70, path + File.separator + fileName + ".jpg");

        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        // imageLocalUrl must match the path the branches above wrote to.
        params.putString("imageLocalUrl", path + File.separator + fileName + ".jpg");

        // appName is the comic title, or a fixed text when no comic is given.
        if (comicBook != null) {
            params.putString("appName", comicBook.getTitle());
        } else {
            params.putString("appName", "漫画美图");
        }
        params.putInt("cflag", 2);

        // This file is not stored in picPath, so qqShareListener never deletes it; the next call
        // to this method deletes it instead.
        mTencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * 分享图片到QQ空间
     */
    public static void sharePicToQzone(final Activity activity, Comic comicBook, Bitmap shareBitmap) {
        if (NetWorkManager.getInstance().getNetworkType() == 0) {
            ToastUtil.showToast(R.string.no_network_to_share);
            return;
        } else if (!isInstalledQQ(activity)) {
            ToastUtil.showToast(R.string.api_no_qq);
            return;
        }

        String path = PathManager.getFolder("cache/comics/");
        // The timestamp suffix gives each Qzone picture its own name, for example
        // share_pic12345.png. An older file therefore stays in the cache until onComplete removes
        // the file that picPath points to.
        String fileName = "share_pic" + System.currentTimeMillis();

        File file = new File(path + File.separator + fileName + ".png");
        // picPath is set before the file is saved and replaces any earlier value.
        picPath = file.getAbsolutePath();
        // The path stored above is built as path, separator, fileName and .png, and it must match
        // where saveBytesAsPng writes the PNG for this share to find the picture.
        FileUtils.saveBytesAsPng(BitmapUtils.compressBitmapToSize(shareBitmap, 200, 10), path, fileName);

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // With no comic, the title is SHARE_TITLE_HEAD alone, the summary is empty and the link is
        // a fixed site address.
        if (comicBook != null) {
            params.putString("title", SHARE_TITLE_HEAD + comicBook.getTitle()
                    + SHARE_TITLE_END);
            params.putString("summary", comicBook.getIntroduction());
            params.putString("targetUrl", URL_HEADER + comicBook.getId() + URL_LAST);
        } else {
            params.putString("title", SHARE_TITLE_HEAD);
            params.putString("summary", "");
            params.putString("targetUrl", "http://m.comic.example");
        }
        ArrayList<String> imageUrls = new ArrayList<String>();
        // Qzone receives the local absolute path in its imageUrl list, not a remote address.
        imageUrls.add(file.getAbsolutePath());
        params.putStringArrayList("imageUrl", imageUrls);

        mTencent.shareToQzone(activity, params, qqShareListener);
    }

    /**
     * 分享运营活动给QQ好友
     */
    public static void shareActivitiesToQQ(final Activity activity, ShareActivities shareActivities) {
        if (NetWorkManager.getInstance().getNetworkType() == 0) {
            ToastUtil.showToast(R.string.no_network_to_share);
            return;
        } else if (!isInstalledQQ(activity)) {
            ToastUtil.showToast(R.string.api_no_qq);
            return;
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // Title, content, page link and image address all come straight from the campaign object,
        // without any change.
        params.putString("title", shareActivities.title);
        params.putString("summary", shareActivities.content);// description
        params.putString("targetUrl", shareActivities.pageurl);
        params.putString("imageUrl", shareActivities.imgurl);
        params.putString("appName", activity.getResources().getString(R.string.app_name));

        mTencent.shareToQQ(activity, params, qqShareListener);

    }

    /**
     * 分享运营活动给QQ空间
     */
    public static void shareActivitiesToQzone(final Activity activity, ShareActivities shareActivities) {
        if (NetWorkManager.getInstance().getNetworkType() == 0) {
            ToastUtil.showToast(R.string.no_network_to_share);
            return;
        } else if (!isInstalledQQ(activity)) {
            ToastUtil.showToast(R.string.api_no_qq);
            return;
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareActivities.title);
        params.putString("summary", shareActivities.content);
        params.putString("targetUrl", shareActivities.pageurl);

        ArrayList<String> imageUrls = new ArrayList<String>();
        // The campaign image goes in a one-element list, because shareToQzone takes imageUrl as a
        // list.
        imageUrls.add(shareActivities.imgurl);
        params.putStringArrayList("imageUrl", imageUrls);

        mTencent.shareToQzone(activity, params, qqShareListener);
    }

    /**
     * Checks only the network, not whether a Weibo app is installed. It shortens the campaign text
     * and then passes it, with bm or a loaded image, to ShareToWeibo without finishing the
     * activity.
     */
    public static void shareActivitiesToWeibo(final Activity activity, ShareActivities shareActivities, final Bitmap bm) {
        if (NetWorkManager.getInstance().getNetworkType() == 0) {
            ToastUtil.showToast(R.string.no_network_to_share);
            return;
        }

        // 截短活动内容，使标题、内容和链接总长不超过100
        int subLenght = shareActivities.content.length() + shareActivities.title.length() + shareActivities.pageurl.length() - 100;
        // subLenght is how far title, content and pageurl together exceed 100 characters. With
        // lengths 20, 80 and 30 it is 30, so the content is cut to its first 50 characters. This
        // overwrites the content field of the caller's own object.
        if (subLenght > 0) {
            if (subLenght < shareActivities.content.length()) {
                shareActivities.content = shareActivities.content.substring(0, shareActivities.content.length() - subLenght);
            } else {
                // When the overflow is at least as long as the content, for example title 60 and
                // url 50 with content 20, the content is cleared. Title and url are never
                // shortened.
                shareActivities.content = "";
            }
        }

        // The markup adds six fixed characters. A 20-character title with 50 characters of content
        // and a 30-character url gives 106 characters.
        final String text = "#" + shareActivities.title + "#" + shareActivities.content + "... "
                + shareActivities.pageurl;

        // Without a bitmap, imgurl is loaded. On failure the text is still shared, just without an
        // image.
        if(bm == null){
            ImageLoaderHelper.getLoader().loadBitmap(activity, shareActivities.imgurl,new BitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    ShareToWeibo(activity,bitmap,text,false);
                }

                @Override
                public void onError(String url) {
                    ShareToWeibo(activity,null,text,false);
                }
            });
        }else{
            ShareToWeibo(activity,bm,text,false);
        }
    }

    /**
     * Checks neither the network nor an installed app. isFinishActivity must be non-null, because
     * it is unboxed at the finish check.
     */
    public static void ShareToWeibo(Activity activity,Bitmap bm,String text,Boolean isFinishActivity){
        final String path = PathManager.getFolder("cache/comics/");
        Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        if (bm != null) {
            // The PNG always has the same base name, so each Weibo share overwrites the last
            // image. The bytes come from compressBitmapToSize with arguments 200 and 10.
            FileUtils.saveBytesAsPng(BitmapUtils.compressBitmapToSize(bm, 200, 10), path, "WEIBO_SHARE_IMAGE_PATH");
            // The WEIBO_SHARE_HAS_IMG flag tells SinaWBAddActivity whether to look for the saved
            // image. It goes directly on the intent, and the bundle's keys are merged into the
            // same extras on the next lines.
            intent.putExtra("WEIBO_SHARE_HAS_IMG", true);

        } else {
            intent.putExtra("WEIBO_SHARE_HAS_IMG", false);
        }
        bundle.putString("WEIBO_SHARE_CONTENT", text);
        bundle.putBoolean("PAGE_SEND_WEIBO", true);
        intent.putExtras(bundle);
        intent.setClass(activity, SinaWBAddActivity.class);
        UIHelper.showActivityWithIntent(activity, intent);
        // The calling activity is finished only after the Weibo screen has been started.
        if (isFinishActivity){
            activity.finish();
        }
    }

    /**
     * With no comic it starts the Weibo screen at once with text only. Otherwise it waits for the
     * cover to load, so the screen opens, and the activity is finished, only after the callback
     * runs.
     */
    public static void Share2Weibo(final Activity activity, Comic comicBook, final String text, final Boolean isFinishActivity){
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        final String path = PathManager.getFolder("cache/comics/");

        if (comicBook == null){
            intent.putExtra("WEIBO_SHARE_HAS_IMG", false);
            bundle.putString("WEIBO_SHARE_CONTENT", text);
            bundle.putBoolean("PAGE_SEND_WEIBO", true);
            intent.putExtras(bundle);
            intent.setClass(activity, SinaWBAddActivity.class);
            UIHelper.showActivityWithIntent(activity, intent);
            if (isFinishActivity){
                activity.finish();
            }
        }else{
            ImageLoaderHelper.getLoader().loadBitmap(activity,
                    comicBook.getCoverUrl(),
                    new BitmapListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // Saves the loaded cover under the same fixed name that ShareToWeibo
                            // uses, overwriting any earlier image.
                            FileUtils.saveBytesAsPng(BitmapUtils.compressBitmapToSize(bitmap, 200, 10), path, "WEIBO_SHARE_IMAGE_PATH");
                            intent.putExtra("WEIBO_SHARE_HAS_IMG", true);
                            bundle.putString("WEIBO_SHARE_CONTENT", text);
                            bundle.putBoolean("PAGE_SEND_WEIBO", true);
                            intent.putExtras(bundle);
                            intent.setClass(activity, SinaWBAddActivity.class); 
                            UIHelper.showActivityWithIntent(activity, intent);
                            if (isFinishActivity){
                                activity.finish();
                            }   

                        }

                        @Override
                        public void onError(String url) {
                            // A failed cover load still opens the Weibo screen, with the flag set
                            // to false so no image is expected.
                            intent.putExtra("WEIBO_SHARE_HAS_IMG", false);
                            bundle.putString("WEIBO_SHARE_CONTENT", text);
                            bundle.putBoolean("PAGE_SEND_WEIBO", true);
                            intent.putExtras(bundle);
                            intent.setClass(activity, SinaWBAddActivity.class); 
                            UIHelper.showActivityWithIntent(activity, intent);                             
                            if (isFinishActivity){
                                activity.finish();
                            }                           
                        }
                    });
        }
    }

    // ----通用
    private static String buildTransaction(final String type) {
        // Adds the current time in milliseconds to the type, so "web" becomes something like
        // web12345. A null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 是否安装QQ
     */
    public static boolean isInstalledQQ(final Activity activity) {
        // QQ counts as installed when mTencent reports SSO login support. This needs mTencent to
        // be non-null.
        return mTencent.isSupportSSOLogin(activity);
    }

    /**
     * 是否安装微信
     */
    public static boolean isInstalledWX() {
        // Asks the WeChat handle created in the static block whether the app is present.
        return api.isWXAppInstalled();
    }

    /**
     * 判断分享图片是否为空，为空时提示。
     */
    public static boolean isShareBitmapNull(Bitmap shareBitmap) {
        // Shows the errcode_no_share toast and returns true for a null bitmap, so the caller can
        // stop before sharing.
        if (shareBitmap == null) {
            ToastUtil.showToast(R.string.errcode_no_share);
            return true;
        } else
            return false;
    }

    /**
     * 增加分享结果回调
     */
    public static void addCallBackListener(OnSharedCallBackListener callBackListener) {
        // contains compares with equals, so a listener already in the list is ignored. A null
        // listener can be added once, which is why the callbacks skip null entries.
        if (!callBackListenerList.contains(callBackListener)) {
            callBackListenerList.add(callBackListener);
        }
    }

    /**
     * 移除分享结果回调
     */
    public static void removeCallBackListener(OnSharedCallBackListener callBackListener) {
        // A listener that was never registered is ignored. remove(Object) takes out the first
        // equal entry, and duplicates cannot exist because of the check in addCallBackListener.
        if (callBackListenerList.size() > 0) {
            if (callBackListenerList.contains(callBackListener))
                callBackListenerList.remove(callBackListener);
        }
    }

}
