/*
 * Runs the launch screen: it gates startup on a privacy dialog, a once-per-instance phone-state
 * permission check and an optional guide. It then shows a splash chosen by SplashManager before
 * moving on to the main or teen-mode screen. onResume drives the flow: once privacy is agreed,
 * initAfterPermission runs the permission check and starts loadSplashData after
 * onPermissionGranted has set agreedToPrivacy, either in the same call or a later one. The splash
 * type selects a static bitmap, a Glide-loaded drawable or no image, together with a countdown or
 * fixed skip and a go button. Timed exits go through a shared Handler, which onDestroy clears and
 * nulls.
 */
package com.qq.ac.android.view.activity

import com.qq.ac.android.main.MainActivity
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Choreographer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.TraceCompat

import com.bumptech.glide.GlideApp
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.ComicGifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableBuilder
import com.bumptech.glide.load.resource.gif.GifDrawableListener
import com.bumptech.glide.load.resource.gif.GlideDrawableImageViewTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qq.ac.android.AppInit
import com.qq.ac.android.ComicApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.SplashInfo
import com.qq.ac.android.clipboard.ClipboardUtil
import com.qq.ac.android.core.appconfig.AppConfig
import com.qq.ac.android.homepage.viewmodel.HomePageViewModel
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.NetProxyManager
import com.qq.ac.android.library.manager.SplashManager
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.library.monitor.cms.LaunchTimeMonitor
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.ComicBeaconConfig
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.report.report.util.DyToReportUtil
import com.qq.ac.android.report.report.util.PageIdUtil
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.BitmapUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.utils.TraceUtil
import com.qq.ac.android.utils.test.ConsumeTimeLog
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.guide.GuideSexActivity
import com.qq.ac.android.weex.WeexInitManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity(), IReport {

    /**
     * Inflated without a parent in onCreate and then set as the content view.
     */
    private var rootView: ViewGroup? = null

    /**
     * Holds the uncropped source bitmap, so onDestroy can recycle it; the cropped copy is only
     * handed to the ImageView.
     */
    private var splashBitmap: Bitmap? = null

    private var goButton: View? = null
    private var bottomImage: ImageView? = null


    // 点击跳转
    private var jumpClicked = false
    private var skipView: TextView? = null
    private var splashImageView: ImageView? = null

    /**
     * Taken from the splash children's view data, defaulting to false, and read by
     * updateSkipStyle.
     */
    private var clientFix = false

    /**
     * Set after the first checkPhonePermission, so repeated onResume calls never check the
     * permission again in this instance.
     */
    private var permissionHandled = false

    /**
     * Set only by onPermissionGranted, and required by initAfterPermission before the splash data
     * loads.
     */
    private var agreedToPrivacy = false
    private var privacyDialog: CommonDialog? = null
    private var doubleConfirmDialog: CommonDialog? = null

    var mViewNight: View? = null
    /**
     * Shared by both agreement links for their 2000 ms click guard.
     */
    private var lastJumpTime: Long = 0

    /**
     * Set in setReportOnResumeMsg and subtracted in setReportOnPauseMsg to get the stay duration.
     */
    private var resumeTime: Long = 0
    private var homeModelLoaded = false // HomePageModel 是否已加载，避免重复加载
    private var splashLoaded = false // 开屏数据是否已加载，避免重复加载
    private var pageRefer: String = ""
    private var sessionRefer: String = ""

    private val tag = "SplashActivity"

    // 两次申请电话权限之间的最小间隔（毫秒）
    private val phoneStateInterval = 129600000

    override fun setFloatingLayer(floatingLayer: IReport) {
        super.setFloatingLayer(floatingLayer)
    }

    override fun removeFloatingLayout() {
        super.removeFloatingLayout()
    }

    /**
     * Always returns false, and addAlreadyReportId stores nothing, so this page keeps no record of
     * already-reported ids.
     */
    override fun checkIsNeedReport(vararg from: String): Boolean {
        return false
    }

    override fun addAlreadyReportId(vararg from: String) {

    }

    override fun getReportPageId() = "SplashPage"

    override fun getReportContextId() = ""

    override fun setReportContextId(contextId: String) {

    }

    /**
     * Joins the page id and the suffix, using default when the suffix is empty: an empty suffix
     * gives SplashPage_default, and ab gives SplashPage_ab. reportGoClick, reportShow and
     * jumpByAction all pass an empty suffix.
     */
    override fun getSessionId(sessionSuffix: String) =
            getReportPageId() + "_" + if (TextUtils.isEmpty(sessionSuffix)) "default" else sessionSuffix

    /**
     * Starts from refer=SplashPage and appends &context_id only when the context id is non-empty.
     */
    override fun getUrlParams(): String {
        var result = "refer=" + getReportPageId()
        if (!TextUtils.isEmpty(reportContextId)) {
            result += "&context_id=" + reportContextId
        }
        return result
    }

    override fun getUrlParams(modId: String) = super.getUrlParams(modId)


    /**
     * onCreate calls this only after the brought-to-front check, so an early finish skips it.
     */
    override fun setRefer() {
        PageIdUtil.setRefer(reportPageId)
    }

    override fun getReportPageRefer(): String {
        return pageRefer
    }

    /**
     * Reports the stay as now minus resumeTime: resumed at 10000 ms and paused at 12500 ms reports
     * 2500 ms. When onResume returned early for an open privacy dialog, resumeTime keeps its
     * earlier value.
     */
    override fun setReportOnPauseMsg() {
        val id = reportPageId
        BeaconReportUtil.reportPageStay(id, pageRefer, sessionRefer, System.currentTimeMillis() - resumeTime)
    }

    override fun setReportOnResumeMsg() {
        resumeTime = System.currentTimeMillis()
    }

    /**
     * Handles delayed steps on the main thread. MSG_COUNTDOWN_1 moves on only if the go button has
     * not set jumpClicked, what 10 finishes the activity, and MSG_JUMP moves on unconditionally.
     * onDestroy removes pending messages and nulls this field, so later handler?. sends do
     * nothing.
     */
    private var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_COUNTDOWN_1 ->
                    if (!jumpClicked) {
                        jumpToNextScreen()
                    }
                10 -> finish()
                MSG_JUMP -> {
                    jumpToNextScreen()
                }
            }
        }
    }

    /**
     * Picks the destination with TeenManager.isTeenMode. Both targets return without starting
     * anything once the activity is finishing, so repeated calls from the countdown, skip, image
     * callbacks and handler start at most one screen.
     */
    private fun jumpToNextScreen() {
        if (TeenManager.isTeenMode()) {
            jumpToTeenMode()
        } else {
            jumpToMain()
        }
    }

    /**
     * Sets fullscreen layout and applies the theme before super.onCreate. It then preloads home
     * data if privacy is already agreed, marking homeModelLoaded so initAfterPermission skips that
     * step, registers with ActivitiesManager and binds the views. A launch flagged
     * FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at once and skips the proxy and refer setup. The
     * preload and registration above still run, and onDestroy undoes the registration.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        LaunchTimeMonitor.start("splash_create_time")
        ThemeManager.applyTheme(this)
        super.onCreate(savedInstanceState)

        if (SharedPreferencesUtil.isAgreePrivacy()) {
            // 已经同意隐私协议，直接加载首页数据；否则在用户同意后再加载
            HomePageViewModel.preload(this)
            homeModelLoaded = true
        }
        ActivitiesManager.addActivity(this)
        rootView = LayoutInflater.from(this).inflate(R.layout.layout_splash, null) as ViewGroup
        setContentView(rootView)
        skipView = findViewById<TextView>(R.id.skip)
        goButton = findViewById<View>(R.id.btn_go)
        bottomImage = findViewById<ImageView>(R.id.rel_splash_bottom)
        splashImageView = findViewById<ImageView>(R.id.splash_image)
        // Any exception while reading the intent flags is ignored, and normal setup continues.
        try {
            if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
                finish()
                return
            }
        } catch (e: Exception) {
        }

        initNetProxy()
        setRefer()
    }


    /**
     * Clears all pending handler work and nulls the handler, so TimeThread sends are dropped and
     * the image callbacks call jumpToNextScreen directly. The source bitmap is recycled only if it
     * is not already recycled. The window background and content view are replaced before
     * super.onDestroy, and mViewNight is removed only while it is attached to a parent.
     */
    override fun onDestroy() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        ActivitiesManager.removeActivity(this)
        splashBitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
                splashBitmap = null
            }
        }
        window.setBackgroundDrawable(null)
        setContentView(R.layout.view_null)
        super.onDestroy()

        if (mViewNight != null && mViewNight!!.parent != null) {
            (window.windowManager)
                    .removeViewImmediate(mViewNight)
        }
    }

    override fun onPause() {
        super.onPause()
        setReportOnPauseMsg()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Any result for REQUEST_PHONE_STATE continues through onPermissionGranted, whether or not the
     * permission was granted; other request codes are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_PHONE_STATE) {
            return
        }
        onPermissionGranted()
    }

    /**
     * Runs on every resume. If no privacy dialog is needed or privacy is already agreed, it
     * continues through initAfterPermission, whose flags keep repeated resumes from redoing work.
     * If either privacy dialog is already showing, it returns before the report and launch-time
     * steps. Otherwise it shows the privacy dialog.
     */
    override fun onResume() {
        super.onResume()

        if (!SharedPreferencesUtil.isShowPrivacyDialog() || SharedPreferencesUtil.isAgreePrivacy()) {
            initAfterPermission()
        } else if (privacyDialog?.isShow == true || doubleConfirmDialog?.isShow == true) {
            // 协议弹框已在显示
            return
        } else {
            showPrivacyDialog()
        }
        setReportOnResumeMsg()
        // The frame callback runs on a later frame, so first_frame_time is started below before
        // this callback ends it.
        Choreographer.getInstance().postFrameCallback {
            LaunchTimeMonitor.end("first_frame_time")
        }
        LaunchTimeMonitor.end("splash_create_time")
        LaunchTimeMonitor.end("launch_time")
        LaunchTimeMonitor.start("first_frame_time")
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Called from onResume and from initBeaconAndWeex after agreement. The permission check may
     * call onPermissionGranted right away, which sets agreedToPrivacy and lets the splash load in
     * this same call. It may instead request the permission, in which case the splash waits for a
     * later call after onRequestPermissionsResult. splashLoaded and homeModelLoaded keep each load
     * to one run.
     */
    private fun initAfterPermission() {
        if (!permissionHandled) {
            checkPhonePermission()
            permissionHandled = true
        }

        if (agreedToPrivacy && !splashLoaded) {
            splashLoaded = true
            loadSplashData()
        }
        if (!homeModelLoaded) {
            HomePageViewModel.preload(this)
            homeModelLoaded = true
        }
        ThemeManager.applyTheme(this)
    }

    /**
     * 加载开屏页数据
     */
    private fun loadSplashData() {
        // Runs on the main dispatcher, so the code after getSplashInfo resumes on the UI thread
        // for the view changes below. The result's first component is the type constant, the
        // second is the image path, and the third is the optional children data that drive the
        // skip, go button, style and reports.
        GlobalScope.launch(Dispatchers.Main) {
            val splashInfo = SplashManager.getSplashInfo()
            var splashChildren = splashInfo.third
            var type = splashInfo.first
            // Defaults to false when the children or their view is missing.
            clientFix = splashChildren?.view?.clientFix ?: false
            val absolutePath = splashInfo.second
            LogUtil.info(tag, "loadSplash splashType = $type")
            when (type) {
                // No image: the skip and bottom image are hidden, and the next screen follows
                // after SPLASH_DELAY, 1500 ms.
                TYPE_EMPTY -> {
                    hideSkipView()
                    bottomImage!!.visibility = View.INVISIBLE
                    handler?.sendEmptyMessageDelayed(MSG_JUMP, SPLASH_DELAY.toLong())
                }
                TYPE_TIMER -> {
                    // Without a non-empty action name there is no countdown or go button: the skip
                    // is hidden and MSG_JUMP fires after 2000 ms. With a name, TimeThread counts
                    // down and MSG_COUNTDOWN_1 leaves after about 3 s unless the go button was
                    // clicked.
                    if (!isChildrenValid(splashChildren)) {
                        jumpClicked = false
                        scheduleJump()
                        hideSkipView()
                    } else {
                        showTimedSkip(splashChildren)
                        showGoButton(splashChildren)
                    }
                    // true reads through BitmapUtil.getBitmap; a null bitmap moves on immediately.
                    loadSplashImage(absolutePath, true)
                    updateSkipStyle()
                    reportShow(splashChildren)
                }
                // Same flow as TYPE_TIMER, except that the bitmap is read with
                // BitmapUtil.decodeFile.
                TYPE_GIF -> {
                    if (!isChildrenValid(splashChildren)) {
                        jumpClicked = false
                        scheduleJump()
                        hideSkipView()
                    } else {
                        showTimedSkip(splashChildren)
                        showGoButton(splashChildren)
                    }
                    loadSplashImage(absolutePath, false)
                    updateSkipStyle()
                    reportShow(splashChildren)
                }
                // The skip stays visible with no countdown and no scheduled jump, so leaving
                // depends on the skip, the go button or the Glide callbacks in loadGifImage.
                TYPE_IMAGE_GO -> {
                    if (!isChildrenValid(splashChildren)) {
                        jumpClicked = false
                    } else {
                        showGoButton(splashChildren)
                    }
                    showUntimedSkip(splashChildren)
                    updateSkipStyle()
                    loadGifImage(absolutePath, splashChildren)
                    reportShow(splashChildren)
                }
            }
            // The update time is saved for any type other than TYPE_EMPTY.
            if (type != TYPE_EMPTY) {
                SplashManager.saveLastUpdateTime()
            }
        }
    }

    /**
     * Styles the skip pill from clientFix. true shows the bottom image with the F5 fill and
     * FF7A7A7A text. false hides it and uses the black_50 fill with white text. Both use a 14.75
     * dp radius repeated for all eight cornerRadii entries, which are an x and y radius per
     * corner.
     */
    private fun updateSkipStyle() {
        val corner = ScreenUtils.dp2px(14.75f)
        if (clientFix) {
            bottomImage!!.visibility = View.VISIBLE
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(resources.getColor(R.color.F5))
            drawable.cornerRadii = floatArrayOf(corner, corner, corner, corner, corner, corner, corner, corner)
            skipView!!.background = drawable
            skipView!!.setTextColor(resources.getColor(R.color.FF7A7A7A))
        } else {
            bottomImage!!.visibility = View.INVISIBLE
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(resources.getColor(R.color.black_50))
            drawable.cornerRadii = floatArrayOf(corner, corner, corner, corner, corner, corner, corner, corner)
            skipView!!.background = drawable
            skipView!!.setTextColor(resources.getColor(R.color.white))
        }
    }


    /**
     * Returns true only for children whose action has a non-empty name; null children, a null
     * action or an empty name all give false.
     */
    private fun isChildrenValid(splashChildren: SplashInfo.SplashChildren?): Boolean {
        val action = splashChildren?.action ?: return false
        return !TextUtils.isEmpty(action.name)
    }

    private fun hideSkipView() {
        skipView!!.visibility = View.GONE
    }

    /**
     * Runs through the handler on the main thread, so onDestroy clears it, and jumpToMain and
     * jumpToTeenMode return early once the activity is finishing.
     */
    private fun scheduleJump() {
        handler?.sendEmptyMessageDelayed(MSG_JUMP, 2000)
    }

    /**
     * Computes the height that matches the screen's height-to-width ratio at the source width, and
     * passes it with the source width to BitmapUtil.cuttingBitmap.
     */
    private fun cropBitmap(srcBmp: Bitmap): Bitmap {
        val srcWidth = srcBmp.width
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        // toFloat avoids integer division, and toInt truncates. Example: a 1080x2340 screen with a
        // 1080-wide source gives 2340 / 1080 * 1080, about 2340.
        val desHeight = (screenHeight.toFloat() / screenWidth * srcWidth).toInt()
        LogUtil.info(tag, "cuttingSplashBitmap desHeight = $desHeight desWidth = $srcWidth")
        return BitmapUtil.cuttingBitmap(srcBmp, desHeight, srcWidth, 0, 0)
    }

    /**
     * Callback b moves on through MSG_JUMP, or directly when onDestroy has already nulled the
     * handler; a and c do nothing. loadGifImage registers this listener on a loaded
     * ComicGifDrawable.
     */
    private var gifDrawableListener = object : GifDrawableListener {
        override fun b(builder: GifDrawableBuilder) {
            if (handler == null){
                jumpToNextScreen()
                return
            }
            handler?.sendEmptyMessage(MSG_JUMP)
        }

        override fun a(builder: GifDrawableBuilder) {}

        override fun c(drawable: ComicGifDrawable) {}
    }

    /**
     * Background countdown: it sleeps one second before each send, posting MSG_COUNTDOWN_3,
     * MSG_COUNTDOWN_2 and MSG_COUNTDOWN_1 at about 1, 2 and 3 s. Any exception, such as an
     * interrupt during sleep, ends the loop. Each showTimedSkip call starts a new thread, and
     * sends after onDestroy are dropped because the handler is null.
     */
    private inner class TimeThread : Thread() {
        override fun run() {
            var i = 3
            while (i >= 1) {
                try {
                    Thread.sleep(1000)
                    val msg = Message()
                    if (i == 3) {
                        msg.what = MSG_COUNTDOWN_3
                    } else if (i == 2) {
                        msg.what = MSG_COUNTDOWN_2
                    } else {
                        msg.what = MSG_COUNTDOWN_1
                    }
                    handler?.sendMessage(msg)
                } catch (e: Exception) {
                    break
                }
                i--
            }
        }
    }

    /**
     * Starts the network proxy only when its state is 0 or 1. Any exception from the manager is
     * swallowed, so splash setup continues.
     */
    private fun initNetProxy() {
        try {
            val netProxyManager = NetProxyManager
            if (netProxyManager.getProxyState() == 0 || netProxyManager.getProxyState() == 1) {
                netProxyManager.startProxy(ComicApplication.getInstance())
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Marks the permission step as done through agreedToPrivacy, while the splash itself is loaded
     * by initAfterPermission. In the main process it cancels launch timing. When
     * AppConfig.needGuide or GuideSexActivity.isNeedShow is true, it opens the guide, which
     * finishes this activity, and then notifies ClipboardUtil.
     */
    private fun onPermissionGranted() {
        agreedToPrivacy = true
        if (AppInit.isMainProcess(ComicApplication.getInstance())) {
            LaunchTimeMonitor.cancel()
        }
        val clipboardFlag = AppConfig.needGuide()
        val showGuide = GuideSexActivity.isNeedShow(ComicApplication.getInstance())
        if (clipboardFlag || showGuide) {
            jumpToGuide()
            ClipboardUtil.onGuideShow()
        }
    }

    /**
     * 跳转到引导页
     */
    private fun jumpToGuide() {
        // Does nothing when already finishing. REORDER_TO_FRONT brings an existing guide activity
        // in the task forward instead of stacking a new one.
        if (!isFinishing) {
            val intent = Intent()
            intent.setClass(this@SplashActivity, GuideSexActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
            finish()
        }
    }

    /**
     * 跳到首页
     */
    private fun jumpToMain() {
        // Logs the consumed launch time after starting the main screen, then finishes, so later
        // jump attempts return early.
        if (!isFinishing) {
            val intent = Intent()
            intent.setClass(this@SplashActivity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
            ConsumeTimeLog.logConsumeTime()
            finish()
        }
    }


    /**
     * Requests READ_PHONE_STATE only on device API levels M through P, only when it is not
     * granted, and only when the stored request time is more than phoneStateInterval, 129600000 ms
     * (36 hours), from now in either direction. For example, a request stored 10 hours ago skips
     * the dialog and continues at once. Every case except the request continues through
     * onPermissionGranted right away; the request continues in onRequestPermissionsResult.
     */
    private fun checkPhonePermission() {
        val lastTime = SharedPreferencesUtil.getPhoneStatePermissionTime()
        var hasPermission = false
        //检查有木有权限
        val targetSdkVersion = Build.VERSION.SDK_INT
        if (targetSdkVersion >= Build.VERSION_CODES.M && targetSdkVersion <= Build.VERSION_CODES.P && Math.abs(lastTime - System.currentTimeMillis()) > phoneStateInterval) {
            // The request time is stored right after requesting, so the interval is counted from
            // this request.
            if (ContextCompat.checkSelfPermission(this@SplashActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this@SplashActivity, arrayOf(Manifest.permission.READ_PHONE_STATE), REQUEST_PHONE_STATE)
                //将当前权限时间储存
                SharedPreferencesUtil.setPhoneStatePermissionTime(System.currentTimeMillis())
            } else {
                //已有权限，直接进入下一步操作
                hasPermission = true
            }
        } else {
            //无需申请权限，直接进入下一步操作
            hasPermission = true
        }
        if (hasPermission) {
            onPermissionGranted()
        }
    }

    /**
     * Countdown skip: a click moves on and reports a close, while TimeThread provides the
     * automatic exit.
     */
    private fun showTimedSkip(splashChildren: SplashInfo.SplashChildren?) {
        // 倒计时
        skipView!!.visibility = View.VISIBLE
        skipView!!.setOnClickListener {
            jumpToNextScreen()
            reportSkipClose(splashChildren)
        }
        TimeThread().start()

    }

    /**
     * Fixed skip used by TYPE_IMAGE_GO, with the same click handling but no countdown thread.
     */
    private fun showUntimedSkip(splashChildren: SplashInfo.SplashChildren?) {
        // 不倒计时,跳过固定显示
        skipView!!.visibility = View.VISIBLE
        skipView!!.setOnClickListener {
            jumpToNextScreen()
            reportSkipClose(splashChildren)
        }
    }

    /**
     * Hides the button when the action or its name is null or the name is default. isChildrenValid
     * accepts default, so a valid splash can still show no go button. When shown, the button gets
     * a 27 dp pill with the black_50 fill.
     */
    private fun showGoButton(splashChildren: SplashInfo.SplashChildren?) {
        // 点击跳转
        val action = splashChildren?.action
        if (action?.name == null || splashChildren?.action?.name == "default") {
            goButton!!.visibility = View.GONE
        } else {
            goButton!!.visibility = View.VISIBLE
            val corner = ScreenUtils.dp2px(27f)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(resources.getColor(R.color.black_50))
            drawable.cornerRadii = floatArrayOf(corner, corner, corner, corner, corner, corner, corner, corner)
            goButton!!.background = drawable
            goButton!!.setOnClickListener {
                // jumpClicked stops a later MSG_COUNTDOWN_1 from also jumping; finish runs after
                // the action is started and reported.
                jumpClicked = true
                jumpByAction(splashChildren)
                reportGoClick(splashChildren)
                finish()
            }
        }
    }

    /**
     * Builds the agreement text with colored, clickable spans whose offsets come from indexOf, so
     * the splash_protocol string must contain both bracketed titles. Agreeing runs
     * initBeaconAndWeex, and refusing opens showDoubleConfirm. The content view is left-aligned
     * and, on touch, asks its parent not to intercept. It returns false so the view itself still
     * handles the event.
     */
    private fun showPrivacyDialog() {
        val content = resources.getString(R.string.splash_protocol)
        val privacyStart = content.indexOf("《隐私保护声明》")
        val privacyEnd = privacyStart + "《隐私保护声明》".length
        val authStart = content.indexOf("《用户使用协议》")
        val authEnd = authStart + "《用户使用协议》".length
        val spannableString = SpannableStringBuilder(content)
        val authColorSpan = ForegroundColorSpan(resources.getColor(R.color.product_color_default))
        val privacyColorSpan = ForegroundColorSpan(resources.getColor(R.color.product_color_default))
        val authSpan = object : ClickableSpan() {
            // Leaving updateDrawState empty skips ClickableSpan's default link color and
            // underline, so only the ForegroundColorSpan color shows; the same holds for
            // privacySpan below.
            override fun updateDrawState(ds: TextPaint) {

            }

            override fun onClick(widget: View) {
                openUserAgreement()
            }
        }
        val privacySpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {

            }

            override fun onClick(widget: View) {
                openPrivacyPolicy()
            }
        }
        spannableString.setSpan(privacyColorSpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(authColorSpan, authStart, authEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(authSpan, authStart, authEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(privacySpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyDialog = DialogHelper.createCommonDialog(this, "欢迎使用示例漫画", spannableString, 2, "同意", object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                initBeaconAndWeex()
            }
        }, "不同意", object : CommonDialog.NegativeClickListener {
            override fun onClick() {
                showDoubleConfirm()
            }
        })
        privacyDialog?.getContentTextView()?.let {
            it.gravity = Gravity.LEFT
        }
        privacyDialog?.let { dialog ->
            dialog.getContentTextView()?.setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                false
            }
        }
        privacyDialog?.show()
    }

    /**
     * Second prompt after a refusal. Agreeing takes the same initBeaconAndWeex path, refusing
     * kills the current process at once, and the title is reset to a normal typeface.
     */
    private fun showDoubleConfirm() {
        doubleConfirmDialog = DialogHelper.createCommonDialog(this, "不同意将无法使用我们的\n产品和服务，并会退出APP", "", 0, "同意并使用", object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                initBeaconAndWeex()
            }
        }, "不同意并退出", object : CommonDialog.NegativeClickListener {
            override fun onClick() {
                android.os.Process.killProcess(android.os.Process.myPid())
            }
        })
        doubleConfirmDialog?.getTitleTextView()?.let {
            it.setTypeface(null, Typeface.NORMAL)
        }
        doubleConfirmDialog?.show()
    }

    /**
     * Persists the agreement first, so a later onResume takes the initAfterPermission branch
     * instead of showing the dialog. It then initializes beacon reporting and Weex. When TraceUtil
     * is enabled, the Weex init is wrapped in a trace section and its duration is logged; for
     * example, a start of 1000 and an end of 1120 logs 120 ms. It ends by continuing the flow
     * through initAfterPermission.
     */
    private fun initBeaconAndWeex() {
        SharedPreferencesUtil.setAgreePrivacy(true)
        LogUtil.info(tag, "confirm dialog initBeanCon")
        ComicBeaconConfig.init(this)
        var start: Long = 0
        if (TraceUtil.isEnable()) {
            TraceCompat.beginSection("WeexInitManager")
            start = System.currentTimeMillis()
        }

        WeexInitManager.initWeex()
        if (TraceUtil.isEnable()) {
            var end = System.currentTimeMillis()
            LogUtil.info("TraceUtil", "WeexInitManager" + " time " + (end - start) + " ms")
            TraceCompat.endSection()
        }
        initAfterPermission()
    }

    /**
     * Opens the policy at most once per 2000 ms. Because lastJumpTime is shared with
     * openUserAgreement, a click on either link within 2 s of the last opening is ignored. For
     * example, after an opening at 0 ms, a click at 1500 ms does nothing and a click at 2500 ms
     * opens.
     */
    private fun openPrivacyPolicy() {
        if (System.currentTimeMillis() - lastJumpTime > 2000) {
            UIHelper.showPrivacyPolicy(this)
            lastJumpTime = System.currentTimeMillis()
        }
    }

    /**
     * Same 2000 ms guard as openPrivacyPolicy, using the shared lastJumpTime.
     */
    private fun openUserAgreement() {
        if (System.currentTimeMillis() - lastJumpTime > 2000) {
            UIHelper.showUserAgreement(this)
            lastJumpTime = System.currentTimeMillis()
        }
    }


    /**
     * Reports the go click with the action's data and the session id SplashPage_default; nothing
     * is sent without children.
     */
    private fun reportGoClick(splashChildren: SplashInfo.SplashChildren?) {
        if (splashChildren == null) {
            return
        }
        val bean = ReportBean()
        bean.setReport(this)
        bean.setData(DyToReportUtil.toReportData(splashChildren.action))
        bean.setSessionId(getSessionId(""))
        BeaconReportUtil.reportActionClick(bean)
    }

    /**
     * Reports the skip as a click with mod and button id close. It is sent only when children
     * exist, so a splash without children reports no close.
     */
    private fun reportSkipClose(splashChildren: SplashInfo.SplashChildren?) {
        if (splashChildren == null) {
            return
        }
        val bean = ReportBean()
        bean.setReport(this)
        bean.setModId("close")
        bean.setButtonId("close")
        BeaconReportUtil.reportButtonClick(bean)
    }

    /**
     * Reports one exposure with item sequence 1 and the action's data, once for each loaded
     * non-empty splash that has children.
     */
    private fun reportShow(splashChildren: SplashInfo.SplashChildren?) {
        if (splashChildren == null) {
            return
        }
        val bean = ReportBean()
        bean.setReport(this)
        bean.setData(DyToReportUtil.toReportData(splashChildren.action))
        bean.setItemSeq(1)
        bean.setSessionId(getSessionId(""))
        BeaconReportUtil.reportActionExposure(bean)
    }

    /**
     * 加载图片
     */
    private fun loadSplashImage(absolutePath: String, useThreadPool: Boolean) {
        // Both paths decode with RGB_565, and the uncropped result stays in splashBitmap for
        // recycling in onDestroy.
        splashBitmap = if (useThreadPool) {
            BitmapUtil.getBitmap(applicationContext, absolutePath, Bitmap.Config.RGB_565)
        } else {
            BitmapUtil.decodeFile(absolutePath, Bitmap.Config.RGB_565, false)
        }
        // A null bitmap moves on right away instead of showing an empty splash.
        if (splashBitmap == null) {
            jumpToNextScreen()
        } else {
            val cropBitmap = cropBitmap(splashBitmap!!)
            splashImageView!!.setImageBitmap(cropBitmap)
        }
    }

    /**
     * The listener decides how this splash ends. Any drawable that is not a ComicGifDrawable moves
     * on after 3000 ms, a ComicGifDrawable gets gifDrawableListener, and a failed load moves on at
     * once.
     */
    private fun loadGifImage(absolutePath: String, splashChildren: SplashInfo.SplashChildren?) {
        val glideRequest = GlideApp.with(this)
            .load(absolutePath)
        glideRequest.diskCacheStrategy(DiskCacheStrategy.a)

        glideRequest.K(object : RequestListener<Drawable?> {
            override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                try {
                    // When onDestroy has already nulled the handler, the jump runs directly;
                    // otherwise MSG_JUMP is posted 3000 ms later.
                    if (resource !is ComicGifDrawable) {
                        if (handler == null) {
                            jumpToNextScreen()
                        } else {
                            handler?.sendEmptyMessageDelayed(MSG_JUMP, 3000)
                        }
                        return false
                    }
                    val gifDrawable = resource
                    // Any exception from registering the listener is printed and swallowed; the
                    // method still returns false.
                    gifDrawable.o(gifDrawableListener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Returning false lets Glide go on and set the resource on the target as usual.
                return false
            }

            // Moves on immediately; returning false still lets Glide pass the failure to the
            // target.
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                jumpToNextScreen()
                return false
            }

        })
            .into(GlideDrawableImageViewTarget(splashImageView!!, 1))
    }

    /**
     * Only an action with a non-empty name starts its jump, using the session id
     * SplashPage_default. The go-button caller finishes this activity either way.
     */
    private fun jumpByAction(splashChildren: SplashInfo.SplashChildren?) {
        if (splashChildren == null) {
            return
        }
        val action = splashChildren.action ?: return
        if (!TextUtils.isEmpty(action.name)) {
            action.startToJump(this, action, getSessionId(""))
        }
    }

    /**
     * Returns when already finishing, so repeated triggers start teen mode only once, then starts
     * it through UIHelper and finishes.
     */
    private fun jumpToTeenMode() {
        if (isFinishing) {
            return
        }
        UIHelper.startTeenModeActivity(this)
        finish()
    }

    companion object {
        /**
         * Must match the code checked in onRequestPermissionsResult.
         */
        private const val REQUEST_PHONE_STATE = 124

        /**
         * Handler what codes, which are distinct from each other and from the 10 code the handler
         * also handles.
         */
        val MSG_COUNTDOWN_3 = 3000

        val MSG_COUNTDOWN_2 = 2000

        val MSG_COUNTDOWN_1 = 1000

        val MSG_JUMP = 4000

        /**
         * Type codes compared with the first component of SplashManager's result. They share
         * numeric values with the message codes, but the two sets are never compared with each
         * other.
         */
        val TYPE_EMPTY = 1000

        val TYPE_TIMER = 2000

        val TYPE_GIF = 3000

        val TYPE_IMAGE_GO = 4000

        /**
         * Delay in milliseconds before leaving when there is no splash image.
         */
        val SPLASH_DELAY = 1500
    }

}
