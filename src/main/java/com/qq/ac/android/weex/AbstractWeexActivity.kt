/*
 * Hosts a hybrid page whose address comes from the launching Intent. onNewCreate first lets the
 * subclass build its layout, then reads the extras and picks either the H5 URL configured for the
 * action or a passed-in URL. It appends the full-screen safe area and extra params, rewrites the
 * result through the IWeexBusiness service and hands it to the subclass's createWebView. The same
 * extras decide full-screen mode and feed the page id and the tab-report JSON.
 */
package com.qq.ac.android.weex

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import locator.ServiceLocator
import app.hybrid.params.HybridHost
import report.WeexReportHost

abstract class AbstractWeexActivity : BaseActionBarActivity(), WeexReportHost, HybridHost {

    companion object {
        // weex检索不到msite的时候的降级url
        private const val M_SITE_FALLBACK_URL = "https://m.comic.example"
        // 按hashCode保存当前存活的weex页面
        var map = SparseArray<AbstractWeexActivity>()
    }

    /**
     * Starts as the WEEX_ACTION extra; for URL loads onNewCreate replaces it with a name cut from
     * the URL.
     */
    var action: String? = null
        private set
    private var params: String? = null
    var mPageId = "WeexPage"
        private set
    private var mtaUrl: String? = null

    private var mReport: String? = null // tab报告mta上报所需字段
    private var mReportRefer: String? = null
    private var mReportContextId: String? = null

    /**
     * 检查跳转Weex容器页是否全屏
     */
    private fun checkFullscreen(): Boolean {
        return intent != null && intent.getBooleanExtra("ACTIVITY_FULLSCREEN", false)
    }

    /**
     * 查看是不是里面有不需要进入全屏的页面...
     */
    private val notFullScreenWhiteList = listOf("comic/month_ticket/fans", "user/read_task")
    /**
     * Reads the raw WEEX_ACTION extra rather than the action property, so a URL-derived action
     * does not change this check; a missing extra gives null, which is not in the list.
     */
    private fun checkNotFullScreenWhiteList(): Boolean {
        val action = intent?.getStringExtra("WEEX_ACTION")
        return action in notFullScreenWhiteList
    }

    /**
     * 根据Intent中是否有Key为WEEX_LOAD_LOCAL的value值为false来判断是否为url
     *
     * @return true urlRender WeexPage, false localRender Weex Page
     */
    private fun checkRenderByUrl(): Boolean {
        // WEEX_LOAD_LOCAL defaults to true, so only an explicit false selects URL rendering.
        return intent != null && !intent.getBooleanExtra("WEEX_LOAD_LOCAL", true)
    }

    /**
     * Local pages go full screen unless whitelisted; URL pages do so only when ACTIVITY_FULLSCREEN
     * is true.
     */
    fun supportFullScreen(): Boolean {
        return checkSupportLocalFullScreen() || checkSupportUrlFullScreen()
    }

    /**
     * 本地加载（非url加载）时且action不在无需全屏白名单内优先全屏
     */
    private fun checkSupportLocalFullScreen(): Boolean {
        return !checkRenderByUrl() && !checkNotFullScreenWhiteList()
    }

    /**
     * url加载时，根据url传入的intent fullscreen参数判断是否支持全屏
     */
    private fun checkSupportUrlFullScreen(): Boolean {
        return checkRenderByUrl() && checkFullscreen()
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        onNewCreate()
        map.put(hashCode(), this)
        mReport = intent?.getStringExtra("STR_MSG_EXP_REPORT")
        mReportRefer = intent?.getStringExtra("refer")
        mReportContextId = intent?.getStringExtra("context_id")
        action = intent?.getStringExtra("WEEX_ACTION")
        params = intent?.getStringExtra("WEEX_PARAMS")
        var url: String?
        val urlFallback = intent?.getStringExtra("WEEX_HTML_URL")
        val isLoadLocalUrl = intent?.getBooleanExtra("WEEX_LOAD_LOCAL", true)
            ?: true
        // Local loads take the H5 URL configured for the action; URL loads prefer WEEX_HTML_URL,
        // then a non-empty WEEX_URL, then the fallback address.
        url = if (isLoadLocalUrl) {
            val weexConfig = WeexInitManager.getWeexConfig(action).first
            weexConfig?.h5Config?.url
        } else {
            intent?.getStringExtra("WEEX_URL").let {
                when {
                    !urlFallback.isNullOrEmpty() -> urlFallback
                    it?.endsWith(".html") == true || !it.isNullOrEmpty() -> it
                    else -> M_SITE_FALLBACK_URL
                }
            }
        }
        // 本地加载但是weexConfig无法获取到m站url时,降级处理为m站首页
        url = url ?: M_SITE_FALLBACK_URL
        if (url != null) {
            mtaUrl = url
            if (!isLoadLocalUrl) {
                action = try {
                    var result = url.substring(mtaUrl!!.indexOf("/") + 1)
                    result = result.substring(0, result.indexOf("."))
                    result
                } catch (e: Exception) {
                    action
                }
            }
            loadUrlWithParams(url)
        }
        // Must run after mtaUrl and action are set, since getReportPage and setMtaPageId both read
        // them.
        setMtaPageId(getReportPage())
    }

    private fun getActionBarHeight(): Int {
        val notchHeight = ScreenNotchUtils.getNotchHeight(this)
        return if (notchHeight == 0) ScreenNotchUtils.getStatusBarHeightWithNotch(this) else notchHeight
    }

    /**
     * Builds the final address on the UI thread. The notch or status bar height is scaled by 750
     * over the screen width and truncated, e.g. 96 px on a 1080 px wide screen gives 66. That
     * value is added only in full-screen mode, followed by the params extra.
     */
    private fun loadUrlWithParams(url: String) {
        runOnUiThread {
            val urlParamsList = mutableListOf<String>()
            val actionBarHeight = (
                getActionBarHeight() * (750.0f / ScreenUtils.getScreenWidth().toFloat())
            ).toInt()
            if (supportFullScreen()) {
                urlParamsList.add("_fullscreen_safe_area=$actionBarHeight")
            }
            if (!TextUtils.isEmpty(params)) {
                urlParamsList.add(params!!)
            }
            // For a.html?x=1 with params y=2 in full-screen mode this gives
            // a.html?x=1&_fullscreen_safe_area=66&y=2; with nothing to add, the URL is used
            // unchanged.
            val urlWithParams = if (urlParamsList.isNotEmpty()) {
                val join = if (url.contains("?")) {
                    "&"
                } else {
                    "?"
                }
                "$url$join${urlParamsList.joinToString("&")}"
            } else {
                url
            }
            val switchUrl = switchUrl(urlWithParams).toString()
            // 设置weex容器src
            createWebView(switchUrl)
        }
    }

    private fun switchUrl(url: String) = ServiceLocator.getService(IWeexBusiness::class.java)!!.switchUrl(url)

    abstract fun createWebView(switchUrl: String?)

    /**
     * for tab report
     */
    fun getReportPage(): String {
        // Produces weex| plus the last path segment without its extension, e.g. a URL ending in
        // join.html gives weex|join; local loads read the config entry for action, URL loads use
        // mtaUrl.
        val isLoadLocalUrl = intent?.getBooleanExtra("WEEX_LOAD_LOCAL", true) == true
        return if (isLoadLocalUrl) {
            val url = WeexInitManager.getWeexConfig(action).second?.url
            "weex|${url?.substringAfterLast('/')?.substringBeforeLast('.')}"
        } else {
            "weex|${mtaUrl?.substringAfterLast('/')?.substringBeforeLast('.')}"
        }
    }

    fun setMtaPageId(pageId: String) {
        // Turns | into -, e.g. weex|v-club-join becomes weex-v-club-join, which for the
        // v_club/join action is then renamed to its underscore form.
        mPageId = pageId.replace("|", "-")
        if (action == "v_club/join" && mPageId == "weex-v-club-join") {
            mPageId = "weex_v_club_join"
        }
        PageParamsUtil.setPageId(this, mPageId)
    }

    abstract fun getLoadingView(): PageStateView

    abstract fun getTitleView(): TextView

    /**
     * Returns 0 here; subclasses that have a floating frame return its view id.
     */
    override fun getFloatFrameId(): Int {
        return 0
    }

    abstract override val reportPageId: String

    /**
     * for tab report
     */
    override fun getTabTestReport(): JSONObject {
        // Always carries refer, falling back to reportPageRefer, and context_id, empty if absent.
        // The report object merges the parsed STR_MSG_EXP_REPORT pairs with the service's rule map
        // and is attached only when non-empty. Any parse or lookup failure is printed and leaves
        // the report out.
        val result = JSONObject()
        result.put("refer", mReportRefer ?: reportPageRefer)
        result.put("context_id", mReportContextId ?: "")
        try {
            val exp = JSONObject()
            if (!TextUtils.isEmpty(mReport)) {
                val map = JSON.parseObject(mReport)
                for ((key, value) in map) {
                    exp.put(key, value)
                }
            }

            // add report rule map
            val reportRuleMap: org.json.JSONObject? = ServiceLocator.getService(
                IWeexBusiness::class.java
            )!!.getReportRuleMap()
            if (reportRuleMap != null) {
                // The rule map is an org.json object, so it is re-parsed from its string form into
                // a fastjson object before nesting.
                val rule = JSON.parseObject(reportRuleMap.toString())
                exp.put("rule", rule)
            }
            if (exp.size != 0) {
                result.put("report", exp)
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        return result
    }

    override fun onBackPressed() {
        // Registered back callbacks handle the press first; the default back behavior runs only
        // when none is enabled.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        map.remove(hashCode())
    }

    abstract fun onWeexCreated()

    abstract fun onNewCreate()

    /** The page's timing points that the bridge reports, by tag (as WeexWebFragment.phaseTimes). */
    val timeSpans = HashMap<String, Long>()

    /**
     * A later report with the same tag overwrites the earlier value.
     */
    fun reportTimeSpan(tag: String, timeSpan: Long) {
        timeSpans[tag] = timeSpan
    }

    /** The Weex instance of a page that renders through Weex; pages here render on the web. */
    var mWXSDKInstance: com.taobao.weex.WXSDKInstance? = null
}
