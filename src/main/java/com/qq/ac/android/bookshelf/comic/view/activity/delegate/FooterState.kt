package com.qq.ac.android.bookshelf.comic.view.activity.delegate

/**
 * The footer row of the group list; ERR is the failed load-more row, which offers a retry.
 */
enum class FooterState {
    ERR
}
