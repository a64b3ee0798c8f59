/*
 * Holds up to three recommendation actions for one shelf row, plus a modId string. Any of these
 * may be null.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class RecommendALine: BookShelfItem, BookShelfRecommend {

    var leftRecommend: DySubViewActionBase? = null

    var centerRecommend: DySubViewActionBase? = null

    var rightRecommend: DySubViewActionBase? = null

    var modId: String? = null
}
