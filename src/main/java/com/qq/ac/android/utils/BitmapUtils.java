/*
 * Static helpers for Android bitmaps: decoding files, streams and resources with subsampling, JPEG
 * compression to size limits, cropping, scaling, rotating, and drawing text or icons onto images.
 * Several decoders run two passes: the first reads only bounds into Options, then inSampleSize is
 * chosen through calculateInSampleSize or computeRoundedSampleSize before the real decode. Many
 * methods catch exceptions or Throwable and return null, or the input bitmap, instead of throwing,
 * so callers must check results. decodeOptionsFromFile and decodeBitmapFromFile share the static
 * header array when skipping a file's first 16 bytes, and overlayBitmap recycles its source
 * through copyBitmapThroughFile.
 */
package com.qq.ac.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileChannel.MapMode;

import static android.graphics.Bitmap.createBitmap;
import static android.graphics.BitmapFactory.decodeByteArray;
import static android.graphics.BitmapFactory.decodeFile;
import static android.graphics.BitmapFactory.decodeStream;

public class BitmapUtils {

    // Holds the file header that is skipped when skipHead is set
    private static byte[] bytes = new byte[16];

    /**
     * Returns the largest power of two that still keeps both halved dimensions at or above the
     * request; images already within it get 1. Example: 4000x3000 asked for 1000x750 gives halves
     * 2000 and 1500, which still meet the request when divided by 2 but not by 4, so the result is
     * 4 and the decode is 1000x750.
     */
    private static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;

            // The empty body is intended: all work is the doubling in the update clause, with the
            // condition checked before each doubling.
            for (int halfWidth = width / 2; halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth; inSampleSize *= 2) {
                ;
            }
        }

        return inSampleSize;
    }

    /**
     * Re-encodes as JPEG from quality 100 down by step until the size in whole kilobytes, by
     * integer division, no longer exceeds sizeKb. Example: sizeKb 100 accepts up to 103423 bytes,
     * since 103423 / 1024 is 100.
     */
    public static byte[] compressBitmapToSize(Bitmap bm, int sizeKb, int step) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int result = 100;

        byte[] resultData;
        try {
            bm.compress(CompressFormat.JPEG, 100, baos);

            for (resultData = baos.toByteArray(); resultData.length / 1024 > sizeKb; resultData = baos.toByteArray()) {
                baos.reset();
                result -= step;
                // Once quality falls below zero nothing is written after the reset, so the next
                // array is empty, its length 0 ends the loop and an empty array is returned.
                if (result >= 0 && result <= 100) {
                    bm.compress(CompressFormat.JPEG, result, baos);
                }
            }
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return resultData;
    }

    /**
     * Encodes at initQuality and steps down by 10 while the JPEG exceeds 4194304 bytes, stopping
     * at quality 10 even if still too large, then decodes the last encoding. From 80 the tries are
     * 80, 70 and so on down to 10 at most.
     */
    private static Bitmap compressAndDecode(Bitmap bitmap, int initQuality) {
        byte quality = 10;
        int q = initQuality;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, initQuality, stream);

        // Lower the quality until the data fits into 4 MB
        for (byte[] data = stream.toByteArray(); data.length > 4194304 && q > quality; data = stream.toByteArray()) {
            stream.reset();
            q -= quality;
            bitmap.compress(CompressFormat.JPEG, q, stream);
        }

        // The result is a fresh decode of the JPEG bytes; the bitmap passed in is left as it was.
        return decodeByteArray(stream.toByteArray(), 0, stream.size());
    }

    /** Decodes a drawable resource of the app into a bitmap. */
    public static Bitmap decodeResource(Context context, int resId) {
        return android.graphics.BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Returns null for a null path or missing file; otherwise decodes subsampled toward the given
     * size in RGB_565, then round-trips the result through JPEG at quality 80.
     */
    public static Bitmap decodeScaledFile(String filePath, int screenWidth, int screenHeight) {
        if (filePath == null) {
            return null;
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            } else {
                Options options = new Options();
                // This pass only fills outWidth and outHeight, so the sample size is known before
                // any pixels are allocated.
                options.inJustDecodeBounds = true;
                decodeFile(file.getAbsolutePath(), options);
                options.inSampleSize = calculateInSampleSize(options, screenWidth, screenHeight);
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Config.RGB_565;
                Bitmap decodeFile = decodeFile(file.getAbsolutePath(), options);
                return decodeFile == null ? null : compressAndDecode(decodeFile, 80);
            }
        }
    }

    /**
     * Takes two limits, each disabled by -1: lowerBound is the factor needed to bring the pixel
     * count under maxNumOfPixels, upperBound the largest factor that keeps both sides at least
     * minSideLength. When they conflict, the pixel limit wins. Example: 4000x3000 with 2097152
     * pixels gives ceil(sqrt(12000000 / 2097152)) = ceil(2.39) = 3.
     */
    private static int computeSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels));
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / (double) minSideLength), Math.floor(h / (double) minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        } else {
            return maxNumOfPixels == -1 && minSideLength == -1 ? 1 : (minSideLength == -1 ? lowerBound : upperBound);
        }
    }

    /**
     * Rounds the initial size up to a power of two when it is 8 or less, otherwise up to a
     * multiple of 8. Example: 3 becomes 4 by doubling from 1, and 13 becomes (13 + 7) / 8 * 8 =
     * 16.
     */
    public static int computeRoundedSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        for (roundedSize = initialSize <= 8 ? 1 : (initialSize + 7) / 8 * 8; roundedSize < initialSize; roundedSize <<= 1) {
            ;
        }

        return roundedSize;
    }

    /**
     * Copies the pixels into a memory-mapped file in the cache directory and recycles the
     * original. It then allocates a new mutable bitmap of the same size and config and reads the
     * pixels back, so the original's pixels are released before the copy is allocated. Every call
     * uses the same temp.tmp name.
     */
    public static Bitmap copyBitmapThroughFile(Context context, Bitmap bitmap) {
        File tempFile;
        RandomAccessFile raf = null;

        try {
            tempFile = new File(context.getCacheDir().getAbsolutePath() + File.separator + "temp.tmp");
            raf = new RandomAccessFile(tempFile, "rw");
            Config config = bitmap.getConfig();
            FileChannel channel = raf.getChannel();
            int height = bitmap.getHeight();
            // The mapping spans rowBytes times height, the exact size of the pixel data
            // copyPixelsToBuffer writes.
            MappedByteBuffer buffer = channel.map(MapMode.READ_WRITE, 0L, (long) (bitmap.getRowBytes() * height));
            bitmap.copyPixelsToBuffer(buffer);
            // From here on the caller's bitmap is recycled and must not be used again, even if a
            // later step fails.
            bitmap.recycle();
            // getConfig returns null for formats without a public Config, so RGB_565 is used then.
            if (null == config) {
                config = Config.RGB_565;
            }

            bitmap = createBitmapSafe(bitmap.getWidth(), height, config);
            // Rewinding is required because copyPixelsToBuffer left the position after the written
            // pixels.
            buffer.position(0);
            bitmap.copyPixelsFromBuffer(buffer);
            channel.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            tempFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Catching Throwable turns an OutOfMemoryError or an invalid size into a null result instead
     * of a crash.
     */
    public static Bitmap createBitmapSafe(int width, int height, Config config) {
        try {
            return createBitmap(width, height, config);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An area reaching outside src makes createBitmap throw, which is reported as null.
     */
    public static Bitmap cropBitmap(Bitmap src, int x, int y, int width, int height) {
        try {
            return createBitmap(src, x, y, width, height, null, false);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like cropBitmap but applies matrix to the cut area, smoothing when filter is set; failures
     * also return null.
     */
    public static Bitmap cropBitmapWithMatrix(Bitmap src, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        try {
            return createBitmap(src, x, y, width, height, matrix, filter);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the source onto a new ARGB_8888 bitmap of the same size. It then draws a white box as
     * wide as the text from y 20 to 74, matching the 54-pixel text size, with black text inside
     * starting at posX.
     */
    public static Bitmap addTextWatermark(Bitmap bitmap, String str, int posX, int posY) {
        Bitmap result = createBitmapSafe(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
        if (result == null) {
            return null;
        }
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        paint.setTextSize(54.0F);
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        Paint paint1 = new Paint();
        paint1.setColor(-1);
        float f = paint.measureText(str);
        RectF rectF = new RectF((float) posX, 20.0F, (float) posX + f, 74.0F);
        canvas.drawRect(rectF, paint1);
        FontMetrics fontMetrics = paint.getFontMetrics();
        // Centers the text vertically on the box: half the font's top-to-bottom height minus its
        // bottom offset is added to the box center, 47.
        float baseline = rectF.centerY() + ((fontMetrics.bottom - fontMetrics.top) / 2.0F - fontMetrics.bottom);
        canvas.drawText(str, rectF.left, baseline, paint);
        canvas.save();
        canvas.restore();
        return result;
    }

    /**
     * Takes height before width. Limits the crop to maxWidth by maxHeight from startX, startY, so
     * 1080x1920 with maxHeight 1000 and maxWidth 800 crops 800x1000. If the area runs past the
     * source edge, the crop fails and the original comes back.
     */
    public static Bitmap clipBitmap(Bitmap bitmap, int maxHeight, int maxWidth, int startX, int startY) {
        if (bitmap == null) {
            return null;
        } else {
            int destWidth = bitmap.getWidth() <= maxWidth ? bitmap.getWidth() : maxWidth;
            int destHeight = bitmap.getHeight() <= maxHeight ? bitmap.getHeight() : maxHeight;
            Bitmap result = cropBitmapWithMatrix(bitmap, startX, startY, destWidth, destHeight, null, false);
            return result == null ? bitmap : result;
        }
    }

    /**
     * Reads only the header; result must hold at least two ints, taking width at index 0 and
     * height at index 1.
     */
    public static void getImageSize(String path, int[] result) {
        Options opts = new Options();
        opts.inJustDecodeBounds = true;
        decodeFile(path, opts);
        result[0] = opts.outWidth;
        result[1] = opts.outHeight;
    }

    public static Bitmap decodeFileToBitmap(String path) {
        return decodeFile(path);
    }

    public static Bitmap decodeStreamToBitmap(InputStream stream) {
        return decodeStream(stream);
    }

    /**
     * Returns a copy of src with the icon drawn on it: type 0 centers it, type 1 puts it
     * bottom-right, any other value centers it horizontally at the bottom. Sizes are read before
     * copying because the copy recycles src. A null src gives null; a null icon returns src
     * untouched.
     */
    public static Bitmap overlayBitmap(Context context, Bitmap src, Bitmap iconBitmap, int iconType) {
        if (src == null) {
            return null;
        } else if (iconBitmap == null) {
            return src;
        } else {
            int srcWidth = src.getWidth();
            int srcHeight = src.getHeight();
            int iconWidth = iconBitmap.getWidth();
            int iconHeight = iconBitmap.getHeight();
            Bitmap bitmap = copyBitmapThroughFile(context, src);
            // A Canvas needs a mutable bitmap, so a null or immutable result is returned without
            // the icon.
            if (bitmap == null || !bitmap.isMutable()) {
                return bitmap;
            }
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
            if (iconType == 0) {
                // The shift binds looser than the minus, so this is (srcWidth - iconWidth) / 2;
                // 200 and 50 give 75.
                canvas.drawBitmap(iconBitmap, srcWidth - iconWidth >> 1, srcHeight - iconHeight >> 1, null);
            } else if (iconType == 1) {
                canvas.drawBitmap(iconBitmap, srcWidth - iconWidth, srcHeight - iconHeight, null);
            } else {
                canvas.drawBitmap(iconBitmap, srcWidth - iconWidth >> 1, srcHeight - iconHeight, null);
            }

            canvas.save();
            canvas.restore();
            return bitmap;
        }
    }

    /**
     * A BitmapDrawable yields its own bitmap, shared with the drawable. Anything else is drawn at
     * its intrinsic size into a new RGB_565 bitmap, which has no alpha. Drawables reporting an
     * intrinsic size of -1 make the allocation fail and return null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            Bitmap bitmap = createBitmapSafe(width, height, Config.RGB_565);
            if (bitmap == null) {
                return null;
            } else {
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                return bitmap;
            }
        }
    }

    /**
     * Throws ClassCastException when the resource is not a bitmap drawable.
     */
    public static Bitmap getBitmapFromResource(Context context, int id) {
        BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(id);
        return drawable.getBitmap();
    }

    /**
     * Uses the smaller of the two ratios, rounds it, then drops to the highest power of two not
     * above it, never below 1. Example: 4000x3000 into 1000x1000 gives min(4, 3) = 3, which
     * becomes 2; 2000x500 gives 0.5, which rounds to 1.
     */
    public static int computeSampleSizeByRatio(int width, int height, int maxWidth, int maxHeight) {
        float widthRatio = width <= maxWidth && height <= maxHeight ? 1.0F : Math.min((float) width / (float) maxWidth, (float) height / (float) maxHeight);
        int sampleSize = Math.round(widthRatio);
        return Math.max(1, sampleSize == 0 ? 0 : Integer.highestOneBit(sampleSize));
    }

    /**
     * Stretches to exactly newWidth by newHeight, ignoring aspect ratio, with filtering.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = (float) newWidth / (float) width;
        float scaleHeight = (float) newHeight / (float) height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbitmap;
    }


    /**
     * Reads the file into memory, less its 16-byte header when skipHead is set, and decodes only
     * its bounds. A file of exactly 5093 bytes is deleted and treated as absent; a null path,
     * missing file or read error also gives null.
     */
    public static Options decodeOptionsFromFile(String filePathName, boolean skipHead) {
        if (filePathName == null) {
            return null;
        } else {
            File file = new File(filePathName);
            if (!file.exists()) {
                return null;
            } else if (file.length() == 5093L) {
                file.delete();
                return null;
            } else {
                FileInputStream fis = null;
                Options options = null;

                Options result;
                try {
                    fis = new FileInputStream(filePathName);
                    byte[] byteArray = null;
                    if (skipHead) {
                        // The header goes into the shared static array, so the remaining length is
                        // the file length minus 16.
                        fis.read(bytes);
                        byteArray = new byte[(int) (file.length() - (long) bytes.length)];
                    } else {
                        byteArray = new byte[(int) file.length()];
                    }

                    fis.read(byteArray);
                    options = new Options();
                    options.inJustDecodeBounds = true;
                    decodeByteArray(byteArray, 0, byteArray.length, options);
                    return options;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                return result;
            }
        }
    }

    /**
     * Reads like decodeOptionsFromFile, including the 5093-byte rule, then fully decodes in
     * RGB_565, sampled to stay near 2097152 pixels. Only IO failures return null; OutOfMemoryError
     * and runtime exceptions reach the caller.
     */
    public static Bitmap decodeBitmapFromFile(String filePathName, Config preferredConfig, boolean skipHead) throws OutOfMemoryError {
        if (filePathName == null) {
            return null;
        } else {
            File file = new File(filePathName);
            if (!file.exists()) {
                return null;
            } else if (file.length() == 5093L) {
                file.delete();
                return null;
            } else {
                FileInputStream fis = null;
                Bitmap bitmap = null;

                Bitmap result;
                try {
                    fis = new FileInputStream(filePathName);
                    byte[] options = null;
                    if (skipHead) {
                        fis.read(bytes);
                        options = new byte[(int) (file.length() - (long) bytes.length)];
                    } else {
                        options = new byte[(int) file.length()];
                    }

                    fis.read(options);
                    Options bitmapOptions = new Options();
                    bitmapOptions.inJustDecodeBounds = true;
                    decodeByteArray(options, 0, options.length, bitmapOptions);
                    // With no side limit, a 4000x3000 image gives an initial size of 3, rounded to
                    // 4, so it decodes as 1000x750.
                    bitmapOptions.inSampleSize = computeRoundedSampleSize(bitmapOptions, -1, 2097152);
                    bitmapOptions.inJustDecodeBounds = false;
                    bitmapOptions.inPurgeable = true;
                    bitmapOptions.inInputShareable = true;
                    bitmapOptions.inPreferredConfig = Config.RGB_565;
                    bitmap = decodeByteArray(options, 0, options.length, bitmapOptions);
                    bitmapOptions.requestCancelDecode();
                    return bitmap;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    result = null;
                    return result;
                } catch (IOException e) {
                    e.printStackTrace();
                    result = null;
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                return result;
            }
        }
    }

    /**
     * Decodes a raw resource stream as RGB_565 without subsampling; once opened, the stream is
     * closed in every case, and any exception gives null.
     */
    public static Bitmap decodeRawResource(Context context, int resid) {
        Options opts = new Options();
        opts.inPreferredConfig = Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        InputStream is = null;

        Bitmap result;
        try {
            is = context.getResources().openRawResource(resid);
            Bitmap bm = decodeStream(is, null, opts);
            return bm;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return result;
    }

    /**
     * Rotates by alpha degrees, and createBitmap sizes the result to the rotated bounds: 90
     * degrees turns 200x100 into 100x200, and other angles give a larger box.
     */
    public static Bitmap rotateBitmap(Bitmap origin, int alpha) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate((float) alpha);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }
}
