/*
 * Asks DqPayModel whether DQ recharge should intercept for a page and scene, then publishes the
 * outcome through a LiveData that callers get from getInterceptResult and observe.
 */
package com.qq.ac.android.reader.comic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.resource3.Resource
import com.qq.ac.android.model.DqPayModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData

class DqRechargeViewModel : ViewModel() {


    private val payModel = DqPayModel()
    private var interceptResult = MutableLiveData<Resource<DqInterceptData>>()

    // 检查是否需要接入DQ充值
    fun checkIntercept(pageName: String, scene: String) {
        payModel.getDqInterceptData(pageName, scene, object : ResponseCallback<DqInterceptData?> {
            override fun onFailed(response: Response<DqInterceptData?>?, e: Throwable?) {
                // A failure publishes an error carrying whatever data the failed response had, or
                // null when there is no response.
                interceptResult.value = Resource.Factory.error(data = response?.data)
            }

            override fun onSuccess(response: Response<DqInterceptData?>) {
                val data = response.data
                // A success with null data is still reported as an error, so observers only see
                // success with non-null data.
                if (data != null) {
                    interceptResult.value = Resource.Factory.success(data)
                } else {
                    interceptResult.value = Resource.Factory.error(data = null)
                }

            }
        })
    }

    fun getInterceptResult(): MutableLiveData<Resource<DqInterceptData>> {
        return interceptResult
    }
}
