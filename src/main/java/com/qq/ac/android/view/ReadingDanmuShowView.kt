/*
 * Shows one danmu in a popup with its text, a praise count and a report button. setDanmu loads the
 * danmu and reads the comma-joined praised keys from AppPreferences to pick the colour and the
 * Lottie frame. A praise click passes several checks, stores the danmu key and runs doPraise,
 * which raises the count, plays the praise and fireworks animations and calls the presenter. When
 * the fireworks end, animatorListener calls dismiss. A report click opens a confirm dialog and
 * dismisses at once. dismiss sets GONE instead of removing the view, then notifies the
 * DismissListener.
 */
package com.qq.ac.android.view

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.dialog2.DialogHelper
import app.ralratix.beacon.ReportTarget
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.DanmuInfo
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.presenter.DanmuReportPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.view.danmu.DanmuTextView
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import toast.LottieUtil
import toast.ToastHelper

/**
 * Acts as its own click listener: initView registers it on the praise layout and the report view,
 * and onClick branches on the view id.
 */
class ReadingDanmuShowView :RelativeLayout,View.OnClickListener {
    private var danmuContentView:TextView? = null
    private var praiseLayout: View? = null
    private var praiseIconView: LottieAnimationView? = null
    private var praiseCountView: TextView? = null
    private var reportView: View? = null
    private var fireworksView: LottieAnimationView? = null
    private var dismissListener: DismissListener? = null
    private var praiseListener: DanmuTextView.DataRefreshListener? = null
    private var danmuInfo: DanmuInfo? = null
    /**
     * Stays null until the asset load started in setDanmu returns a composition; onClick ignores
     * praise clicks while it is null.
     */
    private var praiseComposition: LottieComposition? = null
    /**
     * Loaded on the first praise and then kept for later ones.
     */
    private var fireworksComposition: LottieComposition? = null
    private var presenter: DanmuReportPresenter? = null
    /**
     * Sent with every beacon click: roast is the event type, and each of the other four is a
     * category name.
     */
    private val roastAction = "roast"
    private val likeAction = "like"
    private val toastAction = "toast"
    private val cancelAction = "cancel"
    private val reportAction = "report"

    /**
     * Every constructor calls initView, so the child views exist before setDanmu is used.
     */
    constructor(context: Context):super(context){
        initView()
    }

    constructor(context: Context,attrs:AttributeSet?):super(context,attrs){
        initView()
    }

    constructor(context: Context,attrs:AttributeSet?,defStyleAttr:Int):super(context,attrs,defStyleAttr){
        initView()
    }
    /**
     * Reloaded from AppPreferences on each setDanmu and checked in onClick; onClick writes the
     * longer string to preferences but does not update this field.
     */
    private var praisedMsg = ""  //点过赞的弹幕消息
    /**
     * Builds the key stored for a praised danmu, e.g. comicId 12, chapterId 3, imgId 7, danmuId 99
     * gives "12_3_7_99"; a null field is written as "null" by the template.
     */
    private fun getDanmuSharedPreferencesMsg(): String {
        return "${danmuInfo?.comicId}_${danmuInfo?.chapterId}_${danmuInfo?.imgId}_${danmuInfo?.danmuId}"
    }

    private fun isPraisedLocally(): Boolean {
        // A danmu counts as praised if its data says so or its key is one of the comma-separated
        // entries in the stored string.
        return danmuInfo?.isPraised ?: false || praisedMsg.split(",").contains(getDanmuSharedPreferencesMsg())
    }

    /**
     * doPraise adds this listener to fireworksView, and dismiss and setDanmu remove it.
     */
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            // The end of the fireworks run is what closes the popup after a praise.
            dismiss()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }

    }

    private fun doPraise() {
        danmuInfo?.isPraise = true
        praiseCountView?.setTextColor(Color.parseColor("#FF7D61"))
        // A null count counts as 0, so it becomes 1.
        danmuInfo?.goodCount=(danmuInfo?.goodCount ?: 0L) + 1L
        updateGoodCount()
        LottieUtil.showComposition(praiseIconView,praiseComposition)
        fireworksView?.visibility = View.VISIBLE
        if (fireworksComposition == null) {
            // On the first praise the fireworks load asynchronously, and they play only if the
            // callback gets a non-null composition.
            LottieComposition.Factory.fromAssetFileName(context, "lottie/comic_reading/reading_danmu_praise_fireworks.json") {task->
                if (task != null) {
                    fireworksComposition = task
                    LottieUtil.showComposition(fireworksView,task)
                }
            }
        } else {
            LottieUtil.showComposition(fireworksView,fireworksComposition)
        }
        // Added after the animation is started, but still before any end event can reach it.
        fireworksView?.addAnimatorListener(animatorListener)
        // Missing ids are sent as empty strings.
        presenter?.reportDanmu(danmuInfo?.comicId ?: "",danmuInfo?.danmuId ?: "")
    }

    private fun initView(){
        LayoutInflater.from(context).inflate(LayoutRes2.layout_reading_danmu_show,this)
        danmuContentView = findViewById(ViewIds.danmu_content)
        praiseLayout = findViewById(ViewIds.danmu_praise_layout)
        praiseIconView = findViewById(ViewIds.danmu_praise_icon)
        praiseCountView = findViewById(ViewIds.danmu_praise_count)
        reportView = findViewById(ViewIds.danmu_report)
        fireworksView = findViewById(ViewIds.praise_fireworks)
        praiseLayout?.setOnClickListener(this)
        reportView?.setOnClickListener(this)
        presenter = DanmuReportPresenter()
    }

    private fun updateGoodCount() {
        praiseCountView?.let {
            // Examples: 150 gives "99+", 0 gives "", 42 gives "42". A null count fails the first
            // two branches (0 > 99, 1 == 0) and gives "".
            it.text = (when {
                (danmuInfo?.goodCount ?: 0) > 99 -> "99+"
                (danmuInfo?.goodCount ?: 1) == 0L -> ""
                else -> danmuInfo?.goodCount ?: ""
            }).toString()
        }
    }

    fun dismiss() {
        // Any exception is printed and swallowed, so an exception before the final line means the
        // DismissListener is not called.
        try {
            praiseIconView?.cancelAnimation()
            fireworksView?.cancelAnimation()
            fireworksView?.visibility = View.INVISIBLE
            fireworksView?.removeAnimatorListener(animatorListener)
            // The view is only hidden when it has a ViewGroup parent; it stays attached so it can
            // be reused.
            if (parent != null && parent is ViewGroup) {
                //这里直接移除不合适，应该设置v不可见
                praiseIconView?.cancelAnimation()
                fireworksView?.cancelAnimation()
                visibility = View.GONE
            }
            dismissListener?.onDismiss()
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.danmu_praise_layout -> {
                // Nothing happens when there is no danmu, the danmu is already praised in its data
                // or in the loaded key list, or the praise animation is not loaded yet.
                if (danmuInfo == null || (danmuInfo!!.isPraised()) || praiseComposition == null || praisedMsg.split(",").contains(getDanmuSharedPreferencesMsg())) {
                    return
                }
                if (!PublishPermissionManager.canPraise()) {
                    PublishPermissionManager.showPermissionDialog()
                    return
                }
                //服务器连不上不能点赞
                if (!NetworkStateManager.getInstance().isConnected()) {
                    ToastHelper.showDefaultToast(context.getString(StringResourceIds.net_error))
                    return
                }
                // The key is written before the animation starts, so the danmu counts as praised
                // the next time setDanmu reads preferences.
                AppPreferences.setPraisedDanmuMsg("$praisedMsg,${danmuInfo?.comicId}_${danmuInfo?.chapterId}_${danmuInfo?.imgId}_${danmuInfo?.danmuId}")
                doPraise()
                // The host context must be a ReportTarget, or this cast throws.
                BeaconReportUtil.reportPageClick(ReportBuilder()
                        .withPageInfo(context as ReportTarget)
                        .withEventType(roastAction)
                        .withCategoryName(likeAction)
                        .withExts(danmuInfo?.danmuId))
                // Called after doPraise so the listener sees the raised count and the praised
                // flag.
                praiseListener?.onDataRefresh()
            }
            ViewIds.danmu_report -> {
                //正在点赞动画中
                if (fireworksView?.isAnimating == true) {
                    return
                }
                // The dialog callbacks run later and read danmuInfo from this view at that time,
                // not at the time the dialog opened. The context must be an Activity.
                DialogHelper.showReportDanmuDialog(context as Activity, object : CommonDialog.PositiveClickListener {
                    override fun onClick() {
                    //服务器连不上给提示
                    if (!NetworkStateManager.getInstance().isConnected()) {
                        ToastHelper.showDefaultToast(context.getString(StringResourceIds.net_error))
                        return
                    }
                    // The success toast is shown before the request is sent and does not depend on
                    // its result.
                    ToastHelper.showDefaultToast("举报成功")

                    presenter?.reportImageDanmu(danmuInfo?.comicId ?: "", danmuInfo?.chapterId ?: "", danmuInfo?.imgId ?: "",danmuInfo?.danmuId ?: "")

                    BeaconReportUtil.reportPageClick(ReportBuilder()
                            .withPageInfo(context as ReportTarget)
                            .withEventType(roastAction)
                            .withCategoryName(reportAction)
                            .withExts(danmuInfo?.danmuId))
                    }
                }, object : CommonDialog.NegativeClickListener {
                    override fun onClick() {
                    BeaconReportUtil.reportPageClick(ReportBuilder()
                            .withPageInfo(context as ReportTarget)
                            .withEventType(roastAction)
                            .withCategoryName(cancelAction)
                            .withExts(danmuInfo?.danmuId))
                    }
                })
                // The popup closes as soon as the dialog opens. The toast category logs the
                // opening.
                dismiss()
                BeaconReportUtil.reportPageClick(ReportBuilder()
                        .withPageInfo(context as ReportTarget)
                        .withEventType(roastAction)
                        .withCategoryName(toastAction)
                        .withExts(danmuInfo?.danmuId))
            }
        }
    }

    /**
     * A null danmu is ignored and the current one stays shown.
     */
    fun setDanmu(danmu: DanmuInfo?){
        if (danmu == null) {
            return
        }
        // Stops any animation left over from the previous danmu before the view is reused.
        praiseIconView?.cancelAnimation()
        fireworksView?.cancelAnimation()
        fireworksView?.visibility = View.INVISIBLE
        fireworksView?.removeAnimatorListener(animatorListener)
        danmuInfo = danmu
        danmuContentView?.text = danmu.content ?: ""
        praisedMsg = AppPreferences.getPraisedDanmuMsg()
        //已点赞显示橙色
        if (isPraisedLocally()) {
            praiseCountView?.setTextColor(Color.parseColor("#FF7D61"))
        } else {
            //未点赞显示灰色
            praiseCountView?.setTextColor(Color.parseColor("#C5C5C5"))
        }
        // The first call loads the composition asynchronously. The callback checks the praised
        // state of whatever danmu is set when the load finishes.
        if (praiseComposition == null) {
            LottieComposition.Factory.fromAssetFileName(context, "lottie/comic_reading/reading_danmu_praise.json") {task->
                if (task != null) {
                    praiseComposition = task
                    //如果已赞，直接显示最后一帧；否则显示第一帧
                    if (isPraisedLocally()) {
                        LottieUtil.showFinalFrame(praiseIconView,task)
                    } else {
                        LottieUtil.showStartFrame(praiseIconView,task)
                    }
                }
            }
        } else {
            //如果已赞，直接显示最后一帧；否则显示第一帧
            if (isPraisedLocally()) {
                LottieUtil.showFinalFrame(praiseIconView,praiseComposition)
            } else {
                LottieUtil.showStartFrame(praiseIconView,praiseComposition)
            }
        }
        updateGoodCount()
    }

    /**
     * Called from dismiss after the view is hidden.
     */
    fun setOnDismissListener(onDismissListener: DismissListener) {
        dismissListener = onDismissListener
    }

    /**
     * Called after a successful praise click.
     */
    fun setPriseClickListsner(listener: DanmuTextView.DataRefreshListener) {
        praiseListener = listener
    }

    /**
     * Lets the host react when the popup hides itself after a praise animation, a report click or
     * an explicit dismiss call.
     */
    interface DismissListener {
        fun onDismiss()
    }
}
