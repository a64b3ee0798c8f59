/*
 * Server response holding home tags; success additionally needs shown tabs, and contains looks a
 * tag id up among them.
 */
package com.qq.ac.android.hometag.data

import com.qq.ac.android.bean.httpresponse.BaseResponse

data class HomeTagResponse (var data:UserHomeTagWrapper?): BaseResponse(){
    /**
     * 只有存在要显示的tab时才算成功
     */
    override fun isSuccess(): Boolean {
        val superIsSuccess = super.isSuccess()
        if (!superIsSuccess) {
            return false
        }
        return data?.showData?.isNotEmpty() ?: false
    }
    fun contains(tabId:String?):Boolean{
        // A null or empty tabId matches nothing.
        return data?.showData?.any { !tabId.isNullOrEmpty() && it.tagId == tabId } ?: false
    }
}
