/*
 * Decodes images from a file, byte array, ByteBuffer or InputStream at reduced size, and can scale
 * them to fit a target box. Each decodeFitBitmap overload reads only the image bounds first and
 * passes them to calcSampleScale to choose inSampleSize. It then decodes the pixels as RGB_565.
 * When roughly is false, the result goes through createFitScaledBitmap, which calls resizeBitmap
 * in Fit mode. Sources that cannot be read twice are copied into a byte array or rewound between
 * the two decodes.
 */
package jp.co.welvimex.android.epubviewer.libs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BitmapUtil {
    private static final String LOG_TAG = BitmapUtil.class.getSimpleName();
    /**
     * Chunk size in bytes used by getBytesFromInputStream when copying a stream.
     */
    private static final int MAX_BUF = 1024;
    
    /**
     * ファイルから画像を読み込む</br>
     * inSampleSizeによる縮小読み込みを行い、roughlyがfalseの場合は指定サイズに収まるようにリサイズする
     *
     * @param file
     * @param width
     * @param height
     * @param roughly 画像サイズの調整をしない場合はTrue
     * @return
     */
    public static Bitmap decodeFitBitmap(File file, int width, int height, boolean roughly) {
        // First pass: with inJustDecodeBounds set, the decoder fills only outWidth and outHeight
        // and allocates no pixels, so the sample size can be chosen before the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath() , options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = calcSampleScale(options, width, height);
        // RGB_565 stores 2 bytes per pixel instead of 4, which halves memory but drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;

        Bitmap bmp = BitmapFactory.decodeFile(file.getPath() , options);
        // A null bitmap (unreadable or non-image data) is returned as is, without resizing.
        if (!roughly && bmp != null) {
            bmp = createFitScaledBitmap(bmp, width, height);
        }
        return bmp;
    }

    /**
     * Same two-pass decode as the File overload; the whole array is parsed on both passes.
     */
    public static Bitmap decodeFitBitmap(byte[] data, int width, int height, boolean roughly) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = calcSampleScale(options, width, height);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;

        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (!roughly && bmp != null) {
            bmp = createFitScaledBitmap(bmp, width, height);
        }
        return bmp;
    }

    /**
     * Each pass gets a fresh stream from getByteBufferInputStream, which rewinds the buffer, so
     * the second decode starts again at position 0.
     */
    public static Bitmap decodeFitBitmap(ByteBuffer data, int width, int height, boolean roughly) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeStream(getByteBufferInputStream(data), null, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = calcSampleScale(options, width, height);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;

        bmp = BitmapFactory.decodeStream(getByteBufferInputStream(data), null, options);
        if (!roughly && bmp != null) {
            bmp = createFitScaledBitmap(bmp, width, height);
        }
        return bmp;
    }

    /**
     * The stream must be read twice. With mark/reset support it is rewound in place; otherwise
     * every byte is buffered and the byte[] overload does the work. IOException comes from read or
     * reset.
     */
    public static Bitmap decodeFitBitmap(InputStream data, int width, int height, boolean roughly) throws IOException {
        Bitmap bmp = null;

        if (!data.markSupported()) {
            // mark/resetが使えないため、全データをバッファに読み込んでから処理する
            LogUtil.w(LOG_TAG, "This input stream does not support mark/reset. Read all data to buffer");
            bmp = decodeFitBitmap(getBytesFromInputStream(data), width, height, roughly);
        }
        else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A mark limit of Integer.MAX_VALUE keeps the mark valid however many bytes the bounds
            // pass consumes, so reset returns to the start of the image.
            data.mark(Integer.MAX_VALUE);
            bmp = BitmapFactory.decodeStream(data, null, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = calcSampleScale(options, width, height);
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;

            data.reset();
            bmp = BitmapFactory.decodeStream(data, null, options);
            if (!roughly && bmp != null) {
                bmp = createFitScaledBitmap(bmp, width, height);
            }
        }

        return bmp;
    }

    /**
     * 指定サイズに収まる画像サイズを返す
     *
     * @param bitmap
     * @param areaWidth
     * @param areaHeight
     * @return
     */
    public static Rect calculateFitBounds(Bitmap bitmap, int areaWidth, int areaHeight) {
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        // The axis with the larger image-to-area ratio is pinned to the area size, and the other
        // axis keeps the aspect ratio. Example: an 800x600 image in a 400x400 area gives scaleX
        // 2.0 and scaleY 1.5, so the result is 400x300.
        float scaleX = (float)imageWidth / areaWidth;
        float scaleY = (float)imageHeight / areaHeight;
        int scaleWidth, scaleHeight;
        if (scaleX > scaleY) {
            scaleWidth = areaWidth;
            scaleHeight = (int)(imageHeight / scaleX);
        } else {
            scaleWidth = (int)(imageWidth / scaleY);
            scaleHeight = areaHeight;
        }
        return new Rect(0, 0, scaleWidth, scaleHeight);
    }

    /**
     * 指定されたサイズに収まるようにリサイズ
     *
     * @param src
     * @param w
     * @param h
     * @return
     */
    public static Bitmap createFitScaledBitmap(Bitmap src, int w, int h) {
        // The result keeps the aspect ratio and never exceeds w x h; one side may come out
        // smaller.
        return resizeBitmap(src, w, h, ResizeMode.Fit);
    }

    //--------------------------------------
    // private
    //--------------------------------------

    private static int calcSampleScale(BitmapFactory.Options options, int width, int height) {
        // Integer ratio minus one, taking the larger of the two axes. Example: a 3000x2000 source
        // for a 1000x1000 target gives scaleX 3-1=2 and scaleY 2-1=1, so the sample is 2. A ratio
        // below 2 yields 1, meaning no subsampling. A width or height of 0 throws
        // ArithmeticException.
        int scaleX = options.outWidth / width - 1;
        int scaleY = options.outHeight / height - 1;
        int scale = Math.max(scaleX, scaleY);
        if (scale < 1) {
            scale = 1;
        }
        LogUtil.v(LOG_TAG, "calcSample width=" + width + ",height=" + height + ",sample=" + scale);
        return scale;
    }

    // ByteBuffer to InputStream
    private static InputStream getByteBufferInputStream(final ByteBuffer data) {
        ((Buffer) data).rewind();
        return new InputStream() {
            @Override
            public int read() {
                return data.remaining() > 0 ? (data.get() & 0xFF) : -1;
            } 
        };
    }

    private static byte[] getBytesFromInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buf = new byte[MAX_BUF];
        int count;
        // Copies until read returns 0 or less; -1 marks end of stream.
        while ((count = is.read(buf)) > 0) {
            os.write(buf, 0, count);
        }
        return os.toByteArray();
    }

    /**
     * Fit scales by the larger ratio so both sides fit inside the box. Fill scales by the smaller
     * ratio so the box is covered and one side overflows.
     */
    private enum ResizeMode {
        Fit,
        Fill,
    }

    /**
     * src画像を指定されたサイズにリサイズして返す
     *
     * @param src 元画像
     * @param width リサイズしたい幅
     * @param height リサイズしたい高さ
     * @param mode modeがFillの場合：幅と高さにあうようにリサイズ(どちらかは指定サイズよりはみ出す)</br>
     *             modeがFitの場合：幅と高さに収まるようにリサイズ(返り値は指定サイズより小さくなる場合がある)
     * @return
     */
    private static Bitmap resizeBitmap(Bitmap src, int width, int height, ResizeMode mode) {
        final int srcWidth = src.getWidth();
        final int srcHeight = src.getHeight();

        // Rejects zero or negative sizes before they are used as divisors.
        if ((width < 1) || (height < 1) || (srcWidth < 1) || (srcHeight < 1)) {
            throw new IllegalArgumentException("resizeBitmap:size is zero");
        }

        final double wScale = (double)srcWidth / (double)width;
        final double hScale = (double)srcHeight / (double)height;

        double scale;
        if (mode == ResizeMode.Fill) {
            scale = (wScale > hScale) ? hScale : wScale;
        } else if (mode == ResizeMode.Fit) {
            // Example: 1200x800 into 600x600 gives wScale 2.0 and hScale 1.333. Fit uses 2.0 and
            // produces 600x400; Fill would use 1.333 and produce 900x600.
            scale = (wScale > hScale) ? wScale : hScale;
        } else {
            throw new IllegalArgumentException("resizeBitmap:mMode is invalid");
        }

        // The casts drop fractions, so a side can come out one pixel short of the target.
        final int dstWidth  = (int)((double)srcWidth/scale);
        final int dstHeight = (int)((double)srcHeight/scale);

        LogUtil.d(LOG_TAG, String.format("[%d * %d] in [%d * %d] => [%d * %d]",
                srcWidth, srcHeight, width, height, dstWidth, dstHeight));

        LogUtil.showMemoryUsage(LOG_TAG);

        return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true);
    }
}
