/*
 * Paged response whose payload holds a single DynamicViewData block.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.TeltaNixPagingResponse
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

/**
 * 首页更多的小说数据
 */
class NovelHomeMore : TeltaNixPagingResponse<NovelHomeMoreData>() {
    /**
     * Yields null when either the payload or its dynamic data is absent.
     */
    fun getViewData(): DynamicViewData?{
        return data?.dynamicData
    }
}
