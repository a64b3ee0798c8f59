/*
 * Shows a floating operation banner that stays hidden until show is called. The first child of the
 * given DynamicViewData supplies the picture, the jump action, the item id and the report data. On
 * success the image is set, after a 300 ms delay with a slide-in when requested. If loading fails,
 * the banner is hidden. Closing it hides the view, saves the interval through SignInManager, calls
 * onCloseCallback and reports. Tapping the image jumps to the child's action and reports, but only
 * when the context is an Activity.
 */
package com.qq.ac.android.signin.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader
import app.log.LogsManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.signin.SignInManager
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.bumptech.glide.request.target.Target as GlideTarget

/**
 * Both properties are nullable vars, so they can be swapped after construction; a null
 * onCloseCallback is simply not invoked.
 */
class OperationView(context: Context, var iReport: ReportTarget?, var onCloseCallback: (() -> Unit)?) :
    ConstraintLayout(context) {

    private val closeButton: View
    private val imageView: ImageView
    /**
     * Set by show; before the first show it is null, so any report carries null module id, item id
     * and data.
     */
    private var dynamicViewData: DynamicViewData? = null

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.view_operation, this)
        closeButton = findViewById(ViewIds.btn_close)
        imageView = findViewById(ViewIds.image)

        // Click listeners are wired first, then the banner starts hidden until show makes it
        // visible.
        initView()
        visibility = View.GONE
    }

    private fun initView() {
        closeButton.setOnClickListener {
            onCloseClick(it)
        }
        imageView.setOnClickListener {
            onImageClick(it)
        }
    }

    /**
     * Hides the view before saving the interval and calling back, so the callback already sees the
     * banner gone; the click report is sent last, with category "close".
     */
    private fun onCloseClick(view: View) {
        visibility = View.GONE
        SignInManager.saveOperationIntervalTime()
        onCloseCallback?.invoke()
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType(dynamicViewData?.moduleId)
                .withExts(dynamicViewData?.children?.get(0)?.itemId)
                .withCategory("close")
                .withData(dynamicViewData?.children?.get(0)?.report),
        )
    }

    /**
     * When the context is not an Activity, the click is ignored entirely, with no jump and no
     * report. With an Activity, the report is sent even if the first child has no action.
     */
    private fun onImageClick(view: View) {
        if (context is Activity) {
            dynamicViewData
                ?.children
                ?.get(0)
                ?.action
                ?.let {
                    PubJumpType.startToJump(context as Activity, it, "", dynamicViewData?.moduleId)
                }
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType(dynamicViewData?.moduleId)
                    .withCategory("lead_activity")
                    .withExts(dynamicViewData?.children?.get(0)?.itemId)
                    .withData(dynamicViewData?.children?.get(0)?.report),
            )
        }
    }

    /**
     * Moves the view from 75 dp to the right back to its resting position over 500 ms; it runs
     * only on the delayed path in show.
     */
    private fun animateSlideIn() {
        ObjectAnimator.ofFloat(
            this,
            "translationX",
            ScreenUtils.dpToPxWithContext(context, 75f).toFloat(),
            0f,
        ).apply {
            duration = 500
            start()
        }
    }

    /**
     * Stores the data and makes the view visible before the image arrives, so until loading
     * finishes the ImageView still shows whatever it held before.
     */
    fun show(operateInfo: DynamicViewData, withDelay: Boolean) {
        dynamicViewData = operateInfo
        visibility = View.VISIBLE
        ImageLoader.forContext(context).displayImageWithOptions(
            operateInfo.children?.get(0)?.view?.pic,
            imageView,
            DiskCacheStrategy.DATA,
            object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: GlideTarget<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning true for a non-null resource tells Glide the listener has handled
                    // it, so the target does not set the drawable itself. That is why the drawable
                    // is set here, either at once or after 300 ms followed by the slide-in.
                    if (resource != null) {
                        if (withDelay) {
                            postDelayed({
                                imageView.setImageDrawable(resource)
                                animateSlideIn()
                            }, 300)
                        } else {
                            imageView.setImageDrawable(resource)
                        }
                    }
                    return resource != null
                }

                // Returning false lets Glide run its normal failure handling on the target, while
                // the banner itself is hidden.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: GlideTarget<Drawable>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    LogsManager.error("OperationView", "onLoadFailed")
                    visibility = View.GONE
                    return false
                }
            },
        )
        // Exposure is reported when show is called, whether or not the image later loads.
        reportExposure()
    }

    /**
     * Public so callers can report exposure again; it uses whatever data the last show stored.
     */
    fun reportExposure() {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType(dynamicViewData?.moduleId)
                .withData(dynamicViewData?.children?.get(0)?.report),
        )
    }
}
