/*
 * Novel search result: a NovelBook with optional detail text.
 */
package com.qq.ac.android.readengine.bean

open class NovelSearch : NovelBook() {
    var detail: String? = null
}
