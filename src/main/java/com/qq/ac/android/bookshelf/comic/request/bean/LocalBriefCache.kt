/*
 * Caches a FilterData per group type, rebuilt on each cache call; the other methods query, prune
 * or count across these stored entries.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

// 本地缓存对应分组内容
class LocalBriefCache {

    private var briefListMap: MutableMap<String, FilterData> = LinkedHashMap()

    fun cache(type: String, datas: ArrayList<CollectionBriefInfo>?, filter: String) {
        // A null list leaves any earlier entry for this type in place.
        if (datas == null) {
            return
        }
        val data = FilterData()
        data.setData(datas, filter)
        briefListMap[type] = data
    }

    fun clean() {
        briefListMap.clear()
    }

    fun removeAll(comicId: String) {
        briefListMap.values.forEach { it.removeAll(comicId) }
    }

    fun getCache(type: String): FilterData? = briefListMap[type]

    fun hasCache(type: String): Boolean = briefListMap[type] != null

    fun hasData(type: String): Boolean {
        return !briefListMap[type]?.allList.isNullOrEmpty()
    }

    fun getFilterCount(filter: String): Int {
        // Entries keep first-insertion order, so the latest-added non-empty group is used; if no
        // group has data, the count is 0.
        val allList = briefListMap.values.findLast { !it.allList.isNullOrEmpty() } ?: return 0
        return allList.getFilter(filter).size
    }
}
