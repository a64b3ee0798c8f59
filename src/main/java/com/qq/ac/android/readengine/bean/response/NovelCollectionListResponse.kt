/*
 * Paged API response that carries a list of novel collection entries.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.NovelCollect
import com.qq.ac.android.bean.httpresponse.BasePageApiResponse

class NovelCollectionListResponse: BasePageApiResponse() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var data: ArrayList<NovelCollect>
}
