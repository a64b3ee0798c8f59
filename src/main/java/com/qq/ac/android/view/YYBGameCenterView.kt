/*
 * Embeds the app-recommend SDK's web browser in a RelativeLayout and loads a given url once the
 * SDK module is ready. Construction registers a login broadcast receiver and starts module init.
 * On success, the browser is added full-size, the current login credentials are pushed to the
 * module, and the url is opened. On failure, the host Activity is finished. When the SDK reports
 * the user info as invalid, the handler answers at once or opens LoginActivity, and a later login
 * or refresh broadcast answers the stored callback. LoginCounter is an object, so its count is
 * shared by every instance in the process.
 */
package com.qq.ac.android.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.qq.ac.android.bean.enumstate.LoginBroadcastState
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.core.BroadcastController
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.login.QQLoginManager
import com.qq.ac.android.view.activity.LoginActivity
import com.tencent.livetobsdk.GameToBSDK
import com.tencent.livetobsdk.GameToBSDK.ModuleInitListener
import com.tencent.livetobsdk.module.LiveToBSDKModule
import com.tencent.livetobsdk.module.apprecommend.ModuleAppRecommendAPI
import com.tencent.livetobsdk.module.apprecommend.ModuleAppRecommendAPI.APPDownloadListener
import com.tencent.livetobsdk.module.apprecommend.downloadsdk.DownloadStateToYYB
import com.tencent.livetobsdk.module.apprecommend.jsbbrowser.Browser
import com.tencent.livetobsdk.module.apprecommend.user.SDKUserInfo

class YYBGameCenterView: RelativeLayout {

    @SuppressLint("UseSparseArrays")
    //初始化webView
    constructor(url: String?, context: Context) : super(context) {
        this.url = url
        // The url is assigned first because the init callback later passes it to openBrowser.
        initRecommend(context)
    }

    private var browser: Browser? = null
    private var appModule: ModuleAppRecommendAPI? = null
    private var url: String? = null
    private var userInfoCallBack: ModuleAppRecommendAPI.UserInfoInvalidateCallBack? = null
    /**
     * One receiver per view; its callBack is filled in by UserInfoInvalidateHandler so broadcasts
     * can answer the SDK's pending request.
     */
    private val loginStateReceiver = LoginStateReceiver()


    private val downloadListener = AppDownloadStateListener()
    private val userInfoListener = UserInfoInvalidateHandler()

    /**
     * Counts invalidate requests since the last login or refresh broadcast; only a count of 0 lets
     * the handler reply with stored credentials instead of opening LoginActivity.
     */
    object LoginCounter{
        var loginCount=0;
    }

    //处理登录状态改变的广播
    class LoginStateReceiver : BroadcastReceiver() {
        var callBack: ModuleAppRecommendAPI.UserInfoInvalidateCallBack? = null
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.qq.ac.intent.action.ACTION_USER_LOGIN") {
                // A non-null cast, so the broadcast must carry a "state" extra of this type.
                val state = intent.getSerializableExtra("state") as LoginBroadcastState
                when (state) {
                    LoginBroadcastState.LOGIN_SUCCESS -> {
                        // Stays null for login types other than QQ and WX, and that null is what
                        // responseUserInfo receives.
                        var info: SDKUserInfo? = null
                        when (LoginManager.getLoginType()) {
                            LoginType.QQ -> {
                                val qqOpenId = QQLoginManager.getOpenId()
                                val qqAccessTocken = LoginManager.getAccessToken()
                                val qqAccessExpired = LoginManager.getRefreshToken()
                                info = SDKUserInfo(SDKUserInfo.Platform.QQ, qqOpenId, qqAccessTocken, qqAccessExpired)
                            }
                            LoginType.WX -> {
                                val wechatOpenid= "YOUR_WECHAT_APP_ID"
                                val wechatAccessTocken = LoginManager.getAccessToken()
                                val wechatRefreshTocken = LoginManager.getRefreshToken()
                                info = SDKUserInfo(SDKUserInfo.Platform.WX, wechatOpenid, wechatAccessTocken, wechatRefreshTocken)
                            }
                            else -> {
                            }
                        }
                        callBack?.responseUserInfo(info)
                        // Resetting to 0 lets the next invalidate request be answered
                        // automatically again.
                        LoginCounter.loginCount=0
                    }
                    // A token refresh is reported to the SDK exactly like a fresh login.
                    LoginBroadcastState.REFRESH_SUCCESS -> {
                        var info: SDKUserInfo? = null
                        when (LoginManager.getLoginType()) {
                            LoginType.QQ -> {
                                val qqOpenId = QQLoginManager.getOpenId()
                                val qqAccessTocken = LoginManager.getAccessToken()
                                val qqAccessExpired = LoginManager.getRefreshToken()
                                info = SDKUserInfo(SDKUserInfo.Platform.QQ, qqOpenId, qqAccessTocken, qqAccessExpired)
                            }
                            LoginType.WX -> {
                                val wechatOpenid= "YOUR_WECHAT_APP_ID"
                                val wechatAccessTocken = LoginManager.getAccessToken()
                                val wechatRefreshTocken = LoginManager.getRefreshToken()
                                info = SDKUserInfo(SDKUserInfo.Platform.WX, wechatOpenid, wechatAccessTocken, wechatRefreshTocken)
                            }
                            else -> {
                            }
                        }
                        callBack?.responseUserInfo(info)
                        LoginCounter.loginCount=0
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun initRecommend(context: Context) {
        // Registered before init so the receiver is already listening when the SDK starts
        // requesting user info.
        BroadcastController.registerLoginReceiver(context, loginStateReceiver)
        GameToBSDK.initModuleAppRecommendAPI(context, downloadListener, userInfoListener,
                object : ModuleInitListener {
                    override fun onModuleInit(module: LiveToBSDKModule?, state: ModuleInitListener.ModuleInitState, code: Int, msg: String) {
                        handleModuleInit(module, state, code, msg)
                    }
                })
    }

    //打开推荐模块
    private fun openRecommendModule(module: LiveToBSDKModule) {
        // Smart-casts module so webBrowser and setUserInfo are reachable; handleModuleInit only
        // calls this for ModuleAppRecommendAPI instances.
        module as ModuleAppRecommendAPI
        browser = module.webBrowser
        appModule = module
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(browser as View, params)
        //更新用户信息（登录信息）到SDK
        val info: SDKUserInfo = when (LoginManager.getLoginType()) {
            LoginType.QQ -> {
                val qqOpenId = QQLoginManager.getOpenId()
                val qqAccessTocken = LoginManager.getAccessToken()
                val qqAccessExpired = LoginManager.getRefreshToken()
                SDKUserInfo(SDKUserInfo.Platform.QQ, qqOpenId, qqAccessTocken, qqAccessExpired)
            }
            LoginType.WX -> {
                val wechatOpenid="YOUR_WECHAT_APP_ID"
                val wechatAccessTocken = LoginManager.getAccessToken()
                val wechatRefreshTocken = LoginManager.getRefreshToken()
                SDKUserInfo(SDKUserInfo.Platform.WX, wechatOpenid, wechatAccessTocken, wechatRefreshTocken)
            }
            else -> SDKUserInfo(SDKUserInfo.Platform.QQ, "", "", "")
        }
        appModule!!.setUserInfo(info)

        browser!!.openBrowser(url)
    }

    //调用webview返回事件
    fun handleBack(): Boolean {
        // Before init succeeds there is no browser, so this returns false and the caller closes
        // the screen.
        return if (browser != null) {
            browser!!.goBack()
        } else {
            false
        }
    }

    //处理模块初始化回调事件
    private fun handleModuleInit(module: LiveToBSDKModule?, state: ModuleInitListener.ModuleInitState, code: Int, msg: String) {
        // A SUCCESS whose module is not a ModuleAppRecommendAPI does nothing. Any other state
        // finishes the host, which requires the view's context to be an Activity.
        if (state == ModuleInitListener.ModuleInitState.SUCCESS) {
            if (module is ModuleAppRecommendAPI) {
                this.openRecommendModule(module)
            }
        } else {
            (context as Activity).finish()
        }
    }

    private inner class AppDownloadStateListener : APPDownloadListener {
        @SuppressLint("LongLogTag")
        override fun onStateChange(channel: Long, taskid: Int, packageName: String, progress: Long, state: DownloadStateToYYB.AppState) {

        }
    }

    private inner class UserInfoInvalidateHandler : ModuleAppRecommendAPI.UserInfoInvalidateListener {
        override fun onUserInfoInvalidate(callBack: ModuleAppRecommendAPI.UserInfoInvalidateCallBack) {
            // Kept on the receiver so a later login or refresh broadcast can answer this same
            // request.
            userInfoCallBack = callBack
            loginStateReceiver.callBack = userInfoCallBack
            // Example: the first request sees count 0, replies with credentials, and the count
            // becomes 1. A second request before any login broadcast sees 1, opens LoginActivity,
            // and the count becomes 2. A LOGIN_SUCCESS broadcast resets the count to 0 and answers
            // the stored callback.
            if (LoginCounter.loginCount<1){
                when (LoginManager.getLoginType()) {
                    LoginType.QQ -> {
                        val qqOpenId = QQLoginManager.getOpenId()
                        val qqAccessTocken = LoginManager.getAccessToken()
                        val qqAccessExpired = LoginManager.getRefreshToken()
                        callBack.responseUserInfo(SDKUserInfo(SDKUserInfo.Platform.QQ, qqOpenId, qqAccessTocken, qqAccessExpired))
                    }
                    LoginType.WX -> {
                        val wechatOpenid= "YOUR_WECHAT_APP_ID"
                        val wechatAccessTocken = LoginManager.getAccessToken()
                        val wechatRefreshTocken = LoginManager.getRefreshToken()
                        callBack.responseUserInfo(SDKUserInfo(SDKUserInfo.Platform.WX, wechatOpenid, wechatAccessTocken, wechatRefreshTocken))
                    }
                    else -> {
                        // With no QQ or WX login there is nothing to send, so the request is left
                        // for the receiver to answer after the user logs in.
                        UIHelper.showActivity(context,LoginActivity::class.java)
                    }
                }
            }else{
                UIHelper.showActivity(context,LoginActivity::class.java)
            }
            // Incremented on every path, including the ones that open LoginActivity.
            LoginCounter.loginCount++

        }
    }
}
