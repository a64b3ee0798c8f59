/*
 * Paged TeltaNix response whose payload exposes its no-more flag through PagingData.
 */
package com.qq.ac.android.bean.httpresponse

open class TeltaNixPagingResponse<T: PagingData>: TeltaNixResponse<T>() {

    // data为空或noMore返回true时, hasMore返回false
    fun hasMore(): Boolean {
        return (data as? PagingData)?.isNoMore()?.not() ?: false
    }
}
