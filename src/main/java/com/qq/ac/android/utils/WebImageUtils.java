/*
 * Helpers for images shown in web pages: size and ratio checks against the screen, file-extension
 * guessing, random ids, Base64 data-URL detection and decoding, and bitmap loading through
 * ImageLoader2. A long-press handler offers save, flag or cancel options for the image under the
 * touch point. setupLongClickSave installs that handler. It reads the hit-test result and routes
 * the chosen option to PicturesUtil or to a host implementing WebImageClickListener.
 */
package com.qq.ac.android.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import component.bridge.ActivityStack;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.view.fragment.dialog.WebSavePicDlg;
import com.tencent.smtt.sdk.WebView;
import app.dialog2.DialogHelper;
import hybrid.share.WebImageClickListener;
import app.image.BitmapCallback;
import app.image.ImageLoader2;
import toast.ToastHelper;

import java.util.UUID;

public class WebImageUtils {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isActivityDestroyed(Activity activity) {
        // Below API 17 this reports false, because isDestroyed is unavailable there.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (activity.isDestroyed());
    }

    public static boolean isHeightExceedingScreen(int heightPx, int widthPx) {
        return heightPx >= ActivityStack.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    public static String generateRandomId(int length) {
        // A UUID without dashes has 32 hex characters, so length must be between 0 and 32;
        // anything else throws StringIndexOutOfBoundsException.
        return UUID.randomUUID().toString().replace("-", "").substring(0, length);
    }

    /**
     * Checks sharp, jpg, png and gif in that order, matching only all-lower or all-upper spellings
     * anywhere in the URL; the first match wins and the default is ".jpg". Example:
     * "a.png?src=b.jpg" gives ".jpg", and ".Png" is unmatched so also gives ".jpg". A null URL
     * throws.
     */
    public static String guessImageExtension(String url) {
        if (!url.contains(".sharp") && !url.contains(".SHARP")) {
            if (!url.contains(".jpg") && !url.contains(".JPG")) {
                return !url.contains(".png") && !url.contains(".PNG") ? (!url.contains(".gif") && !url.contains(".GIF") ? ".jpg" : ".gif") : ".png";
            } else {
                return ".jpg";
            }
        } else {
            return ".sharp";
        }
    }

    /**
     * Returns [width, height], truncated. For landscape or square images, the width is the screen
     * width and the height follows the ratio; for portrait images, the height is the screen
     * height. Example: 800×400 on a 1080-wide screen gives [1080, 540], and 400×800 on a 2400-high
     * screen gives [1200, 2400].
     */
    public static int[] calculateScaledSize(float width, float height) {
        int[] size = new int[2];
        float scaleRatio = height / width;

        if (width >= height) {
            // 横向图片：以宽度为基准
            size[0] = ScreenUtils.getScreenWidth();
            size[1] = (int) (size[0] * scaleRatio);
        } else {
            // 纵向图片：以高度为基准
            size[1] = ScreenUtils.getScreenHeight();
            size[0] = (int) (size[1] / scaleRatio);
        }

        return size;
    }

    /**
     * True when AppPreferences.getUserSexual() returns 2.
     */
    public static final boolean isFlagModeEnabled() {
        return AppPreferences.getUserSexual() == 2;
    }

    /**
     * True at once beyond 1600×5000 in either orientation or above 12,000,000 pixels. Otherwise
     * true when the image's height/width ratio exceeds the screen's. Example: 1080×6000 meets no
     * threshold (6,480,000 px), but its ratio of 5.56 exceeds 2400/1080 = 2.22, giving true.
     * 2000×6000 is true by the first rule.
     */
    public static boolean isLargeImage(int width, int height) {
        LogUtil.debug("Utils", "isLargeImage width = " + width + " height = " + height);
        if ((width > 1600 && height > 5000)
                || (width > 5000 && height > 1600)
                || (width * height > 12000000)){
            return true;
        }

        LogUtil.debug("Utils", "isLargeImage width = " + width + " height = " + height
                + " getScreenHeight() = " + ScreenUtils.getScreenHeight()
                + " getScreenWidth() = " + ScreenUtils.getScreenWidth());

        float scale_phone = (float) ScreenUtils.getScreenHeight() / (float) ScreenUtils.getScreenWidth();
        float scale_img = (float) height / (float) width;

        LogUtil.debug("Utils", "isLargeImage scale_phone = " + scale_phone + " scale_img = " + scale_img);

        return scale_img > scale_phone;
    }

    /**
     * Applies only the ratio test; a width of 0 with a positive height gives infinity and so
     * returns true.
     */
    public static boolean isAspectRatioTaller(int width, int height) {

        float imageRatioHeightFactor = (float) height / (float) width;
        float screenRatioHeightFactor = (float) ScreenUtils.getScreenHeight() / (float) ScreenUtils.getScreenWidth();

        return imageRatioHeightFactor > screenRatioHeightFactor;
    }

    /**
     * 判断是否为非 Base64 格式的数据 URL。
     * <p>Data URL 通常分为两部分：数据媒体类型（图片/文本等）和编码方式（如 base64）。
     * 本方法只检查前 30 个字符，确认其中包含 "data:image/" 和 ";base64,"。
     *
     * @param dataUrl 待检测的数据 URL 字符串
     * @return true 表示输入 URL 不是常规的 Base64 图片格式
     */
    public static boolean isNotBase64DataUrl(String dataUrl) {
        // 1. 提取 URL 开头部分（避免全字符串扫描）
        String prefix = dataUrl.substring(0, Math.min(30, dataUrl.length()));

        // 2. 核心检测条件：
        //    a. 包含 "data:image/" 指定图片类型
        //    b. 必须包含 ";base64," 声明编码方式
        return !prefix.contains("data:image/") || !prefix.contains(";base64,");
    }

    /**
     * Shows the dialog only for IMAGE_TYPE or SRC_IMAGE_ANCHOR_TYPE results. Returning false
     * reports the long click as not consumed, even when the dialog was shown.
     */
    private static boolean onWebImageLongClick(WebView webView, Activity hostActivity, View v) {
        WebView.HitTestResult result = null;
        try {
            result = webView.getHitTestResult();
        } catch (NullPointerException e) {
            // 获取失败时按无结果处理
        }
        if (result != null && result.getType() == WebView.HitTestResult.IMAGE_TYPE
                || (result != null && result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            final WebView.HitTestResult finalResult = result;

            WebSavePicDlg saveDlg = DialogHelper.createWebSavePicDialog(hostActivity, new WebSavePicDlg.SaveOptionListener() {
                @Override
                public void onOptionSelected(int optionPosition, WebSavePicDlg dlg) {
                    // Option 0 saves the hit-test extra through PicturesUtil; an empty extra shows
                    // an error toast and returns without closing the dialog. Option 1 passes the
                    // extra to the host if it is a WebImageClickListener, then closes. Option 2
                    // only closes, and other positions do nothing.
                    switch (optionPosition) {
                        case 0:
                            // 保存图片
                            String rawImageData = finalResult.getExtra();

                            if (TextUtils.isEmpty(rawImageData)) {
                                ToastHelper.showErrorToast("图片数据错误:");
                                return;
                            }
                            PicturesUtil.saveImage(rawImageData, hostActivity);
                            dlg.cancel();
                            break;

                        case 1:
                            // 标记图片
                            String bookId = finalResult.getExtra();
                            if (hostActivity instanceof WebImageClickListener) {
                                ((WebImageClickListener) hostActivity).onFlagImage(bookId);
                            }
                            dlg.cancel();
                            break;

                        case 2:
                            dlg.cancel();
                            break;
                    }
                }
            });
            saveDlg.show();
        }
        return false;
    }

    /**
     * Returns -1 on any failure, including null, so an input of "-1" cannot be told apart from a
     * failure.
     */
    public static int parseIntSafe(String number) {
        try {
            return Integer.parseInt(number);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * A non-activity context falls back to ActivitiesManager's top activity; if there is none, no
     * listener is installed. The activity is captured once, at install time.
     */
    public static void setupLongClickSave(WebView webView) {
        Context hostContext = webView.getContext();

        if(!(hostContext instanceof Activity)) {
            hostContext = ActivitiesManager.getTopActivity();
        }

        if(hostContext == null) {
            return;
        }

        final Activity hostActivity = (Activity) hostContext;

        webView.setOnLongClickListener(v -> onWebImageLongClick(webView, hostActivity, v));
    }

    /**
     * 解码 Base64 格式的图片数据为 Bitmap 对象
     * <p>处理步骤：
     * 1. 去除 Base64 字符串的 MIME 类型前缀（如 "data:image/png;base64,"）
     * 2. 将剩余的 Base64 字符串解码为字节数组
     * 3. 通过 BitmapFactory 将字节数组转换为 Bitmap
     *
     * @param encodedImage 包含 MIME 类型前缀的 Base64 编码字符串
     * @return 解码后的 Bitmap 对象
     */
    public static Bitmap decodeBase64Image(String encodedImage) {
        // 去除 MIME 类型前缀（以逗号分割取第二部分）
        final String pureBase64Data = encodedImage.split(",")[1];

        // 将 Base64 字符串解码为字节数组
        byte[] imageBytes = Base64.decode(pureBase64Data, Base64.DEFAULT);

        // 将字节数组转换为 Bitmap
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    /**
     * Forwards success and error from ImageLoader2 to webImageCallback unchanged, on whatever
     * thread the loader delivers them.
     */
    public static void downloadBitmap(Context context, String processedUrl, WebImageCallback webImageCallback) {
        ImageLoader2.getInstance().loadBitmapCallback(context,processedUrl, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                webImageCallback.onImageLoaded(bitmap);
            }

            @Override
            public void onError(String message) {
                webImageCallback.onImageError(message);
            }
        });
    }

    /**
     * Receives the outcome of downloadBitmap: either the loaded bitmap or an error message.
     */
    public interface WebImageCallback {
        void onImageLoaded(Bitmap bitmap);
        void onImageError(String message);
    }


}
