/*
 * Model for one page of collected cartoons: a list plus what it extends from PagingData.
 */
package com.qq.ac.android.bookshelf.cartoon.request.bean

import com.qq.ac.android.bean.httpresponse.PagingData

data class BookShelfCartoonResponse(var list:List<CollectionCartoonInfo>): PagingData()
