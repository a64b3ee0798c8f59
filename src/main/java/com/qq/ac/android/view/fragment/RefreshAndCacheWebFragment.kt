/*
 * Hosts a pull-to-refresh web page inside a fragment: setUrl builds the page address from the
 * caller's URL by adding a safe-area query value, a preload flag and a background color, and
 * onCreateView later inflates the layout, wires the refresh layout and page-state view, creates
 * the web view through FragmentWebViewBase and loads that address. Show and hide transitions are
 * tracked by the shown and firstShow flags and forward visibility callbacks to the page. Reloads
 * asked for while hidden, after load errors or login changes, are kept in pending flags that
 * onShow replays. Setters must run before onCreateView, since the view reads their fields only
 * then.
 */
package com.qq.ac.android.view.fragment

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import app.bootstrap.WebViewFacade
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.MidasPayResponse
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshLayout
import com.qq.ac.android.view.activity.web.hybrid.JsBridgeUtil
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.webview.FragmentWebViewBase
import com.qq.ac.android.view.webview.WebViewEx
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView
import com.qq.ac.android.eventbus.event.HybridePageEvent
import app.event3.LoginEvent
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import page.PageContextStore
import page.PageTracker
import app.payment.PayResultListener
import app.resource5.ResDimen
import app.resource5.ResLayout
import resource.ViewIds
import app.webbridge2.WebInterfaceHelper
import app.webview.WebEventListener

abstract class RefreshAndCacheWebFragment : ComicBaseFragment(), PageStateView.PageStateListener2, PayResultListener {

    private var rootView: View? = null
    private var webView: WebView? = null
    private var webViewHelper: FragmentWebViewBase? = null
    private var webViewContainer: RelativeLayout? = null
    private var refreshLayout: RefreshLayout? = null
    private var pageStateView: PageStateView? = null
    private var topSystemLayout: View? = null
    private var url: String? = null
    private var topPadding = 0
    private var bottomPadding = 0
    /**
     * Read once in initView; true hides the status-bar-height strip at the top.
     */
    private var topLayoutHidden = true
    /**
     * Set through setUrlChanged; while true, the next hidden-to-shown transition skips the show
     * callback, and onShow then clears it.
     */
    private var pendingRefresh = false
    /**
     * True between onShow and onHide; onHide returns early when it is false, so repeated hides
     * send one hide callback.
     */
    private var shown = false
    /**
     * Passed to FragmentWebViewBase.create; stays 1 unless setPageType changes it before the view
     * is created.
     */
    private var webViewMode = 1
    /**
     * Set when a load error arrives while hidden; the next onShow calls reloadWebView once and
     * clears it.
     */
    private var pendingReload = false
    private var pendingLoginReload = false
    private var backgroundColor: Int? = null
    /**
     * Stays true until the first onShow, so that first show never sends a show callback to the
     * page.
     */
    private var firstShow = true
    private var pullRefreshDisabled = false
    /**
     * When false, appendPreloadParam leaves the address unchanged.
     */
    private var preloadParamEnabled = true

    /**
     * Hides every page state only when WebViewFacade.isDebugBuild() is true; otherwise the
     * page-state view keeps its current state.
     */
    private fun hidePageStateIfOnline() {
        if (WebViewFacade.isDebugBuild()) {
            pageStateView?.hideAllStates()
        }
    }

    /**
     * Needs initView to have run first, because it adds the web view to the container and wires
     * the refresh layout found there; a WebViewInitException from creation reaches onCreateView,
     * which shows its message.
     */
    @Throws(WebViewEx.WebViewInitException::class)
    private fun initWebView() {
        System.currentTimeMillis()
        webViewHelper = FragmentWebViewBase.create(this, requireActivity(), webViewMode)
        webView = webViewHelper?.createWebView(
            object : WebEventListener {
                // A new load cancels any pending reload request and stops the pull-refresh
                // spinner.
                override fun onLoadStart() {
                    pendingReload = false
                    hidePageStateIfOnline()
                    refreshLayout?.refreshComplete()
                }

                override fun onLoadFinish() {
                    hidePageStateIfOnline()
                }

                // Errors while hidden are not handled now; onShow later calls reloadWebView for
                // them.
                override fun onLoadError() {
                    if (shown) {
                        reloadWebView()
                    } else {
                        pendingReload = true
                    }
                }
            }, requireActivity(), url
        )

        if (WebViewFacade.isDebug()) {
            syncCookies(url)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && FrameworkApplication.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }

        // Index 0 puts the web view beneath the container's other children.
        webViewContainer?.addView(webView, 0)
        refreshLayout?.setRefreshListener { reloadOnRefresh() }
        // The refresh layout asks this before starting a pull, so a page scrolled down scrolls
        // back up instead of refreshing.
        refreshLayout?.setOnChildScrollUpCallback { canChildScrollUp() }

        // When isDebugBuild is false the page is never loaded and the error state is shown
        // instead.
        if (!WebViewFacade.isDebugBuild()) {
            showError()
        } else {
            webViewHelper?.loadData(url)
        }
        LogUtil.debug("ComicBaseFragment", "initWebView: mUrl $url")
    }

    private fun reloadOnRefresh() {
        if (WebViewFacade.isDebugBuild()) {
            webView?.reload()
        } else {
            showError()
        }
    }

    private fun canChildScrollUp(): Boolean {
        // -1 asks about upward scrolling; with no web view the answer is false, so a pull may
        // start.
        return webView?.canScrollVertically(-1) ?: false
    }

    /**
     * Reloads by calling JsBridgeUtil.emitCallOutPage on the current web view instead of
     * WebView.reload.
     */
    private fun reloadWebView() {
        JsBridgeUtil.emitCallOutPage(webView)
    }

    /**
     * For a host containing the literal in the check, sets an h5_env cookie lasting 3600 seconds,
     * made from the user agent text before its first underscore minus that segment's last
     * character; for example an agent beginning "abc1_x" gives h5_env=abc.
     */
    private fun syncCookies(urlSrc: String?) {
        if (urlSrc == null) return
        val uri = Uri.parse(urlSrc)
        val host = uri.host
        if (host?.contains("qq.com") == true) {
            CookieSyncManager.createInstance(activity)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val ua = WebViewFacade.getAgent()
            val parts = ua.split("_").toTypedArray()
            var h5Env = parts[0]
            // The emptiness check also keeps substring from getting an end index of -1.
            if (!TextUtils.isEmpty(h5Env)) {
                h5Env = h5Env.substring(0, h5Env.length - 1)
                cookieManager.setCookie(".qq.com", "h5_env=$h5Env;Domain=.qq.com;Max-Age=3600")
                CookieSyncManager.getInstance().sync()
            }
        }
    }

    /**
     * Looks up children of rootView, so it runs after inflation; it sizes the top strip to the
     * status bar height including any notch and applies the hidden flag and background color
     * stored before the view existed.
     */
    private fun initView() {
        refreshLayout = rootView?.findViewById(ViewIds.refresh_layout)
        webViewContainer = rootView?.findViewById(ViewIds.webview_container)
        pageStateView = rootView?.findViewById(ViewIds.page_state)
        pageStateView?.setPageStateClickListener(this)
        topSystemLayout = rootView?.findViewById(ViewIds.top_system_layout)
        val layoutParams = topSystemLayout?.layoutParams
        layoutParams?.height = ScreenNotchUtils.getStatusBarHeightWithNotch(activity)
        topSystemLayout?.layoutParams = layoutParams
        topSystemLayout?.visibility = if (topLayoutHidden) View.GONE else View.VISIBLE
        refreshLayout?.isWebContent = true
        backgroundColor?.let {
            refreshLayout?.setBackgroundColor(it)
        }
        // Pull refresh is disabled when initParams asks for it, or when the query value is exactly "2".
        if (pullRefreshDisabled || (url != null && "2" == StringFormatUtils.getQueryParam(url, "forbid_pull_refresh"))) {
            refreshLayout?.setEnablePullRefresh(false)
        }
    }

    private fun showError() {
        pageStateView?.showError(false)
    }

    /**
     * Adds ac_preloadPage=2 unless the address already contains that key as plain text anywhere.
     */
    private fun appendPreloadParam() {
        if (!preloadParamEnabled) return
        if (url == null || !url!!.contains(preloadParamKey)) {
            val uriBuilder = Uri.parse(url).buildUpon()
            uriBuilder.appendQueryParameter(preloadParamKey, "2")
            url = uriBuilder.build().toString()
        }
    }

    /**
     * Reads background_color as hex digits without '#', e.g. ff0000 becomes
     * Color.parseColor("#ff0000"); a bad value throws and is only printed, leaving colors as they
     * were. Before the view exists only the stored color takes effect, and initView applies it
     * later.
     */
    private fun applyBackgroundColor() {
        try {
            val bg = StringFormatUtils.getQueryParam(url, backgroundColorParamKey)
            if (!TextUtils.isEmpty(bg)) {
                val color = Color.parseColor("#$bg")
                webView?.setBackgroundColor(color)
                setBackgroundColor(color)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setTopLayoutHidden(topLayoutHidden: Boolean) {
        this.topLayoutHidden = topLayoutHidden
    }

    /**
     * Both this and setTopPadding only store the value; onCreateView applies it as the root view's
     * top padding.
     */
    protected fun setTopPaddingInternal(topPadding: Int) {
        this.topPadding = topPadding
    }

    fun setTopPadding(topPadding: Int) {
        this.topPadding = topPadding
    }

    /** The page's bottom padding, applied when its view is created. */
    fun setBottomOffset(bottomOffset: Int) {
        this.bottomPadding = bottomOffset
    }

    /** The web view's interface type (FragmentWebViewBase.create), read when the web view is created. */
    fun setPageType(pageType: Int) {
        this.webViewMode = pageType
    }

    /**
     * Splits off any #fragment, appends _fullscreen_safe_area=top|bottom with '?' or '&' as the
     * query needs, puts the fragment back, then adds the preload flag, applies the background
     * color and lets WebViewFacade.resolveUrl give the final address. Example: "p#a" with defaults
     * becomes "p?_fullscreen_safe_area=0|B#a", B being the scaled bottom navigation height.
     */
    fun setUrl(urlStr: String, noStatus: Boolean = false, noNav: Boolean = true) {
        val index = urlStr.indexOf("#")
        val queryUrl: String
        val anchor: String
        if (index == -1) {
            queryUrl = urlStr
            anchor = ""
        } else {
            queryUrl = urlStr.substring(0, index)
            anchor = urlStr.substring(index)
        }

        // Safe-area insets are scaled to a 750-unit-wide page
        var safeAreaBottom: Any = 0
        // Example: a 200 px bar on a 1080 px wide screen gives (200 * 750 / 1080).toInt() = 138.
        if (noNav) {
            safeAreaBottom = (FrameworkApplication.getInstance().resources.getDimension(ResDimen.bottom_navigation_height) *
                (750f / ScreenUtils.getScreenWidth())).toInt()
        }

        var safeAreaTop: Any = 0
        // This value is not converted to Int, so its fraction is written into the address; 80 px
        // on a 1080 px screen gives about 55.56.
        if (noStatus) {
            safeAreaTop = ScreenNotchUtils.getStatusBarHeight(FrameworkApplication.getInstance()) *
                (750f / ScreenUtils.getScreenWidth())
        }

        this.url = "$queryUrl" + (if (queryUrl.contains("?")) "&_fullscreen_safe_area=$safeAreaTop|$safeAreaBottom" else "?_fullscreen_safe_area=$safeAreaTop|$safeAreaBottom") + anchor
        this.appendPreloadParam()
        this.applyBackgroundColor()
        this.url?.let {
            this.url = WebViewFacade.resolveUrl(it)
        }
    }

    /**
     * Stores both flags before setUrl so appendPreloadParam already sees preloadParamEnabled;
     * pullRefreshDisabled takes effect when initView runs.
     */
    fun initParams(url: String, disableRefresh: Boolean, preLoadContent: Boolean) {
        pullRefreshDisabled = disableRefresh
        preloadParamEnabled = preLoadContent
        setUrl(url)
    }

    /** Whether pull refresh is on, read when the view is created. */
    fun setRefreshEnabled(enabled: Boolean) {
        pullRefreshDisabled = !enabled
    }

    /** Loads another address in the page, with the additions setUrl makes. */
    fun loadUrl(urlStr: String) {
        setUrl(urlStr)
        // onRetry loads the new address at once, or shows the error state when isDebugBuild is
        // false; before the view exists webView is null and nothing loads until onCreateView.
        onRetry()
    }

    /** A new address was loaded: the next onShow sends no show callback to the page. */
    fun setUrlChanged(changed: Boolean) {
        pendingRefresh = changed
    }

    open fun setBottomMargin(bottomMargin: Int) {
        // Does nothing until refreshLayout exists and has margin layout params.
        val params = refreshLayout?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.bottomMargin = bottomMargin
        refreshLayout?.layoutParams = params
    }

    fun sendHybridEvent(data: HybridePageEvent) {
        WebInterfaceHelper.dispatchEvent(webView, data, hashCode())
    }

    /**
     * Prefers the current page id from the tracked page context and falls back to pageId when
     * there is no context or its id is null or empty.
     */
    override val reportPageId: String get() {
        val pageContext = PageContextStore.getContext(PageTracker.getPageKey(this))
        val id = pageContext?.curPageId
        return if (pageContext == null || id == null || id.isEmpty()) pageId else id
    }

    /**
     * The stored color lets initView apply it when the refresh layout does not exist yet.
     */
    fun setBackgroundColor(color: Int) {
        backgroundColor = color
        refreshLayout?.setBackgroundColor(color)
    }

    /**
     * Delivered on the main thread while registered, from onCreateView until onDestroyView; the
     * page is matched by this fragment's hashCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hybridePage(data: HybridePageEvent) {
        WebInterfaceHelper.dispatchEvent(webView, data, hashCode())
    }

    /**
     * While hidden the reload waits for the next onShow; several events while hidden still give
     * one reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyLoginStateChange(event: LoginEvent) {
        if (isShowing) {
            webView?.reload()
        } else {
            pendingLoginReload = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(ResLayout.fragment_web_home, container, false)
        // Padding stored by the setters is applied only here.
        rootView?.setPadding(0, topPadding, 0, bottomPadding)
        initView()
        try {
            initWebView()
        } catch (e: WebViewEx.WebViewInitException) {
            pageStateView!!.showErrorMessage("页面加载失败:" + e.message)
        }
        // The check avoids a second registration when the view is recreated for the same fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        if (webView != null) {
            // The helper is released only if a web view was created.
            webViewHelper?.release()
            webViewHelper = null
        }
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    override fun onHide() {
        super.onHide()
        if (!shown) {
            LogsManager.debug("ComicBaseFragment", "onHide: already hide, return")
            return
        }
        shown = false
        // The hide callback is looked up by this fragment's hashCode, the same key the show
        // callback uses.
        WebInterfaceHelper.checkHideCallBack(
            webView,
            WebInterfaceHelper.getCallbackName(hashCode()),
            hashCode()
        )
    }

    /**
     * On a hidden-to-shown transition the show callback is sent unless this is the first show, the
     * app is in the background, or a new address was flagged; firstShow and pendingRefresh are
     * then cleared. Pending reloads are checked on every call, even when already shown.
     */
    override fun onShow() {
        super.onShow()
        if (!shown) {
            if (!firstShow && !WebViewFacade.isBackground() && !pendingRefresh) {
                WebInterfaceHelper.checkShowCallBack(
                    webView,
                    WebInterfaceHelper.getCallbackTag(hashCode()),
                    hashCode()
                )
            }
            firstShow = false
            pendingRefresh = false
        }
        shown = true
        if (pendingReload) {
            reloadWebView()
            pendingReload = false
        }
        if (pendingLoginReload) {
            pendingLoginReload = false
            webView?.reload()
        }
    }

    override fun onBack() {
        super.onBack()
    }

    override fun onRetry() {
        if (!WebViewFacade.isDebugBuild()) {
            showError()
        } else {
            // Loads the stored url as it stands, including the additions setUrl made.
            webView?.loadUrl(url)
        }
    }

    override fun onLoadingBack() {
        super.onLoadingBack()
    }

    /**
     * Passes the result to the page's stored callback for this fragment as a one-character string:
     * -1 and 2 give "1", 0 gives "2", other codes give an empty string. The callback is removed so
     * it fires once; a null response throws inside the try and is only printed.
     */
    override fun onPayResponse(response: MidasPayResponse?) {
        try {
            response!!.build(response.resultCode, response.resultMsg)
            if (!StringFormatUtils.isEmptyOrNull(WebInterfaceHelper.callbackSubtitles[hashCode()])) {
                var msg = ""
                when (response.resultCode) {
                    -1 -> msg = "1"
                    0 -> msg = "2"
                    2 -> msg = "1"
                }
                webView?.loadUrl("javascript:" + WebInterfaceHelper.callbackSubtitles[hashCode()] + "('" + msg + "');")
                WebInterfaceHelper.callbackSubtitles.remove(hashCode())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onPayCancel() {
        // Cancellation sends "1", the same as codes -1 and 2 in onPayResponse, and removes the
        // callback.
        if (!StringFormatUtils.isEmptyOrNull(WebInterfaceHelper.callbackSubtitles[hashCode()])) {
            webView?.loadUrl("javascript:" + WebInterfaceHelper.callbackSubtitles[hashCode()] + "('1');")
            WebInterfaceHelper.callbackSubtitles.remove(hashCode())
        }
    }

    companion object {
        private const val preloadParamKey = "ac_preloadPage"
        private const val backgroundColorParamKey = "background_color"
    }
}
