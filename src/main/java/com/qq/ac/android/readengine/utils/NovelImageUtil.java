/*
 * Loads, sizes and caches the images embedded in novel chapters. A chapter's image list is parsed
 * from a JSON config file, and each image is stored in a per-novel, per-chapter folder under the
 * novel image directory, named by the MD5 of its URL plus the URL's suffix. cacheImages downloads
 * missing files on a background executor. Reading back uses the same path scheme, decoding a
 * downsampled bitmap and cropping it to the entry's width and height, which fitImageToBounds can
 * first shrink to fit a page.
 */
package com.qq.ac.android.readengine.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import download.FileDownloader;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.readengine.bean.NovelImageConfig;
import com.qq.ac.android.readengine.widget.page.NovelImage;
import com.qq.ac.android.utils.GsonUtil;
import com.qq.ac.android.utils.Md5Utils;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.utils.Utils;

import java.io.File;
import java.util.List;

public class NovelImageUtil {

    /**
     * Decodes in two passes: the first reads only the file's dimensions, the second decodes with a
     * sample size derived from them; tw and th must be positive because they are divisors.
     */
    public static Bitmap decodeThumbnail(String path, int tw, int th) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        // Downsample toward the target size
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        int ws = width / tw;
        int hs = height / th;
        // Taking the smaller ratio keeps both decoded sides at or above the target, e.g. 1200x900
        // toward 300x300 gives ws 4 and hs 3, so the sample size is 3.
        int sampleSize = ws < hs ? ws : hs;
        // A source smaller than the target gives 0 here, which is raised to 1, meaning no
        // downsampling.
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;

        // Decode the downsampled bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        // Scales and center-crops to exactly tw x th, and OPTIONS_RECYCLE_INPUT recycles the
        // intermediate bitmap.
        return ThumbnailUtils.extractThumbnail(bitmap, tw, th,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }


    /**
     * Returns null when the entry or its URL is empty; otherwise decodes the cached file at data's
     * width and height, so those should already be the display size, e.g. from fitImageToBounds.
     */
    public static Bitmap loadCachedImageBitmap(String novelId, String cid, NovelImage data) {
        Bitmap bitmap = null;

        if (data != null && !StringUtil.isEmpty(data.url)) {
            String path = buildImageCachePath(novelId, cid, data.url);

            bitmap = decodeThumbnail(path, data.width, data.height);
        }

        return bitmap;
    }

    /**
     * Returns null for a missing config, an empty list or imgPos past the end. The NovelImage
     * inside the config is changed in place, so a later call sees the already fitted size. Height
     * is capped first with width scaled to match, then width is capped with height rescaled.
     * Example: 800x1600 with maxHeight 1000 and maxWidth 400 becomes 500x1000, then 400x800.
     * Integer division truncates.
     */
    public static NovelImage fitImageToBounds(NovelImageConfig config, int imgPos, int maxHeight, int maxWidth) {
        if (config == null || config.data == null || config.data.isEmpty() || config.data.size() <= imgPos) {
            return null;
        }

        NovelImage data = config.data.get(imgPos);
        if (data != null) {
            if (data.height > maxHeight) {
                data.width = data.width * maxHeight / data.height;
                data.height = maxHeight;
            }

            if (data.width > maxWidth) {
                data.height = data.height * maxWidth / data.width;
                data.width = maxWidth;
            }
        }
        return data;
    }

    /**
     * Returns null when the file is missing, unreadable or empty; otherwise parses the text as
     * JSON.
     */
    public static NovelImageConfig readImageConfig(String filePath) {
        NovelImageConfig config = null;
        String text = NovelUtil.readFileText(filePath);
        if (!StringUtil.isEmpty(text)) {
            config = GsonUtil.fromJson(text, NovelImageConfig.class);
        }

        return config;
    }

    /**
     * Gives <novel image dir><novelId>/<cid>/<md5 of url><url suffix>, which must match the names
     * cacheImages writes, because reads find files only through this path.
     */
    public static String buildImageCachePath(String novelId, String cid, String imageUrl) {
        // a md5 hash of image url
        String imagePath = Md5Utils.md5(imageUrl) + Utils.getUrlSuffix(imageUrl);

        return PathManager.getNovelImagePath() + novelId + File.separator +
                cid + File.separator + imagePath;
    }

    public static void cacheImages(final String novelId, final String cid, final NovelImageConfig config) {
        if (config == null || config.data == null || config.data.isEmpty()) {
            return;
        }
        // Same directory layout as buildImageCachePath, built once for all images of the chapter.
        final String chapterImagesPath = PathManager.getNovelImagePath() + novelId + File.separator +
                cid + File.separator;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    File f = new File(chapterImagesPath);
                    // Creates the chapter folder and any missing parents before downloading into
                    // it.
                    if (!f.exists()) {
                        f.mkdirs();
                    }

                    List<NovelImage> data = config.data;
                    if (data != null && !data.isEmpty()) {
                        for (int i = 0; i < data.size(); i++) {
                            String url = data.get(i).getUrl();
                            // a md5 hash of image url
                            String imagePath = Md5Utils.md5(url) + Utils.getUrlSuffix(url);
                            String fullPath = chapterImagesPath + imagePath;
                            f = new File(fullPath);
                            // Files already on disk are skipped, so repeated calls download only
                            // images not yet cached.
                            if (!f.exists()) {
                                FileDownloader.download(url, fullPath);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the loop, so later images are not tried in this run; the
                    // error is only printed.
                    e.printStackTrace();
                }
            }
        };

        // Runs on the shared executor, so this method returns before any download finishes.
        ThreadManager.getExecutor().execute(runnable);
    }
}
