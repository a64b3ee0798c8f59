/*
 * Shows a full-screen new-user sign-in reward by playing a PAG animation picked by prize type. It
 * writes the description and prize name into the animation's text layers 0 and 1, and for other
 * prize types it may also put a downloaded icon into image layer 0. Once the animation ends, it
 * waits one second, posts SignInStateEvent(true) on the default EventBus and dismisses itself. An
 * exposure report is sent from onViewCreated as soon as the animation choice has been started.
 */
package com.qq.ac.android.signin.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ralratix.beacon.ReportTarget
import app.event3.SignInStateEvent
import app.image.BitmapCallback
import app.image.ImageLoader2
import app.log.LogsManager
import com.qq.ac.android.databinding.DialogNewUserSigninSuccessLayoutBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.signin.bean.PrizeType
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import org.greenrobot.eventbus.EventBus
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView

class NewUserSignInSuccessDialog(
    context: Context,
    private val prizeType: String?,
    private val prizeName: String?,
    private val description: String?,
    private val iconUrl: String?,
    private val sourceExt: String,
    private val iReport: ReportTarget,
    private val testInfo: Any?,
) : BaseFullScreenDialogFragment(), PAGView.PAGViewListener {
    /**
     * Inflated from the constructor's context when the dialog is built, so the same root view is
     * returned by onCreateView and used for the delayed post in onAnimationEnd.
     */
    private val binding = DialogNewUserSigninSuccessLayoutBinding.inflate(LayoutInflater.from(context))

    private fun reportExposure() {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType("newuser_sign_result")
                .withExts(sourceExt)
                .withData(testInfo),
        )
    }

    /**
     * Loads the composition from the app assets. If the loaded composition is not a PAGFile, for
     * example null, the text and image replacement is skipped but the listener is still added and
     * play is still called.
     */
    private fun loadPag(path: String, bitmap: Bitmap? = null) {
        binding.pagView.composition = PAGFile.Load(context?.assets, path)
        if (binding.pagView.composition is PAGFile) {
            val pagFile = binding.pagView.composition as PAGFile
            // Each text layer is read, changed and written back with replaceText; a null
            // description or prize name shows as an empty string.
            val textData = pagFile.getTextData(0).apply {
                text = this@NewUserSignInSuccessDialog.description ?: ""
            }
            pagFile.replaceText(0, textData)
            val prizeNameTextData = pagFile.getTextData(1).apply {
                text = this@NewUserSignInSuccessDialog.prizeName ?: ""
            }
            pagFile.replaceText(1, prizeNameTextData)
            // Only the common-animation path with a successfully loaded icon passes a bitmap, so
            // the fixed YD and FC animations keep their built-in image.
            bitmap?.let {
                val pagImage = PAGImage.FromBitmap(it)
                pagFile.replaceImage(0, pagImage)
            }
        }
        binding.pagView.addListener(this)
        binding.pagView.play()
    }

    /**
     * The 1000 ms delay keeps the last frame on screen before the event fires; the event is posted
     * even when there is no fragment manager, and dismissAllowingStateLoss avoids failing after
     * state has been saved.
     */
    override fun onAnimationEnd(view: PAGView?) {
        LogsManager.debug("SignSuccessDialog", "onAnimationEnd")
        binding.root.postDelayed({
            EventBus.getDefault().post(SignInStateEvent(true))
            if (fragmentManager != null) {
                dismissAllowingStateLoss()
            }
        }, 1000)
    }

    /**
     * The remaining listener callbacks do nothing; only the end of the animation moves the dialog
     * forward.
     */
    override fun onAnimationCancel(view: PAGView?) {

    }

    override fun onAnimationRepeat(view: PAGView?) {

    }

    override fun onAnimationStart(view: PAGView?) {

    }

    override fun onAnimationUpdate(view: PAGView?) {

    }

    /**
     * The inflater and container are ignored in favour of the binding created at construction.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // YD and FC each have a fixed asset. Any other value, including a null prizeType, fetches
        // iconUrl first and then plays the common animation: with the bitmap on success, without
        // it on error.
        when (prizeType) {
            PrizeType.YD.value -> {
                loadPag("pag/sign/new_user_yue_point_sign_success.pag")
            }
            PrizeType.FC.value -> {
                loadPag("pag/sign/new_user_free_card_sign_success.pag")
            }
            else -> {
                ImageLoader2.getInstance().loadBitmapCallback(context, iconUrl, object : BitmapCallback {
                    override fun onBitmapReady(bitmap: Bitmap) {
                        loadPag("pag/sign/new_user_common_sign_success.pag", bitmap)
                    }

                    override fun onError(errorMessage: String?) {
                        loadPag("pag/sign/new_user_common_sign_success.pag")
                    }
                })
            }
        }
        // Reported right away, without waiting for the icon download or for playback.
        reportExposure()
    }

    companion object
}
