/*
 * Holds one process-wide Cronet engine with HTTP/2 and QUIC enabled, plus Glide model loaders
 * built on it for streams and byte buffers. Every engine-backed member is lazy, and building the
 * engine reads applicationContext. So init must run before the first use of any of them. It also
 * keeps the latest UrlResponseInfo per URL and a shared CronetDataLogger passed to both loader
 * factories.
 */
package com.qq.ac.quic.cronet

import android.annotation.SuppressLint
import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.cronet.ChromiumUrlLoader
import com.bumptech.glide.integration.cronet.CronetRequestFactory
import com.bumptech.glide.integration.cronet.CronetRequestFactoryImpl
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.util.pool.FactoryPools
import com.google.common.base.Supplier
import org.chromium.net.CronetEngine
import org.chromium.net.UrlResponseInfo
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("StaticFieldLeak")
object CronetManager {
    /**
     * Set by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context
    /**
     * Keyed by response URL; a later response for the same URL replaces the earlier one.
     */
    val urlResponseInfos = ConcurrentHashMap<String, UrlResponseInfo>()
    val dataLogger = CronetDataLogger()

    private val requestFactory: CronetRequestFactory by lazy {
        // The Supplier reads cronetEngine only when the factory first asks for it, so the engine
        // is not built here.
        CronetRequestFactoryImpl(Supplier<CronetEngine> { cronetEngine })
    }

    private val cronetEngine: CronetEngine by lazy {
        val ctx = applicationContext
        CronetEngine.Builder(ctx)
            .enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISABLED, 0)
            .enableHttp2(true)
            .enableQuic(true)
            .addQuicHint("images-a.example", 443, 443)
            .addQuicHint("images-b.example", 443, 443)
            .build()
    }
    private val byteBufferFactory: ChromiumUrlLoader.ByteBufferFactory by lazy {
        ChromiumUrlLoader.ByteBufferFactory(requestFactory, dataLogger)
    }
    private val streamFactory: ChromiumUrlLoader.StreamFactory by lazy {
        ChromiumUrlLoader.StreamFactory(requestFactory, dataLogger)
    }
    val streamModelLoader: ModelLoader<GlideUrl, InputStream> by lazy {
        streamFactory.build(MultiModelLoaderFactory(FactoryPools.threadSafeList()))
    }

    val cronetVersion: String by lazy {
        cronetEngine.versionString
    }

    fun cacheResponseInfo(urlResponseInfo: UrlResponseInfo) {
        this.urlResponseInfos[urlResponseInfo.url] = urlResponseInfo
    }

    fun init(context: Context) {
        // Storing the application context rather than the given one keeps this singleton from
        // holding a shorter-lived context.
        this.applicationContext = context.applicationContext
    }

    fun loadBytes(url: String, callback: DataFetcher.DataCallback<ByteBuffer>): DataFetcher<ByteBuffer>? {
        // Each call builds a fresh loader and starts the fetch at IMMEDIATE priority with width
        // and height 0. It returns that started fetcher, or null when no load data was produced.
        return byteBufferFactory.build(MultiModelLoaderFactory(FactoryPools.threadSafeList()))
            .buildLoadData(GlideUrl(url), 0, 0, Options())
            ?.apply {
                fetcher?.loadData(Priority.IMMEDIATE, callback)
            }
            ?.fetcher
    }
}
