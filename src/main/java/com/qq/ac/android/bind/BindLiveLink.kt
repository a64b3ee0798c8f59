/*
 * Asks the server for bind parameters and uses them to open a QQ or WeChat mini program, reporting
 * a single true/false result through the caller's callback. requestLiveBind starts a Retrofit call
 * whose response goes to ResponseCallback. ResponseCallback picks the QQ or WeChat launcher from
 * the returned data. Each launcher turns its SDK result into the boolean.
 */
package com.qq.ac.android.bind

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent

object BindLiveLink {

    /**
     * The callback gets the return value of sendReq, which shows whether the request was handed to
     * WeChat, not whether the mini program actually opened.
     */
    private fun launchWxMiniApp(data: BindLinkData, callback: (Boolean) -> Unit) {
        val api: IWXAPI = WXAPIFactory.createWXAPI(FrameworkApplication.getInstance(), data.appId)
        val pram = WXLaunchMiniProgram.Req()
        //原始ID
        pram.userName = data.userName
        // path为小程序页面路径
        pram.path = data.path
        pram.miniprogramType = 0//线上模式
        callback(api.sendReq(pram))
    }

    private fun launchQqMiniApp(data: BindLinkData, callback: (Boolean) -> Unit) {
        val mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", FrameworkApplication.getInstance())
        // The mini program is started from whatever activity ActivitiesManager reports as top.
        val ret: Int =
            mTencent.startMiniApp(ActivitiesManager.getTopActivity(), data.appId, data.path, "release")
        // Only a return code of 0 counts as success; any other code reports false.
        callback(ret == 0)
    }

    /**
     * Each response ends in exactly one callback call. Missing data, an unknown platform or a
     * failed request all report false.
     */
    class ResponseCallback(private val callback: (Boolean) -> Unit) :
        com.qq.ac.android.network.ResponseCallback<BindLinkData> {
        override fun onSuccess(response: com.qq.ac.android.network.Response<BindLinkData>) {
            val callbackBind = response.data
            if (callbackBind == null) {
                callback(false)
                return
            }
            // QQ is checked first, so data for which both isQQ and isWX hold opens the QQ mini
            // program.
            if (callbackBind.isQQ()) {
                launchQqMiniApp(callbackBind, callback)
            } else if (callbackBind.isWX()) {
                launchWxMiniApp(callbackBind, callback)
            } else {
                callback(false)
            }
        }

        override fun onFailed(response: com.qq.ac.android.network.Response<BindLinkData>?, throwable: Throwable?) {
            callback(false)
        }
    }


    private fun genAccountBindParams(actID: String, gameID: String, callback: (Boolean) -> Unit) {
        val service =
            RetrofitManager.retrofit.create(BindLinkApi::class.java)
        // executeLegacy runs the genBindParams call, and its outcome arrives in onSuccess or
        // onFailed of the wrapper.
        RetrofitExecutor.executeLegacy({ service.genBindParams(actID, gameID) }, ResponseCallback(callback))
    }

    fun requestLiveBind(actID: String, gameID: String, callback: (Boolean) -> Unit) {
        genAccountBindParams(actID, gameID, callback)
    }
}
