/*
 * Holds a server response that adds one nullable DynamicViewData payload to BaseResponse, null
 * until assigned.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class NovelModuleResponse : BaseResponse() {
    var data : DynamicViewData?=null
}
