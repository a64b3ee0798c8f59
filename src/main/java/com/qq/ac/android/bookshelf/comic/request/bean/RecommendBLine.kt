/*
 * A two-slot recommendation row that holds left and right actions plus a modId, each of which may
 * be null.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class RecommendBLine: BookShelfItem, BookShelfRecommend {
    var leftRecommend:DySubViewActionBase? = null
    var rightRecommend:DySubViewActionBase? = null
    var modId:String? = null
}
