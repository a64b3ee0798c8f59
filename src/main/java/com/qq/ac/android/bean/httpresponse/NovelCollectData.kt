/*
 * Carries one page of collected novels plus the inherited end-of-list flag.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.NovelCollect

data class NovelCollectData(
    var list: List<NovelCollect>
) : PagingData()
