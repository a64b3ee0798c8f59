package com.bumptech.glide.load.resource.regiondecode

import android.graphics.Rect

/**
 * One region of an image to decode: the image's path or URL, the region's index, the whole
 * image's width and height, the region's rectangle, whether the image comes from the network, and
 * whether region decoding is off for it (then the whole image is decoded). Equal data give equal
 * request options, so each region is cached apart.
 */
data class RegionDecodeData(
    private val path: String,
    private val index: Int,
    private val width: Int,
    private val height: Int,
    private val rect: Rect,
    private val networkImage: Boolean,
    private val disabled: Boolean
) {
    fun url(): String = path

    fun region(): Rect = rect

    fun disabled(): Boolean = disabled

    fun local(): Boolean = !networkImage
}
