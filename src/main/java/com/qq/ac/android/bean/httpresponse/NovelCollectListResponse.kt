/*
 * Wraps a paged result of collected novels.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.NovelCollect

/**
 * 用户收藏小说列表请求结果Bean
 */

class NovelCollectListResponse : TeltaNixPagingResponse<NovelCollectData>() {
    /**
     * Yields a new empty list when data is null.
     */
    val list: List<NovelCollect>
        get() = data?.list ?: arrayListOf()
}
