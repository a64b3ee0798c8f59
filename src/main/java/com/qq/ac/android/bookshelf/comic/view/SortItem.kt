package com.qq.ac.android.bookshelf.comic.view

/**
 * One filter of the bookshelf's sort row: its title, how many comics it holds, whether it is the
 * chosen one, the filter key it stands for and the name of its icon.
 */
class SortItem {
    var title: String = ""
    var count: Int = 0
    var isSelected: Boolean = false
    var filter: String = ""
    var iconName: String = ""

    /** Short-comic tabs: the tab type ("1" a tag or all, "2" the follow tab) and its tag id. */
    var type: String = ""
    var tagId: String = ""

    /** The type the short-comic list request takes. */
    val typeId: String
        get() = type

    /** Tells the tabs apart: the tag id, or the type for the tag-less all and follow tabs. */
    val key: String
        get() = tagId.ifEmpty { type }
}
