/*
 * Wraps one page of collection entries in a paging response payload.
 */
package com.qq.ac.android.bookshelf.brivanex.bean

import com.qq.ac.android.bean.httpresponse.PagingData

data class BookShelfBrivaNexResponse(var list: List<BrivaNexCollectionInfo>) : PagingData()
