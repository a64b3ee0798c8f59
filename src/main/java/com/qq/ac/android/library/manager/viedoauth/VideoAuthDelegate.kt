/*
 * Connects the video player SDK's auth manager to the app's login, networking, reporting and web
 * view code for vuid login-free access. On first access the object registers four providers with
 * PlayerAuthManager and then initializes it. The providers are an H5 page callback that routes web
 * and pay pages, a login-info provider that reads VideoLoginManager with empty strings in place of
 * nulls, a stateful request object that assembles one OkHttp request from separate setter calls
 * and runs it synchronously, and a web view factory. Callers open film.qq.com pages through
 * handleFilmUrl or openAuthUrl, and a pay page host stored with setAuthTask becomes the default
 * for createAuthTask.
 */
package com.qq.ac.android.library.manager.viedoauth

import android.content.Context
import android.widget.RelativeLayout
import com.qq.ac.android.network.NetworkManager as RequestClientManager
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.enumstate.LoginType
import toast.ToastHelper
import app.dialog2.JumpHelper
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.login.VideoLoginManager
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.BeaconUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.export.ILoginService
import com.qq.ac.android.view.webview.WebViewEx
import app.player.sdk.PlayerAuthManager
import app.webbridge.BeaconReporter
import app.webbridge.H5PageCallback
import app.webbridge.LoginInfoProvider
import app.webbridge.PayPageHost
import app.webbridge.WebViewProvider
import com.tencent.paysdk.api.IAuthTask
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

/**
 * vuid免登
 */
object VideoAuthDelegate {

    /**
     * Runs once, when the object is first touched, so any call into VideoAuthDelegate first sets
     * up the auth manager.
     */
    init {
        initAuth()
    }

    @JvmStatic
    fun openWithParams(context: Context, url: String, params: HashMap<String, String>) {
        // A user who is not logged in is sent to login with the TvkPlayer source and never reaches
        // the web page.
        if (VideoLoginManager.isLoggedIn() == true) {
            var newUrl = url + if (url.contains("?")) "&" else "?"
            // Each entry is appended as "&key=value" onto the URL built so far, with values
            // inserted as given and not encoded.
            params.forEach { (t, u) -> newUrl = "$newUrl&$t=$u" }
            JumpHelper.openWebSimple(context, newUrl, null)
        } else {
            JumpHelper.openLoginFrom(context, ILoginService.From.TvkPlayer)
        }
    }

    /**
     * Returns true only when the URL is non-null and contains "film.qq.com", after handing it to
     * the pay page; a null or any other URL returns false and opens nothing.
     */
    fun handleFilmUrl(context: Context, url: String?): Boolean {
        return url?.let {
            if (it.contains("film.qq.com")) {
                openAuthUrl(context = context, url = url)
                true
            } else {
                false
            }
        } ?: false
    }

    /**
     * Set only through setAuthTask and read only as the default argument of createAuthTask; it
     * holds the last host passed in until it is replaced.
     */
    private var taskHost: PayPageHost? = null

    /**
     * With no argument, this uses whatever host setAuthTask stored last, which may be null.
     */
    fun createAuthTask(payPage: PayPageHost? = taskHost): IAuthTask {
        val iAuthTask = PlayerAuthManager.getInstance().startVideoAuth(payPage)
        return iAuthTask
    }

    fun removeAuthTask(payPage: PayPageHost) {
        PlayerAuthManager.getInstance().removePayListener(payPage)
    }

    /**
     * The four providers are registered before init() runs, so every one of them is already in
     * place when the manager initializes.
     */
    fun initAuth() {
        setIAuthAction()
        setIAuthLogin()
        setIAuthRequest()
        setIAuthWeb()
        PlayerAuthManager.getInstance().init()
    }

    fun resumeAuth() {
        PlayerAuthManager.getInstance().onLoginFailed()
    }

    fun pauseAuth() {
        PlayerAuthManager.getInstance().onLogout()
    }

    fun releaseAuth() {
        PlayerAuthManager.getInstance().onLogin()
    }

    fun openAuthUrl(context: Context, url: String) {
        PlayerAuthManager.getInstance().openPayPage(context, url)
    }

    fun setIAuthAction() {
        PlayerAuthManager.getInstance().setAuthCallback(object : H5PageCallback {
            override fun onDismiss() {
                JumpHelper.openLoginFrom(FrameworkApplication.getInstance(), ILoginService.From.TvkPlayer)
            }

            // Returns true when the app handled the URL itself, including the offline case that
            // only shows a toast. It returns false only for film.qq.com URLs, after opening the
            // pay page and reporting the click.
            override fun openWebView(context: Context, url: String): Boolean {
                LogUtil.log("VideoAuthManager", "openWebView $url")
                if (!NetWorkManager.getInstance().isConnected()) {
                    ToastHelper.showResToast(R.string.net_err)
                    return true
                }
                // This page opens through openWithParams, so it needs login. Its "vid" query
                // parameter is passed on as context_id. For example, a URL ending in "?vid=abc"
                // adds "&context_id=abc&refer=VPlayDetailPage&mod_id=video".
                if (url.contains("https://m.ac.qq.com/event/multipleClub/coop-qqv.html")) {
                    openWithParams(context, url, HashMap<String, String>().apply {
                        put(
                            "context_id",
                            StringFormatUtils.getQueryParam(url, "vid")
                        )
                        put("refer", "VPlayDetailPage")
                        put("mod_id", "video")
                    })
                    BeaconReportUtil.INSTANCE.reportOnPageClick(ReportBean().apply {
                        // The page is reported only when the context implements IReport; otherwise
                        // null is passed.
                        withReportPage(context as? IReport)
                        withModId("video_intercept")
                        withSubModId("video_union_welrotor")
                    })
                    return true
                }
                return if (!url.contains("film.qq.com")) {
                    JumpHelper.openWebSimple(context, url, null)
                    true
                } else {
                    openAuthUrl(context = context, url = url)
                    BeaconReportUtil.INSTANCE.reportOnPageClick(ReportBean().apply {
                        withReportPage(context as? IReport)
                        withModId("video_intercept")
                        withSubModId("video_v_welrotor")
                    })
                    false
                }
            }

            override fun toast(message: String) {
                ToastHelper.showToast(message)
            }

            override fun refreshVideoTicket() {
                VideoLoginManager.refreshVideoToken()
            }
        })
    }

    fun setIAuthLogin() {
        PlayerAuthManager.getInstance().setLoginInfo(object : LoginInfoProvider {
            override fun getContext(): Context {
                return FrameworkApplication.getInstance()
            }

            override fun vUserId(): String {
                return VideoLoginManager.getVideoUid() ?: ""
            }

            override fun vUserSession(): String {
                return VideoLoginManager.getVideoSessionKey() ?: ""
            }

            override fun appId(): String {
                return VideoLoginManager.getLoginAppId() ?: ""
            }

            override fun accessToken(): String {
                return VideoLoginManager.getAccessToken() ?: ""
            }

            override fun refreshToken(): String {
                return ""
            }

            override fun openId(): String {
                return VideoLoginManager.getOpenid() ?: ""
            }

            override fun headImgUrl(): String {
                return VideoLoginManager.getQqHead() ?: ""
            }

            override fun nickName(): String {
                return VideoLoginManager.getNickName() ?: ""
            }

            // Any login type other than WX or QQ, including an unset one, is reported as an empty
            // string.
            override fun getLoginType(): String {
                return if (VideoLoginManager.loginType == LoginType.WX) {
                    "wx"
                } else if (VideoLoginManager.loginType == LoginType.QQ) {
                    "qq"
                } else {
                    ""
                }
            }

        })
    }

    fun setIAuthRequest() {
        PlayerAuthManager.getInstance().setAuthRequest(object : BeaconReporter {
            // These four fields hold the request under construction. They are shared by every call
            // on this one object, so the SDK's setter calls and request() have to follow each
            // other in order for one request at a time.
            private var requestBuilder: Request.Builder? = null
            private var call: Call? = null
            private var method: String = "GET"
            private var requestBody: RequestBody? = null

            // The match ignores case. Null or any other value leaves the previous method in place,
            // which starts as "GET".
            override fun setChannel(method: String?) {
                if (method?.toLowerCase() == "post") {
                    this.method = "POST"
                } else if (method?.toLowerCase() == "get") {
                    this.method = "GET"
                }
            }

            override fun reportAction(mediaType: String?, content: String?) {
                // Stores the body for the next request(); it is kept until this is called again.
                requestBody = RequestBody.create(MediaType.parse(mediaType), content)
            }

            override fun reportError(name: String?, value: String?) {
                // Both this and reportEvent add a request header through the same lazily created
                // builder.
                requestBuilder = getRequestBuilder().addHeader(name, value)
            }

            override fun reportEvent(name: String?, value: String?) {
                requestBuilder = getRequestBuilder().addHeader(name, value)
            }

            override fun setToken(url: String?) {
                // Sets the target URL of the pending request.
                requestBuilder = getRequestBuilder().url(url)
            }

            override fun clearSession() {
                // Cancels the last started call, if any, and drops the pending URL and headers;
                // the method and body stay.
                call?.cancel()
                requestBuilder = null
            }

            // Blocks the calling thread. Returns "" on any exception, including when
            // setToken/reportError were never called and there is no builder. The builder is cleared
            // only after a call that did not throw, so after a failure the next request reuses the
            // same URL and headers. The method and body are never reset and carry over to later
            // requests.
            override fun request(): String {
                var result = ""
                try {
                    val okHttpClient = RequestClientManager.getInstance().getOkHttpClient()
                    val request = requestBuilder?.method(method, requestBody)?.build()
                    call = okHttpClient.newCall(request)
                    // A response with no body yields an empty string, as does a thrown exception.
                    val body = call?.execute()?.body()?.string().orEmpty()
                    requestBuilder = null
                    result = body
                } catch (ignored: Exception) {
                }
                return result
            }

            override fun getQimei36(): String {
                // Falls back to an empty string when no beacon id is available.
                return BeaconUtil.getBeaconId() ?: ""
            }

            // Lazily creates the shared builder, so setToken and the header calls can come in any
            // order and all add to the same request.
            private fun getRequestBuilder(): Request.Builder {
                if (requestBuilder == null) {
                    requestBuilder = Request.Builder()
                }
                return requestBuilder!!
            }

        })
    }

    /**
     * Saves the host used by a later createAuthTask() call that gives no argument.
     */
    fun setAuthTask(iAuthTask: PayPageHost) {
        taskHost = iAuthTask
    }

    fun setIAuthWeb() {
        PlayerAuthManager.getInstance().setWebViewProvider(object : WebViewProvider {
            override fun getWebView(): WebView {
                // Takes a WebViewEx from obtain() and resets its state before handing it to the
                // SDK.
                val webView: WebViewEx = WebViewEx.obtain(FrameworkApplication.getInstance()).apply {
                    resetState(null, false)
                }
                // With no connection the page loads from cache first and goes to the network only
                // on a cache miss.
                webView.settings?.cacheMode = if (NetWorkManager.getInstance().isConnected()) {
                    WebSettings.LOAD_DEFAULT
                } else {
                    WebSettings.LOAD_CACHE_ELSE_NETWORK
                }
                // The view fills its parent when it is placed in a RelativeLayout.
                webView.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                webView.settings?.mediaPlaybackRequiresUserGesture = false //webview开启自动加载
                return webView
            }
        })
    }
}
