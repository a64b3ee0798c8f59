/*
 * Static helpers for encoding, sizing, copying, drawing and decoding bitmaps. Size planning runs
 * through three methods: getBoundedImageScale caps oversized images at limits from the app
 * service, calculateInSampleSize turns the ratio into a power-of-two divisor, and
 * calculateSampledScale applies that divisor. Most bitmap creation goes through createBitmapSafe
 * and createTransformedBitmap, which catch any Throwable and return null, so drawTextLabel,
 * clipBitmapToBounds and drawableToBitmap check for null. overlayBitmap first gets a mutable copy
 * from copyBitmapViaFile, which stages the pixels in a memory-mapped temporary file on external
 * storage. The public static headerBytes array is shared by every call to decodeBoundsOptions that
 * sets its red flag.
 */
package com.qq.ac.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.ac.router.ProxyContainer;
import com.qq.ac.export.IAppService;
import com.qq.ac.glide.utils.ImageScale;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * <p/>
 * Bitmap 工具类
 * 注意圖片的處理是耗資源的動作，盡量能夠在後台處理，減少前台界面的卡頓。
 */
public class BitmapUtil {

    /**
     * 逐步压缩bitamp。适用于对尺寸没有限制，只限制文件大小的需求。
     *
     * @param bitmap
     * @param compressSize 压缩到多少kb
     * @param stepPercent  压缩的步进
     * @return
     */
    public static byte[] compressBitmapToSize(Bitmap bitmap, int compressSize, int stepPercent) {
        // Encodes as JPEG starting at quality 100 and lowers the quality by stepPercent on each
        // pass until the output is at most compressSize KB or quality reaches 0. Every pass re-encodes the whole
        // bitmap.
        byte[] result;
        // Quality starts at the JPEG maximum. With compressSize 200 and stepPercent 10, a first
        // pass of 450 KB is retried at 90, 80 and so on until the size in KB is at most 200.
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // The integer division truncates, so 205,000 bytes counts as 200 KB and stops the loop
            // for compressSize 200. A stepPercent of 0 or less skips the loop and returns the
            // quality-100 output.
            while (baos.toByteArray().length / 1024 > compressSize && quality > 0 && stepPercent > 0) {
                // reset empties the buffer so the next encoding replaces the previous one instead
                // of being appended to it.
                baos.reset();
                // The quality is clamped at 0 so the last pass uses the lowest quality. The loop
                // then exits on the quality test even if the output is still too large.
                quality = Math.max(0, quality - stepPercent);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            result = baos.toByteArray();
        } finally {
            try {
                // The stream is closed in finally so it is closed whether encoding succeeds or
                // throws.
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    /*
     * 超过阀值就缩小
     */
    public static ImageScale getBoundedImageScale(int width, int height) {
        // An image is oversized when one side exceeds 1600 and the other exceeds 5000, or when its
        // area exceeds 12,000,000 pixels. For example, 3000x4500 (13,500,000) is oversized, while
        // 1500x6000 (9,000,000, width under 1600) is not.
        if ((width > 1600 && height > 5000) || (width > 5000 && height > 1600)
                || width * height > 12000000) {
            IAppService appService = ProxyContainer.instance.get(IAppService.class);
            // Without the app service the image stays unbounded, and the original size falls
            // through to the return below.
            if (appService != null) {
                int maxBmpWidth = appService.getMaxBitmapWidth();
                int maxBmpHeight = appService.getMaxBitmapHeight();
                // The bound is the service's maximum bitmap size, whatever the image's aspect
                // ratio.
                return new ImageScale(maxBmpWidth, maxBmpHeight);
            }
        }
        // Within the thresholds the bound equals the image size, so calculateInSampleSize then
        // yields 1.
        return new ImageScale(width, height);
    }

    /**
     * 计算长和宽的压缩比值。压缩比为2的几次方
     *
     * @param width
     * @param height
     * @return
     */
    public static ImageScale calculateSampledScale(int width, int height) {
        ImageScale calculatedScale = getBoundedImageScale(width, height);
        // Suppose a 4000x8000 image gets a 2048x4096 bound. The rounded ratios are 2 and 2, so the
        // scale is 2 and the result is 2000x4000.
        int scale = calculateInSampleSize(width, height, calculatedScale.getWidth(),
                calculatedScale.getHeight());
        // Integer division rounds odd sizes down. The returned ImageScale is the bound object,
        // overwritten with the sampled size.
        calculatedScale.setWidth(width / scale);
        calculatedScale.setHeight(height / scale);
        return calculatedScale;
    }


    /**
     * 这个方法是常用的复制方法，也有会遇到OOM问题
     *
     * @param srcbmp
     * @return
     */
    public static Bitmap copyBitmapViaFile(Bitmap srcbmp) {
        try {
            // The staging file has a fixed name in external storage, and every call opens that
            // same file.
            File file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "temp.tmp");
            RandomAccessFile access = new RandomAccessFile(file, "rw");
            try {
            Bitmap.Config config = srcbmp.getConfig();
            // A null config falls back to RGB_565 for the new bitmap.
            if (config == null) {
                config = Bitmap.Config.RGB_565;
            }
            FileChannel channel = access.getChannel();
            int height = srcbmp.getHeight();
            // The mapped region is rowBytes times height, the number of bytes copyPixelsToBuffer
            // writes. Mapping READ_WRITE beyond the file's end grows the file to that length.
            MappedByteBuffer buff = channel.map(FileChannel.MapMode.READ_WRITE,
                    0, srcbmp.getRowBytes() * height);
            srcbmp.copyPixelsToBuffer(buff);
            // The source is recycled before the copy is allocated, so the two never hold pixel
            // memory at once. The caller's original reference cannot be drawn afterwards.
            srcbmp.recycle();

            // If allocation fails this is null, copyPixelsFromBuffer then throws, the catch below
            // handles it, and the method returns null.
            srcbmp = createBitmapSafe(srcbmp.getWidth(), height, config);
            // Rewinds the buffer, which copyPixelsToBuffer left at its end, so reading starts from
            // the first pixel.
            buff.position(0);
            srcbmp.copyPixelsFromBuffer(buff);
            channel.close();
            } finally {
                // Closing and deleting run even when mapping or copying fails, so the temporary
                // file is removed once it has been opened.
                access.close();
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the new copy on success. The untouched source comes back if opening or mapping
        // the file fails, and null comes back if the copy cannot be allocated.
        return srcbmp;
    }

    /**
     * Shared 16-byte buffer that decodeBoundsOptions fills with the skipped leading bytes when red
     * is set. Each such call overwrites it.
     */
    public static byte[] headerBytes = new byte[16];

    /**
     * 创建bitmap，创建失败时返回null。
     *
     * @param width
     * @param height
     * @param config
     * @return
     */
    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
        Bitmap bmp = null;
        try {
            // Catching Throwable turns an OutOfMemoryError or an invalid-argument failure into a
            // null return.
            bmp = Bitmap.createBitmap(width, height, config);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bmp;
    }


    public static Bitmap createTransformedBitmap(
            Bitmap source, int x, int y, int width, int height,
            Matrix m, boolean filter) {
        Bitmap bmp = null;
        try {
            // Same null-on-failure contract as createBitmapSafe, applied to a region of source
            // transformed by m.
            bmp = Bitmap.createBitmap(source, x, y, width, height, m, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 在图片上绘制白底黑字的文字标签
     *
     * @param bitmap
     * @param chapName
     * @param chapX
     * @param chapWidth
     * @return
     */
    public static Bitmap
    drawTextLabel(Bitmap bitmap, String chapName, int chapX, int chapWidth) {
        // The label is drawn on a fresh ARGB_8888 bitmap of the source's size, so the source
        // bitmap itself is left unchanged.
        Bitmap bmp = createBitmapSafe(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        if (bmp == null) {
            return null;
        }
        Paint contentPaint = new Paint();
        String color = "#000000";
        contentPaint.setColor(Color.parseColor(color));
        int currentFontSize = 18;
        float ratio = 3f; // 缩放比例
        // The base size of 18 is multiplied by 3 and truncated to int, giving a 54-pixel text
        // size.
        currentFontSize = (int) (currentFontSize * ratio);
        contentPaint.setTextSize(currentFontSize);
        contentPaint.setAntiAlias(true);
        Canvas canvas = new Canvas(bmp); // 画板
        canvas.drawBitmap(bitmap, 0, 0, contentPaint);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        float textWidth = contentPaint.measureText(chapName);
        // The white box starts at chapX, runs for the measured text width and spans y 20 to 74, a
        // 54-pixel band that matches the text size.
        RectF rectF = new RectF(chapX, 20, chapX + textWidth, 74);
        canvas.drawRect(rectF, paint);

        Paint.FontMetrics fontMetrics = contentPaint.getFontMetrics();
        // Centres the text vertically by adding, to the box centre, half the font height minus its
        // bottom. With centre 47, top -50 and bottom 13, the baseline is 47 + (31.5 - 13) = 65.5.
        float baseline = rectF.centerY() +
                ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        canvas.drawText(chapName, rectF.left, baseline, contentPaint);
        canvas.save();
        canvas.restore();
        return bmp;
    }

    /**
     * 裁剪图片
     *
     * @param bitmap
     * @param maxHeight
     * @param maxWidth
     * @param x
     * @param y
     * @return
     */
    public static Bitmap clipBitmapToBounds(Bitmap bitmap, int maxHeight, int maxWidth, int x
            , int y) {
        if (bitmap == null) {
            return null;
        }
        Bitmap outBitmap ;

        // Each side is capped at its maximum; note that maxHeight comes before maxWidth in the
        // parameters. An 800x2000 bitmap with maxWidth 720 and maxHeight 1280 becomes a 720x1280
        // region starting at (x, y).
        int boundWidth = bitmap.getWidth() <= maxWidth ? bitmap.getWidth() : maxWidth;
        int boundHeight = bitmap.getHeight() <= maxHeight ? bitmap.getHeight() : maxHeight;
        outBitmap = BitmapUtil.createTransformedBitmap(bitmap, x, y,
                boundWidth, boundHeight, null, false);
        // If the region cannot be created, for example because x plus the width exceeds the source
        // width, the original bitmap is returned unclipped.
        return outBitmap != null ? outBitmap : bitmap;
    }

    /**
     * 读图片的大小。
     *
     * @param path
     * @param imagesize
     */
    public static void readImageSize(String path, int[] imagesize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the image header without allocating pixels, so decodeFile
        // returns null and only the out fields are filled.
        options.inJustDecodeBounds = true;
        // 本地路径
        BitmapFactory.decodeFile(path,
                options);
        // imagesize needs at least two slots: index 0 receives the width and index 1 the height.
        // Both are -1 when the file cannot be decoded.
        imagesize[0] = options.outWidth;
        imagesize[1] = options.outHeight;
    }

    public static Bitmap decodeBitmapFile(String path) {
        // Decodes at full native size with default options, returning null for a missing file or a
        // file that is not an image.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap;
    }


    public static Bitmap
    overlayBitmap(Bitmap bitmap1, Bitmap bitmap2, int alignType) {
        if (bitmap1 == null) {
            return null;
        }
        if (bitmap2 == null) {
            return bitmap1;
        }
        // The sizes are read before copyBitmapViaFile because that call recycles the bitmap passed
        // in.
        int w1 = bitmap1.getWidth();
        int h1 = bitmap1.getHeight();
        int w2 = bitmap2.getWidth();
        int h2 = bitmap2.getHeight();
        // Copying through the file gives a mutable bitmap to draw on. If the copy is null or
        // immutable, it is returned without the overlay.
        bitmap1 = copyBitmapViaFile(bitmap1);
        if (bitmap1 == null || !bitmap1.isMutable()) {
            return bitmap1;
        }
        Canvas canvas = new Canvas(bitmap1); // 准备在bitmap1上画图
        canvas.drawBitmap(bitmap1, 0, 0, null); // 先把bitmap1画上去
        if (alignType == 0) {
            // alignType 0 centres bitmap2. Shift binds looser than minus, so the offset is (w1 -
            // w2) >> 1; for widths 400 and 100 that gives x = 150.
            canvas.drawBitmap(bitmap2, w1 - w2 >> 1, h1 - h2 >> 1, null);
        } else if (alignType == 1) {
            // alignType 1 places bitmap2 in the bottom-right corner.
            canvas.drawBitmap(bitmap2, w1 - w2, h1 - h2, null);
        } else {
            // Any other alignType centres bitmap2 horizontally and aligns it to the bottom edge.
            canvas.drawBitmap(bitmap2, w1 - w2 >> 1, h1 - h2, null);
        }
        canvas.save();
        canvas.restore();

        // Returns the new copy, not the bitmap1 originally passed in, which has been recycled.
        return bitmap1;
    }



    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is returned rather than a copy, so the caller shares
            // it with the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are rasterised at their intrinsic size. A drawable with no intrinsic
        // size reports -1, which makes creation fail, and the method returns null.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // RGB_565 has no alpha channel, so transparency in the drawable is not kept.
        Bitmap bitmap = createBitmapSafe(width, height, Bitmap.Config.RGB_565);
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    public static Bitmap loadBitmapFromResource(Context context, int id) {
        Drawable loadDrawable = context.getResources().getDrawable(id);
        // The cast requires the resource to resolve to a BitmapDrawable; any other drawable type
        // throws ClassCastException.
        return ((BitmapDrawable) loadDrawable).getBitmap();
    }

    /**
     * 通过对于图片原始尺寸和目标尺寸的分析，计算出实际的缩放比例
     *
     * @param rawWidth
     * @param rawHeight
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(
            int rawWidth, int rawHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        // A divisor above 1 is computed only when the raw size exceeds the request on at least one
        // side.
        if (rawHeight > reqHeight || rawWidth > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width

            final int heightRatio = Math.round((float) rawHeight / (float) reqHeight);
            // Both ratios are rounded to the nearest integer, so 1.95 becomes 2 and 1.4 becomes 1.
            final int widthRatio = Math.round((float) rawWidth / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will
            // guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        // The result is rounded down to a power of two, and a 0 from rounding is lifted to 1. For
        // example, ratios 3 and 7 give a minimum of 3, which becomes 2.
        inSampleSize = Math.max(1, inSampleSize == 0 ? 0 : Integer.highestOneBit(inSampleSize));
        return inSampleSize;
    }

    public static BitmapFactory.Options decodeBoundsOptions(String bitmapFile, boolean red) {
        // Returns null for a null path or a missing file.
        if (bitmapFile == null) {
            return null;
        }
        FileInputStream fis = null;

        File file = new File(bitmapFile);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options op;
        // 长度为5093的文件视为无效，直接删除
        if (file.length() == 5093) {
            file.delete();
            return null;
        }
        try {
            fis = new FileInputStream(bitmapFile);

            byte[] buffer;
            if (red) {
                // With red set, the first 16 bytes go into the shared headerBytes and are excluded
                // from the decode, so the image data is expected to follow that prefix.
                fis.read(headerBytes);
                buffer = new byte[(int) (file.length() - headerBytes.length)];
            } else {
                // The whole file is read into memory so that it can be decoded from a byte array.
                buffer = new byte[(int) file.length()];
            }
            fis.read(buffer);

            op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            // Fills the outWidth, outHeight and outMimeType fields of op without allocating
            // pixels. op is returned even when decoding fails, with outWidth set to -1.
            BitmapFactory.decodeByteArray(buffer, 0, buffer.length, op);

        } catch (Exception e) {
            e.printStackTrace();
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                fis = null;
            }
            // Any read failure yields null. The finally block still runs, and setting fis to null
            // above stops it closing the stream a second time.
            return null;
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            fis = null;
        }
        return op;
    }


    public static Bitmap decodeRawResource(Context context, int id) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // RGB_565 uses half the memory of ARGB_8888 but drops alpha. The purgeable and
        // input-shareable flags are deprecated platform options.
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        o.inPurgeable = true;
        o.inInputShareable = true;
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = context.getResources().openRawResource(id);
            // The bitmap stays null when the resource cannot be opened or decoded, and the stream
            // is closed in either case.
            bitmap = BitmapFactory.decodeStream(is, null, o);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix rotationMatrix;
        rotationMatrix = new Matrix();
        // postRotate turns about the origin, and createBitmap shifts the result back into view, so
        // rotating a 200x100 bitmap by 90 degrees yields 100x200. Unlike the safe helpers,
        // failures here throw.
        rotationMatrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotationMatrix, true);
    }

    /** Decodes a drawable resource of the context's resources (MyCropperImageView's corners). */
    public static Bitmap decodeResource(Context context, int resId) {
        // Decodes with default options and scales to the screen density, as BitmapFactory does for
        // resources.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
