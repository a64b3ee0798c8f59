/*
 * Glide decoder that turns a BlurhashInfo into a Bitmap by decoding its blurhash string at the
 * size stored in the info. The result is wrapped in a BitmapResource tied to Glide's bitmap pool.
 */
package glide.blurhash

import android.graphics.Bitmap
import app.blurhash.BlurHashDecoder
import com.bumptech.glide.ComicOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import glide.RequestOptions

class BlurhashBitmapDecoder(private val glide: Glide) :
  ResourceDecoder<BlurhashInfo, Bitmap> {

  override fun decode(
    source: BlurhashInfo,
    width: Int,
    height: Int,
    options: RequestOptions
  ): Resource<Bitmap>? {
    // The width and height Glide requests are ignored. A null decode result or any thrown
    // exception yields null.
    try {
      var result: Bitmap? = BlurHashDecoder.decode(source.blurhash, source.height, source.width)
      if (result != null) {
        return BitmapResource.obtain(result, glide.bitmapPool)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return null
  }

  /**
   * Runs only when the request sets ComicOptions.blurhashOption to true.
   */
  override fun handles(source: BlurhashInfo, options: RequestOptions): Boolean {
    return options.get(ComicOptions.blurhashOption) == true
  }

}
