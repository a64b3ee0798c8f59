/*
 * Base activity for the screens in this package. It passes most lifecycle callbacks, activity
 * results and two EventBus events to an ActivityLifecycleHook taken from ServiceLocator, and
 * builds report URL parameters from the page id and context id. onCreate can apply white immersive
 * system bars and then watches the theme, calling onDayNightModeChanged on each change; onResume
 * restores the saved day or night theme each time. Subclasses supply onNewCreate and reportPageId
 * and may hook the system bar, theme and upload callbacks. A helper set through
 * setPermissionHelper receives the permission results.
 */
package com.qq.ac.android.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.eventbus.event.BackViewRemoveEvent
import app.event3.ChapterViewState
import app.log.LogsManager
import app.res2.ColorRes2
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.ConfigChangeManager
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.library.manager.ThemeObserver
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.PermissionUtils
import kotlin.jvm.JvmField
import locator.ServiceLocator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import page.PageTracker

abstract class BaseActionBarActivity : AppCompatActivity(), ReportTarget, PermissionUtils.PermissionHelperHost {
    @JvmField
    var isShowingSplash = false
    var originalOrientation = requestedOrientation
    @JvmField
    var mFragmentManager: FragmentManager? = null
    private var isLaunchMainActivity = true
    var mIsResumed = false
    var mIsDestroy = false
    /**
     * Typed views of this same activity, for callers that need the report or Activity interface.
     */
    protected val iReport: ReportTarget
        get() = this
    protected val activity: Activity
        get() = this
    private var permissionHelper: PermissionUtils? = null
    var mSchemeBackView: ViewGroup? = null

    // 校验本地日夜间模式
    private fun checkIsNightMode(activity: BaseActionBarActivity) {
        ThemeManager.restoreActivity(activity)
    }

    /**
     * Called from the observer registered in onCreate, with the theme state read when the change
     * arrives; the default does nothing.
     */
    protected open fun onDayNightModeChanged(activity: BaseActionBarActivity, isNightMode: Boolean) {
    }

    override fun getReportContextId(): String? {
        return PageParamsUtil.getContextId(this)
    }

    override fun setReportContextId(reportContextId: String?) {
        PageParamsUtil.setContextId(this, reportContextId)
    }

    override val reportPageRefer: String get() {
        return PageParamsUtil.getPrePageId(this)
    }

    /**
     * Example: page id "AboutPage" with context id "c1" gives "refer=AboutPage&context_id=c1". An
     * empty or null context id leaves only "refer=AboutPage".
     */
    override fun getReportUrlParams(): String {
        var str = STR_MSG_REFER_ID + "=" + reportPageId
        if (!TextUtils.isEmpty(getReportContextId())) {
            str = str + "&" + STR_CONTEXT_ID + "=" + getReportContextId()
        }

        return str
    }

    /**
     * Works like the one-argument form, then adds mod_id when clickModId is not empty, so "m1"
     * gives "refer=AboutPage&context_id=c1&mod_id=m1".
     */
    override fun getReportUrlParams(clickModId: String): String {
        var str = STR_MSG_REFER_ID + "=" + reportPageId

        if (!TextUtils.isEmpty(getReportContextId())) {
            str = str + "&" + STR_CONTEXT_ID + "=" + getReportContextId()
        }

        if (!TextUtils.isEmpty(clickModId)) {
            str = str + "&" + "mod_id" + "=" + clickModId
        }

        return str
    }

    protected open fun onInitSystemBar(immersionBar: ImmersionBar): ImmersionBar {
        return immersionBar
    }

    abstract fun onNewCreate(savedInstanceState: Bundle?)

    /**
     * Last JSON kept by isNetWorkSameCache. There is one slot per activity instance, so different
     * responses compared on the same activity overwrite each other.
     */
    private var responseString: String? = null

    /**
     * Whether a list screen's answer is the one it had before: each answer is kept as JSON; the
     * first counts as new, a later one is the same when its JSON equals the last one kept.
     */
    fun isNetWorkSameCache(response: Any): Boolean {
        // Serialized with the runtime class, so fields declared in subclasses are part of the
        // comparison.
        val json = Gson().toJson(response, response.javaClass)
        if (responseString == json) {
            return true
        }
        responseString = json
        return false
    }

    /**
     * Gives an empty string when the hook returns null. The !! throws NullPointerException when no
     * hook is registered, as in every getBusiness()!! call here.
     */
    override fun getFromId(modId: String?): String = getBusiness()!!.resolvePageId(this, modId) ?: ""

    override fun addAlreadyReportId(vararg name: String) {
        getBusiness()!!.requestPermissions(this, *name)
    }

    open fun checkListReportOnResume() {

    }

    override fun checkIsNeedReport(vararg name: String): Boolean {
        return getBusiness()!!.hasPermissions(this, *name)
    }

    fun hasDestroyed(): Boolean {
        return mIsDestroy
    }

    open fun allowInitSystemBarConfig(): Boolean {
        return false
    }

    open fun isReportTrace(): Boolean {
        return true
    }

    open fun doBeforeOnCreate() {}

    private fun initSystemBar() {
        // White status and navigation bars with dark icons, fitted to the system windows.
        val bar = ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(ColorRes2.white)
            .statusBarDarkFont(true)
            .navigationBarColor(ColorRes2.white)
            .navigationBarDarkIcon(true)
        // The return value is ignored, so an override must change the builder it receives rather
        // than return a new one.
        onInitSystemBar(bar)
        bar.init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // An ArrayIndexOutOfBoundsException while saving is only printed, so the bundle may be
        // left partly filled while the activity keeps running.
        try {
            super.onSaveInstanceState(outState)
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This callback and the multi-window one both pass the new configuration on, so listeners
        // see width changes from either source.
        ConfigChangeManager.onConfigurationChanged(newConfig)
        LogsManager.debug(TAG, "onConfigurationChanged : " + newConfig.screenWidthDp)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        ConfigChangeManager.onConfigurationChanged(newConfig)
        LogsManager.debug(TAG,"onMultiWindowModeChanged : isInMultiWindowMode " + isInMultiWindowMode + " "
            + newConfig.screenWidthDp)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoTopicPublish(state: ChapterViewState?) {
        // A null event returns before the hook is called.
        getBusiness()!!.onEvent(this, state ?: return)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun backViewRemoveEvent(backViewRemoveEvent: BackViewRemoveEvent?) {
        getBusiness()!!.onInit(this, backViewRemoveEvent ?: return)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The hook gets the saved state before super.onCreate, and is called again after the
        // optional system bar setup.
        getBusiness()!!.onSaveState(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        if (allowInitSystemBarConfig()) {
            initSystemBar()
        }
        getBusiness()!!.onCreate(this, savedInstanceState)
        // 监听日夜间主题变化
        ThemeManager.themeLiveData.observe(this, ThemeObserver {
            onDayNightModeChanged(this@BaseActionBarActivity, ThemeManager.isNightTheme())
        })
    }

    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return the new one, and the page
        // is reported as entered again.
        setIntent(intent)
        PageTracker.pageIn(this, true)
    }

    override fun setPermissionHelper(permissionHelper: PermissionUtils) {
        // Only the latest helper is kept, so only that helper receives the results passed on
        // below.
        this.permissionHelper = permissionHelper
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun finish() {
        // The hook runs before the framework finishes the activity.
        getBusiness()!!.onResume(this)
        super.finish()
    }

    open fun uploadTopicVideo(second: Int) {
        //do nothing
    }

    open fun uploadTopicVideoFinish(isError: Boolean) {
        //do nothing
    }

    open fun showSendVideoTopicProgress() {
        //do nothing
    }

    override fun onDestroy() {
        // The hook is called before super.onDestroy and again after EventBus unregistering.
        getBusiness()!!.onStart(this)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        getBusiness()!!.onPause(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onBackPressed() {
        // An IllegalStateException from the framework's back handling, such as a fragment
        // transaction after state was saved, is reported instead of crashing.
        try {
            super.onBackPressed()
        } catch (e: IllegalStateException) {
            LogsManager.reportException(TAG, e)
        }
    }

    override fun isFinishing(): Boolean {
        // On API 17 and later a destroyed activity also counts as finishing.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // API17
            super.isFinishing() || super.isDestroyed()
        } else super.isFinishing()
    }

    override fun onPause() {
        super.onPause()
        mIsResumed = false
        // The hook is called after the framework pause.
        getBusiness()!!.onPostCreate(this)
    }

    override fun onPostResume() {
        super.onPostResume()
        getBusiness()!!.onStop(this)
    }

    protected override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        checkIsNightMode(this)
        // The theme is restored before the hook runs.
        getBusiness()!!.onDestroy(this)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Defaults to true; setLaunchMainActivity or an override changes it.
     */
    open fun launchMainActivity(): Boolean {
        return isLaunchMainActivity
    }

    fun setLaunchMainActivity(isLaunchMainActivity: Boolean) {
        this.isLaunchMainActivity = isLaunchMainActivity
    }


    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach the hook after the framework and fragments have handled them.
        getBusiness()!!.onActivityResult(this, requestCode, resultCode, data)
    }

    fun showInputKeyBoard(view: View?) {
        if (view != null) {
            // Focus is requested first because the input method shows for the focused view; a null
            // view is ignored.
            view.requestFocus()
            val inputMethodManager = FrameworkApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, 0)
        }
    }

    fun hideInputKeyBoard(view: View?) {
        if (view != null) {
            val inputMethodManager = FrameworkApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun hideInputKeyBoard(resId: Int) {
        // Nothing happens when the id is not in the current layout and findViewById returns null.
        val view = findViewById<View>(resId)
        if (view != null) {
            val inputMethodManager = FrameworkApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Looked up again on every call; the result is nullable when nothing is registered.
     */
    private fun getBusiness(): ActivityLifecycleHook? {
        return ServiceLocator.get(ActivityLifecycleHook::class.java)
    }

    public fun getPermissionHelper(): PermissionUtils? {
        return permissionHelper
    }

    companion object {

        const val STR_MSG_REFER_ID = "refer"
        const val STR_MSG_REPORT = "report"
        const val STR_CONTEXT_ID = "context_id"

        const val GET_UNKNOWN_APP_PERMISSION = 0x01
        /**
         * Intervals in milliseconds: 24 hours is 86,400,000, 12 hours is 43,200,000 and 2 hours is
         * 7,200,000.
         */
        const val COMIC_WHITE_LIST_TIME = (24 * 60 * 60 * 1000).toLong()
        const val TASK_CONF_GET_TIME_INTERVAL = (12 * 60 * 60 * 1000).toLong()
        const val SERVICE_TIME_GET_TIME_INTERVAL = (2 * 60 * 60 * 1000).toLong()
        const val CLEAN_CHAPTER_PRAISE_LIST_TIME = (24 * 60 * 60 * 1000).toLong()
        const val TAG = "BaseActionBarActivity"
        const val REQUEST_CODE_SEND_TOPIC = 0x101
        const val OPEN_ALL_PUSH_REQUEST_CODE = 0x102
        const val REQUEST_CODE_SEND_ANIMATION_VIDEO = 0x1003
        const val REQUEST_CODE_SPLASH_HOT = 0x2
    }

}
