/*
 * Marker type for recommendation entries that combines ICollectItem with Serializable.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

import java.io.Serializable

interface BookShelfRecommend : ICollectItem, Serializable
