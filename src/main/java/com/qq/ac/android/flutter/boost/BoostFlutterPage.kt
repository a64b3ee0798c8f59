/*
 * Hosts a Flutter page as a FlutterBoostActivity that registers itself with ActivitiesManager for
 * its whole lifetime, styles the status bar, re-applies the theme on resume and passes permission
 * results on to a helper set from outside. For reporting, it keeps a page id, a refer and an
 * optional context id, builds URL query strings from them, and hands report de-duplication to
 * PageParamsUtil, keyed by joined values.
 */
package com.qq.ac.android.flutter.boost

import android.os.Bundle
import android.text.TextUtils
import app.flutter.FlutterBridge
import com.gyf.immersionbar.ImmersionBar
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.qq.ac.android.R
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.PermissionUtils
import com.qq.ac.android.utils.StringUtils
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.ralratix.beacon.ReportTarget

open class BoostFlutterPage : FlutterBoostActivity(), PermissionUtils.PermissionHelperHost, ReportTarget {
    /**
     * Set through setPermissionHelper; while it is null, permission results reach only the
     * superclass.
     */
    private var permissionHelper: PermissionUtils? = null

    override var reportPageId: String = ""
    override var reportPageRefer: String = ""
    /**
     * A null or empty value leaves context_id out of both getReportUrlParams variants.
     */
    private var reportContextId: String? = ""

    override fun getReportContextId(): String? = reportContextId

    override fun setReportContextId(id: String?) {
        reportContextId = id
    }

    override fun setPermissionHelper (permissionHelper: PermissionUtils?) {
        this.permissionHelper = permissionHelper
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate and removed in onDestroy; the isOnlyOneActivity check
        // in finish relies on this bookkeeping.
        ActivitiesManager.addActivity(this)
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; subclasses may override setupStatusBar to skip the styling.
        setupStatusBar()
    }

    override fun onDestroy() {
        ActivitiesManager.removeActivity(this);
        super.onDestroy()
    }

    override fun finish() {
        // FlutterBridge destroy is asked for only when this is the last tracked activity, and
        // always before super.finish.
        if (ActivitiesManager.isOnlyOneActivity()) {
            FlutterBridge.instance.destroy(this)
        }
        super.finish()
    }

    override fun onResume() {
        super.onResume()
        ThemeManager.restoreActivity(this)
    }

    protected open fun setupStatusBar() {
        // When the extra is missing, the default of true gives dark status bar icons.
        val isDark = intent.getBooleanExtra("status_bar_dark_icon", true)
        ImmersionBar.with(this)
            .statusBarColor(R.color.full_transparent)
            .statusBarDarkFont(isDark)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper is called after the superclass; a null helper is skipped.
        permissionHelper?.onPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun autoReport(): Boolean {
        return false
    }

    override fun addAlreadyReportId(vararg values: String) {
        // Values are joined with "_", so ("a", "b") becomes the key "a_b"; checkIsNeedReport
        // builds the same key to check it.
        PageParamsUtil.addAlreadyReportId(this, StringUtils.joinWithSeparator(values, "_"))
    }

    override fun checkIsNeedReport(vararg values: String): Boolean {
        return PageParamsUtil.isNotAlreadyReported(this, StringUtils.joinWithSeparator(values, "_"))
    }

    override fun getFromId(elementId: String?): String {
        return BeaconReportUtil.joinPageMod(reportPageId, elementId)
    }

    override fun getReportUrlParams(): String {
        // With page id "home" and context id "c1" this gives "refer=home&context_id=c1", and just
        // "refer=home" when the context id is empty; values are not URL-encoded.
        var params = "refer=$reportPageId"
        if (!TextUtils.isEmpty(reportContextId)) {
            params += "&context_id=$reportContextId"
        }
        return params
    }

    override fun getReportUrlParams(modId: String): String {
        var params = "refer=$reportPageId"
        if (!TextUtils.isEmpty(reportContextId)) {
            params += "&context_id=$reportContextId"
        }
        // With mod id "m2" this appends "&mod_id=m2"; an empty mod id adds nothing.
        if (!TextUtils.isEmpty(modId)) {
            params += "&mod_id=$modId"
        }
        return params
    }

    companion object {}

    override fun onUserInteraction() {
        // The monitor is notified before the superclass handles the interaction.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
