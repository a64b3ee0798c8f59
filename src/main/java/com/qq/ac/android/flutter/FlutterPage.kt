/*
 * An activity that hosts a TRouter Flutter fragment and also serves as the host for permission
 * results and report context. Two report fields start empty and are filled through setters, and
 * getUrlParams builds query strings from them. onCreate registers the activity with AppManager
 * before the base class runs, then applies status-bar styling. Permission results reach a helper
 * only after one has been supplied through setPermissionHelper.
 */
package com.qq.ac.android.flutter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.library.manager.AppManager
import com.qq.ac.android.library.manager.PageTracker
import com.qq.ac.android.report.util.ReportFromResolver
import com.qq.ac.android.report.util.ReportRecorder
import com.qq.ac.android.utils.PermissionHelper
import com.qq.ac.android.utils.StringUtils
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import com.tencent.trouter.container.TRouterFragment
import com.tencent.trouter.container.TRouterFragmentActivity
import logging.AppLogger
import report.ReportContextHost
import resource.R as ResourceR

open class FlutterPage : TRouterFragmentActivity(), PermissionHelper.Host, ReportContextHost {
    /**
     * Both values stay empty until their setters are called, so getUrlParams gives just "refer="
     * before setReportPageId.
     */
    private var reportPageId: String = ""
    private var reportPageRefer: String = ""

    private var permissionHelper: PermissionHelper? = null

    /**
     * Looks up any fragment already tagged "flutter_fragment" and removes it. commitNow is
     * synchronous, so the removal is finished before this method returns to provideRootLayout.
     */
    private fun removeExistFlutterFragment() {
        val fragmentManager = supportFragmentManager
        val flutterFragment: TRouterFragment? =
            fragmentManager.findFragmentByTag("flutter_fragment") as? TRouterFragment
        AppLogger.d("FlutterPage", "removeExistFlutterFragment: $flutterFragment")
        flutterFragment?.let {
            fragmentManager.beginTransaction().remove(it).commitNow()
        }
    }

    /**
     * All values are joined with "_", so ("a", "b") is recorded as "a_b". checkIsNeedReport builds
     * its key the same way, so both calls need the same values in the same order to match.
     */
    override fun addAlreadyReportId(vararg values: String?) {
        ReportRecorder.addReportId(this, StringUtils.join(values, "_"))
    }

    override fun checkIsNeedReport(vararg values: String?): Boolean {
        return ReportRecorder.isReportNeeded(this, StringUtils.join(values, "_"))
    }

    /**
     * The page is removed from FlutterPageManager's router only while the app is in the
     * foreground. In the background, finish goes straight to super.
     */
    override fun finish() {
        if (AppManager.isForeground()) {
            FlutterPageManager.router.remove(this@FlutterPage)
        }
        super.finish()
    }

    override fun getFromId(from: String?): String {
        return ReportFromResolver.resolveFromId(getReportPageId(), from)
    }

    override fun getReportContextId(): String? {
        return ReportContextHost.Util.getReportContextId(this)
    }

    override fun getReportPageId(): String {
        return reportPageId
    }

    fun setReportPageId(reportPageId: String) {
        this.reportPageId = reportPageId
    }

    override fun getReportPageRefer(): String {
        return reportPageRefer
    }

    /**
     * The refer value is the page id, not reportPageRefer. With page id "p1" and context id "c9"
     * this gives "refer=p1&context_id=c9". An empty context id leaves just "refer=p1".
     */
    override fun getUrlParams(): String {
        var urlParams = "refer=" + getReportPageId()
        if (!TextUtils.isEmpty(getReportContextId())) {
            urlParams += "&context_id=" + getReportContextId()
        }
        return urlParams
    }

    /**
     * This builds on the no-argument version and appends mod_id when it is non-empty. For example,
     * "m2" gives "refer=p1&context_id=c9&mod_id=m2".
     */
    override fun getUrlParams(modId: String): String {
        var urlParams = "refer=" + getReportPageId()
        if (!TextUtils.isEmpty(getReportContextId())) {
            urlParams += "&context_id=" + getReportContextId()
        }
        if (!TextUtils.isEmpty(modId)) {
            urlParams += "&mod_id=" + modId
        }
        return urlParams
    }

    /**
     * The extra defaults to true, so status-bar icons are dark unless the caller passes false.
     * Subclasses may override this to style the bars differently.
     */
    protected open fun initImmersionBar() {
        val statusBarDarkIcon = intent.getBooleanExtra(
            NAV_BAR_TYPE_FLAT_ICON,
            true
        )
        ImmersionBar.with(this)
            .statusBarColor(ResourceR.color.full_transparent)
            .statusBarDarkFont(statusBarDarkIcon)
            .navigationBarColor(ResourceR.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }

    fun setReportPageRefer(reportPageRefer: String) {
        this.reportPageRefer = reportPageRefer
    }

    override fun setReportContextId(contextId: String?) {
        ReportContextHost.Util.setReportContextId(this, contextId)
    }

    override fun autoReport(): Boolean = false

    /**
     * Registration with AppManager happens before the base class's onCreate runs, and the
     * immersion bar is set up after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppManager.register(this)
        super.onCreate(savedInstanceState)
        initImmersionBar()
    }

    override fun onDestroy() {
        AppManager.unregister(this)
        super.onDestroy()
    }

    /**
     * The base class handles the result first. The helper then sees it only if setPermissionHelper
     * has stored a non-null one.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper?.handleResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        PageTracker.onPageResume(this)
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    /**
     * Any stale tagged fragment is removed before the base class builds the root layout.
     */
    override fun provideRootLayout(context: Context?): FrameLayout {
        removeExistFlutterFragment()
        return super.provideRootLayout(context)
    }

    override fun setPermissionHelper(helper: PermissionHelper?) {
        permissionHelper = helper
    }

    companion object {
        /**
         * This is the key of the boolean intent extra that initImmersionBar reads.
         */
        private const val NAV_BAR_TYPE_FLAT_ICON = "status_bar_dark_icon"
    }
}
