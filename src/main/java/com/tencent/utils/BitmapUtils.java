/*
 * Converts Android bitmaps into raw pixel buffers: ARGB pixels become I420 or NV21 YUV 4:2:0 byte
 * arrays, or plain four-bytes-per-pixel copies. Bitmaps are first normalised by copying into
 * ARGB_8888, then optionally rotated and scaled to a target size, with each intermediate recycled
 * as soon as the next one exists. bitmapToBytes chains handleBitmap and getPixels and then
 * recycles its own working bitmap, while the caller's input bitmap is never recycled.
 */
package com.tencent.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BitmapUtils {


    /**
     * Reads width x height ARGB ints from the bitmap's top-left corner, so neither may exceed the
     * bitmap's size, and allocates width*height*3/2 bytes: for 4x2 that is 8 Y bytes plus 2 U and
     * 2 V bytes.
     */
    public static byte[] bitmapToI420(int width, int height, Bitmap bitmap) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] yuv = new byte[width * height * 3 / 2];
        encodeI420(yuv, argb, width, height);
        return yuv;
    }

    public static byte[] bitmapToNV21(int width, int height, Bitmap bitmap) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] yuv = new byte[width * height * 3 / 2];
        encodeYUV420SP(yuv, argb, width, height);
        return yuv;
    }

    /**
     * Fills the buffer in planar I420 order from packed ARGB ints, ignoring alpha; it must hold
     * width*height*3/2 bytes.
     */
    public static void encodeI420(byte[] yuv420sp, int[] argb, int width, int height) {
        int frameSize = width * height;

        int yIndex = 0;
        // I420 layout: Y plane, then U plane, then V plane
        int vIndex = frameSize + frameSize / 4;
        int uIndex = frameSize;
        int U, V;
        int Y;
        int R, G, B;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {

                R = (argb[yIndex] & 0xff0000) >> 16;
                G = (argb[yIndex] & 0xff00) >> 8;
                B = (argb[yIndex] & 0xff) >> 0;

                // Integer limited-range conversion: white (255,255,255) gives
                // Y=((56100+128)>>8)+16=235 and U=V=128, while black gives Y=16.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                yuv420sp[yIndex] = (byte) (Y < 0 ? 0 : (Y > 255 ? 255 : Y));
                // A chroma sample is stored only on even rows at even pixel indices, so U and V
                // come from single pixels rather than an average over a block.
                if (j % 2 == 0 && yIndex % 2 == 0) {
                    yuv420sp[vIndex++] = (byte) (V < 0 ? 0 : (V > 255 ? 255 : V));
                    yuv420sp[uIndex++] = (byte) (U < 0 ? 0 : (U > 255 ? 255 : U));
                }
                yIndex++;
            }
        }
    }

    /**
     * Uses the same formulas and sampling rule as encodeI420; only the chroma write positions
     * differ, giving the NV21 layout.
     */
    public static void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height) {
        int frameSize = width * height;
        int yIndex = 0;
        // NV21 layout: Y plane, then interleaved V/U
        int uvIndex = frameSize;
        int U, V;
        int Y;
        int R, G, B;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                R = (argb[yIndex] & 0xff0000) >> 16;
                G = (argb[yIndex] & 0xff00) >> 8;
                B = (argb[yIndex] & 0xff) >> 0;

                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                yuv420sp[yIndex] = (byte) (Y < 0 ? 0 : (Y > 255 ? 255 : Y));
                if (j % 2 == 0 && yIndex % 2 == 0) {
                    // V is written first, then U, so each sample pair advances uvIndex by two.
                    yuv420sp[uvIndex++] = (byte) (V < 0 ? 0 : (V > 255 ? 255 : V));
                    yuv420sp[uvIndex++] = (byte) (U < 0 ? 0 : (U > 255 ? 255 : U));
                }
                yIndex++;


            }
        }
    }


    /**
     * Returns null for a null bitmap; otherwise it sizes the array at four bytes per pixel, which
     * matches ARGB_8888 bitmaps such as those from handleBitmap.
     */
    public static byte[] getPixels(Bitmap newBitmap) {
        byte[] pixels = null;
        if (newBitmap != null) {
            int bytes = newBitmap.getWidth() * newBitmap.getHeight() * 4;
            pixels = new byte[bytes];
            ByteBuffer byteBuffer = ByteBuffer.wrap(pixels);
            byteBuffer.order(ByteOrder.nativeOrder());
            newBitmap.copyPixelsToBuffer(byteBuffer);
        }
        return pixels;
    }

    /**
     * Always returns a fresh ARGB_8888 bitmap, or null for null input, and leaves the input
     * untouched. Rotation and scaling happen only when the input size differs from width x height;
     * when the size already matches, degrees is not applied.
     */
    public static Bitmap handleBitmap(Bitmap bitmap, int width, int height, float degrees) {
        if (bitmap == null) return null;
        Bitmap newBitmap = toARGB(bitmap);
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            if (degrees != 0) {
                Bitmap tmpBitmap = rotateBitmap(newBitmap, degrees);
                // Rotation or scaling may hand back the same object, so the previous bitmap is
                // recycled only when a new one was produced.
                if (tmpBitmap != newBitmap && !newBitmap.isRecycled()) {
                    newBitmap.recycle();
                }
                newBitmap = tmpBitmap;
            }
            Bitmap tmpBitmap = Bitmap.createScaledBitmap(newBitmap, width, height, true);
            if (tmpBitmap != newBitmap && !newBitmap.isRecycled()) {
                newBitmap.recycle();
            }
            newBitmap = tmpBitmap;
        }
        return newBitmap;
    }

    /**
     * Drawing the source at the origin with no Paint copies its pixels into a same-sized ARGB_8888
     * bitmap, converting other pixel formats on the way.
     */
    public static Bitmap toARGB(Bitmap bitmap) {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return newBitmap;
    }

    /**
     * Filtering is on; for angles that are not multiples of 90 the result grows to the rotated
     * bounding box.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap createNewBitmap(Bitmap src) {
        if (src == null) return null;
        Bitmap newBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(src, 0, 0, null);
        return newBitmap;
    }

    /**
     * Returns a copy whose width and height are rounded down to even numbers, e.g. 641x481 becomes
     * 640x480, dropping the last column and row. If creating the bitmap fails, for instance when a
     * 1-pixel side rounds to 0, the original src is returned instead of a copy.
     */
    public static Bitmap createSaleNewBitmap(Bitmap src) {
        if (src == null) return null;
        // round both dimensions down to even values
        try {
            int ww = src.getWidth() / 2 * 2;
            int wh = src.getHeight() / 2 * 2;
            Bitmap newBitmap = Bitmap.createBitmap(ww, wh, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(src, 0, 0, null);
            return newBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    /**
     * The bitmap from handleBitmap is always a new object, so recycling it after copying frees
     * memory without touching src.
     */
    public static byte[] bitmapToBytes(Bitmap src, int width, int height, float degrees) {
        Bitmap bitmap = handleBitmap(src, width, height, degrees);
        byte[] pixels = getPixels(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return pixels;
    }

}
