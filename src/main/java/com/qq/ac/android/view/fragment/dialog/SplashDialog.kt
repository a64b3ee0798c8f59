/*
 * Shows a full-screen splash ad as a Dialog and reports its display, tap, close and on-screen time
 * through IReport. show() reads the previous page id, resets the duration clock, pushes
 * "SplashPage" onto PageIdUtil, then starts loadSplash. On the main thread, loadSplash fetches a
 * (type, url, children) triple from SplashManager and picks the empty, image, gif or image-with-go
 * handling. Image types with an action start a countdown on a Timer whose ticks are posted to the
 * UI thread and dismiss at zero. dismiss() stops the timer and reports the time since the last
 * reset, so each show should be paired with a dismiss.
 */
package com.qq.ac.android.view.fragment.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.GlideApp
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GlideDrawableImageViewTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qq.ac.android.R
import com.qq.ac.android.bean.SplashInfo
import com.qq.ac.android.library.manager.SplashManager
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.report.report.util.DyToReportUtil
import com.qq.ac.android.report.report.util.PageIdUtil
import com.qq.ac.android.utils.BitmapUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.SplashActivity
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import m.b.a.c.e_2

/**
 * The context must be an Activity, because init casts it and throws otherwise.
 */
class SplashDialog(context: Context) : Dialog(context, R.style.Splash_Dialog), IReport {
    private val tag = "ADDialog"

    /**
     * Set by refreshPageRefer; stays empty when PageIdUtil has no previous page.
     */
    private var pageRefer: String = ""   // 上一层的上报ID
    private var contextId: String? = ""   // context_id
    /**
     * Start, in ms, of the current duration window; reset on show and after each duration report.
     */
    private var lastReportTime = 0L
    private val activity: Activity
    private val splashImage: ImageView
    private val goButton: View
    private val bottomView: View
    private val skipView: TextView
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Taken from children.view.clientFix, defaulting to false, and used by updateButtonStyle.
     */
    private var clientFix = false
    /**
     * Seconds left before auto-dismiss; it is decremented only on the UI thread.
     */
    private var countdown: Int

    /**
     * Keys of ids already reported in the current window; cleared whenever the duration clock
     * resets.
     */
    private val reportedIds = ArrayList<String>()


    init {
        setContentView(R.layout.layout_splash)
        skipView = findViewById(R.id.skip)
        bottomView = findViewById(R.id.rel_splash_bottom)
        splashImage = findViewById(R.id.splash_image)
        goButton = findViewById(R.id.btn_go)
        goButton.visibility = View.VISIBLE
        // The go button gets a rounded shape with all eight corner radii equal to 27 dp.
        val radius = ScreenUtils.dpToPx(27f)
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(goButton.context.resources.getColor(R.color.black_50))
        shape.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        goButton.background = shape

        // Default skip action; showSkipWithCountdown and bindSkipJump replace this listener later.
        skipView.setOnClickListener { dismiss() }
        setCanceledOnTouchOutside(true)
        countdown = 3
        activity = context as Activity
    }

    // 更新上报时间
    private fun resetReportTimer() {
        lastReportTime = System.currentTimeMillis()
        reportedIds.clear()
    }

    override fun addAlreadyReportId(vararg id: String) {
        // The key is what e_2.e returns for the ids and "_", and a key already in the list is not
        // added twice.
        val idsName = e_2.e(id, "_")
        if (!reportedIds.contains(idsName)) {
            reportedIds.add(idsName)
        }
    }

    override fun checkIsNeedReport(vararg id: String): Boolean {
        val idsName = e_2.e(id, "_")
        // Returns true only if the same key has not been added since the last reset.
        return !reportedIds.contains(idsName)
    }


    // 结束时上报
    override fun dismiss() {
        // The timer is cancelled first so a pending tick cannot dismiss again; the duration is
        // reported after the window closes, and any exception is only logged.
        try {
            cancelTimer()
            super.dismiss()
            setReportOnPauseMsg()
        }
        catch(ex: Exception) {
            LogUtil.log(tag, "e-${ex.message}")
        }
    }

    override fun getReportContextId(): String? {
        return contextId
    }

    // 返回上一层上报id用
    override fun getReportPageRefer(): String {
        return pageRefer
    }

    override fun getSessionId(sessionKey: String?): String {
        // For example, null or "" gives "SplashPage_default" and "abc" gives "SplashPage_abc".
        val curSessionKey = if (TextUtils.isEmpty(sessionKey)) "default" else sessionKey
        return "${getReportPageId()}_$curSessionKey"
    }

    override fun getUrlParams(modId: String): String {
        return super.getUrlParams(modId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
    }

    private fun hasAction(children: SplashInfo.SplashChildren?): Boolean {
        // True only when children, its action and a non-empty action name all exist.
        return children != null && children?.action != null && !TextUtils.isEmpty(children?.action?.name)
    }

    // 显示跳过按钮并开始倒计时
    private fun showSkipWithCountdown() {
        skipView.visibility = View.VISIBLE
        skipView.setOnClickListener { dismiss() }
        startCountdown()
    }

    private fun bindSkipJump(children: SplashInfo.SplashChildren?) {
        skipView.visibility = View.VISIBLE
        // In the image-with-go case, skipping also sends a close report.
        skipView.setOnClickListener {
            dismiss()
            reportClose(children)
        }
    }

    // 关闭倒计时
    fun cancelTimer() {
        // Both are nulled so startCountdown creates fresh ones; with no timer running, the safe
        // calls do nothing.
        timerTask?.cancel()
        timer?.cancel()
        timer = null
        timerTask = null
    }

    private fun hideSkip() {
        skipView.visibility = View.GONE
    }

    private fun cropBitmap(bitmap: Bitmap): Bitmap {

        // Matches the bitmap to the screen's aspect ratio; for example, a 1080x2340 screen and a
        // bitmap 720 wide give 2340/1080*720 = 1560.
        val desHeight = (ScreenUtils.getScreenHeight() / ScreenUtils.getScreenWidth().toFloat() * bitmap.width).toInt()
        LogUtil.log(tag, "cuttingSplashBitmap desHeight = $desHeight desWidth = ${bitmap.width}")
        //开屏是铺满全屏，所以长宽比例就等于屏幕的尺寸比例
        return BitmapUtil.cuttingBitmap(bitmap, desHeight, bitmap.width, 0, 0)
    }

    // 广告close上报
    private fun reportClose(children: SplashInfo.SplashChildren?) {
        // With null children nothing is reported; the click and exposure reports follow the same
        // rule.
        if (children == null) {
            return
        }
        val tmpRB = ReportBean()
        tmpRB.report(this)
        tmpRB.moduleId("close")
        tmpRB.buttonId("close")
        BeaconReportUtil.reportButton(tmpRB)
    }

    // 广告点击
    private fun reportClick(children: SplashInfo.SplashChildren?) {
        if (children == null) {
            return
        }
        // Called from loadSplash as soon as the splash type is handled, and sent with reportView
        // at index 1.
        val tmpRB = ReportBean()
        tmpRB.report(this)
        tmpRB.jumpData(DyToReportUtil.toReportData(children.action))
        tmpRB.index(1)
        tmpRB.sessionId(getSessionId(""))
        BeaconReportUtil.reportView(tmpRB)
    }

    // 广告上报曝光
    private fun reportExposure(children: SplashInfo.SplashChildren?) {
        if (children == null) {
            return
        }
        // Called from the go button's listener and sent with reportAction.
        val tmpRB = ReportBean()
        tmpRB.report(this)
        tmpRB.jumpData(DyToReportUtil.toReportData(children.action))
        tmpRB.sessionId(getSessionId(""))
        BeaconReportUtil.reportAction(tmpRB)
    }

    // 设置ReportContextId
    override fun setReportContextId(id: String?) {
        contextId = id
    }

    override fun getReportPageId(): String {
        return "SplashPage"
    }

    override fun getUrlParams(): String {
        val params = "refer=${getReportPageId()}"
        // For example, context id "x" gives "refer=SplashPage&context_id=x", and null or empty
        // gives "refer=SplashPage".
        return if (!TextUtils.isEmpty(getReportContextId())) "$params&context_id=${getReportContextId()}" else params
    }

    override fun removeFloatingLayout() {
        super.removeFloatingLayout()
    }

    private fun refreshPageRefer() {
        if (TextUtils.isEmpty(getReportPageId())) {
            return
        }
        try {
            // Read before updatePageId pushes SplashPage, so it holds the page that was on top
            // before the splash.
            pageRefer = PageIdUtil.getLastPageId()
            if (TextUtils.isEmpty(pageRefer)) {
                pageRefer = ""
                return
            }
        }
        catch(ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun setFloatingLayer(floatingLayer: IReport) {
        super.setFloatingLayer(floatingLayer)
    }

    override fun setReportOnPauseMsg() {
        if (TextUtils.isEmpty(getReportPageId())) {
            return
        }
        // The duration is now minus lastReportTime; the reset then starts a new window and clears
        // reportedIds.
        BeaconReportUtil.reportPageDuration(getReportPageId(), pageRefer, contextId, System.currentTimeMillis() - lastReportTime)
        resetReportTimer()
    }

    override fun show() {
        try {
            // Order matters: the refer is read before the push, and the clock is reset before
            // loading. loadSplash only launches a coroutine, so super.show runs before the content
            // is set. Any exception is logged and the dialog is not shown.
            refreshPageRefer()    // 刷新pageRefer
            resetReportTimer()
            updatePageId()
            loadSplash()
            super.show()
        }
        catch(ex: Exception) {
            LogUtil.log(tag, "e-${ex.message}")
        }
    }

    // 当前页存入PageIdUtil
    private fun updatePageId() {
        if (TextUtils.isEmpty(getReportPageId())) {
            return
        }
        PageIdUtil.pushPageId(getReportPageId())
    }

    private fun jumpToAction(children: SplashInfo.SplashChildren?) {
        if (children == null) {
            return
        }
        val action = children.action
        if (action != null && !TextUtils.isEmpty(action.name)) {
            // Uses the host activity's session id, so the activity must implement IReport or the
            // cast throws.
            action.startToJump(activity, action, (activity as IReport).getSessionId(""))
        }
    }

    private fun loadGif(url: String, children: SplashInfo.SplashChildren?) {
        GlideApp.with(activity).load(url).also {
            it.diskCacheStrategy(DiskCacheStrategy.a)
            it.K(object : RequestListener<Drawable> {
                // A failed load closes the splash.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    dismiss()
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    try {
                        if (resource !is GifDrawable) {
                            return false
                        }
                        for (i in 0 until resource.f()) {
                        }
                    }
                    catch(e: Exception) {
                        e.printStackTrace()
                    }
                    // Returning false lets Glide still deliver the resource to the target.
                    return false
                }
            }).into(GlideDrawableImageViewTarget(splashImage, 1))
        }
    }

    private fun loadSplash() {
        GlobalScope.launch(Dispatchers.Main) {
            // Runs on the main dispatcher; the result is split into the type, the url and the
            // children.
            val splashInfo = SplashManager.getSplashInfo()
            val type = splashInfo.first
            val url = splashInfo.second
            val children = splashInfo.third
            clientFix = children?.view?.clientFix ?: false
            // The go button jumps to the action, reports, then closes, for every type.
            goButton.setOnClickListener {
                jumpToAction(children)
                reportExposure(children)
                dismiss()
            }
            when (type) {
                SplashActivity.typeEmpty -> {
                    dismiss()
                }
                SplashActivity.typeTimer -> {
                    if (!hasAction(children)) {
                        hideSkip()
                    }
                    else {
                        showSkipWithCountdown()
                    }
                    // The timer type loads through loadBitmap and the gif type through decodeFile;
                    // both results are cropped in loadImageBitmap.
                    loadImageBitmap(url, true)
                    updateButtonStyle()
                    reportClick(children)
                }
                SplashActivity.typeGif -> {
                    if (!hasAction(children)) {
                        hideSkip()
                    }
                    else {
                        showSkipWithCountdown()
                    }
                    loadImageBitmap(url, false)
                    updateButtonStyle()
                    reportClick(children)
                }
                SplashActivity.typeImageGo -> {
                    bindSkipJump(children)
                    updateButtonStyle()
                    loadGif(url, children)
                    reportClick(children)
                }
            }
            // The update time is saved for every non-empty type, including types that match no
            // branch above.
            if (type != SplashActivity.typeEmpty) {
                SplashManager.saveLastUpdateTime()
            }
        }
    }

    private fun setupWindow() {
        val window = window
        val lp = window.attributes
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        // The width is set to the screen's pixel width, and the height fills the window with no
        // margins.
        lp.width = ScreenUtils.getScreenWidth()
        lp.horizontalMargin = 0f
        lp.verticalMargin = 0f
        window.attributes = lp
    }

    private fun startCountdown() {
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // Timer ticks run on a background thread; posting keeps the countdown and the
                // dismiss on the UI thread.
                skipView.post {
                    countdown--
                    if (countdown <= 0) {
                        dismiss()
                    }
                }
            }
        }
        timerTask = task
        // The first tick comes after 1 s and then one every second, so a countdown from 3
        // dismisses after about 3 s.
        timer?.schedule(task, 1000, 1000)
    }

    private fun updateButtonStyle() {
        // With clientFix the bottom view shows and skip gets the F5 background with grey text.
        // Otherwise the bottom view is INVISIBLE but still takes space, and skip gets the black_50
        // background with white text.
        val radius = ScreenUtils.dpToPx(14.75f)
        if (clientFix) {
            bottomView.visibility = View.VISIBLE
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(goButton.context.resources.getColor(R.color.F5))
            drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            skipView.background = drawable
            skipView.setTextColor(goButton.context.resources.getColor(R.color.FF7A7A7A))
        }
        else {
            bottomView.visibility = View.INVISIBLE
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(goButton.context.resources.getColor(R.color.black_50))
            drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            skipView.background = drawable
            skipView.setTextColor(goButton.context.resources.getColor(R.color.white))
        }
    }


    private fun loadImageBitmap(url: String, cutBitmap: Boolean) {
        try {
            // RGB_565 uses 2 bytes per pixel; a null bitmap closes the splash, and a thrown
            // exception leaves the image unset.
            val bitmap = if(cutBitmap) BitmapUtil.loadBitmap(activity.applicationContext, url, Bitmap.Config.RGB_565) else BitmapUtil.decodeFile(url, Bitmap.Config.RGB_565, false)
            if (bitmap == null) {
                dismiss()
            } else {
                splashImage.setImageBitmap(cropBitmap(bitmap))
            }
        }
        catch(ex: Exception) {
        }
    }

}
