/*
 * Glide stream decoder that turns the streams AvifStreamChecker accepts into Bitmaps through a
 * primary AVIF decoder, with an optional fallback. Glide calls handles first and calls decode only
 * for accepted streams. decode reads the whole stream into one buffer and gives that buffer to
 * both decoders, together with Glide's bitmap pool and the injected bitmapProcessor.
 */
package app.image.decode

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.e_2
import com.bumptech.glide.util.ByteBufferUtil
import app.avif.AvifStreamBitmapDecoder
import app.avif.TencentAvifDecoder
import app.image2.AvifUrlHandler
import java.io.InputStream

class ProcessingBitmapDecoder(
    private val glide: Glide,
    private val bitmapProcessor: e_2,
    downsampler: Downsampler,
    byteArrayPool: ArrayPool
) : StreamBitmapDecoder(downsampler, byteArrayPool) {

    /**
     * 先用首选解码器解码，失败且开关打开时再交给备用解码器。
     */
    override fun decode(
        source: InputStream,
        width: Int,
        height: Int,
        options: Options
    ): Resource<Bitmap>? {
        val pool = glide.bitmapPool
        val buffer = ByteBufferUtil.fromStream(source)
        var result = TencentAvifDecoder().decode(buffer, width, height, options, pool, bitmapProcessor)
        // The fallback runs only when the first decoder returns null and the AVIF switch is on;
        // otherwise a null result goes back to Glide as it is.
        if (result == null && AvifUrlHandler.isAvifEnabled()) {
            result = AvifStreamBitmapDecoder().decode(buffer, options, pool, bitmapProcessor)
        }
        return result
    }

    override fun handles(source: InputStream, options: Options): Boolean {
        return AvifStreamChecker.isAvifStream(source)
    }

}
