/*
 * Decodes images from EPUB entries, downsampled against the screen size, and creates blank
 * bitmaps. Each decode reads the image bounds first, picks a sample size of 1 or 2 from the
 * screen's area and longer side, then decodes again from a new stream. Both decodeBitmap and
 * createBitmap retry on OutOfMemoryError, clearing soft references and finalizers and sleeping
 * between attempts. They return null when every attempt fails.
 */
package jp.co.welvimex.android.epubviewer.libs.shueishacomic.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import dalvik.system.VMRuntime;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import jp.co.welvimex.android.epubviewer.libs.epubengine.epub.EpubFile;
import jp.co.welvimex.android.epubviewer.libs.util.DisplayInfo;
import jp.co.welvimex.android.epubviewer.libs.util.LogUtil;

public class BitmapFactoryExt {
    /**
     * Attempts per call; with RETRY_DELAY milliseconds slept after each OutOfMemoryError, up to
     * about five seconds are spent waiting.
     */
    private static final int RETRY_COUNT = 10;
    private static final int RETRY_DELAY = 500;
    private static final String LOG_TAG = BitmapFactoryExt.class.getSimpleName();
    /**
     * Passing this as either limit to the sample-size helpers removes that limit.
     */
    public static final int UNCONSTRAINED = -1;

    public static Bitmap decodeBitmap(final EpubFile epub, final String filepath) {

        Bitmap bitmap = null;
        logMemoryUsage();
        // Each attempt opens the entry twice, because the bounds-only decode consumes the first
        // stream.
        for (int i = 0; i < RETRY_COUNT; i++) {
            InputStream is = null;
            InputStream isSub = null;
            try {
                is = epub.getInputStreamWithFileName(filepath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;

                BitmapFactory.decodeStream(is, null, options);
                try {
                    is.close();
                } catch (Exception e) {
                    // ignore
                }
                is = null;

                // Sampling is set only when bounds were read. The limits are the screen's longer
                // side and its pixel area; e.g. 1080x1920 gives bound 1920 and maxPixels 2073600.
                if (options.outWidth > 0 && options.outHeight > 0) {
                    Rect region = getScreenRegion(
                            DisplayInfo.di.widthPixels,
                            DisplayInfo.di.heightPixels);
                    int width = region.width();
                    int height =region.height();
                    int bound = width > height ? width : height;
                    int maxPixels = width * height;
                    int size = computeSampleSize(options, bound, maxPixels);
                    options.inSampleSize = size;
                    options.inJustDecodeBounds = false;
                    // A non-alpha channel 16bit Bitmap is used for normal area.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                }
                isSub = epub.getInputStreamWithFileName(filepath);
                bitmap = BitmapFactory.decodeStream(isSub, null, options);
                // Leaves the loop after the first decode that did not throw, even if it returned
                // null. IOExceptions are printed and the loop tries again without sleeping.
                break;
            } catch (final OutOfMemoryError e) {
                LogUtil.e(LOG_TAG, "OutOfMemoryError: decodeBitmapStream " + e.getMessage());
                // Clears soft references and runs pending finalizers before the pause, to free
                // memory for the next attempt.
                VMRuntime.getRuntime().gcSoftReferences();
                VMRuntime.getRuntime().runFinalizationSync();
                sleepIgnoreException(RETRY_DELAY);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e){
                e.printStackTrace();
            }finally{
                // is is already null after a normal bounds pass; these closes cover an exception
                // thrown partway through an attempt.
                if(is!=null){
                    try {
                        is.close();
                        is=null;
                    } catch (IOException e) {
                        // ignore
                    }
                }
                if(isSub!=null){
                    try {
                        isSub.close();
                        isSub=null;
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
        // Null if every attempt failed.
        return bitmap;
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        Bitmap bitmap = null;
        logMemoryUsage();
        for (int i = 0; i < RETRY_COUNT; i++) {
            try {
                bitmap = Bitmap.createBitmap(width, height, config);
                break;
            } catch (OutOfMemoryError e) {
                LogUtil.e(LOG_TAG, "OutOfMemoryError: createBitmap " + e.getMessage());
                VMRuntime.getRuntime().gcSoftReferences();
                VMRuntime.getRuntime().runFinalizationSync();
                sleepIgnoreException(RETRY_DELAY);

            }
        }
        // Null when all RETRY_COUNT attempts ran out of memory.
        return bitmap;
    }


    /**
     * An interrupt is logged and the sleep ends early, so the caller retries at once.
     */
    private static final void sleepIgnoreException(long time) {
        try {
            Thread.sleep(time);
        } catch (Exception e) {
            LogUtil.dumpStackTrace(LOG_TAG, e);
        }
    }

    private static void logMemoryUsage() {
        final VMRuntime rt = VMRuntime.getRuntime();
        // Divides by 1000 twice, so the figure is in decimal megabytes.
        final float bytesAllocated = rt.getExternalBytesAllocated() / 1000.0f / 1000.0f;
        LogUtil.i(LOG_TAG, "External allocated=" + bytesAllocated + "MB");
    }

    private static Rect getScreenRegion(int displayWidth, int displayHeight) {
        return new Rect(0, 0, displayWidth, displayHeight);
    }

    /**
     * 画像圧縮サイズ算出
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // Returns 1 when the image has less than 1.5 times maxNumOfPixels. Otherwise it rounds the
        // initial estimate up to a power of two, or to a multiple of 8 above 8, and caps it at 2.
        // E.g. 2000x3000 against 1920 and 2073600: the ratio is 2.89, the lower bound is ceil(sqrt
        // 2.89)=2 and the upper bound is 1, so the result is 2. A 1500x2000 image has a ratio of
        // 1.45 and gets 1.
        if (w * h / maxNumOfPixels - 1.0 < 0.5) {
            return 1;
        }

        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        // Never subsample more than 2x
        if (roundedSize > 2) {
            roundedSize = 2;
        }
        return roundedSize;
    }

    /**
     * lowerBound is the smallest factor that brings the pixel count within maxNumOfPixels.
     * upperBound is the largest factor that keeps both sides at least minSideLength, or 128 with
     * no side limit. When the bounds conflict, the lower bound wins so the area limit is met.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == UNCONSTRAINED) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == UNCONSTRAINED) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // With both limits set and compatible, the upper bound is returned, the strongest
        // reduction that still keeps both sides at or above minSideLength.
        if ((maxNumOfPixels == UNCONSTRAINED) && (minSideLength == UNCONSTRAINED)) {
            return 1;
        } else if (minSideLength == UNCONSTRAINED) {
            return lowerBound;
        } else {
            return upperBound;
        }

    }
}
