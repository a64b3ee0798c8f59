/*
 * Holds message data; hasMore returns false only when endOfList is exactly 2, so null data or any
 * other value means more pages.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.view.uistandard.message.MessageData

class MyMessageResponse: BaseResponse() {
    var data: MessageData?=null

    fun hasMore(): Boolean{
        val endOfList = data?.endOfList
        return endOfList != 2
    }
}
