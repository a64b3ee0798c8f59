package com.qq.ac.android.bookshelf.comic.request.bean

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

/**
 * 推荐标题
 */
data class RecommendTitle (
    var data: DynamicViewData?,
    var title: String?,
    var desc: String?
) : BookShelfItem, BookShelfRecommend
