/*
 * BaseResponse subclass whose data holds one nullable DynamicViewData payload.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class ChangeChildrenResponse : BaseResponse() {
    var data: DynamicViewData? = null
}
