/*
 * Empty marker interface that collection list items such as LocalGroup implement.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

interface ICollectItem {
}
