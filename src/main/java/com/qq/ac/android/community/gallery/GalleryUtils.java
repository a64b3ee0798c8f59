/*
 * Static helpers that decide how gallery images are fetched. getOriginalUrl drops a trailing
 * "?tp=sharp" only for GIFs and for images that isOversized flags, and it returns every other URL
 * unchanged.
 */
package com.qq.ac.android.community.gallery;

import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.preimageview.enitity.IThumbViewInfo;

public final class GalleryUtils {
    static {
        new GalleryUtils();
    }

    private GalleryUtils() {
    }

    public static final String getOriginalUrl(IThumbViewInfo iThumbViewInfo) {
        String url = iThumbViewInfo.getUrl();
        if (isGif(iThumbViewInfo) || isOversized(iThumbViewInfo.getWidth(), iThumbViewInfo.getHeight())) {
            if (url.endsWith("?tp=sharp")) {
                // 9 is the length of "?tp=sharp"; e.g. "a.jpg?tp=sharp" (14 chars) becomes
                // "a.jpg".
                int length = url.length() - 9;
                url = url.substring(0, length);
            }
        }
        return url;
    }

    public static final boolean isGif(IThumbViewInfo iThumbViewInfo) {
        String url = iThumbViewInfo.getUrl();
        // Matches ".gif" anywhere in the URL, not only as the extension.
        return url.contains(".gif");
    }

    // True when the image exceeds the size limits, is taller than the screen's aspect ratio or wider than the screen.
    public static final boolean isOversized(int width, int height) {
        // Both outer ifs fall through to true when one side exceeds 1600 and the other exceeds
        // 5000.
        if (width <= 1600 || height <= 5000) {
            if (width <= 5000 || height <= 1600) {
                if (width * height > 12000000) {
                    return true;
                }
                DeviceManager heightManager = DeviceManager.getInstance();
                float screenHeight = heightManager.getScreenHeight();
                DeviceManager widthManager = DeviceManager.getInstance();
                float heightF = (float) height;
                float widthF = (float) width;
                // Returns false only if the ratio stays within the screen's and the width fits;
                // e.g. 1200x4000 on a 1080x1920 screen has an area of just 4.8M but a ratio of
                // 3.33 > 1.78, so it returns true.
                if (!(heightF / widthF > screenHeight / widthManager.getScreenWidth()) && width <= ScreenUtils.getScreenWidth()) {
                    return false;
                }
            }
        }
        return true;
    }
}
