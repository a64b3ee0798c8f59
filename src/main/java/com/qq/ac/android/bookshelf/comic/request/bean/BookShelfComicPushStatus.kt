package com.qq.ac.android.bookshelf.comic.request.bean

/**
 * 1.是否显示按钮 isShowView=true ，false 不展示
 * 2.是否显示文案 isShowTips=true, false 不展示
 */
class BookShelfComicPushStatus(
    val isShowView: Boolean = false,
    val isShowTips: Boolean = false,
    val isOpen: Boolean = false
)
