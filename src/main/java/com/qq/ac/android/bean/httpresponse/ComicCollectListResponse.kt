/*
 * Paged API response whose data field holds the ComicCollect entries.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.ComicCollect

data class ComicCollectListResponse(var data:List<ComicCollect>): BasePageApiResponse()
