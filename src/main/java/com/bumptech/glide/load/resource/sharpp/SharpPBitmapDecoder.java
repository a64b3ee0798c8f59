/*
 * Turns a SharpP-encoded stream into a Bitmap and returns null for any other image type. It marks
 * the stream, sniffs the header through SharpPImageHeaderParser, then resets so the full stream
 * can be read again. SharpP data is buffered into a byte array and given to SharpPDecoder, which
 * takes bitmaps from the supplied BitmapProvider. The stream must support mark and reset for the
 * header check to leave it usable.
 */
package com.bumptech.glide.load.resource.sharpp;

import android.graphics.Bitmap;

import com.bumptech.glide.ComicOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.qq.ac.glide.utils.GlideLoadContext;
import com.tencent.sharpP.SharpPDecoder;

import image2.BitmapProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.log.LogsManager;
import glide.f_2;

public class SharpPBitmapDecoder {
    public static Bitmap decode(InputStream inputStream, BitmapProvider pool, f_2 options) throws Exception {
        // Must be non-null whenever the SharpP branch runs, because equals is called on it there.
        DecodeFormat decodeFormat = options.a(Downsampler.DECODE_FORMAT);
        GlideLoadContext glideLoadContext = options.a(ComicOptions.getGlideLoadContextOption());

        SharpPImageHeaderParser.ImageType imageType = SharpPImageHeaderParser.ImageType.UNKNOWN;
        try {
            // The 2048-byte limit bounds how far header parsing may read while reset stays valid.
            inputStream.mark(2048);
            imageType = SharpPImageHeaderParser.getImageType(inputStream, glideLoadContext);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    // Rewinds whether or not parsing threw; a failed reset is only logged, so
                    // later reads could start after the header bytes.
                    inputStream.reset();
                } catch (IOException e) {
                    LogsManager.instance.error("SharpPHelper", "Cannot reset the input stream" + e.getMessage());
                }
            }
        }
        if (imageType == SharpPImageHeaderParser.ImageType.SHARPP_IMG ||
                imageType == SharpPImageHeaderParser.ImageType.SHARPP_GIF) {
            SharpPDecoder sharpPDecoder = new SharpPDecoder(pool);
            byte[] sharp = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[1024 * 4];
                int n = 0;
                // Reads to end of stream in 4 KB chunks, so the whole encoded image is held in
                // memory at once.
                while (-1 != (n = inputStream.read(buffer))) {
                    baos.write(buffer, 0, n);
                }
                baos.flush();
                sharp = baos.toByteArray();
            } catch (Exception e) {
                LogsManager.instance.error("SharpPHelper", "inputStream to byte[] error");
                // Rethrown after logging so the caller sees the read error; the finally block
                // still closes the buffer.
                throw e;
            } finally {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // PREFER_RGB_565 selects mode 7, and every other format selects mode 3.
            Bitmap bitmap = sharpPDecoder.decodeOriginalSharpP(sharp, decodeFormat.equals(DecodeFormat.PREFER_RGB_565) ? 7 : 3);
            if (bitmap != null) {
                return bitmap;
            }
        }
        // Reached for non-SharpP types and when the decoder returns no bitmap.
        return null;
    }
}
