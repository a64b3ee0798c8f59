/*
 * Sends comic, novel, ShareActivities, image and log-file shares to WeChat, QQ, Qzone and Weibo,
 * and launches a WeChat mini program. A static block sets up the two shared SDK handles, wxApi and
 * tencent, when the class loads. Most share methods first check the network and whether the target
 * app is usable, then build an SDK message (a WeChat request or a QQ Bundle) from a title, text,
 * link and cover, loading the cover through ImageLoader2 when no bitmap is given. Weibo shares
 * instead start SinaShareActivity with intent extras and, when there is an image, a picture saved
 * to the comics folder. QQ and Qzone results come back through qqShareListener, which passes them
 * to the most recently added ShareListener and deletes the temporary picture after a successful
 * share.
 */
package com.qq.ac.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.StringRes;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.readengine.bean.NovelBook;
import com.qq.ac.android.sina.SinaShareActivity;
import com.qq.ac.export.ILoginService;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import app.image.BitmapCallback;
import app.image.ImageLoader2;
import app.dialog2.JumpHelper;
import locator.ServiceLocator;
import toast.ToastUtil2;

public class ShareUtil {
    /**
     * QQ SDK handle created once in the static block; every QQ and Qzone share, and isQQSupported,
     * call through it.
     */
    private static Tencent tencent;
    /**
     * WeChat API object taken from the login service in the static block; every WeChat request in
     * this class is sent through it.
     */
    public static IWXAPI wxApi;
    /**
     * Path of the PNG written by shareLocalPicToQQ; qqShareListener.onComplete deletes that file
     * and sets this back to null.
     */
    private static String tempSharePicPath;
    /**
     * Read by launchMiniProgram and by both mini-program card shares as the userName of the
     * request or object.
     */
    public static String miniProgramUserName = "YOUR_MINI_PROGRAM_USERNAME"; //小程序的username

    static {
        // Runs once when the class is first loaded, so both handles are set before any static
        // method here can run; each is assigned only if still null.
        Application context = FrameworkApplication.getInstance();
        if (wxApi == null) {
            ILoginService iWXLogin = ServiceLocator.INSTANCE.get(ILoginService.class);
            wxApi = iWXLogin.getWxApi();
        }
        if (tencent == null) {
            // If createInstance throws ExceptionInInitializerError, the stack trace is printed and
            // tencent keeps its null value.
            try {
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context, "com.qq.ac.android.fileprovider");
            } catch (ExceptionInInitializerError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks only the tracking query: a null chapterId gets the detail ADTAG, any other value the
     * read ADTAG; chapterId itself is passed on unchanged to choose the link form.
     */
    public static void shareComicToWx(final Context context, Comic comic, final Bitmap bitmap,
                                      final boolean isTimeLine, String chapterId) {
        if (chapterId == null) {
            shareComicToWxInternal(context, comic, bitmap, isTimeLine, null,
                    "?flag=android_share&ADTAG=appshare.android.detail");
        } else {
            shareComicToWxInternal(context, comic, bitmap, isTimeLine, chapterId,
                    "?flag=android_share&ADTAG=appshare.android.read");
        }
    }

    /**
     * Builds a WeChat web-page message for the comic and sends it, either at once with the given
     * bitmap as thumbnail or later from the cover-loading callback.
     */
    public static void shareComicToWxInternal(final Context context, final Comic comic, final Bitmap bitmap,
                                              final boolean isTimeLine, String chapterId, String shareParams) {
        // A network type of 0 shows the net-error toast and returns before the WeChat check, so
        // nothing is sent.
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }

        if (!isWxInstalled()) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_wx));
            return;
        }

        WXWebpageObject webPage = new WXWebpageObject();
        // With no chapter, the link uses the comic id and sequence number 1; with a chapter it
        // uses the comic id, /cid/ and the chapter id. shareParams is then appended as the query
        // string.
        if (chapterId == null) {
            webPage.webpageUrl = "https://m.comic.example/chapter/index/id/" + comic.getId() + "/seqno/"
                    + 1 + shareParams;
        } else {
            webPage.webpageUrl = "https://m.comic.example/chapter/index/id/"
                    + comic.getId() + "/cid/" + chapterId + shareParams;
        }

        final WXMediaMessage msg = new WXMediaMessage(webPage);
        // The title comes from one of five random templates, so two shares of the same comic may
        // carry different titles.
        msg.title = buildComicShareTitle(comic.getTitle());
        if (bitmap != null) {
            // Thumbnail width is fixed at 200 and height keeps the aspect ratio: a 400x600 bitmap
            // gives 200 / (400/600) = 300, so 200x300; the int cast drops any fraction.
            Bitmap mutableBitmap = Bitmap.createScaledBitmap(bitmap,
                    200, (int) (200 / ((float) bitmap.getWidth() / (float) bitmap.getHeight())), true);
            msg.setThumbImage(mutableBitmap);
            msg.description = comic.getIntroduction();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Transaction id is "web" followed by the current time in milliseconds.
            req.transaction = buildTransaction("web");
            req.message = msg;
            req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        } else {
            // With no bitmap, the cover is loaded asynchronously; msg is final so the callback can
            // finish filling it, and the request goes out from the callback after this method has
            // returned.
            ImageLoader2.getInstance().loadBitmapCallback(context, comic.getCoverUrl(), new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bmp) {
                    Bitmap mutableBitmap = Bitmap.createScaledBitmap(bmp,
                            200, (int) (200 / ((float) bmp.getWidth() / (float) bmp.getHeight())), true);
                    msg.setThumbImage(mutableBitmap);
                    msg.description = comic.getIntroduction();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("web");
                    req.message = msg;
                    req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneSession :
                            SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }

                @Override
                public void onError(String error) {
                    // If the cover fails to load, the bundled comic_logo drawable becomes the
                    // thumbnail without scaling, so the share still goes out.
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), DrawableRes2.comic_logo);
                    msg.setThumbImage(bmp);
                    msg.description = comic.getIntroduction();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("web");
                    req.message = msg;
                    req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneSession :
                            SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }
            });
        }
    }

    /**
     * Same suffix choice as shareComicToWx: null chapterId means the detail ADTAG, any other value
     * the read ADTAG.
     */
    public static void shareComicToQQ(Activity activity, Comic comic, String chapterId) {
        if (chapterId == null) {
            shareComicToQQInternal(activity, comic, null,
                    "?flag=android_share&ADTAG=appshare.android.detail");
        } else {
            shareComicToQQInternal(activity, comic, chapterId,
                    "?flag=android_share&ADTAG=appshare.android.read");
        }
    }

    /**
     * Fills a default-type QQ share Bundle with title, summary, link, image URL and app name and
     * hands it to the Tencent SDK; the outcome arrives later on qqShareListener.
     */
    public static void shareComicToQQInternal(Activity activity, Comic comic, String chapterId, String shareParams) {
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }

        if (!isQQSupported(activity)) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_qq));
            return;
        }

        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, buildComicShareTitle(comic.getTitle()));
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, comic.getIntroduction());
        if (chapterId == null) {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,
                    "https://m.comic.example/chapter/index/id/" + comic.getId() + "/seqno/" + 1 + shareParams);
        } else {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,
                    "https://m.comic.example/chapter/index/id/" + comic.getId()
                            + "/cid/" + chapterId + shareParams);
        }
        // Any cover URL containing "sharp" loses its last 9 characters, wherever "sharp" appears;
        // a 60-character URL becomes its first 51. URLs without it pass unchanged.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, comic.getCoverUrl().contains("sharp") ?
                comic.getCoverUrl().substring(0, comic.getCoverUrl().length() - 9)
                : comic.getCoverUrl());
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getResources().getString(StringRes.app_name));
        // The result is not returned here; qqShareListener forwards it to the last registered
        // ShareListener.
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * Same flow as shareComicToWxInternal, but the link comes from buildNovelUrl, the title from
     * buildNovelShareTitle, the text from book.description and the cover from book.pic.
     */
    public static void shareNovelToWx(final Context context, NovelBook book, final Bitmap bitmap, final boolean isTimeLine) {
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }

        if (!isWxInstalled()) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_wx));
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = buildNovelUrl(book);

        final WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = buildNovelShareTitle(book);
        // A non-null bitmap is scaled to 200 wide with its aspect ratio kept and sent at once;
        // otherwise the send waits for the cover load below.
        if (bitmap != null) {
            Bitmap mutableBitmap = Bitmap.createScaledBitmap(bitmap,
                    200, (int) (200 / ((float) bitmap.getWidth() / (float) bitmap.getHeight())), true);
            msg.setThumbImage(mutableBitmap);
            msg.description = book.description;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("web");
            req.message = msg;
            req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        } else {
            // The cover is loaded from book.pic; both callbacks finish the final msg and send it,
            // so exactly one request follows a successful start.
            ImageLoader2.getInstance().loadBitmapCallback(context, book.pic, new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bmp) {
                    Bitmap mutableBitmap = Bitmap.createScaledBitmap(bmp,
                            200, (int) (200 / ((float) bmp.getWidth() / (float) bmp.getHeight())), true);
                    msg.setThumbImage(mutableBitmap);
                    msg.description = book.description;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("web");
                    req.message = msg;
                    req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }

                @Override
                public void onError(String error) {
                    // Load failure falls back to the bundled comic_logo drawable as the thumbnail.
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), DrawableRes2.comic_logo);
                    msg.setThumbImage(bmp);
                    msg.description = book.description;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("web");
                    req.message = msg;
                    req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }
            });
        }
    }

    /**
     * QQ share for a novel; unlike the comic version there is no chapter variant and no tracking
     * query, the link is always buildNovelUrl.
     */
    public static void shareNovelToQQ(Activity activity, NovelBook book) {
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }

        if (!isQQSupported(activity)) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_qq));
            return;
        }

        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, buildNovelShareTitle(book));
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, book.description);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, buildNovelUrl(book));
        // Same rule as for comics: a pic URL containing "sharp" drops its last 9 characters.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, book.pic.indexOf("sharp") != -1
                ? book.pic.substring(0, book.pic.length() - 9) : book.pic);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getResources().getString(StringRes.app_name));
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * Qzone takes image URLs as a string list under the image key, so the single cover URL is
     * wrapped in a one-element ArrayList; no app name is set for Qzone.
     */
    public static void shareNovelToQzone(Activity activity, NovelBook book) {
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }

        if (!isQQSupported(activity)) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_qq));
            return;
        }

        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, buildNovelShareTitle(book));
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, book.description);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, buildNovelUrl(book));
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(book.pic.indexOf("sharp") != -1 ? book.pic.substring(0, book.pic.length() - 9) : book.pic);
        params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, arrayList);
        // Results come back on the same qqShareListener used for QQ shares.
        tencent.shareToQzone(activity, params, qqShareListener);
    }

    /**
     * Chooses the detail or read tracking query from whether chapterId is null, as for the WeChat
     * and QQ comic shares.
     */
    public static void shareComicToQzone(Activity activity, Comic comic, String chapterId) {
        if (chapterId == null) {
            shareComicToQzoneInternal(activity, comic, null,
                    "?flag=android_share&ADTAG=appshare.android.detail");
        } else {
            shareComicToQzoneInternal(activity, comic, chapterId,
                    "?flag=android_share&ADTAG=appshare.android.read");
        }
    }

    /**
     * Qzone form of shareComicToQQInternal: same title, summary and link rules, but the cover goes
     * in a list and no app name is added.
     */
    public static void shareComicToQzoneInternal(Activity activity, Comic comic, String chapterId, String shareParams) {
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }

        if (!isQQSupported(activity)) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_qq));
            return;
        }

        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, buildComicShareTitle(comic.getTitle()));
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, comic.getIntroduction());
        if (chapterId == null) {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,
                    "https://m.comic.example/chapter/index/id/" + comic.getId() + "/seqno/" + 1 + shareParams);
        } else {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,
                    "https://m.comic.example/chapter/index/id/" + comic.getId()
                            + "/cid/" + chapterId + shareParams);
        }
        ArrayList<String> arrayList = new ArrayList<>();
        // The "sharp" rule strips the last 9 characters before the URL goes into the list.
        arrayList.add(comic.getCoverUrl().indexOf("sharp") != -1 ?
                comic.getCoverUrl().substring(0, comic.getCoverUrl().length() - 9) : comic.getCoverUrl());
        params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, arrayList);
        tencent.shareToQzone(activity, params, qqShareListener);
    }

    /**
     * Writes the bitmap to a new JPEG in the cache share folder and shares that local file to QQ
     * as an image; the comic only supplies the app-name text.
     */
    public static void shareBitmapToQQ(Activity activity, Comic comic, Bitmap bitmap) {
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }

        if (!isQQSupported(activity)) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_qq));
            return;
        }

        // The folder path ends with "/", and the file name below adds File.separator after it.
        String path = PathManager.getCacheRootPath() + "/" + "share" + "/";
        // The name is the MD5 hash of the current millis plus "_", followed by share_pic.jpg, so
        // each call writes a new file; tempSharePicPath is not set here, so onComplete leaves
        // these files in place.
        String fileName = path + File.separator + Md5Utils2.hashString(System.currentTimeMillis() + "_")
                + "share_pic.jpg";
        File dir = new File(path);
        // Creates the share folder and any missing parents when it does not exist as a directory.
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        File file = new File(fileName);
        // JPEG quality 70 on the 0 to 100 scale used by Bitmap.compress.
        int options = 70;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileOutputStream fos = null;
        try {
            // An IOException prints a stack trace, and the share below is then not sent.
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//质量压缩,把压缩后的数据存放到baos中
            // The compressed bytes are buffered in memory first, then written to the file in one
            // call.
            byte[] content = baos.toByteArray();
            fos = new FileOutputStream(file);
            fos.write(content);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the user sees the no-share toast and the method returns; the
            // finally block still runs first.
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(R.string.errcode_no_share));
            return;
        } finally {
            // Closes both streams; fos may already be closed in the try block, and closing a
            // closed FileOutputStream again has no effect.
            try {
                baos.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, fileName);
        // The app-name field shows the comic title when there is a comic, otherwise a fixed label.
        if (comic != null) {
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, comic.getTitle());
        } else {
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "漫画美图");
        }
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 2);
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * Shares a bitmap to QQ through a single reusable PNG in the cache root; a null bitmap returns
     * silently before the network check.
     */
    public static void shareLocalPicToQQ(Activity activity, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }

        if (!isQQSupported(activity)) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_qq));
            return;
        }

        // The same file name is used on every call, so any earlier copy is deleted first; its path
        // is kept in tempSharePicPath so onComplete can remove it after success.
        String path = PathManager.getCacheRootPath();
        File file = new File(path + File.separator + "share_pic.png");
        if (file.exists()) {
            file.delete();
        }
        tempSharePicPath = file.getAbsolutePath();

        // The bitmap is compressed by BitmapUtils and the bytes saved under the name share_pic in
        // the cache root.
        byte[] compressBitmap = BitmapUtils.compressBitmapToSize(bitmap, 200, 10);
        FileUtils.saveBytesAsPng(compressBitmap, path, "share_pic");
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        // The local image URL is the share_pic.png path computed above.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, tempSharePicPath);
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0x01);
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * Sends the bitmap as raw image data with the scene fixed to WXSceneTimeline; context and
     * comic are not read.
     */
    public static void shareImageToWx(final Context context, Comic comic, final Bitmap bitmap) {
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }
        if (!isWxInstalled()) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_wx));
            return;
        }

        // No thumbnail is set on this message; only the compressed image bytes travel.
        WXImageObject imageObject = new WXImageObject();
        imageObject.imageData = BitmapUtils.compressBitmapToSize(bitmap, 200, 10);//限制图片大小
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // Transaction id is "img" followed by the current millis.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * 微信分享图片，需要自己构建缩略图
     */
    public static void shareImageWithThumbToWx(final Context context, Comic comic, final Bitmap bitmap) {
        // Unlike shareImageToWx, this one also attaches a scaled thumbnail and always sends to
        // WXSceneSession; context and comic are not read.
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }
        if (!isWxInstalled()) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_wx));
            return;
        }

        WXImageObject imageObject = new WXImageObject();
        imageObject.imageData = BitmapUtils.compressBitmapToSize(bitmap, 200, 10);//限制图片大小
        // Thumbnail is 200 wide with height from the aspect ratio, e.g. 1000x500 gives 200 / 2 =
        // 100, so 200x100.
        final Bitmap mutableBitmap = Bitmap.createScaledBitmap(
                bitmap, 200, (int) (200 / ((float) bitmap.getWidth() / (float) bitmap.getHeight())), true);//缩略图
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.setThumbImage(mutableBitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * Opens SinaShareActivity with Weibo text built from the book; a null book does nothing at
     * all. No network check is made here.
     */
    public static void shareNovelToWeibo(Activity activity, NovelBook book, Boolean finish) {
        // Final copies let the anonymous callback below read the arguments.
        final Activity fActivity = activity;
        final Boolean fFinish = finish;
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        final NovelBook fBook = book;
        // The comics folder is where the cover is saved for SinaShareActivity to pick up.
        final String imagePath = PathManager.getComicsDir();
        if (book != null) {
            final String description = book.description;
            // With no cover URL, the share screen opens with text only and the method returns
            // without loading anything.
            if (book.pic == null) {
                intent.putExtra("WEIBO_SHARE_HAS_IMG", false);
                bundle.putString("WEIBO_SHARE_CONTENT", buildNovelWeiboContent(fBook, description));
                intent.putExtras(bundle);
                intent.setClass(fActivity, SinaShareActivity.class);
                JumpHelper.startActivitySafely(fActivity, intent);
                // When fFinish is true the calling activity is finished right after the share
                // screen is started.
                if (fFinish) {
                    fActivity.finish();
                }
                return;
            } else {
                // With a cover URL, the launch waits until the image either loads or fails; in
                // both cases SinaShareActivity is started once.
                ImageLoader2.getInstance().loadBitmapCallback(activity, book.pic, new BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bmp) {
                        byte[] resizeBitmap = BitmapUtils.compressBitmapToSize(bmp, 200, 10); //限制图片大小
                        // The compressed cover is saved into the comics folder under a fixed name,
                        // so each Weibo share overwrites the image from the one before.
                        FileUtils.saveBytesAsPng(resizeBitmap, imagePath, "WEIBO_SHARE_IMAGE_PATH");
                        // In this success path, the image flag is set on the intent and
                        // WEIBO_SHARE_CONTENT is put into the bundle.
                        intent.putExtra("WEIBO_SHARE_HAS_IMG", true);
                        bundle.putString("WEIBO_SHARE_CONTENT", buildNovelWeiboContent(fBook, description));
                        intent.putExtras(bundle);
                        intent.setClass(fActivity, SinaShareActivity.class);
                        JumpHelper.startActivitySafely(fActivity, intent);
                        if (fFinish) {
                            fActivity.finish();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A failed cover load still opens the share screen, with the image flag
                        // false and the same text.
                        intent.putExtra("WEIBO_SHARE_HAS_IMG", false);
                        if (fBook != null) {
                            bundle.putString("WEIBO_SHARE_CONTENT", buildNovelWeiboContent(fBook, description));
                        }
                        intent.putExtras(bundle);
                        intent.setClass(fActivity, SinaShareActivity.class);
                        JumpHelper.startActivitySafely(fActivity, intent);
                        if (fFinish) {
                            fActivity.finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Weibo text is the random novel title, a fixed label, the description cut to at most 120
     * characters, "..." and the novel link; a 150-character description keeps its first 120, a
     * 40-character one stays whole and still gets "...".
     */
    @NonNull
    private static String buildNovelWeiboContent(NovelBook book, String content) {
        String description = content;
        if (description.length() > 120) {
            description = description.substring(0, 120);
        }
        String url = buildNovelUrl(book);
        return buildNovelShareTitle(book) + "简介：" + description + "..." + url;
    }

    /**
     * Opens SinaShareActivity with the given text. If a bitmap is passed, it is compressed and
     * saved into the comics folder first, and the image flag is set to true. A null bitmap sends
     * text only. The activity is finished afterwards only when finish is true.
     */
    public static void shareTextImageToWeibo(Activity activity, Bitmap bitmap, String text, Boolean finish) {

        // Extras and the bundle are filled below; the bundle is copied into the intent by
        // putExtras only after both keys are set.
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        final String imagePath = PathManager.getComicsDir();
        if (bitmap != null) {
            byte[] resizeBitmap = BitmapUtils.compressBitmapToSize(bitmap, 200, 10); //限制图片大小
            FileUtils.saveBytesAsPng(resizeBitmap, imagePath, "WEIBO_SHARE_IMAGE_PATH");
            intent.putExtra("WEIBO_SHARE_HAS_IMG", true);
        } else {
            intent.putExtra("WEIBO_SHARE_HAS_IMG", false);
        }

        // The text goes in unchanged with no length limit here; shareActivityToWeibo trims its
        // text before calling.
        bundle.putString("WEIBO_SHARE_CONTENT", text);
        intent.putExtras(bundle);
        intent.setClass(activity, SinaShareActivity.class);
        JumpHelper.startActivitySafely(activity, intent);
        // Unlike the other Weibo methods, this has no image loading, so the activity is started
        // and finished synchronously.
        if (finish) {
            activity.finish();
        }
    }

    /**
     * Launch flow like shareNovelToWeibo, but the caller supplies the whole text; a null comic
     * sends text only, otherwise the cover is loaded and saved first.
     */
    public static void shareComicToWeibo(final Activity activity, final Comic comic, final String text, final Boolean finish) {
        final Activity fActivity = activity;
        final Boolean fFinish = finish;
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        final String imagePath = PathManager.getComicsDir();
        if (comic == null) {
            intent.putExtra("WEIBO_SHARE_HAS_IMG", false);
            bundle.putString("WEIBO_SHARE_CONTENT", text);
            intent.putExtras(bundle);
            intent.setClass(fActivity, SinaShareActivity.class);
            JumpHelper.startActivitySafely(fActivity, intent);
            if (fFinish) {
                fActivity.finish();
            }
            return;
        } else {
            // The cover is loaded from getCoverUrl; success saves it and sets the image flag,
            // failure sends text only.
            ImageLoader2.getInstance().loadBitmapCallback(activity, comic.getCoverUrl(), new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bmp) {
                    byte[] resizeBitmap = BitmapUtils.compressBitmapToSize(bmp, 200, 10); //限制图片大小
                    FileUtils.saveBytesAsPng(resizeBitmap, imagePath, "WEIBO_SHARE_IMAGE_PATH");
                    intent.putExtra("WEIBO_SHARE_HAS_IMG", true);
                    bundle.putString("WEIBO_SHARE_CONTENT", text);
                    intent.putExtras(bundle);
                    intent.setClass(fActivity, SinaShareActivity.class);
                    JumpHelper.startActivitySafely(fActivity, intent);
                    if (fFinish) {
                        fActivity.finish();
                    }
                }

                @Override
                public void onError(String msg) {
                    // Cover load failed: the text is still shared, with no image.
                    intent.putExtra("WEIBO_SHARE_HAS_IMG", false);
                    bundle.putString("WEIBO_SHARE_CONTENT", text);
                    intent.putExtras(bundle);
                    intent.setClass(fActivity, SinaShareActivity.class);
                    JumpHelper.startActivitySafely(fActivity, intent);
                    if (fFinish) {
                        fActivity.finish();
                    }
                }
            });
        }
    }

    /**
     * Registry read only by qqShareListener, which notifies just its last entry; it is static, so
     * a listener stays registered until removed.
     */
    public static List<ShareListener> shareListeners = new ArrayList<>();

    /**
     * Receives QQ and Qzone share outcomes from qqShareListener; WeChat requests sent by this
     * class do not report through it.
     */
    public interface ShareListener {
        /**
         * s is the toString() of the SDK response object.
         */
        void onSuccess(String s);

        void onCancel();

        void onError(String msg);
    }

    /**
     * Duplicates are skipped by an equals check, so a listener added twice is stored once and
     * stays at its first position.
     */
    public static void addShareListener(ShareListener shareListener) {
        if (!shareListeners.contains(shareListener)) {
            shareListeners.add(shareListener);
        }
    }

    /**
     * Removes the first equal entry when present; removing an absent listener does nothing.
     */
    public static void removeShareListener(ShareListener shareListener) {
        if (shareListeners.size() > 0 && shareListeners.contains(shareListener)) {
            shareListeners.remove(shareListener);
        }
    }

    /**
     * Transaction id is the type followed by the current millis, e.g. type "img" at 123 ms gives
     * "img123"; a null type gives just the millis.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Delegates to the Tencent SDK SSO-login support check, which gates every QQ and Qzone share
     * here.
     */
    public static boolean isQQSupported(Activity activity) {
        return tencent.isSupportSSOLogin(activity);
    }

    /**
     * Gate for every WeChat send and for launchMiniProgram; callers show a toast and stop when it
     * is false.
     */
    public static boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * Link is the novel share path, then the literal segment novel_id, then the book's novelId.
     */
    private static String buildNovelUrl(NovelBook novelBook) {
        return "https://m.comic.example/Novel/share/" + "novel_id" + "/" + novelBook.novelId;
    }

    /**
     * Picks one of five templates with a fresh Random; nextInt(5) yields 0 to 4, so the default
     * branch never runs and a template is always chosen.
     */
    public static String buildNovelShareTitle(NovelBook book) {
        Random random = new Random();
        int i = random.nextInt(5);
        // Despite its name, novelUrl holds the book title; a null book leaves it empty, giving
        // empty brackets in the title.
        String novelUrl = "";
        if (book != null) {
            novelUrl = book.title;
        }
        String title = null;
        switch (i) {
            case 0:
                title = "《" + novelUrl + "》这部小说厉害了,追到停不下来!";
                break;
            case 1:
                title = "除了追《" + novelUrl + "》这部小说,我什么都不想做!";
                break;
            case 2:
                title = "好喜欢《" + novelUrl + "》这部小说,快来跟我一起看吧!";
                break;
            case 3:
                title = "惊了!《" + novelUrl + "》这部小说真是太好看啦!";
                break;
            case 4:
                title = "吃我一记安利!《" + novelUrl + "》这部小说好看到爆炸!";
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Same five-way random choice as for novels; content is concatenated as-is, so a null content
     * appears as the text "null".
     */
    public static String buildComicShareTitle(String content) {
        Random random = new Random();
        int i = random.nextInt(5);
        String title = null;
        switch (i) {
            case 0:
                title = "《" + content + "》这部漫画好看到爆炸！不想你错过！";
                break;
            case 1:
                title = "惊！天秀都没《" + content + "》这部漫画秀！快来围观！";
                break;
            case 2:
                title = "除了追《" + content + "》这部漫画，我什么都不想做！";
                break;
            case 3:
                title = "我在pick《" + content + "》这部漫画，快来一起打call！";
                break;
            case 4:
                title = "《" + content + "》这部漫画神作了，一口气追到底！";
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * The one listener passed to every Tencent share call here; each callback logs, then forwards
     * to the last entry of shareListeners, skipping a null entry.
     */
    public static IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            LogUtil.info("ShareUtil", "ShareUtil onCancel");
            if (shareListeners != null && !shareListeners.isEmpty()) {
                // Only the most recently added listener hears the cancel; earlier entries are not
                // called.
                ShareListener shareListener = shareListeners.get(shareListeners.size() - 1);
                if (shareListener != null) {
                    shareListener.onCancel();
                }
            }
        }

        @Override
        public void onComplete(Object response) {
            LogUtil.info("ShareUtil", "ShareUtil onComplete");
            if (shareListeners != null && !shareListeners.isEmpty()) {
                ShareListener shareListener = shareListeners.get(shareListeners.size() - 1);
                if (shareListener != null) {
                    // The SDK response is passed on as its string form.
                    shareListener.onSuccess(response.toString());
                }
            }
            // Removes the temporary PNG from shareLocalPicToQQ; cancel and error leave it, and the
            // next shareLocalPicToQQ call deletes it before writing.
            if (tempSharePicPath != null) {
                File file = new File(tempSharePicPath);
                if (file.exists()) {
                    file.delete();
                }
                tempSharePicPath = null;
            }
        }

        @Override
        public void onError(com.tencent.tauth.UiError e) {
            LogUtil.info("ShareUtil", "ShareUtil onError" + e.errorMessage);
            if (shareListeners != null && !shareListeners.isEmpty()) {
                ShareListener shareListener = shareListeners.get(shareListeners.size() - 1);
                if (shareListener != null) {
                    shareListener.onError(e.errorMessage);
                }
            }
        }

        // Warnings from the SDK are ignored and not forwarded.
        @Override
        public void onWarning(int code) {
        }
    };

    /**
     * Sends the file at rarPath to a WeChat chat as a file message, titled with the current time.
     */
    public static void shareLogFileToWx(Context context, final String rarPath) {
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }
        if (!isWxInstalled()) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_wx));
            return;
        }

        WXFileObject fileObject = new WXFileObject();
        fileObject.setFilePath(rarPath);
        File temp = new File(rarPath);
        // Files above 10 MiB (10485760 bytes) get a raised content-length limit of their size plus
        // 1000; a 12000000-byte file sets 12001000.
        if (temp.length() > 10 * 1024 * 1024) {
            fileObject.setContentLengthLimit((int) (temp.length() + 1000));
        }

        // The title reads comic- plus the local time in yyyy-MM-dd HH.mm.ss form plus .zip, while
        // the description text is fixed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
        WXMediaMessage msg = new WXMediaMessage(fileObject);
        msg.title = "comic-" + simpleDateFormat.format(new Date()) + ".zip";
        msg.description = "上传log.rar";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("log");
        req.message = msg;
        // Log files always go to WXSceneSession, a chat, not the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * 拉起小程序，path为小程序页面路径
     */
    public static void launchMiniProgram(String path) {
        // Only WeChat installation is checked; there is no network check before the launch
        // request.
        if (!isWxInstalled()) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_wx_applets));
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramUserName; // 填小程序原始id
        req.path = path;
        // The preference switch selects the preview mini-program type when on, the release type
        // otherwise.
        req.miniprogramType = PrefUtil.isWechatMiniTestSwitch() ? WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW : WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxApi.sendReq(req);
    }

    /**
     * Shares a comic chapter as a WeChat mini-program card once the cover loads; no network check
     * is made.
     */
    public static void shareComicMiniProgramToWx(final Context context, final Comic comic, final String chapterId) {
        if (!isWxInstalled()) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_wx));
            return;
        }

        // The extra cover wins when it is non-empty; otherwise the regular cover URL is used.
        String picUrl = TextUtils.isEmpty(comic.extraCoverUrl) ? comic.coverUrl : comic.extraCoverUrl;
        ImageLoader2.getInstance().loadBitmapCallback(context, picUrl, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bmp) {
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                // Fallback web link for the card: comic id, /cid/, chapter id and the read
                // tracking query.
                miniProgramObj.webpageUrl = "https://m.comic.example/chapter/index/id/" + comic.comicId + "/cid/" + chapterId + "?flag=android_share&ADTAG=appshare.android.read";
                miniProgramObj.miniprogramType = PrefUtil.isWechatMiniTestSwitch() ? WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW : WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                miniProgramObj.userName = ShareUtil.miniProgramUserName;     // 小程序原始id
                // The params value is JSON built by string joining: comic_id is unquoted,
                // chapter_id quoted, plus fixed adtag and trace_id values.
                miniProgramObj.path = "/comic/view/index" + "?params={\"comic_id\":" + comic.comicId + ",\"chapter_id\":\"" + chapterId + "\",\"adtag\":\"ac.reading.share\",\"trace_id\":\"100.002\"}"; // 小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = "和你分享一部我超爱的《" + comic.title + "》，快来看Ta！！";                    // 小程序消息title
                msg.description = "和你分享一部我超爱的《" + comic.title + "》，快来看Ta！！";               // 小程序消息desc
                // The card cover is the loaded bitmap compressed by BitmapUtils with 100 as its
                // size argument.
                msg.thumbData = BitmapUtils.compressBitmapToSize(bmp, 100, 10);   //小程序消息封面图片

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("miniProgram");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }

            // A failed cover load sends nothing and shows no message.
            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Shares a ShareActivities page to WeChat as a web link, with title, text, link and image all
     * taken from that object.
     */
    public static void shareActivityToWx(final Context context, ShareActivities shareActivities, final boolean isTimeLine,
                                         boolean isBitmapReady, final Bitmap bitmap) {
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }

        if (!isWxInstalled()) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_wx));
            return;
        }

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareActivities.pageurl;

        final WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareActivities.title;
        // isBitmapReady, not a null check, decides the path: false loads imgurl, true scales the
        // given bitmap.
        if (!isBitmapReady) {
            ImageLoader2.getInstance().loadBitmapCallback(context, shareActivities.imgurl, new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bmp) {
                    Bitmap mutableBitmap = Bitmap.createScaledBitmap(bmp,
                            200, (int) (200 / ((float) bmp.getWidth() / (float) bmp.getHeight())), true);
                    msg.setThumbImage(mutableBitmap);
                    msg.description = shareActivities.content;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("web");
                    req.message = msg;
                    req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }

                @Override
                public void onError(String error) {
                    // Load failure uses the bundled comic_logo drawable as the thumbnail,
                    // unscaled.
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), DrawableRes2.comic_logo);
                    msg.setThumbImage(bmp);
                    msg.description = shareActivities.content;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("web");
                    req.message = msg;
                    req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }
            });
        } else {
            // The caller's bitmap is scaled to 200 wide with its aspect ratio kept.
            Bitmap mutableBitmap = Bitmap.createScaledBitmap(bitmap,
                    200, (int) (200 / ((float) bitmap.getWidth() / (float) bitmap.getHeight())), true);
            msg.setThumbImage(mutableBitmap);
            msg.description = shareActivities.content;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("web");
            req.message = msg;
            req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    /**
     * QQ share of a ShareActivities page; the image URL is optional.
     */
    public static void shareActivityToQQ(Activity activity, ShareActivities shareActivities) {
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }

        if (!isQQSupported(activity)) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_qq));
            return;
        }

        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareActivities.title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareActivities.content);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareActivities.pageurl);
        // An empty or null imgurl leaves the image key out; otherwise the "sharp" rule may strip 9
        // trailing characters.
        if (shareActivities.imgurl != null && !shareActivities.imgurl.equals("")) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareActivities.imgurl.contains("sharp") ?
                    shareActivities.imgurl.substring(0, shareActivities.imgurl.length() - 9) : shareActivities.imgurl);
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getResources().getString(StringRes.app_name));
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * Qzone share of a ShareActivities page; the image list is put only when imgurl is non-empty,
     * and no app name is set.
     */
    public static void shareActivityToQzone(Activity activity, ShareActivities shareActivities) {
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }

        if (!isQQSupported(activity)) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_qq));
            return;
        }

        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareActivities.title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareActivities.content);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareActivities.pageurl);
        ArrayList<String> arrayList = new ArrayList<>();
        if (shareActivities.imgurl != null && !shareActivities.imgurl.equals("")) {
            arrayList.add(shareActivities.imgurl.contains("sharp") ?
                    shareActivities.imgurl.substring(0, shareActivities.imgurl.length() - 9) : shareActivities.imgurl);
            params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, arrayList);
        }
        tencent.shareToQzone(activity, params, qqShareListener);
    }

    /**
     * 截短正文，使标题、正文与链接的总长度不超过100字
     */
    public static void shareActivityToWeibo(Activity activity, ShareActivities shareActivities, final Bitmap bitmap) {
        // Only the network is checked here; SinaShareActivity is opened through
        // shareTextImageToWeibo.
        if (NetworkManager.getInstance().getNetworkType() == 0) {
            ToastUtil2.showNetError(FrameworkApplication.getInstance().getString(StringRes.net_error));
            return;
        }

        // Counts only the three field lengths; the two "#", "..." and the space added below are
        // not counted.
        int limitedLength = shareActivities.content.length()
                + shareActivities.title.length() + shareActivities.pageurl.length();
        int maxLength = 100;
        // Excess over 100 is trimmed from the content alone: content 80, title 20, link 30 give
        // 130, excess 30, so content keeps its first 50 characters.
        int contentLength = limitedLength - maxLength;
        if (contentLength > 0) {
            int contentLengthLimit = shareActivities.content.length();
            if (contentLength < contentLengthLimit) {
                // Writes back into shareActivities.content, so the caller's object holds the
                // shortened text afterwards.
                shareActivities.content = shareActivities.content.substring(0, contentLengthLimit - contentLength);
            } else {
                // If the excess is at least the content length, the content is emptied and the
                // title and link are kept whole.
                shareActivities.content = "";
            }
        }
        // Final text is "#title#" then the content, "...", a space and the page URL.
        final String sharetext = "#" + shareActivities.title + "#" + shareActivities.content + "..."
                + " " + shareActivities.pageurl;
        final Activity fActivity = activity;
        // With no bitmap, imgurl is loaded first; on failure the text is shared alone. The
        // activity is never finished afterwards.
        if (bitmap == null) {
            ImageLoader2.getInstance().loadBitmapCallback(activity, shareActivities.imgurl, new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bmp) {
                    shareTextImageToWeibo(fActivity, bmp, sharetext, false);
                }

                @Override
                public void onError(String msg) {
                    shareTextImageToWeibo(fActivity, null, sharetext, false);
                }
            });
        } else {
            shareTextImageToWeibo(fActivity, bitmap, sharetext, false);
        }
    }

    /**
     * 以小程序卡片形式分享漫画详情页到微信
     */
    public static void shareComicDetailToWx(final Context context, final Comic comic, final String seqNo) {
        // Shares the comic detail page as a mini-program card; only WeChat installation is
        // checked.
        if (!isWxInstalled()) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.api_no_wx));
            return;
        }

        // The extra cover is preferred when non-empty, as in shareComicMiniProgramToWx.
        String picUrl = TextUtils.isEmpty(comic.extraCoverUrl) ? comic.coverUrl : comic.extraCoverUrl;
        ImageLoader2.getInstance().loadBitmapCallback(context, picUrl, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bmp) {
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                // seqNo is appended directly after the comic id with no separator added, so the
                // caller supplies its leading characters.
                miniProgramObj.webpageUrl = "https://m.comic.example/comic/index/id/" + comic.comicId + seqNo;
                miniProgramObj.miniprogramType = PrefUtil.isWechatMiniTestSwitch() ? WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW : WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                miniProgramObj.userName = ShareUtil.miniProgramUserName;     // 小程序原始id
                // The detail-page params carry only comic_id plus fixed adtag and trace_id; no
                // chapter is sent.
                miniProgramObj.path = "comic/detail/index" + "?params={\"comic_id\":" + comic.comicId
                        + ",\"adtag\":\"ac.detail.share\",\"trace_id\":\"100.002\"}"; // 小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = "和你分享一部我超爱的《" + comic.title + "》，快来看Ta！！";                    // 小程序消息title
                msg.description = "和你分享一部我超爱的《" + comic.title + "》，快来看Ta！！";               // 小程序消息desc
                // Card cover is the loaded bitmap compressed by BitmapUtils with 100 as its size
                // argument.
                msg.thumbData = BitmapUtils.compressBitmapToSize(bmp, 100, 10);   //小程序消息封面图片

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("miniProgram");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }

            // A failed cover load sends nothing and shows no message.
            @Override
            public void onError(String msg) {

            }
        });
    }
}
