/*
 * Bookshelf recommendation item holding an optional empty-state message.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

class RecommendEmpty(var emptyMsg: String?) : BookShelfItem, BookShelfRecommend
