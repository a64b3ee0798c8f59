/*
 * Defines two payload kinds, NONE and DANMU, in the comic adapter package.
 */
package com.qq.ac.android.reader.comic.adapter

enum class PayloadType {
    NONE,
    DANMU,
}
