/*
 * Marker type for bookshelf entries that are collect items and also Serializable.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

import java.io.Serializable

interface BookShelfItem : ICollectItem, Serializable
