/*
 * Loads a chapter's image list from a JSON text file, fetches the listed images into a cache
 * directory in the background, and decodes cached files into bitmaps of a requested size.
 * buildCachePath and prefetchImages build the same path: the getShareText() base, then dirName,
 * fileName, and a name made of hashString(url) plus the URL's image suffix. A file written during
 * prefetch is therefore the file that loadImageBitmap later reads. getClampedImage rewrites an
 * entry's width and height in place, and loadImageBitmap decodes to whatever size the entry then
 * holds.
 */
package com.qq.ac.android.readengine.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.readengine.bean.NovelImageConfig;
import com.qq.ac.android.readengine.widget.page.NovelImage;
import com.qq.ac.android.utils.InputCompatUtils;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.utils.Md5Utils2;
import com.qq.ac.android.utils.StringFormatUtils2;

import app.listener.DependenceHolder;

import java.io.File;
import java.util.List;

public class NovelImageHelper {

    public static Bitmap decodeThumbnail(String bitmapFilePath, int dstWidth, int dstHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass allocates no pixels; it only reports the source size in outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapFilePath, options);
        options.inJustDecodeBounds = false;
        int heightRatio = options.outHeight / dstHeight;
        int widthRatio = options.outWidth / dstWidth;
        // The smaller integer ratio keeps the sampled image at least as large as the target on
        // both sides, and 0 (source smaller than target) becomes 1; e.g. 4000x3000 to 1000x500
        // gives ratios 4 and 6, so 4 and a 1000x750 decode.
        options.inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        options.inSampleSize = options.inSampleSize > 0 ? options.inSampleSize : 1;
        Bitmap tempImg = BitmapFactory.decodeFile(bitmapFilePath, options);
        // extractThumbnail scales and center-crops to exactly dstWidth x dstHeight and recycles
        // the intermediate bitmap, so the 1000x750 decode ends as 1000x500.
        tempImg = ThumbnailUtils.extractThumbnail(tempImg, dstWidth, dstHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return tempImg;
    }

    public static Bitmap loadImageBitmap(String dirName, String fileName, NovelImage image) {
        Bitmap bitmap = null;
        // Without an entry or a url that passes isNullOrNullString, no file is read and null is
        // returned.
        if (image != null && !StringFormatUtils2.isNullOrNullString(image.url)) {
            String imgPath = buildCachePath(dirName, fileName, image.url);
            return decodeThumbnail(imgPath, image.width, image.height);
        }
        return bitmap;
    }

    public static NovelImage getClampedImage(NovelImageConfig config, int position, int height, int width) {
        NovelImage image = null;
        if (config == null || config.data == null || config.data.isEmpty() || config.data.size() <= position) {
            return image;
        } else {
            image = config.data.get(position);
        }
        if (image == null) {
            return null;
        }
        // Height is fitted first, then width, keeping the aspect ratio with integer division; e.g.
        // 800 wide by 1200 high, into height 600 and width 300, becomes 400x600 and then 300x450.
        // The entry held in config.data is the object changed.
        if (image.height > height) {
            image.width = image.width * height / image.height;
            image.height = height;
        }
        if (image.width > width) {
            image.height = image.height * width / image.width;
            image.width = width;
        }
        return image;
    }

    public static NovelImageConfig parseImageConfig(String filePath) {
        NovelImageConfig config = null;
        // A missing or unreadable file, or empty text, leaves config null.
        String strConfig = TextFileReader.readFileText(filePath);
        if (!StringFormatUtils2.isNullOrNullString(strConfig)) {
            // 解析
            config = JsonUtils.fromJson(strConfig, NovelImageConfig.class);
        }
        return config;
    }

    public static String buildCachePath(String dirName, String fileName, String url) {
        String imgName = Md5Utils2.hashString(url) + InputCompatUtils.getImageSuffix(url);
        String basePath = DependenceHolder.INSTANCE.getDependence().getShareText();
        String imgPath = basePath + dirName + File.separator + fileName + File.separator + imgName;
        return imgPath;
    }

    public static void prefetchImages(final String dirName, final String fileName, final NovelImageConfig config) {
        if (config == null || config.data == null || config.data.isEmpty()) {
            return;
        }

        String basePath = DependenceHolder.INSTANCE.getDependence().getShareText();
        final String dirPath = basePath + dirName + File.separator + fileName + File.separator;
        // The directory path is built on the caller's thread; creating folders and checking files
        // run later on the comic executor.
        ThreadPoolManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(dirPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    if (config.data != null && !config.data.isEmpty()) {
                        // One try surrounds the whole loop, so an exception on any entry ends the
                        // remaining iterations.
                        for (int i = 0; i < config.data.size(); i++) {
                            String url = config.data.get(i).getUrl();
                            String imgName = Md5Utils2.hashString(url) + InputCompatUtils.getImageSuffix(url);
                            String imgPath = dirPath + imgName;
                            File img = new File(imgPath);
                            // Files already present are skipped, so repeated calls pass only
                            // missing images to saveNote with their target path.
                            if (!img.exists()) {
                                DependenceHolder.INSTANCE.getDependence().saveNote(url, imgPath);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
