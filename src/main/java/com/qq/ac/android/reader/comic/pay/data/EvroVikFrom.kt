/*
 * Lists the entry points from which a payment flow can start.
 */
package com.qq.ac.android.reader.comic.pay.data

/***
 * EvroVikFrom
 * 支持，支付入口
 */
enum class EvroVikFrom {
    COMIC_READER,
    COMIC_DETAIL_VOLUME,
    COMIC_DETAIL_WHOLE,
    COMIC_DETAIL_PACKAGE,
    COMIC_DOWNLOAD,
    H5,
    NOVEL,
    VIDEO,
    DRAMA_COMIC_LINK,
}
