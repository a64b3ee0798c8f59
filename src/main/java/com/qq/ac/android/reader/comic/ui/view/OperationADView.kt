/*
 * Shows a picture operation ad as a clickable overlay. bindAd loads the static icon and, when the
 * ad has not played and has a PAG url, loads the PAG animation. The PagPlayCallback methods then
 * switch to a half-transparent static image when playback ends or loading fails. The flags
 * isLoading, hasPlayed and isClosed are stored on the ad bean, so rebinding an ad that already
 * played shows only the static image. A tap anywhere goes to adClickListener; the close button
 * calls closeClickListener, marks the ad closed and hides the view.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import app.image.ImageLoader2 as ImageLoader
import app.log.LogsManager
import resource.ImageDefaults

import com.qq.ac.android.databinding.LayoutOperationAdViewBinding
import com.qq.ac.android.pag.PagPlayCallback
import com.qq.ac.android.reader.comic.data.bean.PictureOperationAd

import java.io.File

import kotlin.jvm.JvmOverloads

class OperationADView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), PagPlayCallback {
    private val binding = LayoutOperationAdViewBinding.inflate(LayoutInflater.from(context), this)
    var adClickListener: (() -> Unit)? = null
    var closeClickListener: (() -> Unit)? = null

    init {
        isClickable = true
        binding.btnClose.setOnClickListener(::onCloseClick)
        setOnClickListener(::onAdClick)
    }

    /**
     * The ad currently bound; it is null before the first bindAd, so every callback reaches it
     * through ?..
     */
    private var pictureAd: PictureOperationAd? = null
    private fun onCloseClick(view: View) {
        LogsManager.debug(TAG, "btnClose: ")
        closeClickListener?.invoke()
        // The closed state is recorded on the ad bean itself, so it stays with the ad after this
        // view is hidden.
        pictureAd?.isClosed = true
        hide()
    }

    private fun onAdClick(view: View) {
        adClickListener?.invoke()
    }

    private val hideImageRunnable = Runnable {
        fadeImage()
    }

    private fun fadeImage() {
        binding.imageView.alpha = 0.5F
    }

    /**
     * Ends the current load cycle: clearing isLoading lets bindAd accept this ad again, and the
     * image is left at 0.5 alpha.
     */
    private fun showStaticImage() {
        LogsManager.debug(TAG, "showStaticImage: ${pictureAd?.itemId}")
        pictureAd?.isLoading = false
        binding.pagImageView.visibility = View.GONE
        binding.imageView.visibility = View.VISIBLE
        binding.imageView.alpha = 0.5F

    }

    override fun onLoadError(error: Int, throwable: Throwable?) {
        showStaticImage()
    }

    /**
     * Hides the static image under the animation and marks the ad played, so later binds go
     * straight to the static image.
     */
    override fun onPlayStart() {
        LogsManager.debug(TAG, "onPAGAnimationStart: ${pictureAd?.itemId}")
        binding.imageView.visibility = View.GONE
        pictureAd?.hasPlayed = true

    }

    override fun onPlayEnd() {
        LogsManager.debug(TAG, "onPAGAnimationEnd: ${pictureAd?.itemId}")
        showStaticImage()
    }

    fun hide() {
        visibility = View.GONE
    }

    fun bindAd(pictureOperationAd: PictureOperationAd) {
        LogsManager.debug(
            TAG, "load: ${pictureOperationAd.itemId} " +
                    "hasPlayed=${pictureOperationAd.hasPlayed} " +
                    "isLoading=${pictureOperationAd.isLoading}"
        )
        // A second bind of an ad that is still loading returns here, so its animation is not
        // started twice.
        if (pictureOperationAd.isLoading) {
            // 如果这个广告正在load，直接return
            return
        }
        // Releases the previous ad's loading flag so that it can be bound again later.
        pictureAd?.isLoading = false
        pictureOperationAd.isLoading = true
        pictureAd = pictureOperationAd
        // Drops a fade still pending from an earlier bind, so it cannot dim the new ad's image.
        binding.imageView.removeCallbacks(hideImageRunnable)
        binding.btnClose.visibility = View.VISIBLE
        ImageLoader.getInstance().loadWithErrorPlaceholder(
            context, pictureOperationAd.view?.icon, binding.imageView, ImageDefaults.cover_default
        )
        binding.imageView.visibility = View.VISIBLE
        // An ad that has already played skips the animation and shows the dimmed static image at
        // once.
        if (pictureOperationAd.hasPlayed) {
            showStaticImage()
        } else {
            binding.imageView.alpha = 1F
            val pagUrl = pictureOperationAd.view?.pic
            if (!pagUrl.isNullOrEmpty()) {
                binding.pagImageView.load(pagUrl, listener = this)
                binding.pagImageView.visibility = View.VISIBLE
            } else {
                // Without a PAG url the ad counts as played, and the full-opacity icon fades to
                // 0.5 after 1000 ms.
                pictureOperationAd.hasPlayed = true
                binding.pagImageView.visibility = View.GONE
                binding.imageView.postDelayed(hideImageRunnable, 1000)
            }
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    override fun onLoadSuccess(pagFile: File) {
        LogsManager.debug(
            TAG,
            "onResourceReady: ${pictureAd?.itemId} hasPlayed=${pictureAd?.hasPlayed} hasPagLoaded=${binding.pagImageView.hasPagLoaded}"
        )
        // If the ad has been marked played by the time the file arrives, the static image is shown
        // instead of playing again.
        if (pictureAd?.hasPlayed == true) {
            showStaticImage()
        } else {
            binding.pagImageView.play()
        }
    }

    companion object {
        private const val TAG = "OperationADView"
    }
}
