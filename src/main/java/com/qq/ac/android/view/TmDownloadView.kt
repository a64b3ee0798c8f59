/*
 * Hosts a web-based app recommendation page from the GameToBSDK module and keeps the SDK's view of
 * the user in step with the app's login state. The constructor registers a login broadcast
 * receiver and starts module init. On success the module's Browser fills this layout, receives the
 * current QQ or WX credentials and opens url; on failure the hosting Activity is finished. When
 * the SDK reports invalid user info, UserInfoListener either answers at once or opens
 * LoginActivity, and passes the SDK callback to LoginStateReceiver so a later login broadcast can
 * answer it.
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
import com.qq.ac.android.library.common.ActivityNavigator
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.login.LoginConfig
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.view.activity.LoginActivity
import com.tencent.livetobsdk.GameToBSDK
import com.tencent.livetobsdk.module.LiveToBSDKModule
import com.tencent.livetobsdk.module.apprecommend.ModuleAppRecommendAPI
import com.tencent.livetobsdk.module.apprecommend.downloadsdk.DownloadStateToYYB
import com.tencent.livetobsdk.module.apprecommend.jsbbrowser.Browser
import com.tencent.livetobsdk.module.apprecommend.user.SDKUserInfo

class TmDownloadView : RelativeLayout {
    /**
     * A single object shared by every TmDownloadView instance, so a count left by one page carries
     * into the next until a login broadcast resets it to 0.
     */
    object LoginCounter {
        var loginCount = 0
    }

    /**
     * 推广容器内的webview对象
     */
    private var browser: Browser? = null
    /**
     * Fixed at construction and opened only after a successful module init.
     */
    private val url: String
    private var appRecommendApi: ModuleAppRecommendAPI? = null
    /**
     * 登录状态变化通知
     */
    private val loginStateReceiver: LoginStateReceiver
    /**
     * The latest callback from onUserInfoInvalidate; it is also copied into loginStateReceiver so
     * the broadcast path can answer it.
     */
    private var userInfoCallBack: ModuleAppRecommendAPI.UserInfoInvalidateCallBack? = null
    private val downloadListener: AppDownloadListener = AppDownloadListener()
    private val userInfoListener: UserInfoListener = UserInfoListener()

    /**
     * The context must be an Activity, since the init-failure path casts it to one to finish it.
     * The init result reaches handleModuleInit through the trailing lambda.
     */
    constructor(url: String, context: Context) : super(context) {
        this.url = url
        this.loginStateReceiver = LoginStateReceiver()

        BroadcastManager.registerUserLoginReceiver(getContext(), loginStateReceiver)

        GameToBSDK.initModuleAppRecommendAPI(getContext(), downloadListener, userInfoListener
        ) { liveToBSDKModule, state, resultCode, resultMsg -> handleModuleInit(liveToBSDKModule, state, resultCode, resultMsg) }


    }

    /**
     * Returns false until initBrowser has created the browser; after that it returns whatever
     * Browser.goBack reports.
     */
    fun goBack(): Boolean {
        return browser?.goBack() ?: false
    }


    /**
     * Only a successful init whose module is a ModuleAppRecommendAPI builds the browser. A
     * successful init of another module type is ignored, and any non-success state finishes the
     * Activity.
     */
    private fun handleModuleInit(liveToBSDKModule: LiveToBSDKModule, state: GameToBSDK.ModuleInitListener.ModuleInitState, resultCode: Int, resultMsg: String) {
        if (state === GameToBSDK.ModuleInitListener.ModuleInitState.SUCCESS) {
            when (liveToBSDKModule) {
                is ModuleAppRecommendAPI -> {
                    initBrowser(liveToBSDKModule)
                }
            }
        } else {
            // 模块初始化失败，退出当前页面
            (getContext() as Activity).finish()
        }
    }


    private fun initBrowser(liveToBSDKModule: LiveToBSDKModule) {
        // The cast relies on handleModuleInit having already matched ModuleAppRecommendAPI.
        browser = (liveToBSDKModule as ModuleAppRecommendAPI).webBrowser
        appRecommendApi = liveToBSDKModule
        //将web内容添加到容器
        addView(browser as View?, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        //通知传递账户信息
        val userInfo: SDKUserInfo
        // WX and QQ logins pass platform, app id, open id and access token. Any other login type
        // passes a QQ-platform entry with empty fields, so the SDK still receives a user record.
        val loginType = LoginManager.getInstance().getLoginType()
        userInfo = when (loginType) {
            LoginType.WX -> SDKUserInfo(SDKUserInfo.Platform.WX, "YOUR_WX_APP_ID"
                    , LoginManager.getInstance().getWXOpenId(), LoginManager.getInstance().getWXAccessToken())
            LoginType.QQ -> SDKUserInfo(SDKUserInfo.Platform.QQ, LoginConfig.QQ_APP_ID.toString()
                    , LoginManager.getInstance().getQQOpenId(), LoginManager.getInstance().getQQAccessToken())
            else -> SDKUserInfo(SDKUserInfo.Platform.QQ, "", "", "")
        }
        // Credentials are handed to the SDK before the page at url is opened.
        appRecommendApi!!.setUserInfo(userInfo)
        browser!!.openBrowser(url)
    }


    /**
     * 监听用户信息变化
     */
   inner class UserInfoListener : ModuleAppRecommendAPI.UserInfoInvalidateListener {
       /**
        * Example: the first request after a login broadcast sees loginCount 0, so a logged-in QQ
        * or WX user is answered at once and the count becomes 1. A second request then opens
        * LoginActivity instead, and only the next LOGIN_SUCCESS or REFRESH_SUCCESS broadcast
        * answers the stored callback and resets the count.
        */
       override fun onUserInfoInvalidate(userInfoCallBack: ModuleAppRecommendAPI.UserInfoInvalidateCallBack) {
           this@TmDownloadView.userInfoCallBack = userInfoCallBack
           // Handing the callback to the receiver lets a later login broadcast respond to this
           // same request.
           loginStateReceiver.setUserInfoCallBack(this@TmDownloadView.userInfoCallBack)
           //首次通知时，有登陆态则返回用户信息给推广SDK，否则打开登陆界面
           if (LoginCounter.loginCount < 1) {
               val loginType = LoginManager.getInstance().getLoginType()
               when (loginType) {
                   LoginType.QQ -> userInfoCallBack.responseUserInfo(SDKUserInfo(SDKUserInfo.Platform.QQ, LoginConfig.QQ_APP_ID.toString()
                           , LoginManager.getInstance().getQQOpenId(), LoginManager.getInstance().getQQAccessToken()))
                   LoginType.WX -> userInfoCallBack.responseUserInfo(SDKUserInfo(SDKUserInfo.Platform.WX, "YOUR_WX_APP_ID"
                           , LoginManager.getInstance().getWXOpenId(), LoginManager.getInstance().getWXAccessToken()))
                   else -> ActivityNavigator.startActivity(context, LoginActivity::class.java)
               }
           } else {
               //已通知过，则打开登陆界面，用户登陆成功后再通知推广SDK
               ActivityNavigator.startActivity(context, LoginActivity::class.java)
           }
           //累计通知次数增加
           LoginCounter.loginCount = LoginCounter.loginCount + 1
       }
   }


    /**
     * 监听下载状态变化
     */
    inner class AppDownloadListener : ModuleAppRecommendAPI.APPDownloadListener {
        /**
         * Download state changes are received here but produce no action.
         */
        @SuppressLint("LongLogTag")
        override fun onStateChange(appId: Long, errorCode: Int, packageName: String, receivedLength: Long, state: DownloadStateToYYB.AppState) {

        }
    }

    /**
     * 登录状态的监听
     */
    class LoginStateReceiver : BroadcastReceiver() {
        /**
         * Stays null until UserInfoListener supplies a callback; broadcasts before then only reset
         * LoginCounter.
         */
        private var userInfoCallBack: ModuleAppRecommendAPI.UserInfoInvalidateCallBack? = null

        fun setUserInfoCallBack(userInfoCallBack: ModuleAppRecommendAPI.UserInfoInvalidateCallBack?) {
            this.userInfoCallBack = userInfoCallBack
        }

        /**
         * Only ACTION_USER_LOGIN is handled, and its state extra must be a LoginBroadcastState or
         * the cast throws. LOGIN_SUCCESS and REFRESH_SUCCESS both answer the stored callback with
         * fresh credentials and reset LoginCounter, while other states do nothing. A null login
         * type, or one other than QQ or WX, answers the callback with null.
         */
        override fun onReceive(context: Context, intent: Intent) {
            /**
             * 用户登录态发生变化，需要通知最新的用户信息给推广SDK
             */
            if (intent.action == "com.qq.ac.intent.action.ACTION_USER_LOGIN") {
                val state = intent.getSerializableExtra("state") as LoginBroadcastState
                when (state) {
                    LoginBroadcastState.LOGIN_SUCCESS ->  {
                        var sdkUserInfo: SDKUserInfo? = null
                        val loginType = LoginManager.getInstance().getLoginType()
                        if (loginType != null) {
                            sdkUserInfo = when (loginType) {
                                LoginType.QQ -> SDKUserInfo(SDKUserInfo.Platform.QQ, LoginConfig.QQ_APP_ID.toString()
                                        , LoginManager.getInstance().getQQOpenId(), LoginManager.getInstance().getQQAccessToken())
                                LoginType.WX -> SDKUserInfo(SDKUserInfo.Platform.WX, "YOUR_WX_APP_ID"
                                        , LoginManager.getInstance().getWXOpenId(), LoginManager.getInstance().getWXAccessToken())
                                else -> null
                            }
                        }
                        userInfoCallBack?.responseUserInfo(sdkUserInfo)
                        //重置登陆态通知次数
                        LoginCounter.loginCount = 0
                    }

                    LoginBroadcastState.REFRESH_SUCCESS -> {
                        var sdkUserInfo: SDKUserInfo? = null
                        val loginType = LoginManager.getInstance().getLoginType()
                        if (loginType != null) {
                            sdkUserInfo = when (loginType) {
                                LoginType.QQ -> SDKUserInfo(SDKUserInfo.Platform.QQ, LoginConfig.QQ_APP_ID.toString()
                                        , LoginManager.getInstance().getQQOpenId(), LoginManager.getInstance().getQQAccessToken())
                                LoginType.WX -> SDKUserInfo(SDKUserInfo.Platform.WX, "YOUR_WX_APP_ID"
                                        , LoginManager.getInstance().getWXOpenId(), LoginManager.getInstance().getWXAccessToken())
                                else -> null
                            }
                        }
                        userInfoCallBack?.responseUserInfo(sdkUserInfo)
                        //重置登陆态通知次数
                        LoginCounter.loginCount = 0
                    }

                    else -> {
                    }
                }

            }
        }
    }

}
