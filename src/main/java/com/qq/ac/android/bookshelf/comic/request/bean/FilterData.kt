/*
 * Sorts a bookshelf list into status buckets and builds the filter menu entries with their counts.
 * setData fills the buckets, and until it runs getFilter returns empty lists. One item can land in
 * several buckets. sortList sits in the companion object and is shared by every instance, so the
 * most recent setData decides the counts that getSort reports. removeAll removes an item from
 * every bucket but does not refresh those counts.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

import com.qq.ac.android.bookshelf.comic.view.SortItem
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.utils.ParseHelper

class FilterData {
    private val reading = ArrayList<CollectionBriefInfo>()
    private val finisRead = ArrayList<CollectionBriefInfo>()
    private val unRead = ArrayList<CollectionBriefInfo>()
    private val favorite = ArrayList<CollectionBriefInfo>()
    private val update = ArrayList<CollectionBriefInfo>()
    private val end = ArrayList<CollectionBriefInfo>()
    private val takeOff = ArrayList<CollectionBriefInfo>()
    private val broken = ArrayList<CollectionBriefInfo>()
    var allList: ArrayList<CollectionBriefInfo> = arrayListOf()

    /**
     * Any unknown key, including "group", falls back to allList. The internal lists are returned
     * as they are, not as copies.
     */
    fun getFilter(filter: String): ArrayList<CollectionBriefInfo> {
        return when(filter) {
            "all" -> allList
            "onlyUpdates" -> update
            "reading" -> reading
            "unread" -> unRead
            "end" -> end
            "finishRead" -> finisRead
            "broken" -> broken
            "takeOff" -> takeOff
            "favourite" -> favorite
            else -> allList
        }
    }

    /**
     * Looks up only the first item in allList whose targetId matches. If none matches, nothing
     * changes. Each bucket holds the same instances, so remove drops that object from every list.
     */
    fun removeAll(comicId: String) {
        val info = allList.firstOrNull {
            it.targetId == comicId
        } ?: return

        allList.remove(info)
        reading.remove(info)
        unRead.remove(info)
        end.remove(info)
        finisRead.remove(info)
        favorite.remove(info)
        update.remove(info)
        broken.remove(info)
        takeOff.remove(info)
    }

    fun setData(data: ArrayList<CollectionBriefInfo>, filter: String) {
        // allList refers to the caller's own list, so removeAll also removes items from the
        // caller's list.
        allList = data
        for (item in data) {
            if (item.isReading()) {
                reading.add(item)
            }

            if (item.isUnRead()) {
                unRead.add(item)
            }

            if (item.isEnd()) {
                end.add(item)
            }

            if (item.isFavourite()) {
                favorite.add(item)
            }

            // The update bucket takes items that are favourited locally or were updated after they
            // were last read.
            if (ComicHistoryFacade.isFavorite(ParseHelper.parseComicId(item.targetId)) || item.hasNew()) {
                update.add(item)
            }

            if (item.isFinishRead()) {
                finisRead.add(item)
            }

            if (item.isBroken()) {
                broken.add(item)
            }

            if (item.isTakeOff()) {
                takeOff.add(item)
            }
        }
        // The finishRead, broken and takeOff buckets are filled but have no menu entry built here.
        initSortList(filter)
    }

    private fun initSortList(filter: String) {
        sortList.clear()
        sortList.addAll(listOfNotNull(SortItem().apply {
            title = SORT_TITLE_ALL
            count = allList.size
            isSelected = filter == "all"
            this.filter = "all"
            iconName = "all_filter"
        }, SortItem().apply {
            title = SORT_TITLE_UPDATE
            count = update.size
            isSelected = filter == "onlyUpdates"
            this.filter = "onlyUpdates"
            iconName = "update_filter"
        }, SortItem().apply {
            title = SORT_TITLE_READING
            count = reading.size
            isSelected = filter == "reading"
            this.filter = "reading"
            iconName = "read_filter"
        }, SortItem().apply {
            title = SORT_TITLE_FAVOURITE
            count = favorite.size
            isSelected = filter == "favourite"
            this.filter = "favourite"
            iconName = "like_filter"
        }, SortItem().apply {
            title = SORT_TITLE_UNREAD
            count = unRead.size
            isSelected = filter == "unread"
            this.filter = "unread"
            iconName = "unread_filter"
        }, SortItem().apply {
            title = SORT_TITLE_END
            count = end.size
            isSelected = filter == "end"
            this.filter = "end"
            iconName = "end_filter"
        }, SortItem().apply {
            // The group entry always reports a count of 0.
            title = SORT_GROUP
            count = 0
            isSelected = filter == "group"
            this.filter = "group"
            iconName = "group_filter"
        }))
    }

    companion object {
        /**
         * One list shared by all FilterData instances and rebuilt by each initSortList call.
         */
        private val sortList = ArrayList<SortItem>()

        private const val SORT_TITLE_ALL = "全部作品"
        private const val SORT_TITLE_UPDATE = "更新"
        private const val SORT_TITLE_READING = "在看"
        private const val SORT_TITLE_FAVOURITE = "超级喜欢"
        private const val SORT_TITLE_UNREAD = "未看"
        private const val SORT_TITLE_END = "完结"
        const val SORT_GROUP = "分组"

        /**
         * Returns a new list that holds the same SortItem objects, so changing isSelected on them
         * also changes sortList.
         */
        fun getSort(withGroup: Boolean): ArrayList<SortItem> {
            return ArrayList<SortItem>().apply {

                addAll(sortList)
                if (!withGroup) {
                    val group = find {
                        it.title == SORT_GROUP
                    }

                    group?.let {
                        remove(it)
                    }
                }
            }
        }

        /**
         * Leaves only the entry titled with SORT_TITLE_ALL selected. It does not check whether
         * sortList has been filled yet.
         */
        fun resetSortList() {
            sortList.forEach {
                it.isSelected = it.title == SORT_TITLE_ALL
            }
        }
    }
}
