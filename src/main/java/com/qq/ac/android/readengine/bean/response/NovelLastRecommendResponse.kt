/*
 * Response carrying three integer counters and a NovelBook list inside one nested data object.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.ApiResponse
import com.qq.ac.android.readengine.bean.NovelBook
import java.util.ArrayList

/**
 * 阅读推荐数据
 */
class NovelLastRecommendResponse:ApiResponse() {
    /**
     * Reading data before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var data:NovelLastRecommendData

    inner class NovelLastRecommendData{
        var collect = 0
        var finish = 0
        var score = 0
        var list:ArrayList<NovelBook> = ArrayList<NovelBook>()
    }


}
