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
}
