/*
 * Mutable data for one local bookshelf group; fields start from defaults such as group 1 and empty
 * lists.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

class LocalGroupItem {
    // 分组名称
    var name: String? = null
    // 总条目数
    var count: Int =0
    // 分组 ID
    var buttonId: String? = ""
    // 分组分类类型
    var group: Int = 1
    // 代表作品书籍信息
    var representDetails: ArrayList<CollectionDetailInfo> = arrayListOf()
    // 该分组完整数据
    var briefInfos: ArrayList<CollectionBriefInfo> = arrayListOf()

}
