/*
 * Carries a home tab's dynamic-view list inside a TeltaNixResponse, and counts as successful only
 * when that list is non-empty. isCache, needRefresh and isNoMore are flags that this class stores
 * but never reads.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class HomeTabMsgResponse : TeltaNixResponse<HomeTabMsgResponse.HomeTabMsgData>() {

    var isCache = false
    /**
     * 是否需要刷新列表
     */
    var needRefresh = true
    var isNoMore = true

    /**
     * A null data or a null list both leave size at 0, so the result is false.
     */
    private val isDataComplete: Boolean
        get() {
            var size = 0
            if (data != null && data!!.list != null) {
                size = data!!.list!!.size
            }
            return size > 0
        }

    val list: ArrayList<DynamicViewData>?
        get() = if (data != null) {
            data!!.list
        } else {
            null
        }

    /**
     * Both checks must pass: a successful response carrying an empty list returns false.
     */
    override fun isSuccess(): Boolean {
        return super.isSuccess() && isDataComplete
    }

    class HomeTabMsgData {
        var list: ArrayList<DynamicViewData>? =null
    }
}
