/*
 * Decodes only a rectangle of an image stream when the request options carry enabled region data,
 * and otherwise uses the normal stream decoding. decodeRegion reads the image bounds first,
 * rewinds the stream and builds a BitmapRegionDecoder. It then picks a sample size from the
 * requested size and the region size, and wraps the resulting bitmap for Glide. Invalid bounds or
 * a failed decoder fall back to the parent decode, while exceptions are reported against the load
 * context and rethrown as IOException.
 */
package com.bumptech.glide.load.resource.regiondecode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.os.Build
import com.bumptech.glide.ComicOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder
import com.qq.ac.android.utils.LogUtil
import app.image2.AvifUrlHandler
import app.image2.GlideReporter
import app.image2.calculateInSampleSize
import app.image2.getExceptionOrDefault
import app.log.LogsManager
import java.io.IOException
import java.io.InputStream
import com.bumptech.glide.load.Options

class RegionBitmapDecoder(glide: Glide, downsampler: Downsampler) : StreamBitmapDecoder(downsampler, glide.arrayPool) {

    private val TAG = "RegionStreamBitmap"

    /**
     * The decoded bitmap is wrapped with this pool so Glide can recycle it once the resource is
     * released.
     */
    private val bitmapPool = glide.bitmapPool

    @Throws(IOException::class)
    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<Bitmap>? {
        val regionData = options.fetchRegionDecodeData()
        // decode checks the region data again itself, so a call with missing or disabled region
        // data still goes to the parent decoder.
        return if (regionData == null || regionData.disabled()) {
            super.decode(source, width, height, options)
        } else {
            return decodeRegion(regionData, source, width, height, options)
        }
    }

    /**
     * Claims a stream only when the request has enabled region data, so other loads are left to
     * the remaining decoders.
     */
    override fun handles(source: InputStream, options: Options): Boolean {
        val regionData = options.fetchRegionDecodeData()
        return regionData != null && !regionData.disabled()
    }


    @Throws(IOException::class)
    private fun decodeRegion(regionData: RegionDecodeData, source: InputStream, width: Int, height: Int, options: Options): Resource<Bitmap>? {
        var decoder: BitmapRegionDecoder? = null
        try {
            val tmpOptions = BitmapFactory.Options()
            tmpOptions.inJustDecodeBounds = true
            BitmapFactory.decodeStream(source, null, tmpOptions)
            // The bounds pass consumed the stream. Rewinding it lets both the region decoder and
            // any fallback read from the start, and this needs a stream that supports reset.
            source.reset()
            tmpOptions.inJustDecodeBounds = false
            val outputWidth = tmpOptions.outWidth
            val outputHeight = tmpOptions.outHeight
            if (outputWidth <= 0 || outputHeight <= 0) {
                LogsManager.error(TAG, "decodeRegion: wrong dimensions: $outputWidth $outputHeight")
                return super.decode(source, width, height, options)
            }
            decoder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                BitmapRegionDecoder.newInstance(source)
            } else {
                BitmapRegionDecoder.newInstance(source, false)
            }
            if (decoder == null) {
                LogsManager.error(TAG, "decodeRegion: create decoder failed")
                return super.decode(source, width, height, options)
            }
            // The sample size compares the target width and height with the region's own size, not
            // with the full image size.
            val sampleSize = calculateInSampleSize(width, height, regionData.region().width(), regionData.region().height())
            tmpOptions.inSampleSize = sampleSize
            tmpOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
            val result = decoder.decodeRegion(regionData.region(), tmpOptions)
            LogUtil.debug(TAG, "decodeRegion:width=$width height=$height $outputWidth $outputHeight $sampleSize ${result.width} ${result.height} ${regionData}")
            return BitmapResource.obtain(result, bitmapPool)
        } catch (e: Exception) {
            // The failure is reported. When a load context is present, it is also added to the
            // request's exception as a region error before being rethrown as an IOException.
            LogsManager.reportException(TAG, e)
            options.get(ComicOptions.GLIDE_LOAD_CONTEXT_OPTION)?.let { context ->
                val regionException = options.getExceptionOrDefault().apply {
                    addThrowable(e)
                    exceptionType = ComicGlideException.ExceptionType.REGION_EXCEPTION
                }
                GlideReporter.logReport(context, false, regionException)
                AvifUrlHandler.handleLoadFailure(context, regionException, true)
            }
            throw IOException(e)
        } finally {
            // This runs on every exit, including the fallbacks and the rethrow, to release the
            // decoder.
            decoder?.recycle()
        }
    }

}
