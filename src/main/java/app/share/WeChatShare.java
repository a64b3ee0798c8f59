/*
 * Shares a mini-program's share data to WeChat chats or Moments through the WeChat open SDK. A
 * static API handle is registered lazily, once both the mini-app environment and a cached context
 * exist. Each public entry point checks that WeChat is installed, then either sends plain text or,
 * when a picture path is given, loads that picture and sends a web-page card with a thumbnail. The
 * card is sent only after the image arrives, and a failed image load sends nothing.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory;
import com.tencent.qqmini.sdk.launcher.model.ShareData;
import com.tencent.qqmini.sdk.launcher.shell.IMiniAppEnv;

import app.miniprogram.WebSocketCache;
import n3.j_2;
import o3.b_2;

public class WeChatShare {

    /**
     * Stays null until registration succeeds; isWxInstalled retries registration on every call, so
     * a context that becomes available later is picked up.
     */
    private static IWXAPI api;

    static {
        // Runs at class load; if the environment or context is not ready yet, api stays null and
        // later calls retry.
        registerApp2();
    }

    private static String buildTransaction(String type) {
        // Transaction ids are the type prefix plus the current time in milliseconds, e.g. type web
        // at time 1000 gives web1000; a null type gives just the time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private static void registerApp2() {
        if (api == null) {
            IMiniAppEnv miniAppEnv = AppLoaderFactory.g().getMiniAppEnv();
            Context c = WebSocketCache.getContext();
            if (miniAppEnv != null && c != null) {
                // The same id string is passed to create the handle and to register it, so both
                // must change together.
                api = WXAPIFactory.createWXAPI(c, "YOUR_WECHAT_APP_ID", false);
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }
    }

    private static boolean isWxInstalled() {
        registerApp2();
        if (api != null) {
            return api.isWXAppInstalled();
        }
        // No handle counts as not installed, so callers show the toast and finish the activity.
        return false;
    }

    private static void loadBitmap(Context context, String url, ImageCallback callback) {
        // Only a ready resource reaches onLoaded, while both a cleared and a failed load report
        // onError; a null callback makes every outcome silent.
        Glide.w(context.getApplicationContext()).b()
                .P0(url)
                .E0(new j_2<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable b_2<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onLoaded(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
    }

    private static void shareText(Context context, final ShareData sharePluginData, int scene) {
        WXTextObject wxTextObject = new WXTextObject();
        // The title serves as both the message text and its description; the summary and target
        // url are not sent for text shares.
        wxTextObject.text = sharePluginData.title;

        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxTextObject;
        wxMediaMessage.description = sharePluginData.title;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = wxMediaMessage;
        req.scene = scene;
        // api is non-null here because the public entry points return early when registration
        // failed.
        api.sendReq(req);
    }

    private static void shareWithImage(Context context, final ShareData sharePluginData, int scene) {
        // An empty picture path falls back to a text share, sent at once.
        if (TextUtils.isEmpty(sharePluginData.sharePicPath)) {
            shareText(context, sharePluginData, scene);
            return;
        }
        loadBitmap(context, sharePluginData.sharePicPath, new ImageCallback() {
            @Override
            public void onLoaded(Bitmap resource) {
                shareWebpage(context, sharePluginData, resource, scene);
            }

            // A failed image load shares nothing and tells the user nothing.
            @Override
            public void onError() {
            }
        });
    }

    public static void shareToTimeline(Activity context, final ShareData sharePluginData) {
        if (!isWxInstalled()) {
            // Without WeChat the user sees a toast and the host activity is closed.
            Toast.makeText(context, "您尚未安装微信客户端", Toast.LENGTH_SHORT).show();
            context.finish();
            return;
        }
        int scene = SendMessageToWX.Req.WXSceneTimeline;
        shareWithImage(context, sharePluginData, scene);
    }

    public static void shareToSession(Activity context, final ShareData sharePluginData) {
        if (!isWxInstalled()) {
            Toast.makeText(context, "您尚未安装微信客户端", Toast.LENGTH_SHORT).show();
            context.finish();
            return;
        }
        int scene = SendMessageToWX.Req.WXSceneSession;
        shareWithImage(context, sharePluginData, scene);
    }

    private static void shareWebpage(Context context, final ShareData sharePluginData, Bitmap resource, int scene) {
        // A bitmap recycled before this callback ran cannot be scaled, so the share is dropped.
        if (resource.isRecycled()) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = sharePluginData.targetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The thumbnail is always 150x150 whatever the source aspect ratio. The loaded bitmap
        // belongs to the image loader, so it is not recycled here.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 150, 150, true);

        msg.setThumbImage(thumbBmp);
        msg.title = sharePluginData.title;
        msg.description = sharePluginData.summary;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("web");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Receives the outcome of loadBitmap: the loaded bitmap or an error signal.
     */
    public interface ImageCallback {
        void onLoaded(Bitmap resource);

        void onError();
    }
}
