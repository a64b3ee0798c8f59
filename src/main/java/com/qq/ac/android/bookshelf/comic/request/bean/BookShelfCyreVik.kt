/*
 * Bookshelf entry that counts as both item and recommendation, holding a module id and an action.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class BookShelfCyreVik : BookShelfItem, BookShelfRecommend {
    var modId: String? = null
    var recommend: DySubViewActionBase? = null
}
