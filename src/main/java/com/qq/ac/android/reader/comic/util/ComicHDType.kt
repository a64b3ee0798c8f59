package com.qq.ac.android.reader.comic.util

import java.io.Serializable

/**
 * HD(理解为清晰度)
 */
data class ComicHDType(
        val type: String,
        val size: Int
): Serializable
