/*
 * Paged reply for a user's interpret comics; the bean list sits inside the paging data block and
 * the outer getter lifts it out.
 */
package com.qq.ac.android.usercard.view.bean

import com.qq.ac.android.bean.InterpretComicsBean
import com.qq.ac.android.bean.httpresponse.TeltaNixPagingResponse
import com.qq.ac.android.bean.httpresponse.PagingData

class UserInterpretComicsResponse : TeltaNixPagingResponse<UserInterpretComicsResponse.InterpretComicsData>() {

    class InterpretComicsData : PagingData() {
        var list: List<InterpretComicsBean>? = null
    }

    /**
     * Null when data is missing or its list was never set.
     */
    val list: List<InterpretComicsBean>?
        get() = data?.list
}
