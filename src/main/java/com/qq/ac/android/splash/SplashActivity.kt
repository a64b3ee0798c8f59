/*
 * Runs the launch screen: decides whether the user must first accept the privacy terms, and then
 * routes to a guide, an external jump target, teen home or a splash fragment. onResume drives the
 * flow. On a first boot before consent it shows a consent dialog whose text carries clickable
 * title spans; otherwise it calls onLoadPage on every resume. Agreeing runs onAgreeClick, which
 * initializes the consent-gated services and then calls onLoadPage. The flags isHomeCreated and
 * isFragmentLoaded keep the repeated calls from preloading or adding the fragment twice. The
 * splash fragment's dismissal callback finally opens the main or teen home screen. Launch timing
 * events are started and ended across onCreate, onResume and the following frames.
 */
package com.qq.ac.android.splash

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Choreographer
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.AppInit
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.databinding.ActivitySplashBinding
import com.qq.ac.android.homepage.viewmodel.HomePageViewModel
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.NetProxyManager
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.report.beacon.BeaconReportInitializer
import com.qq.ac.android.report.cms.LaunchTimeMonitor
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.guide.GuideSexActivity
import com.qq.ac.android.view.webview.WebViewEx
import com.qq.ac.impl.UserInfoProviderImpl
import com.qq.ac.pandora.monitor.ACPMonitor
import com.qq.ac.widget.AppWidgetModule
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import app.ads.AdsManager
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.log.LogsManager
import app.monitor3.LaunchMonitor
import app.user.UserPrefs
import app.ralratix.beacon.ReportTarget
import app.identity.RFixManager
import app.jump.JumpRouter
import util.ConsumeTimer

/**
 * Implements ReportTarget with a fixed page id and no report de-duplication, and receives the
 * splash fragment's shown and dismissed callbacks.
 */
class SplashActivity : AppCompatActivity(),
    ReportTarget,
    SplashFragmentFactory.SplashFragmentListener {
    /**
     * Keeps HomePageViewModel.preload to at most one call per instance, whether onCreate or
     * loadPage sets it first.
     */
    private var isHomeCreated = false
    private var nightView: View? = null
    /**
     * Set once the splash fragment is added; from then on the back key is swallowed.
     */
    private var isFragmentLoaded: Boolean = false
    private lateinit var binding: ActivitySplashBinding
    private var privacyDialog: CommonDialog? = null
    private var exitDialog: CommonDialog? = null
    /**
     * Time in milliseconds of the last web page opened from a consent link. It starts at 0, so the
     * first tap always passes the 2000 ms check.
     */
    private var lastJumpTime = 0L

    //Resume的计数器
    private var mResumeCount = 0

    /**
     * Loads the consent text from resources and turns the bracketed titles it contains into
     * colored, clickable spans.
     */
    private fun getProtocolText(): CharSequence {
        val protocolRaw =
            resources.getString(com.qq.ac.android.R.string.new_splash_protocol)
        return buildClickableText(protocolRaw)
    }

    /**
     * Reuses the launching intent, so its extras reach the guide screen, and then retargets that
     * intent. The isFinishing check stops a second start once finish has run.
     */
    private fun gotoGuide() {
        LogsManager.debug(TAG, "gotoGuideActivity: isFinishing=$isFinishing")
        if (!isFinishing) {
            val intent = this.intent ?: Intent()

            intent.setClass(this, GuideSexActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
            finish()
        }
    }

    /**
     * The pending flag is consumed on every call, before shouldShowGuide is checked, so it cannot
     * trigger the guide again later. A true result tells onLoadPage to stop routing.
     */
    private fun initGuide(): Boolean{
        var isGoGuide = UserPrefs.consumePendingFlag()
        if (GuideSexActivity.shouldShowGuide(FrameworkApplication.getInstance())) {
            isGoGuide = true
        }
        if (isGoGuide) {
            gotoGuide()
        }
        LogsManager.debug(TAG, "initGuide: isGoGuide=$isGoGuide")
        return isGoGuide
    }

    /**
     * Teen mode skips the splash fragment entirely. Home preloading still happens unless onCreate
     * already did it.
     */
    private fun loadPage() {
        LogsManager.debug(
            TAG,
            "loadPage: isFinishing=$isFinishing isTeenMode=${TeenManager.isTeenMode()}"
        )
        if (TeenManager.isTeenMode()) {
            launchTeenHome()
        } else {
            loadFragment()
        }
        if (!isHomeCreated) {
            HomePageViewModel.preload(this@SplashActivity)
            isHomeCreated = true
        }
    }

    private fun loadFragment() {
        if (!isFragmentLoaded) {
            // commitNowAllowingStateLoss adds the fragment synchronously and tolerates an
            // already-saved state, because this can run from onResume or a permission result.
            val fragment = SplashFragmentFactory().createFragment(this)
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment)
                .commitNowAllowingStateLoss()
            isFragmentLoaded = true
        }
    }

    /**
     * Consent is recorded first: policy notification, then the persisted shown flag, which later
     * makes onCreate preload home and onStop check teen mode. Only then are RFixManager, beacon
     * reporting and widget work started. Routing then begins, and ads are initialized last.
     */
    private fun onAgreeClick() {
        ACPMonitor.notifyAllowPolicy()
        AppPreferences.setProtocolDialogShown(true)
        RFixManager.init(FrameworkApplication.getApplicationLike(), UserInfoProviderImpl())
        LogUtil.debug("SplashActivity", "confirm dialog initBeanCon")
        BeaconReportInitializer.initBeaconReport(FrameworkApplication.getInstance())
        AppWidgetModule.scheduleWidgetWork(true)
        onLoadPage()
        AdsManager.init(FrameworkApplication.getInstance())
    }

    /**
     * The order sets the priority. App init always runs, the guide wins over everything, then an
     * intent the jump router accepts, and only otherwise the normal page.
     */
    private fun onLoadPage() {
        LogsManager.debug(TAG, "onLoadPage: ")
        initAppOnSplash()
        if (initGuide()) {
            return
        }
        if (JumpRouter.shouldHandleJump(intent)) {
            LogsManager.debug(TAG, "onLoadPage: isShouldHandleJump is true")
            JumpRouter.handleJump(this, intent)
        } else {
            loadPage()
        }
    }

    /**
     * markAppReady fires only when initApp reports a first init, so the repeated calls from each
     * resume do not mark it again.
     */
    private fun initAppOnSplash() {
        val isFirstInit = AppInit.initApp(FrameworkApplication.getInstance())
        if (isFirstInit) {
            LaunchTimeMonitor.markAppReady()
        }
        SplashManager.upgradeOldData()
    }

    /**
     * Opens teen home and closes the splash, unless the activity is already finishing.
     */
    private fun launchTeenHome() {
        if (!isFinishing) {
            JumpHelper.openTeenHome(this)
            finish()
        }
    }

    /**
     * Builds a fresh intent, so unlike gotoGuide no launch extras are passed on. The span starts
     * before startActivity, and the timer is marked after it.
     */
    private fun launchMain() {
        if (!isFinishing) {
            LaunchMonitor.startSpan("launchMain")
            val intent = Intent()
            intent.setClass(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
            ConsumeTimer.markStart()
            finish()
        }
    }

    /**
     * 富文本转换
     */
    private fun buildClickableText(text: String): CharSequence {
        // Each of the four titles goes through applySpan, and a title missing from the text simply
        // gets no span. The empty updateDrawState overrides keep ClickableSpan from applying its
        // default link color and underline, so the look comes from the color and size spans alone.
        val style = SpannableStringBuilder(text)
        var str = "《晨光绘本隐私保护指引》"
        applySpan(style, text, str, object : ClickableSpan() {
            override fun onClick(v: View) {
                openPrivacyProtocol()
            }

            override fun updateDrawState(ds: TextPaint) {}
        })
        str = "《晨光绘本第三方SDK目录》"
        applySpan(style, text, str, object : ClickableSpan() {
            override fun onClick(v: View) {
                openWebPage(
                    "https://m.comic.example/event/appHtmlPage/sdk-directory.html",
                    "晨光绘本第三方SDK目录"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
            }
        })
        str = "《晨光绘本第三方信息共享清单》"
        applySpan(style, text, str, object : ClickableSpan() {
            override fun onClick(v: View) {
                openWebPage(
                    "https://m.comic.example/event/appHtmlPage/sdk-share-directory.html",
                    "晨光绘本第三方信息共享清单"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
            }
        })
        str = "《晨光绘本平台服务协议》"
        applySpan(style, text, str, object : ClickableSpan() {
            override fun onClick(v: View) {
                openPlatformServiceProtocol()
            }

            override fun updateDrawState(ds: TextPaint) {
            }
        })
        return style
    }

    private fun applySpan(
        ssb: SpannableStringBuilder,
        text: String,
        keyword: String,
        clickableSpan: ClickableSpan
    ) {
        // Only the first case-sensitive occurrence is styled. For example, a keyword of 12
        // characters found at index 10 gets spans over [10, 22). Exclusive-exclusive flags keep
        // text inserted at either edge outside the span.
        val start = text.indexOf(keyword, 0, false)
        if (start < 0) {
            return
        }
        val end = start + keyword.length
        ssb.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.product_color_default)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(RelativeSizeSpan(1.1f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * The floating view is shown only when the environment type is 0 or 1. Any exception is
     * swallowed, so the splash continues either way.
     */
    private fun initNetProxy() {
        try {
            val instance = NetProxyManager

            if (instance.getEnvType() == 0 || instance.getEnvType() == 1) {
                instance.showFloatView(FrameworkApplication.getInstance())
            }
        } catch (e: Exception) {
            ;
        }
    }

    /**
     * Agree leads to onAgreeClick and disagree leads to the exit dialog. A custom touch listener
     * on the description routes taps to the title spans.
     */
    private fun showPrivacyDialog() {
        privacyDialog = DialogHelper.createDialog(
            this, "欢迎使用晨光绘本",
            getProtocolText(),
            2, "同意", object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    onAgreeClick()
                }

            },
            "不同意", object : CommonDialog.NegativeClickListener {
                override fun onClick() {
                    onDisagreeClick()
                }

            }
        ).setDescHeight()

        privacyDialog?.getDescView()?.setGravity(Gravity.LEFT)
        privacyDialog?.getDescView()?.setOnTouchListener { v: View, event: MotionEvent? ->
            onPrivacyLinkTouch(
                v,
                event
            )
        }
        privacyDialog?.show()
    }

    /**
     * Maps a touch to a character offset: padding is subtracted, scroll is added, then the layout
     * gives the line and the offset within it. For example, x=100 with left padding 20 and scrollX
     * 0 gives x=80. DOWN or UP over any span returns true, so the gesture is consumed, but the
     * click only runs on UP.
     */
    private fun onPrivacyLinkTouch(
        v: View,
        event: MotionEvent?
    ): Boolean {
        return if (v is TextView) {
            val text = v.text
            if (text is Spanned) {
                // A null event gives a null action, so the method falls through and returns false.
                val action = if (event != null) event.action else null
                if ((action != null && action == MotionEvent.ACTION_UP) ||
                    (action != null && action == MotionEvent.ACTION_DOWN)
                ) {
                    var x = if (event != null) event.x.toInt() else 0
                    var y = if (event != null) event.y.toInt() else 0
                    x -= v.totalPaddingLeft
                    y -= v.totalPaddingTop
                    x += v.scrollX
                    y += v.scrollY
                    val layout = v.layout
                    val line = layout.getLineForVertical(y)
                    val off = layout.getOffsetForHorizontal(line, x.toFloat())
                    // Querying with Any returns the color and size spans too, so the list is
                    // non-empty over any title. The first ClickableSpan in the array is the one
                    // clicked.
                    val link = text.getSpans(off, off, Any::class.java)
                    if (link.isNotEmpty()) {
                        if (action != null && action == MotionEvent.ACTION_UP) {
                            var clickableSpan: ClickableSpan? = null
                            for (obj in link) {
                                if (obj is ClickableSpan) {
                                    clickableSpan = obj
                                    break
                                }
                            }
                            (clickableSpan as ClickableSpan).onClick(v)
                        }
                        return true
                    }
                }
            }
            false
        } else {
            false
        }
    }

    private fun onDisagreeClick() {
        showExitDialog()
    }

    /**
     * Same touch-to-offset mapping as onPrivacyLinkTouch, applied to the exit dialog's
     * description.
     */
    private fun onExitLinkTouch(
        v: View,
        event: MotionEvent?
    ): Boolean {
        return if (v is TextView) {
            val text = v.text
            if (text is Spanned) {
                val action = event?.action
                if ((action != null && action == MotionEvent.ACTION_UP) ||
                    (action != null && action == MotionEvent.ACTION_DOWN)
                ) {
                    var x = if (event != null) event.x.toInt() else 0
                    var y = if (event != null) event.y.toInt() else 0
                    x -= v.totalPaddingLeft
                    y -= v.totalPaddingTop
                    x += v.scrollX
                    y += v.scrollY
                    val layout = v.layout
                    val line = layout.getLineForVertical(y)
                    val off = layout.getOffsetForHorizontal(line, x.toFloat())
                    val link = text.getSpans(off, off, Any::class.java)
                    if (link.isNotEmpty()) {
                        if (action == MotionEvent.ACTION_UP) {
                            var clickableSpan: ClickableSpan? = null
                            for (obj in link) {
                                if (obj is ClickableSpan) {
                                    clickableSpan = obj
                                    break
                                }
                            }
                            (clickableSpan as ClickableSpan).onClick(v)
                        }
                        return true
                    }
                }
            }
            false
        } else {
            false
        }
    }

    /**
     * Only two of the four titles occur in this message, so buildClickableText links just those
     * two. Accepting here follows the same path as the first dialog; refusing only finishes this
     * activity.
     */
    private fun showExitDialog() {
        val message = "我们将严格按照《晨光绘本隐私保护指引》和《晨光绘本平台服务协议》向您提供服务并保护您的隐私和个人信息，你可点击以上文字阅读完整文件来了解详细信息。若您仍然拒绝，将无法使用我们的产品和服务，并会退出App。"
        exitDialog = DialogHelper.createDialog(this, "", buildClickableText(message),
            0, "同意并继续",
            object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    onAgreeClick()
                }
            },
            "不同意并退出", object : CommonDialog.NegativeClickListener {
                override fun onClick() {
                    finish()
                }
            }
        )
        // The title is restyled and then hidden, so only the message and the buttons are visible.
        exitDialog?.getTitleView()?.setTypeface(null, Typeface.NORMAL)
        exitDialog?.setTitleVisibility(View.GONE)
        exitDialog?.getDescView()?.setOnTouchListener { v: View, event: MotionEvent? ->
            onExitLinkTouch(
                v,
                event
            )
        }
        exitDialog?.show()
    }

    /**
     * Throttled against the shared lastJumpTime. openWebPage repeats the same check and updates
     * the time, and this method updates it again. For example, with lastJumpTime 0 a tap at 5000
     * opens the page, a tap at 6500 is ignored, and a tap at 7100 opens it again.
     */
    private fun openPrivacyProtocol() {
        if (System.currentTimeMillis() - this.lastJumpTime > 2000L) {
            this.openWebPage(
                "https://m.comic.example/event/appHtmlPage/privacy-protection-protocol.html",
                "晨光绘本隐私保护指引"
            )
            lastJumpTime = System.currentTimeMillis()
        }
    }

    /**
     * The 2000 ms window is shared by all consent links, so tapping a different link within it is
     * also ignored.
     */
    private fun openWebPage(url: String, title: String) {
        if (System.currentTimeMillis() - this.lastJumpTime > 2000L) {
            JumpHelper.openWebSimple(this, url, title)
            lastJumpTime = System.currentTimeMillis()
        }
    }

    private fun openPlatformServiceProtocol() {
        if (System.currentTimeMillis() - this.lastJumpTime > 2000L) {
            openWebPage(
                "https://m.comic.example/event/appHtmlPage/platform-service-protocol.html",
                "晨光绘本平台服务协议"
            )
            lastJumpTime = System.currentTimeMillis()
        }
    }

    /**
     * Called by the splash fragment when it is done; only then does the activity leave the splash.
     */
    override fun onSplashDismiss() {
        routeAfterAgree()
    }

    /**
     * Teen mode is re-read at dismissal time, so a change made during the splash is honoured.
     */
    private fun routeAfterAgree() {
        if (TeenManager.isTeenMode()) {
            launchTeenHome()
        } else {
            launchMain()
        }
    }

    /**
     * Nothing is done when the splash appears.
     */
    override fun onSplashShown() {
        // The activity stays open until the fragment reports dismissal, which then routes onward.
    }

    /**
     * Starts splash_create_time, which onResume ends. When consent was given earlier, home is
     * preloaded right away, and isHomeCreated stops loadPage from repeating it. The activity is
     * registered with ActivitiesManager until onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchTimeMonitor.startEvent("splash_create_time")
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
        if (AppPreferences.isProtocolDialogShown()) {
            HomePageViewModel.preload(this@SplashActivity)
            isHomeCreated = true
        }
        ActivitiesManager.addActivity(this)
        binding = ActivitySplashBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initNetProxy()
        LaunchMonitor.addTag2("SplashActivity")
    }

    /**
     * Clears the window background and swaps the content for an empty layout before super. After
     * that, the night view is removed from the window manager if it is still attached.
     */
    override fun onDestroy() {
        ActivitiesManager.removeActivity(this)
        window.setBackgroundDrawable(null)
        setContentView(R.layout.view_null)
        super.onDestroy()
        if (this.nightView != null) {
            if (this.nightView!!.parent != null) {
                val windowManager = window.windowManager
                windowManager.removeViewImmediate(this.nightView)
            }
        }
    }

    /**
     * Back is ignored once the splash fragment is added; before that, for example while a consent
     * dialog shows, the default handling applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFragmentLoaded) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The menu key release is consumed so nothing acts on it.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_MENU) {
            true
        } else super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Before consent, a dialog that is already showing returns early, so repeated resumes do not
     * stack dialogs. After consent, onLoadPage runs on every resume. The resume count tags each
     * pass.
     */
    override fun onResume() {
        super.onResume()
        LaunchMonitor.addTag2("SplashActivity:${++mResumeCount}")
        ThemeManager.restoreActivity(this)
        if (AppPreferences.isFirstBootBeforeProtocol()) {
            if (privacyDialog != null && privacyDialog!!.isShowing) {
                return
            }
            if (exitDialog != null && exitDialog!!.isShowing) {
                return
            }
            showPrivacyDialog()
        } else {
            onLoadPage()
        }
        // The frame callback only posts another one, so the first frame time is closed a frame
        // later.
        Choreographer.getInstance().postFrameCallback { frameTime ->
            postFirstFrame(frameTime)
        }
        // Ends the create and launch timings here and starts the first frame timing that
        // onFirstFrame closes.
        LaunchTimeMonitor.endEvent("splash_create_time")
        LaunchTimeMonitor.endEvent("launch_time")
        LaunchTimeMonitor.startEvent("first_frame_time")
    }

    /**
     * WebView preloading is triggered on every focus gain.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            WebViewEx.preload(this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 124 re-runs onLoadPage; other codes are ignored, and super is not
        // called.
        if (124 == requestCode) {
            onLoadPage()
        }
    }

    /**
     * No report ids are recorded, and checkIsNeedReport always answers false.
     */
    override fun addAlreadyReportId(vararg extraData: String) {}

    override fun checkIsNeedReport(vararg reportIds: String): Boolean {
        return false
    }

    /**
     * Joins the fixed page id with the caller's from id.
     */
    override fun getFromId(fromId: String?): String {
        return BeaconReportUtil.joinPageMod(reportPageId, fromId)
    }

    override fun getReportContextId(): String? {
        return PageParamsUtil.getContextId(this)
    }

    override fun setReportContextId(reportContextId: String?) {
        PageParamsUtil.setContextId(this, reportContextId)
    }

    override val reportPageId: String get() {
        return "SplashPage"
    }

    override val reportPageRefer: String get() {
        return PageParamsUtil.getPrePageId(this)
    }

    /**
     * Produces for example "refer=SplashPage&context_id=abc"; the context part is left out when
     * the id is null or empty.
     */
    override fun getReportUrlParams(): String {
        var sb = StringBuilder()
        sb.append("refer=${reportPageId}")
        if (!TextUtils.isEmpty(getReportContextId())) {
            sb.append("&context_id=${getReportContextId()}")
        }
        return sb.toString()
    }
    override fun getReportUrlParams(url: String): String {
        return super.getReportUrlParams(url)
    }

    /**
     * The splash always reports itself as a cold start.
     */
    override fun isHotStart(): Boolean {
        return false
    }

    override fun autoReport(): Boolean {
        return super.autoReport()
    }

    /**
     * The stored view is removed from the window manager in onDestroy if it is still attached.
     */
    fun setMViewNight(view: View?) {
        this.nightView = view
    }

    /**
     * The teen mode check waits until consent has been recorded.
     */
    override fun onStop() {
        super.onStop()
        if (AppPreferences.isProtocolDialogShown()) {
            TeenManager.checkTeenMode()
        }
    }

    /**
     * The interaction is passed to SilentCallMonitor before the default handling.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    companion object {
        private const val TAG = "SplashActivity"

        // 再等一帧后记录首帧耗时
        private fun postFirstFrame(frameTimeNanos: Long) {
            // The given frame time is not used. The nested callback runs on the following frame
            // and receives that frame's time.
            Choreographer.getInstance().postFrameCallback { nextFrameTimeNanos ->
                onFirstFrame(nextFrameTimeNanos)
            }
        }

        /**
         * Closes the first frame event and then asks the monitor to report the collected launch
         * timings.
         */
        private fun onFirstFrame(frameTimeNanos: Long) {
            LaunchTimeMonitor.endEvent("first_frame_time")
            LaunchTimeMonitor.tryReport()
        }
    }
}
