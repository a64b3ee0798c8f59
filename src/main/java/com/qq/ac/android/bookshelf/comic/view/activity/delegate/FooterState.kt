package com.qq.ac.android.bookshelf.comic.view.activity.delegate

import com.qq.ac.android.bookshelf.comic.request.bean.ICollectItem

/**
 * The footer row of the group list, kept in the same item list as the comics; ERR is the failed
 * load-more row, which offers a retry.
 */
enum class FooterState : ICollectItem {
    ERR
}
