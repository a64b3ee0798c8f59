/*
 * Adapts the network layer's response callback to a plain lambda. On success it passes the
 * response list along with the string held in a shared reference. Failures are dropped.
 */
package com.qq.ac.android.user.usercenter.request

import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.Ref

class SuccessCallback internal constructor(private val success: (String, ArrayList<DynamicViewData>?) -> Unit, private val requestParam: Ref.ObjectRef<String>) : ResponseCallback<ArrayList<DynamicViewData>> {
    override fun onSuccess(response: Response<ArrayList<DynamicViewData>>) {
        // The reference is read when the response arrives, so the string passed is its latest
        // value.
        success.invoke(requestParam.element, response.data)
    }

    override fun onFailed(response: Response<ArrayList<DynamicViewData>>?, e: Throwable?) {}
}
