/*
 * Reads blurhash data from the query parameters of an image URL, and registers the blurhash loader
 * factory, decoder and encoder with a Glide registry.
 */
package glide.blurhash

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import java.net.URLDecoder

object BlurhashUtil {

  /**
   * Splits on "?" and then on "&", so "a.jpg?_blurhash=abc&_blursize=32x20" yields blurhash abc,
   * width 32 and height 20. If the parameters are absent, the hash stays empty and both sizes stay
   * zero.
   */
  fun parseBlurhash(url: String): BlurhashInfo {
    try {
      val spts = url.split("?")
      var blurhash = ""
      var width = 0
      var height = 0
      for (s in spts) {
        s.split("&").forEach {
          if (it.startsWith("_blurhash=")) {
            blurhash = URLDecoder.decode(it.replace("_blurhash=", ""), "UTF-8")
          } else if (it.startsWith("_blursize=")) {
            val array = it.replace("_blursize=", "").split("x")
            width = array[0].toInt()
            height = array[1].toInt()
          }
        }
      }

      return BlurhashInfo(blurhash, width, height)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return BlurhashInfo(url, 0, 0)
  }

  fun containsBlurhash(url: String?): Boolean {
    // A null URL counts as having no blurhash.
    return url?.contains("_blurhash=") ?: false
  }

  fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    registry.p(String::class.java, BlurhashInfo::class.java, ActionHelper.StringModelLoaderFactory())
    registry.e("Bitmap", BlurhashInfo::class.java, Bitmap::class.java, BlurhashBitmapDecoder(glide))
    registry.c(BlurhashInfo::class.java, BlurhashInfoEncoder())
  }

}
