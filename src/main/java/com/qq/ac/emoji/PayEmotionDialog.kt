/*
 * A full-screen dialog that shows one paid emoji's cover and name, with a buy button. Callers
 * construct it with an Activity and call showPayDialog, which binds the data, sets the buy and
 * close listeners, shows the dialog and then reports the module exposure. Buy reports a click,
 * jumps using the package's action and dismisses. Close, or a tap on the root outside the card,
 * only dismisses.
 */
package com.qq.ac.emoji

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import app.drawable.CornerDrawable
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog
import com.qq.ac.emoji.bean.EmotionPackageData
import com.qq.ac.emoji.core.Emotion
import com.qq.ac.emoji.databinding.PayEmotionDialogBinding

class PayEmotionDialog(private val activity: Activity) : LegacyFullScreenDialog(activity) {

    /**
     * The binding is inflated on first access. showPayDialog touches it before show() runs
     * onCreate, so both use the same view tree.
     */
    private val viewBinding by lazy {
        PayEmotionDialogBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(viewBinding.root)
        super.onCreate(savedInstanceState)
        //设置圆角背景
        viewBinding.bgImg.background = CornerDrawable().apply {
            setColor(context.resources.getColor(R.color.white))
            setRadiusDpRes(8)
        }

        viewBinding.buyBtn.background = CornerDrawable().apply {
            setColor(context.resources.getColor(R.color.ff613e))
            setRadiusDpRes(22)
        }

        viewBinding.root.setOnClickListener {
            dismiss()
        }

        // This listener does nothing, but it consumes taps on the card so they do not reach the
        // root listener and dismiss the dialog.
        viewBinding.bgImg.setOnClickListener {

        }
    }

    fun showPayDialog(
        emotion: Emotion,
        packageData: EmotionPackageData,
        extSourceData: ReportTarget?
    ) {
        ImageLoader2.getInstance().loadLocalFile(context, emotion.url, viewBinding.coverImg)

        viewBinding.nameView.text = emotion.name
        viewBinding.buyBtn.setOnClickListener {
            // When the package has no action, the buy tap does nothing: no report is sent, no jump
            // happens and the dialog stays open.
            packageData.action?.let {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(extSourceData)
                        .withEventType("emoji_pay_guish")
                        .withCategory("buy")
                        .withExts(packageData.id.toString())
                )
                PubJumpType.startToJump(activity, it, "emotion")
                dismiss()
            }
        }

        viewBinding.closeBtn.setOnClickListener {
            dismiss()
        }

        show()
        // This exposure report is sent after show(), once for each call to showPayDialog.
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(extSourceData)
                .withEventType("emoji_pay_guish")
                .withExts(packageData.id.toString())
        )
    }

    /**
     * The companion object is named but declares no members.
     */
    companion object PayEmotionDialogHelper

}
