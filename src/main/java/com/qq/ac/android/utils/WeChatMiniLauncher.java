/*
 * Builds and sends share requests for comics, novels, activity pages, images and log files to
 * WeChat (chats, timeline and mini programs), QQ and Qzone through the Tencent SDK, and Weibo
 * through SinaShareActivity. The static initializer sets up the shared wxApi and tencent objects
 * once; WeChat requests go through wxApi.sendReq and QQ or Qzone requests through tencent with
 * qqShareListener as the result listener. Many share methods first check NetworkStateManager (net
 * type 0 means no network) and whether the target client is usable, showing a toast and returning
 * early otherwise. When no bitmap is supplied, several methods load the cover through ImageLoader2
 * and finish building and sending the message inside the async callback. QQ results are forwarded
 * to the last ShareCallback registered in callbacks, and on completion the temporary picture
 * recorded in sharePicPath is deleted.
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
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.readengine.bean.NovelBook;
import com.qq.ac.android.sina.SinaShareActivity;
import com.qq.ac.export.ILoginService;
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
import com.tencent.tauth.UiError;
import app.image.BitmapCallback;
import app.image.ImageLoader2;
import app.dialog2.JumpHelper;
import locator.ServiceLocator;
import toast.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Holds only static state and static methods, so every caller shares the same SDK objects,
 * callback list and pending picture path.
 */
public class WeChatMiniLauncher {
    //小程序的原始 ID
    public static String miniProgramUserName = "YOUR_MINI_PROGRAM_ID";
    /**
     * Set once in the static initializer and used by isQQSsoSupported and every QQ and Qzone share
     * call; stays null if SDK creation throws the caught error.
     */
    private static Tencent tencent;
    /**
     * Public and static; obtained from the login service in the static initializer, and every
     * WeChat send and install check in this class goes through it.
     */
    public static IWXAPI wxApi = null;
    /**
     * Absolute path of the picture written by shareBitmapToQQ; qqShareListener.onComplete deletes
     * that file and resets this to null, so only one pending picture is tracked at a time.
     */
    private static String sharePicPath;
    /**
     * Registered result listeners for QQ shares; only the element at the end of the list is
     * notified by qqShareListener, so the most recently added callback receives each result.
     */
    public static List<ShareCallback> callbacks = new ArrayList<>();


    //初始化微信、QQ的SDK对象
    static {
        // The application context is used here because the SDK instance outlives any single
        // activity.
        Application context = FrameworkApplication.getInstance();
        if (wxApi == null) {
            // The WeChat API object is looked up through ServiceLocator from ILoginService rather
            // than created in this class.
            wxApi = ServiceLocator.INSTANCE.getService(ILoginService.class).getWxApi();

        }

        if (tencent == null) {
            try {
                // The third argument is the FileProvider authority string handed to the SDK
                // together with the application context.
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context, "com.qq.ac.android.fileprovider");
            } catch (ExceptionInInitializerError e) {
                // The error is printed and swallowed, so class initialization still completes but
                // tencent remains null.
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends a chapter as a mini program card to a WeChat chat; there is no network check here,
     * only the install check. If the cover fails to load, onError does nothing, so no message is
     * sent in that case.
     */
    public static void shareChapterMiniProgram(Context context, Comic comic, final String chapterId) {
        if (!isWxInstalled()) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_wx));
            return;
        }
        // extraCoverUrl is preferred when it is non-empty; otherwise the plain coverUrl is used
        // for the thumbnail.
        String url = comic.coverUrl;
        if (!TextUtils.isEmpty(comic.extraCoverUrl)) {
            url = comic.extraCoverUrl;
        }
        // A final copy is needed because the anonymous callback captures it and the parameter
        // itself is not final.
        final Comic tempComic = comic;
        ImageLoader2.getInstance().loadBitmapCallback(context, url, new BitmapCallback() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onBitmapReady(Bitmap bitmap) {
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                // Fallback web link for the card; for comicId 123 and chapterId "45" it becomes
                // .../chapter/index/id/123/cid/45 followed by the query string.
                miniProgramObj.webpageUrl = "https://m.comic.example/chapter/index/id/" + tempComic.comicId + "/cid/" + chapterId + "?flag=android_share&ADTAG=appshare.android.read";
                // The type follows the test switch in AppPreferences: 2 when the switch is on, 0
                // otherwise, the same rule used by the other mini program calls here.
                miniProgramObj.miniprogramType = AppPreferences.isWechatMiniTestSwitch() ? 2 : 0;
                miniProgramObj.userName = miniProgramUserName;
                // The params value is a JSON fragment where comic_id is inserted unquoted and
                // chapter_id quoted, so comicId 123 and chapter "45" give
                // {"comic_id":123,"chapter_id":"45",...}.
                miniProgramObj.path = "/comic/view/index?params={\"comic_id\":" + tempComic.comicId + ",\"chapter_id\":\"" + chapterId + "\",\"adtag\":\"ac.reading.share\",\"trace_id\":\"100.002\"}";

                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = "和你分享一部我超爱的《" + tempComic.title + "》，快来看Ta！！";
                msg.description = "和你分享一部我超爱的《" + tempComic.title + "》，快来看Ta！！";
                // The loaded bitmap is compressed through BitmapUtils into raw bytes for the card
                // thumbnail rather than being attached as a Bitmap.
                msg.thumbData = BitmapUtils.compressBitmapToSize(bitmap, 100, 10);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction is the prefix followed by the current time in milliseconds,
                // letting the WeChat response be matched to this kind of request.
                req.transaction = buildTransactionId("miniProgram");
                req.message = msg;
                // Mini program cards go to a chat session only, never to the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }
        });
    }

    /**
     * Sends a local file, by path, to a WeChat chat after checking network and WeChat
     * installation.
     */
    public static void shareLogFileToWx(Context context, String filePath) {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }
        if (!isWxInstalled()) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_wx));
            return;
        }

        WXFileObject fileObject = new WXFileObject();
        // Only the path is handed to WeChat; the file is not read into memory here.
        fileObject.setFilePath(filePath);

        File file = new File(filePath);
        // 10 * 1024 * 1024 is 10485760 bytes; a 12582912-byte file exceeds it, so the limit
        // becomes 12582912 + 1000 = 12583912. A missing file reports length 0 and leaves the
        // default limit.
        if (file.length() > (10 * 1024 * 1024)) {
            fileObject.setContentLengthLimit((int) file.length() + 1000);
        }

        // The pattern separates hour, minute and second with dots, so the title built below reads
        // comic- plus the local time plus .zip.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
        WXMediaMessage msg = new WXMediaMessage(fileObject);
        msg.title = "comic-" + sdf.format(new Date()) + ".zip";
        msg.description = "上传log.rar";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("log");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * Precondition: desc must be non-null. It is cut to its first 120 characters, and "..." is
     * always appended after it, even when nothing was cut, before the novel link. The title part
     * comes from buildNovelShareTitle, so it varies randomly between calls.
     */
    @NonNull
    private static String buildWeiboNovelContent(NovelBook novel, String desc) {
        desc = desc.length() > 120 ? desc.substring(0, 120) : desc;
        String url = buildNovelUrl(novel);
        String title = buildNovelShareTitle(novel);
        return title + "简介：" + desc + "..." + url;
    }

    /**
     * Opens SinaShareActivity with the text and, when a cover loads, a PNG saved under the comics
     * directory; a null novelBook does nothing at all. When b is true the calling activity is
     * finished after the launch, so b must be non-null.
     */
    public static void shareNovelToWeibo(Activity activity, final NovelBook novelBook, final Boolean b) {
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        final String path = PathManager.getComicsDir();
        // The description starts empty so buildWeiboNovelContent gets a non-null string if the
        // book has no description set yet.
        String n = "";
        if (novelBook != null) {
            n = novelBook.description;
            // Without a picture URL there is nothing to load, so the text-only share is launched
            // immediately and the method returns.
            if (novelBook.pic == null) {
                intent.putExtra("WEIBO_SHARE_HAS_IMG", false);
                bundle.putString("WEIBO_SHARE_CONTENT", buildWeiboNovelContent(novelBook, n));
                intent.putExtras(bundle);
                intent.setClass(activity, SinaShareActivity.class);
                JumpHelper.startActivitySafely(activity, intent);
                if (b) activity.finish();
                return;
            }

            // Final copies let the anonymous image callback read the book and description after
            // this method has returned.
            final NovelBook finalNovelBook = novelBook;
            final String finalDesc = n;
            ImageLoader2.getInstance().loadBitmapCallback(activity, novelBook.pic, new BitmapCallback() {
                @Override
                public void onError(String msg) {
                    // A failed cover load still launches the share, text only, so the user is not
                    // left without a screen.
                    intent.putExtra("WEIBO_SHARE_HAS_IMG", false);
                    if (finalNovelBook != null) {
                        bundle.putString("WEIBO_SHARE_CONTENT", buildWeiboNovelContent(finalNovelBook, finalDesc));
                    }
                    intent.putExtras(bundle);
                    intent.setClass(activity, SinaShareActivity.class);
                    JumpHelper.startActivitySafely(activity, intent);
                    if (b) {
                        activity.finish();
                    }
                }

                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    // The image is compressed through BitmapUtils and written under the fixed name
                    // WEIBO_SHARE_IMAGE_PATH in the comics directory, overwriting any earlier
                    // share image there, before the flag tells the share screen an image exists.
                    byte[] bytes = BitmapUtils.compressBitmapToSize(bitmap, 200, 10);

                    FileUtils.saveBytesAsPng(bytes, path, "WEIBO_SHARE_IMAGE_PATH");
                    intent.putExtra("WEIBO_SHARE_HAS_IMG", true);
                    bundle.putString("WEIBO_SHARE_CONTENT", buildWeiboNovelContent(finalNovelBook, finalDesc));
                    intent.putExtras(bundle);
                    intent.setClass(activity, SinaShareActivity.class);
                    JumpHelper.startActivitySafely(activity, intent);
                    if (b) {
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 70 into a share folder under the comics directory and
     * shares that local file to QQ. The bitmap must be non-null.
     */
    public static void shareImageToQQ(Activity activity, Comic comic, Bitmap bitmap) {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }
        if (!isQQSsoSupported(activity)) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_qq));
            return;
        }
        String dirPath = PathManager.getComicsDir() + "/share/";
        // The file name is the Md5Utils2 hash of the current millis plus "_" followed by
        // share_pic.jpg, so each call gets a new file instead of overwriting a previous one.
        String path = dirPath + File.separator + Md5Utils2.hashString(System.currentTimeMillis() + "_") + "share_pic.jpg";
        File dirFile = new File(dirPath);
        // The share folder is created on first use, or again if something other than a directory
        // sits at that path.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
        File file = new File(path);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        FileOutputStream fos = null;
        // An IOException is only printed; the share below still proceeds with whatever was
        // written.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            byte[] data = outputStream.toByteArray();
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            fos.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // The finally block closes both streams whether or not the write succeeded.
            try {
                outputStream.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        Bundle params = new Bundle();
        // This request sends a local image file via imageLocalUrl rather than a web link.
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", path);
        // With no comic the appName falls back to a fixed label.
        if (comic != null) {
            params.putString("appName", comic.getTitle());
        } else {
            params.putString("appName", "示例美图");
        }
        params.putInt("cflag", 2);
        // The file written above is not recorded in sharePicPath, so qqShareListener does not
        // delete it.
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * A null chapterId shares the comic detail with the detail tag and links to the first chapter;
     * otherwise the chapter link with the reading tag is used.
     */
    public static void shareChapterToQQ(Activity activity, Comic comic, String chapterId) {
        if (chapterId == null) {
            shareComicToQQ(activity, comic, null, "?flag=android_share&ADTAG=appshare.android.detail");
        } else {
            shareComicToQQ(activity, comic, chapterId, "?flag=android_share&ADTAG=appshare.android.read");
        }
    }

    /**
     * Picks one of five title templates at random: nextInt(5) returns 0 to 4, every case is
     * covered, so the result is never null. A null title is inserted as the text "null".
     */
    public static String buildComicShareTitle(String title) {
        String resTitle = null;
        Random random = new Random();
        int randNum = random.nextInt(5);
        switch (randNum) {
            case 0:
                resTitle = "《" + title + "》这部漫画好看到爆炸！不想你错过！";
                break;
            case 1:
                resTitle = "惊！天秀都没《" + title + "》这部漫画秀！快来围观！";
                break;
            case 2:
                resTitle = "除了追《" + title + "》这部漫画，我什么都不想做！";
                break;
            case 3:
                resTitle = "我在pick《" + title + "》这部漫画，快来一起打call！";
                break;
            case 4:
                resTitle = "《" + title + "》这部漫画神作了，一口气追到底！";
                break;
        }
        return resTitle;
    }

    /**
     * Same random five-template scheme as the comic titles; a null novelBook yields an empty name
     * between the brackets.
     */
    public static String buildNovelShareTitle(NovelBook novelBook) {
        String novelTitle = "";
        String title = null;
        Random random = new Random();
        if (novelBook != null) {
            novelTitle = novelBook.title;
        }
        int randNum = random.nextInt(5);
        switch (randNum) {
            case 0:
                title = "《" + novelTitle + "》这部小说厉害了,追到停不下来!";
                break;
            case 1:
                title = "除了追《" + novelTitle + "》这部小说,我什么都不想做!";
                break;
            case 2:
                title = "好喜欢《" + novelTitle + "》这部小说,快来跟我一起看吧!";
                break;
            case 3:
                title = "惊了!《" + novelTitle + "》这部小说真是太好看啦!";
                break;
            case 4:
                title = "吃我一记安利!《" + novelTitle + "》这部小说好看到爆炸!";
                break;
        }
        return title;
    }

    /**
     * Shares a comic as a link card to QQ; comic and its cover URL must be non-null. chapterId
     * null links to /seqno/1, the first chapter, and a chapter id links to /cid/ plus that id,
     * each followed by urlSuffix.
     */
    public static void shareComicToQQ(Activity activity, Comic comic, String chapterId, String urlSuffix) {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }
        if (!isQQSsoSupported(activity)) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_qq));
            return;
        }

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", buildComicShareTitle(comic.getTitle()));
        params.putString("summary", comic.getIntroduction());
        if (chapterId == null) {
            params.putString("targetUrl", "https://m.comic.example/chapter/index/id/" + comic.getId() + "/seqno/1" + urlSuffix);
        } else {
            params.putString("targetUrl", "https://m.comic.example/chapter/index/id/" + comic.getId() + "/cid/" + chapterId + urlSuffix);
        }
        // When the cover URL contains "sharp", its last 9 characters are dropped, so a
        // 60-character URL becomes its first 51 characters; other URLs pass through unchanged.
        params.putString("imageUrl", comic.getCoverUrl().contains("sharp") ? comic.getCoverUrl().substring(0, comic.getCoverUrl().length() - 9) : comic.getCoverUrl());
        // The app name is read from the activity's resources for each share.
        params.putString("appName", activity.getResources().getString(StringResourceIds.app_name));
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * Qzone counterpart of shareChapterToQQ with the same choice of link and query string.
     */
    public static void shareChapterToQzone(Activity activity, Comic comic, String chapterId) {
        if (chapterId == null) {
            shareComicToQzone(activity, comic, null, "?flag=android_share&ADTAG=appshare.android.detail");
        } else {
            shareComicToQzone(activity, comic, chapterId, "?flag=android_share&ADTAG=appshare.android.read");
        }
    }

    /**
     * Shares a novel link card to QQ; novelBook and its pic must be non-null because both are
     * dereferenced after the checks.
     */
    public static void shareNovelToQQ(Activity activity, NovelBook novelBook) {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }
        if (!isQQSsoSupported(activity)) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_qq));
            return;
        }

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", buildNovelShareTitle(novelBook));
        params.putString("summary", novelBook.description);
        params.putString("targetUrl", buildNovelUrl(novelBook));
        String url = novelBook.pic;
        // Same rule as for comic covers: a URL containing "sharp" loses its last 9 characters.
        if (novelBook.pic.indexOf("sharp") != -1) {
            url = novelBook.pic.substring(0, novelBook.pic.length() - 9);
        }
        params.putString("imageUrl", url);
        params.putString("appName", activity.getResources().getString(StringResourceIds.app_name));
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * Shares an activity page to QQ from its title, content, page URL and optional image; the
     * sharePosition fields are passed through as given.
     */
    public static void shareActivityToQQ(Activity activity, ShareActivities sharePosition) {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }
        if (!isQQSsoSupported(activity)) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_qq));
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", sharePosition.title);
        params.putString("summary", sharePosition.content);
        params.putString("targetUrl", sharePosition.pageurl);
        //来自该域名的图片不随分享带出
        String imageUrl = sharePosition.imgurl;
        // A null or empty image URL leaves the imageUrl key out entirely, so the card is sent
        // without a picture.
        if (imageUrl != null && !imageUrl.equals("")) {
            // The "sharp" check reads the original imgurl, while the domain check below reads the
            // trimmed value.
            if (sharePosition.imgurl.contains("sharp")) {
                imageUrl = sharePosition.imgurl.substring(0, sharePosition.imgurl.length() - 9);
            }
            if (!imageUrl.contains("audio.partner.example"))
                params.putString("imageUrl", imageUrl);
        }
        params.putString("appName", activity.getResources().getString(StringResourceIds.app_name));
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * Qzone takes its images as a string list under imageUrl, here holding one cover URL trimmed
     * by the same "sharp" rule; unlike the QQ version no appName is set.
     */
    public static void shareComicToQzone(Activity activity, Comic comic, String chapterId, String urlSuffix) {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }
        if (!isQQSsoSupported(activity)) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_qq));
            return;
        }

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", buildComicShareTitle(comic.getTitle()));
        params.putString("summary", comic.getIntroduction());
        if (chapterId == null) {
            params.putString("targetUrl", "https://m.comic.example/chapter/index/id/" + comic.getId() + "/seqno/1" + urlSuffix);
        } else {
            params.putString("targetUrl", "https://m.comic.example/chapter/index/id/" + comic.getId() + "/cid/" + chapterId + urlSuffix);
        }
        ArrayList<String> images = new ArrayList<>();
        String url = comic.getCoverUrl();
        if (comic.getCoverUrl().indexOf("sharp") != -1) {
            url = comic.getCoverUrl().substring(0, comic.getCoverUrl().length() - 9);
        }
        images.add(url);
        params.putStringArrayList("imageUrl", images);
        tencent.shareToQzone(activity, params, qqShareListener);
    }

    /**
     * Qzone version of shareNovelToQQ; the novel link is built the same way and the pic goes in a
     * one-item list.
     */
    public static void shareNovelToQzone(Activity activity, NovelBook novelBook) {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }
        if (!isQQSsoSupported(activity)) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_qq));
            return;
        }

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", buildNovelShareTitle(novelBook));
        params.putString("summary", novelBook.description);
        params.putString("targetUrl", buildNovelUrl(novelBook));
        ArrayList<String> images = new ArrayList<>();
        String url = novelBook.pic;
        if (novelBook.pic.indexOf("sharp") != -1) {
            url = novelBook.pic.substring(0, novelBook.pic.length() - 9);
        }
        images.add(url);
        params.putStringArrayList("imageUrl", images);
        tencent.shareToQzone(activity, params, qqShareListener);
    }

    /**
     * Shares an activity page to Qzone; with a null or empty imgurl the imageUrl list is omitted
     * rather than sent empty.
     */
    public static void shareActivityToQzone(Activity activity, ShareActivities sharePosition) {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }
        if (!isQQSsoSupported(activity)) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_qq));
            return;
        }

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", sharePosition.title);
        params.putString("summary", sharePosition.content);
        params.putString("targetUrl", sharePosition.pageurl);
        ArrayList<String> images = new ArrayList<>();
        String url = sharePosition.imgurl;
        if (url != null && !url.equals("")) {
            if (sharePosition.imgurl.contains("sharp")) {
                url = sharePosition.imgurl.substring(0, sharePosition.imgurl.length() - 9);
            }
            images.add(url);
            params.putStringArrayList("imageUrl", images);
        }

        tencent.shareToQzone(activity, params, qqShareListener);
    }

    /**
     * A null bitmap returns silently, before any toast. Otherwise any earlier share_pic.png is
     * deleted, the bitmap is saved in the comics directory and QQ receives that file path.
     */
    public static void shareBitmapToQQ(Activity activity, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }
        if (!isQQSsoSupported(activity)) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_qq));
            return;
        }
        String dirPath = PathManager.getComicsDir();
        File picDir = new File(dirPath + File.separator + "share_pic.png");
        if (picDir.exists()) {
            // Deleting first means a picture left from an earlier share that never completed does
            // not linger.
            picDir.delete();
        }
        // Recorded before the file is written so qqShareListener.onComplete can delete it once QQ
        // reports completion.
        sharePicPath = picDir.getAbsolutePath();
        // The bitmap is re-encoded through compressBitmapToSize and saved as PNG, and QQ is given the
        // file path, not the bytes.
        byte[] imgData = BitmapUtils.compressBitmapToSize(bitmap, 200, 10);
        FileUtils.saveBytesAsPng(imgData, dirPath, "share_pic");

        Bundle params = new Bundle();
        // Like shareImageToQQ this request sends a local image path, but with cflag 1 instead of
        // 2.
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", sharePicPath);
        params.putInt("cflag", 1);
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * Sends a bitmap as an image message to the WeChat timeline; the image bytes come from
     * BitmapUtils compression and no thumbnail is set.
     */
    public static void shareImageToWxTimeline(Context context, Comic comic, Bitmap bitmap) {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }
        if (!isWxInstalled()) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_wx));
            return;
        }

        WXImageObject imageObject = new WXImageObject();
        imageObject.imageData = BitmapUtils.compressBitmapToSize(bitmap, 200, 10);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Chat-session version of the image share; unlike the timeline version it also attaches a
     * scaled thumbnail.
     */
    public static void shareImageToWxSession(Context context, Comic comic, Bitmap bitmap) {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }
        if (!isWxInstalled()) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_wx));
            return;
        }

        WXImageObject imageObject = new WXImageObject();
        imageObject.imageData = BitmapUtils.compressBitmapToSize(bitmap, 200, 10);
        // The thumbnail is 200 pixels wide with height kept proportional: a 1000 x 1500 bitmap has
        // ratio 0.667, so its height is 200 / 0.667 = 300.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 200, (int) (200 / ((float) bitmap.getWidth() / bitmap.getHeight())), true);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * Launches SinaShareActivity with the given text and, when a bitmap is supplied, a PNG saved
     * under the fixed name in the comics directory. b true finishes the calling activity
     * afterwards.
     */
    public static void shareTextImageToWeibo(Activity activity, final Bitmap bitmap, String content, Boolean b) {
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        final String path = PathManager.getComicsDir();
        if (bitmap != null) {
            byte[] bytes = BitmapUtils.compressBitmapToSize(bitmap, 200, 10);
            FileUtils.saveBytesAsPng(bytes, path, "WEIBO_SHARE_IMAGE_PATH");
            intent.putExtra("WEIBO_SHARE_HAS_IMG", true);
        } else {
            intent.putExtra("WEIBO_SHARE_HAS_IMG", false);
        }
        bundle.putString("WEIBO_SHARE_CONTENT", content);
        intent.putExtras(bundle);
        intent.setClass(activity, SinaShareActivity.class);
        JumpHelper.startActivitySafely(activity, intent);
        if (b) {
            activity.finish();
        }
    }

    /**
     * Builds "#title#content... url" for Weibo, shortening the content first, then shares with the
     * given bitmap or the loaded imgurl image. title, content and pageurl must be non-null.
     */
    public static void shareActivityToWeibo(final Activity activity, ShareActivities sharePosition, Bitmap bitmap) {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }
        //标题、正文和链接合计超过 100 字时截短正文
        int overflow = sharePosition.content.length() + sharePosition.title.length() + sharePosition.pageurl.length() - 100;
        if (overflow > 0) {
            if (overflow < sharePosition.content.length()) {
                String content = sharePosition.content;
                // The shortened text is written back into sharePosition, so the caller's object is
                // changed by this call.
                sharePosition.content = content.substring(0, content.length() - overflow);
            } else {
                sharePosition.content = "";
            }
        }
        final String shareContent = "#" + sharePosition.title + "#" + sharePosition.content + "... " + sharePosition.pageurl;
        if (bitmap == null) {
            // With no bitmap supplied the activity image is loaded; a failed load still shares
            // text only. Every path passes FALSE, so the calling activity is never finished here.
            ImageLoader2.getInstance().loadBitmapCallback(activity, sharePosition.imgurl, new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    shareTextImageToWeibo(activity, bitmap, shareContent, Boolean.FALSE);
                }

                @Override
                public void onError(String error) {
                    shareTextImageToWeibo(activity, null, shareContent, Boolean.FALSE);
                }
            });
        } else {
            shareTextImageToWeibo(activity, bitmap, shareContent, Boolean.FALSE);
        }
    }

    /**
     * With no comic the text is shared alone; otherwise the cover is loaded and attached when it
     * arrives, and text only is shared if it fails. b true finishes the calling activity after
     * launch.
     */
    public static void shareComicToWeibo(Activity activity, Comic comic, String content, Boolean b) {
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        final String path = PathManager.getComicsDir();
        if (comic == null) {
            intent.putExtra("WEIBO_SHARE_HAS_IMG", false);
            bundle.putString("WEIBO_SHARE_CONTENT", content);
            intent.putExtras(bundle);
            intent.setClass(activity, SinaShareActivity.class);
            JumpHelper.startActivitySafely(activity, intent);
            if (b) {
                activity.finish();
            }
            return;
        }

        final String finalContent = content;
        ImageLoader2.getInstance().loadBitmapCallback(activity, comic.getCoverUrl(), new BitmapCallback() {
            @Override
            public void onError(String msg) {
                intent.putExtra("WEIBO_SHARE_HAS_IMG", false);
                bundle.putString("WEIBO_SHARE_CONTENT", finalContent);
                intent.putExtras(bundle);
                intent.setClass(activity, SinaShareActivity.class);
                JumpHelper.startActivitySafely(activity, intent);

                if (b) {
                    activity.finish();
                }
            }

            @Override
            public void onBitmapReady(Bitmap bitmap) {
                byte[] bytes = BitmapUtils.compressBitmapToSize(bitmap, 200, 10);
                FileUtils.saveBytesAsPng(bytes, path, "WEIBO_SHARE_IMAGE_PATH");
                intent.putExtra("WEIBO_SHARE_HAS_IMG", true);
                bundle.putString("WEIBO_SHARE_CONTENT", finalContent);
                intent.putExtras(bundle);
                intent.setClass(activity, SinaShareActivity.class);
                JumpHelper.startActivitySafely(activity, intent);
                if (b) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Shares a novel link card to WeChat: flag true sends to a chat session, false to the
     * timeline. A supplied bitmap becomes the thumbnail at once; otherwise the novel's pic is
     * loaded first.
     */
    public static void shareNovelToWx(Context context, final NovelBook novelBook, Bitmap bitmap, boolean flag) {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }

        if (!isWxInstalled()) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_wx));
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = buildNovelUrl(novelBook);
        // The message is final and its title is set before the branch, so the async callbacks
        // below only add the thumbnail and description.
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = buildNovelShareTitle(novelBook);
        if (bitmap != null) {
            // The thumbnail is scaled to 200 pixels wide with proportional height, e.g. 400 x 600
            // becomes 200 x 300.
            Bitmap bgBitmap = Bitmap.createScaledBitmap(bitmap, 200, (int) (200 / ((float) bitmap.getWidth() / bitmap.getHeight())), true);
            msg.setThumbImage(bgBitmap);
            msg.description = novelBook.description;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("web");
            req.message = msg;
            req.scene = flag ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        } else {
            final boolean finalFlag = flag;
            final Context finalContext = context;
            ImageLoader2.getInstance().loadBitmapCallback(context, novelBook.pic, new BitmapCallback() {
                @Override
                public void onError(String error) {
                    // When the cover cannot be loaded the bundled comic_logo drawable is used
                    // unscaled as the thumbnail so the share still goes out.
                    Bitmap thumb = BitmapFactory.decodeResource(finalContext.getResources(), DrawableRes2.comic_logo);
                    msg.setThumbImage(thumb);
                    msg.description = novelBook.description;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransactionId("web");
                    req.message = msg;
                    req.scene = finalFlag ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }

                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    Bitmap bgBitmap = Bitmap.createScaledBitmap(bitmap, 200, (int) (200 / ((float) bitmap.getWidth() / bitmap.getHeight())), true);
                    msg.setThumbImage(bgBitmap);
                    msg.description = novelBook.description;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransactionId("web");
                    req.message = msg;
                    req.scene = finalFlag ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }
            });
        }
    }

    /**
     * Chooses the detail link and tag for a null chapterId, otherwise the chapter link and reading
     * tag, then delegates to shareComicToWx.
     */
    public static void shareChapterToWx(Context context, Comic comic, Bitmap bitmap, boolean flag, String chapterId) {
        if (chapterId == null) {
            shareComicToWx(context, comic, bitmap, flag, null, "?flag=android_share&ADTAG=appshare.android.detail");
        } else {
            shareComicToWx(context, comic, bitmap, flag, chapterId, "?flag=android_share&ADTAG=appshare.android.read");
        }
    }

    /**
     * Same flow as shareNovelToWx but for a comic: the link depends on chapterId, the title is
     * random, and the description is the comic's introduction.
     */
    public static void shareComicToWx(Context context, final Comic comic, Bitmap bitmap, boolean flag, String chapterId, String urlSuffix) {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }

        if (!isWxInstalled()) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_wx));
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        if (chapterId == null) {
            webpage.webpageUrl = "https://m.comic.example/chapter/index/id/" + comic.getId() + "/seqno/1" + urlSuffix;
        } else {
            webpage.webpageUrl = "https://m.comic.example/chapter/index/id/" + comic.getId() + "/cid/" + chapterId + urlSuffix;
        }
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = buildComicShareTitle(comic.getTitle());
        if (bitmap != null) {
            Bitmap bgBitmap = Bitmap.createScaledBitmap(bitmap, 200, (int) (200 / ((float) bitmap.getWidth() / bitmap.getHeight())), true);
            msg.setThumbImage(bgBitmap);
            msg.description = comic.getIntroduction();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("web");
            req.message = msg;
            req.scene = flag ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        } else {
            final boolean finalFlag = flag;
            final Context finalContext = context;
            // The cover is loaded only when the caller passed no bitmap; both callbacks build and
            // send their own request.
            ImageLoader2.getInstance().loadBitmapCallback(context, comic.getCoverUrl(), new BitmapCallback() {
                @Override
                public void onError(String error) {
                    Bitmap thumb = BitmapFactory.decodeResource(finalContext.getResources(), DrawableRes2.comic_logo);
                    msg.setThumbImage(thumb);
                    msg.description = comic.getIntroduction();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransactionId("web");
                    req.message = msg;
                    req.scene = finalFlag ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }

                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    Bitmap bgBitmap = Bitmap.createScaledBitmap(bitmap, 200, (int) (200 / ((float) bitmap.getWidth() / bitmap.getHeight())), true);
                    msg.setThumbImage(bgBitmap);
                    msg.description = comic.getIntroduction();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransactionId("web");
                    req.message = msg;
                    req.scene = finalFlag ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }
            });
        }
    }

    /**
     * Shares an activity page link card to WeChat; isSession picks chat versus timeline. hideImg
     * or a missing imgurl uses defaultImg, or the comic_logo drawable when that is null, instead
     * of loading an image.
     */
    public static void shareActivityToWx(final Context context, final ShareActivities sharePosition, final boolean isSession, boolean hideImg, Bitmap defaultImg) {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }
        if (!isWxInstalled()) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_wx));
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = sharePosition.pageurl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = sharePosition.title;

        if (hideImg || TextUtils.isEmpty(sharePosition.imgurl)) {
            Bitmap thumb = defaultImg;
            if (thumb == null) {
                thumb = defaultImg = BitmapFactory.decodeResource(context.getResources(), DrawableRes2.comic_logo);
            }
            // Math.max keeps the height at least 1: a 2000 x 5 image gives 200 / 400 = 0.5, cast
            // to 0, raised to 1, because createScaledBitmap rejects a zero height.
            thumb = Bitmap.createScaledBitmap(thumb, 200, Math.max(1, (int) (200 / ((float) thumb.getWidth() / thumb.getHeight()))), true);
            msg.setThumbImage(thumb);
            msg.description = sharePosition.content;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("web");
            req.message = msg;
            req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        } else {
            final Context finalContext = context;
            // The page image is loaded asynchronously; a load error falls back to the unscaled
            // comic_logo thumbnail.
            ImageLoader2.getInstance().loadBitmapCallback(context, sharePosition.imgurl, new BitmapCallback() {
                @Override
                public void onError(String error) {
                    Bitmap thumb = BitmapFactory.decodeResource(finalContext.getResources(), DrawableRes2.comic_logo);
                    msg.setThumbImage(thumb);
                    msg.description = sharePosition.content;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransactionId("web");
                    req.message = msg;
                    req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }

                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    // This scaling has no Math.max guard, unlike the default-image branch above.
                    Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 200, (int) (200 / ((float) bitmap.getWidth() / bitmap.getHeight())), true);
                    msg.setThumbImage(thumb);
                    msg.description = sharePosition.content;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransactionId("web");
                    req.message = msg;
                    req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }
            });
        }
    }

    /**
     * Sends the comic detail as a mini program card to a WeChat chat; urlSuffix is appended to the
     * fallback web link. As with the chapter card, a failed cover load sends nothing.
     */
    public static void shareComicDetailMiniProgram(Context context, Comic comic, final String urlSuffix) {
        if (!isWxInstalled()) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_wx));
            return;
        }

        String url = comic.coverUrl;
        if (!TextUtils.isEmpty(comic.extraCoverUrl)) {
            url = comic.extraCoverUrl;
        }

        final Comic tempComic = comic;
        ImageLoader2.getInstance().loadBitmapCallback(context, url, new BitmapCallback() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onBitmapReady(Bitmap bitmap) {
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "https://m.comic.example/comic/index/id/" + tempComic.comicId + urlSuffix;
                miniProgramObj.miniprogramType = AppPreferences.isWechatMiniTestSwitch() ? 2 : 0;
                miniProgramObj.userName = miniProgramUserName;
                // The params JSON here carries only comic_id, adtag and trace_id, with comic_id
                // inserted unquoted.
                miniProgramObj.path = "comic/detail/index?params={\"comic_id\":" + tempComic.comicId + ",\"adtag\":\"ac.detail.share\",\"trace_id\":\"100.002\"}";

                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = "和你分享一部我超爱的《" + tempComic.title + "》，快来看Ta！！";
                msg.description = "和你分享一部我超爱的《" + tempComic.title + "》，快来看Ta！！";
                msg.thumbData = BitmapUtils.compressBitmapToSize(bitmap, 100, 10);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransactionId("miniProgram");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }
        });
    }


    /**
     * Precondition: novelBook must be non-null; the link is the share path followed by novelId.
     */
    private static String buildNovelUrl(NovelBook novelBook) {
        return "https://m.comic.example/Novel/share/novel_id/" + novelBook.novelId;
    }

    /**
     * A null type yields just the millisecond time; two calls with the same type in the same
     * millisecond produce the same id.
     */
    private static String buildTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Delegates to the SDK object created in the static initializer.
     */
    public static boolean isQQSsoSupported(Activity activity) {
        return tencent.isSupportSSOLogin(activity);
    }

    /**
     * Every WeChat share path in this class calls this before sending.
     */
    public static boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * Opens the configured mini program at the given page path, with the type chosen by the same
     * test switch; a missing WeChat app shows its own toast text.
     */
    public static void launchMiniProgram(String path) {
        if (!isWxInstalled()) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.api_no_wx_applets));
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = WeChatMiniLauncher.miniProgramUserName;
        req.path = path;
        req.miniprogramType = AppPreferences.isWechatMiniTestSwitch() ? 2 : 0;
        wxApi.sendReq(req);
    }

    /**
     * Duplicates, as judged by equals, are ignored; a newly added callback goes to the end and so
     * receives the next QQ result.
     */
    public static void addCallback(ShareCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * The contains check means removing an unregistered callback is a no-op.
     */
    public static void removeCallback(ShareCallback callback) {
        if (callbacks.size() > 0 && callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    /**
     * Passed to every QQ and Qzone share call in this class; each event goes only to the last
     * callback in the list and is skipped when the list is empty.
     */
    public static IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            LogUtil.debug("ShareUtil", "ShareUtil onCancel");
            if (callbacks != null && !callbacks.isEmpty()) {
                ShareCallback callback = callbacks.get(callbacks.size() - 1);
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }

        @Override
        public void onComplete(Object response) {
            LogUtil.debug("ShareUtil", "ShareUtil onComplete");
            if (callbacks != null && !callbacks.isEmpty()) {
                ShareCallback callback = callbacks.get(callbacks.size() - 1);
                if (callback != null) {
                    // The raw SDK response object is converted to a string for the callback.
                    callback.onSuccess(response.toString());
                }
            }
            // The saved share picture is deleted only on completion; after cancel or error it
            // stays until the next shareBitmapToQQ removes it.
            if (sharePicPath != null) {
                File picFile = new File(sharePicPath);
                if (picFile.exists()) {
                    picFile.delete();
                }
                sharePicPath = null;
            }
        }

        @Override
        public void onError(UiError uiError) {
            // The SDK's error message text is logged and forwarded unchanged to the callback.
            LogUtil.debug("ShareUtil", "ShareUtil onError" + uiError.errorMessage);
            if (callbacks != null && !callbacks.isEmpty()) {
                ShareCallback callback = callbacks.get(callbacks.size() - 1);
                if (callback != null) {
                    callback.onError(uiError.errorMessage);
                }
            }
        }

        // Warnings from the SDK are ignored and reach no callback.
        @Override
        public void onWarning(int v) {

        }
    };

    /**
     * Receives QQ share results: onSuccess gets the response as a string, onError the SDK's error
     * message, and onCancel no data.
     */
    public interface ShareCallback {

        void onSuccess(String uiResponse);

        void onError(String error);

        void onCancel();
    }
}
