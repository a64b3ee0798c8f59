/*
 * Lets a request carry RegionDecodeData through Glide options, and lets the decoder read it back
 * at decode time.
 */
package com.bumptech.glide.load.resource.regiondecode

import android.annotation.SuppressLint
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import glide.option.ExtraKeys

/**
 * A memory option, created lazily, so it does not affect disk cache keys.
 */
private val regionDecodeOption =
    lazy { Option.memory<RegionDecodeData>("com.qq.ac.android.longpic.RegionDecodeOption") }

@SuppressLint("CheckResult")
fun <T> RequestBuilder<T>.applyRegionDecode(regionDecodeData: RegionDecodeData): RequestBuilder<T> {
    // Disabled data is never stored, so fetchRegionDecodeData returns null and region decoding is
    // skipped. The cache strategy below is still applied.
    if (!regionDecodeData.disabled()) {
        set(getRegionDecodeOption(), regionDecodeData)
    }
    return if (regionDecodeData.local()) {
        // 缓存原始数据
        diskCacheStrategy(DiskCacheStrategy.DATA)
    } else {
        // 不使用磁盘缓存
        diskCacheStrategy(DiskCacheStrategy.NONE).set(ExtraKeys.DECODE_ENABLE, true).set(ExtraKeys.WEBP_DECODER, true)
    }
}

fun getRegionDecodeOption() = regionDecodeOption.value

fun Options.fetchRegionDecodeData(): RegionDecodeData? {
    return get(getRegionDecodeOption())
}
