/*
 * Wraps the list of local groups as one bookshelf and collection item.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

data class LocalGroup(
    var datas: ArrayList<LocalGroupItem>
) : ICollectItem, BookShelfItem
