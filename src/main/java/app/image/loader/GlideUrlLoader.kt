/*
 * Glide model loader that turns a GlideUrl into an InputStream fetch. buildLoadData first swaps
 * the URL for a cached equal instance, then picks one of three fetchers from the request Options,
 * with shouldUseOkHttp deciding the middle case. The Factory holds one 500-entry cache that every
 * loader it builds shares.
 */
package app.image.loader

import app.image2.getContextOrDefault
import app.image2.isAvifPipelineEnabled
import com.bumptech.glide.ComicOptions
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.d_2
import com.bumptech.glide.load.data.f_2
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.q_2
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.progressglide.c_2
import com.bumptech.glide.load.resource.regiondecode.c
import com.qq.ac.glide.okhttp.OkhttpFetcher
import java.io.InputStream
import kotlin.jvm.JvmOverloads

class GlideUrlLoader @JvmOverloads constructor(private val modelCache: ModelCache<GlideUrl, GlideUrl>? = null) : ModelLoader<GlideUrl, InputStream> {

  override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
    // Deduplicates equal URLs: the first request stores the model itself, so later equal models
    // reuse that instance. Without a cache the model passes through unchanged.
    val newModel = modelCache?.let {
      val cachedModel = it.get(model, 0, 0)
      if (cachedModel != null) {
        cachedModel
      } else {
        it.put(model, 0, 0, model)
        model
      }
    } ?: model
    val progressOption = options.get(ComicOptions.progressHandlerOption)
    val contextOrDefault = getContextOrDefault(options)
    val diskCacheStrategy = contextOrDefault.i()
    val fetcher: DataFetcher<InputStream>
    // Priority order: a progress handler option always wins, then the OkHttp path if every
    // shouldUseOkHttp check passes, and otherwise f_2.
    fetcher = if (progressOption != null) {
      c_2(newModel.toStringUrl(), progressOption)
    } else if (shouldUseOkHttp(options, diskCacheStrategy)) {
      val client = d_2.c()
      OkhttpFetcher(client, newModel, options)
    } else {
      f_2(newModel.toStringUrl(), options)
    }
    return ModelLoader.LoadData(newModel, fetcher)
  }

  override fun handles(model: GlideUrl): Boolean {
    return true
  }

  private fun shouldUseOkHttp(options: Options, diskCacheStrategy: DiskCacheStrategy): Boolean {
    val regionDecodeData = c(options)

    // All five checks must hold. c(options) is computed even when q_2.a.e() is false, and a
    // strategy that does not cache REMOTE data falls back to f_2.
    return q_2.a.e() && regionDecodeData != null &&
        !regionDecodeData.d() && isAvifPipelineEnabled() &&
        diskCacheStrategy.a() &&
        diskCacheStrategy.isDataCacheable(DataSource.REMOTE)
  }

  class Factory : ModelLoaderFactory<GlideUrl, InputStream> {
    private val cache = ModelCache<GlideUrl, GlideUrl>(500)

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
      return GlideUrlLoader(cache)
    }

    override fun teardown() {}
  }
}
