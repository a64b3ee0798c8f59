/*
 * Hosts a hybrid web page inside a pull-to-refresh layout, with a page state view for errors, and
 * passes payment results, page events and login changes on to the page. A subclass sets the URL
 * with setUrlWithSafeArea, along with layout options, before onCreateView runs. onCreateView
 * inflates the layout, wires the views, builds the WebView through HybridWebViewController, and
 * then either loads the URL or shows the error state when offline. Refreshes and reloads requested
 * while the fragment is not in front are recorded in needsRefresh and needsReload, and
 * onFragmentResume runs them. Payment callbacks are looked up in HybridBridge.onPayCallback by
 * this fragment's hashCode and removed after one use.
 */
package com.qq.ac.android.view.fragment.channel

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
import appstate.GlobalFlags
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.MidasPayResponse
import com.qq.ac.android.library.manager.ConnectionManager
import com.qq.ac.android.utils.DisplayUtils as DisplayUtil
import com.qq.ac.android.utils.StatusBarUtil
import com.qq.ac.android.utils.UrlParamUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshLayout
import com.qq.ac.android.view.activity.web.hybrid.HybridWebUtil
import com.qq.ac.android.view.fragment.HybridWebViewController
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.webview.WebViewEx
import com.ac.android.library.common.hybride.HybridBridge
import com.tencent.smtt.sdk.WebView
import events.HybridPageEvent
import events.LoginStateChangeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pagecontext.PageContextUtil
import pagecontext.ReportOwnerUtil
import payment.MidasPayListener
import urlproxy.UrlProxy
import webview.WebViewCallback

abstract class RefreshAndCacheWebFragment : ComicBaseFragment(), PageStateView.PageStateClickListener,
    MidasPayListener {
    private var rootView: View? = null
    private var webView: WebView? = null
    private var webViewController: HybridWebViewController? = null
    private var webContainer: RelativeLayout? = null
    private var refreshLayout: RefreshLayout? = null
    private var pageStateView: PageStateView? = null
    private var topSystemLayout: View? = null

    /**
     * Built by setUrlWithSafeArea and read by initViews and initWebView, so it must be set before
     * onCreateView.
     */
    private var url: String? = null
    private var paddingTop = 0
    private var paddingBottom = 0
    /**
     * Read only in initViews, so changing it after the view is created has no effect until the
     * view is rebuilt.
     */
    private var topLayoutHidden = true
    private var hasPaused = false
    private var isResumed = false
    private var pageType = 1
    /**
     * Set when the page asks for a refresh while the fragment is in the background;
     * onFragmentResume consumes it.
     */
    private var needsRefresh = false
         set(value) {
            field = value
        }

    /**
     * Set when a login change arrives while the fragment is not visible; the next resume consumes
     * it.
     */
    private var needsReload = false
    /**
     * Stored so that initViews can apply a colour that was chosen before refreshLayout existed.
     */
    private var backgroundColor: Int? = null

    private var isFirstLoad = true

    private val preloadParamName = "ac_preloadPage"
    private val backgroundColorParamName = "background_color"


    /**
     * Needs rootView's views from initViews, because the new WebView is added into webContainer
     * and refreshLayout gets its listeners here.
     */
    @Throws(WebViewEx.WebViewInitException::class)
    private fun initWebView() {
        System.currentTimeMillis()
        val context = requireActivity()
        webViewController = HybridWebViewController.create(this, context, pageType)
        webView = webViewController?.createWebView(object : WebViewCallback {
            override fun onPageLoaded() {
                // A finished load cancels any pending deferred refresh and ends the
                // pull-to-refresh animation.
                needsRefresh = false
                hideErrorState()
                refreshLayout?.finishRefresh()
            }

            override fun onPageError() {
                showError()
            }

            // While the fragment is in the background, the refresh is deferred to onFragmentResume
            // instead of running now.
            override fun onPageRefresh() {
                if (isResumed) {
                    refreshWebView()
                } else {
                    needsRefresh = true
                }
            }

        }, requireActivity(), url)

        if ((Build.VERSION.SDK_INT >= 19) && FrameworkApplication.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        if (Build.VERSION.SDK_INT >= 14) {
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }

        // Index 0 puts the WebView beneath the container's other children.
        webContainer?.addView(webView, 0)
        // A pull reloads the current page when online, or shows the error state when offline.
        refreshLayout?.setRefreshListener {
            if (ConnectionManager.getInstance().isNetworkAvailable()) {
                webView?.reload()
            } else {
                showError()
            }
        }
        // Reports whether the web content can still scroll upward; this is false when there is no
        // WebView.
        refreshLayout?.setOnChildScrollUpCallback {
            webView?.canScrollVertically(-1) ?: false
        }

        // With no network, the URL is not loaded here; the page is loaded later by reloadPage from
        // the error view.
        if (!ConnectionManager.getInstance().isNetworkAvailable()) {
            showError()
        } else {
            webViewController?.loadUrl(url)
        }
    }

    /**
     * Runs before initWebView and reads url, topLayoutHidden and backgroundColor as they were set
     * before view creation.
     */
    private fun initViews() {
        refreshLayout = rootView?.findViewById<View>(R.id.refresh_layout) as RefreshLayout?
        webContainer = rootView?.findViewById<View>(R.id.webview_container) as RelativeLayout?
        pageStateView = rootView?.findViewById<View>(R.id.page_state) as PageStateView?
        pageStateView?.setPageStateClickListener(this)
        topSystemLayout = rootView?.findViewById<View>(R.id.top_system_layout) as View?
        var layoutParams: ViewGroup.LayoutParams? = null
        var layoutParams1: ViewGroup.LayoutParams? = null
        // Gives the top placeholder view the status bar's height; if the view is missing, the
        // params stay null and nothing changes.
        if (topSystemLayout != null) {
            layoutParams1 = topSystemLayout?.layoutParams
        }
        layoutParams = layoutParams1
        layoutParams?.height = StatusBarUtil.getStatusBarHeight(activity)
        topSystemLayout?.setLayoutParams(layoutParams)
        if (topLayoutHidden) {
            topSystemLayout?.visibility = View.GONE
        } else {
            topSystemLayout?.visibility = View.VISIBLE
        }
        if (refreshLayout != null) {
            refreshLayout!!.refreshEnabled = true
        }
        backgroundColor?.let {
            refreshLayout?.setBackgroundColor(it)
        }
        // Only the exact parameter value "2" disables pull refresh; any other value or a missing
        // parameter leaves it on.
        if ("2" == UrlParamUtil.getParam(url, "forbid_pull_refresh")) {
            refreshLayout?.setEnablePullRefresh(false);
        }
    }

    private fun refreshWebView() {
        HybridWebUtil.refresh(webView)
    }

    /**
     * The error view is cleared only when the network is available.
     */
    private fun hideErrorState() {
        if (ConnectionManager.getInstance().isNetworkAvailable()) {
            pageStateView?.showContent()
        }

    }

    private fun showError() {
        pageStateView?.setErrorVisible(true)
    }

    /**
     * Called from the page state view's click and loads the stored url again, rather than the
     * WebView's current page.
     */
    override fun reloadPage() {
        if (!ConnectionManager.getInstance().isNetworkAvailable()) {
            showError()
        } else {
            webView?.loadUrl(url)
        }
    }

    /**
     * Can be called before or after view creation; if it comes first, initViews applies the stored
     * value.
     */
    fun setPageBackgroundColor(i: Int) {
        backgroundColor = i
        refreshLayout?.setBackgroundColor(i)
    }

    fun setTopLayoutHidden(hidden: Boolean) {
        topLayoutHidden = hidden
    }

    /**
     * Runs the page's registered pay callback with '1', then removes it so that the callback fires
     * only once.
     */
    override fun notifyJsPayCallback() {
        if (!UrlParamUtil.isNull(HybridBridge.onPayCallback[hashCode()])) {
            webView?.loadUrl(
                "javascript:" + HybridBridge.onPayCallback[hashCode()] + "('1');"
            )
            HybridBridge.onPayCallback.remove(hashCode())
        }
    }

    protected fun setPaddingTop(padding: Int) {
        paddingTop = padding
    }

    fun setTopPadding(padding: Int) {
        paddingTop = padding
    }

    /**
     * 适用于需要全面屏的安全区域入参，参数值为底部导航栏高度
     *
     * @param urlStr 添加安全区域入参的url
     */
    fun setUrlWithSafeArea(urlStr: String) {
        /**
         * 按照标准H5传参方式插在hash之前，参数设置结束切回hash
         */
        var url = urlStr
        // Splits off the hash part so the query parameter goes before it. For example,
        // "a/b?x=1#top" becomes "a/b?x=1" plus "#top".
        var subStr = ""
        val d0 = url.indexOf("#")
        if (d0 == -1) {

        } else {
            subStr = url?.subSequence(d0, url.length).toString()
            url = url?.subSequence(0, d0).toString()
        }
        /**
         * 设置参数
         */
        val tab_bar_height: Float =
            FrameworkApplication.getInstance().getResources()
                .getDimension(com.qq.ac.android.R.dimen.bottom_navigation_height)
        // Scales the navigation bar height by 750 divided by the screen width. For example, a 56
        // px bar on a 1080 px wide screen gives 56 × 0.694 ≈ 38.9, which truncates to 38.
        val maxHeight = DisplayUtil.getScreenWidth()
        val offset: Float = 750f / maxHeight

        val safe_area_bottom = (tab_bar_height * offset).toInt()
        // Uses & when a query already exists. Continuing the example, this gives
        // "a/b?x=1&_fullscreen_safe_area=0|38#top".
        url += if (url.contains("?")) {
            "&_fullscreen_safe_area=0|" + safe_area_bottom
        } else {
            "?_fullscreen_safe_area=0|" + safe_area_bottom
        }
        url += subStr
        this@RefreshAndCacheWebFragment.url = url

        // The preload parameter is added and the background colour is read before the URL goes
        // through UrlProxy.transform, so both act on the untransformed URL.
        appendPreloadParam()
        applyBackgroundColor()
        this@RefreshAndCacheWebFragment.url?.let {
            this@RefreshAndCacheWebFragment.url = UrlProxy.transform(it)
        }
    }

    /**
     * Skips the URL if the parameter name appears anywhere in it; otherwise it appends the
     * parameter with the value 2. Uri's builder keeps any hash part at the end.
     */
    private fun appendPreloadParam() {
        if (url?.contains(preloadParamName) != true) {
            val builder = Uri.parse(url).buildUpon()
            builder.appendQueryParameter(preloadParamName, "2")
            url = builder.build().toString()
        }
    }

    /**
     * 当前页颜色从路由带过来
     */
    private fun applyBackgroundColor() {
        // Prefixes the background_color value with #, so "ff0000" becomes "#ff0000". A value
        // Color.parseColor rejects is caught and only printed, and the colour stays unchanged.
        try {
            var bgColor = UrlParamUtil.getParam(url, backgroundColorParamName)
            if (!TextUtils.isEmpty(bgColor)) {
                var color = Color.parseColor("#${bgColor}")
                // The WebView is usually still null while the URL is being set, so
                // setPageBackgroundColor stores the colour for initViews.
                webView?.setBackgroundColor(color)
                setPageBackgroundColor(color)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes effect only when refreshLayout exists and its layout params support margins.
     */
    open fun setBottomMargin(bottomMargin: Int) {
        val params = refreshLayout?.getLayoutParams()
        if (params is ViewGroup.MarginLayoutParams) {
            params!!.bottomMargin = bottomMargin
            refreshLayout?.setLayoutParams(params)
        }
    }

    /**
     * Prefers a non-empty curPageId from the page context of this fragment's report owner, and
     * falls back to the base pageId.
     */
    override val reportPageId: String get() {
        val pageContext = PageContextUtil.getPageContext(ReportOwnerUtil.getReportOwner(this))
        if (pageContext?.curPageId != null && pageContext.curPageId?.length!! > 0) {
            return pageContext?.curPageId!!
        }
        return pageId
    }

    /**
     * A null result throws inside the try block, and the exception is only printed.
     */
    override fun onMidasPayResult(resultData: MidasPayResponse?) {
        try {
            resultData!!.build(
                resultData.resultCode,
                resultData.resultMsg
            )
            if (!UrlParamUtil.isNull(HybridBridge.onPayCallback[hashCode()])) {
                var resultStr = ""
                // Result code 0 sends "2", and -1 or 2 send "1"; any other code sends an empty
                // string to the page's callback.
                when (resultData.resultCode) {
                    0 -> {
                        resultStr = "2"
                    }
                    -1 -> {
                        resultStr = "1"
                    }
                    2 -> {
                        resultStr = "1"
                    }
                }
                webView?.loadUrl(
                    "javascript:" + HybridBridge.onPayCallback[hashCode()] + "('" + resultStr + "');"
                )
                // Removed after use, so a later result for the same fragment reaches the page only
                // if a new callback is registered.
                HybridBridge.onPayCallback.remove(hashCode())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * EventBus delivers this on the main thread; the event is forwarded to the page together with
     * this fragment's hashCode key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hybridePage(data: HybridPageEvent) {
        HybridBridge.onHybridPageEvent(webView, data, hashCode())
    }

    /**
     * 界面移出前台，回调该方法
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        isResumed = false
    }

    /**
     * 界面移出前台后，再次在前台被回显，回调该方法
     */
    override fun onFragmentResume() {
        // The first resume after creation only clears isFirstLoad. Later returns to the front
        // notify the page through HybridBridge.onPageResume, unless GlobalFlags.suppressPageResume
        // is set or hasPaused is true.
        super.onFragmentResume()
        if (!isResumed) {
            if (!isFirstLoad && !GlobalFlags.suppressPageResume && !hasPaused) {

                HybridBridge.onPageResume(webView, hashCode())
            }
            isFirstLoad = false
            hasPaused = false
        }
        isResumed = true
        // Runs work that was deferred while the fragment was in the background, clearing each flag
        // first so that it runs once.
        if (needsRefresh) {
            needsRefresh = false
            refreshWebView()
        }
        if (needsReload) {
            needsReload = false
            webView?.reload()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyLoginStateChange(event: LoginStateChangeEvent) {
        // Reloads at once if the fragment is visible; otherwise it defers the reload to the next
        // resume.
        if (isFragmentVisible()) {
            webView?.reload()
        } else {
            needsReload = true
        }
    }

    /**
     * The order matters: inflate, then pad, then initViews, then initWebView, because each step
     * uses views that the previous step set up.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.fragment_web_home, container, false) as View?
        rootView?.setPadding(0, paddingTop, 0, paddingBottom)
        initViews()
        try {
            initWebView()
        } catch (e: WebViewEx.WebViewInitException) {
            // A WebView that fails to initialise leaves webView null and shows the exception's
            // message in the page state view.
            pageStateView!!.showErrorMessage("页面加载失败:" + e.message)
        }

        // EventBus throws when the same subscriber registers twice, hence the check. Registration
        // lasts until onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return rootView
    }

    /**
     * Destroys the controller only when both the WebView and the controller exist, then drops the
     * controller reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (webView != null && webViewController != null) {
            webViewController?.destroy()
            webViewController = null
        }
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()

    }
}
