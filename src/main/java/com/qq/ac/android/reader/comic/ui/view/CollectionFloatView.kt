/*
 * Shows a floating "collect" prompt in the comic reader. A large banner slides in from the right
 * and fades out three seconds later. A smaller button then pops in where it was. show() and hide()
 * set the shared hidden flag, and showState records the current stage. Animation end callbacks and
 * delayed runnables check both before moving on, so a hide() partway through stops the sequence.
 * Both floats forward taps to onCollectClick, and setCollected restyles both of them.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.animation.listener.BlockAnimatorListener
import com.qq.ac.android.R
import com.qq.ac.android.databinding.ViewCollectionFloatBinding
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import org.libpag.PAGFile
import app.drawable.CornerDrawable

class CollectionFloatView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {
    /**
     * BIG and SMALl mean that float is entering or shown, the _HIDE values mean an exit is
     * running, and NONE means nothing is on screen.
     */
    enum class ShowState {
        NONE, BIG, BIG_HIDE, SMALl, SMALL_HIDE
    }

    /**
     * Set by show() and cleared by hide(), then read by the async callbacks to decide whether to
     * continue or tear down.
     */
    private var hidden = false
    private val handler = Handler(Looper.getMainLooper())
    private val binding = ViewCollectionFloatBinding.inflate(LayoutInflater.from(context), this)
    private val collectedBackground = CornerDrawable().apply {
        setRadiusDpRes(15)
        setColor(Color.parseColor("#E8E8E8"))
    }
    private val uncollectedBackground = CornerDrawable().apply {
        setRadiusDpRes(15)
        setColor(ContextCompat.getColor(context, R.color.color_FFEBE6))
    }
    /**
     * One shared instance, so removeCallbacks in hide() can cancel a pending auto-hide.
     */
    private val autoHideRunnable = Runnable { onAutoHide() }
    private var showState = ShowState.NONE

    var onCollectClick: () -> Unit = {}

    init {
        val file = PAGFile.Load(context.assets, "pag/comic_reader/float_collection.pag")
        binding.left.setComposition(file)
        // A clickable view consumes touches, so taps on the banner do not fall through to the
        // reader behind it.
        binding.floatLayout.isClickable = true

        binding.floatCollectionLayout.setOnClickListener {
            onBigCollectClick()
        }
        binding.floatLayoutSmall.setOnClickListener {
            onSmallCollectClick()
        }
    }

    private fun onAutoHide() {
        hideBig()
    }

    private fun onBigCollectClick() {
        onCollectClick.invoke()
    }

    private fun onSmallCollectClick() {
        onCollectClick.invoke()
    }

    private fun showBig() {
        showState = ShowState.BIG
        val view = binding.floatLayout
        view.visibility = View.VISIBLE
        runWhenLaidOut(view) {
            val parentWidth = ScreenUtils.getScreenWidth().toFloat()
            // For example, a 1080 px screen and a 600 px banner give 1080 - 240 = 840, so the
            // banner starts shifted 840 px right and slides back to translationX 0.
            val startX = parentWidth - (parentWidth - view.measuredWidth) / 2
            view.translationX = startX
            view.alpha = 0f
            // The listener is cleared before cancel(), because cancelling notifies the current
            // listener. Otherwise an earlier hideBig end callback would set the view GONE during
            // this entrance.
            view.animate().setListener(null)
            view.animate().cancel()
            view.animate().alpha(1f)
                .setDuration(1000)
                .translationX(0f)
                .setListener(
                    BlockAnimatorListener {
                        // If hide() ran during the entrance, no auto-hide is scheduled.
                        if (!hidden) {
                            handler.postDelayed(autoHideRunnable, 3000)
                        }
                    }
                )
                .start()
            binding.left.play()
        }
    }

    private fun hideBig() {
        val view = binding.floatLayout
        showState = ShowState.BIG_HIDE
        runWhenLaidOut(view) {
            val parentWidth = ScreenUtils.getScreenWidth().toFloat()
            val endX = parentWidth - (parentWidth - view.measuredWidth) / 2
            view.alpha = 1f
            view.animate().cancel()
            view.animate().alpha(0f)
                .setDuration(1000)
                .translationX(endX)
                .setListener(
                    BlockAnimatorListener {
                        // State resets to NONE only when hidden. Otherwise this 1000 ms end would
                        // overwrite the SMALl state that showSmall set at 900 ms.
                        view.visibility = View.GONE
                        if (hidden) {
                            showState = ShowState.NONE
                        }
                    }
                )
                .start()
            // Starts showSmall 900 ms into the 1000 ms fade so the two overlap. Skipped if hide()
            // or show() was called meanwhile, so the small float never appears after hiding.
            view.postDelayed({
                if (hidden || showState != ShowState.BIG_HIDE) {
                    return@postDelayed
                }
                showSmall()
            }, 900)
        }
    }

    private fun showSmall() {
        showState = ShowState.SMALl
        val view = binding.floatLayoutSmall
        // The scale is set before the view becomes visible, so the first drawn frame matches the
        // animation's 0.7 start.
        view.scaleX = 0.7f
        view.scaleY = 0.7f
        view.visibility = View.VISIBLE
        runWhenLaidOut(view) {
            val alpha = ObjectAnimator.ofFloat(0f, 1f)
            alpha.addUpdateListener {
                view.alpha = it.animatedValue as Float
            }
            // The scale overshoots to 1.15, settles at 1, bounces to 1.06 and ends at 1, spread
            // across 820 ms. Both animators have no target and drive the view through update
            // listeners.
            val scale = ObjectAnimator.ofFloat(0.7f, 1.15f, 1f, 1.06f, 1f)
            scale.addUpdateListener {
                val scale = it.animatedValue as Float
                view.scaleX = scale
                view.scaleY = scale
            }
            AnimatorSet().apply {
                duration = 820
                playTogether(scale, alpha)
                addListener(
                    BlockAnimatorListener {
                        // If hide() was called during the pop-in, the small float is removed once
                        // the pop-in finishes.
                        if (hidden) {
                            view.visibility = View.GONE
                            showState = ShowState.NONE
                        }
                    }
                )
                start()
            }
        }
    }

    /**
     * There is no layout wait here, because the view is already visible and only alpha changes.
     * The quick 160 ms fade always ends in NONE.
     */
    private fun hideSmall() {
        val view = binding.floatLayoutSmall
        showState = ShowState.SMALL_HIDE
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(160)
            .setListener(
                BlockAnimatorListener {
                    view.visibility = View.GONE
                    showState = ShowState.NONE
                }
            )
            .start()
    }

    /**
     * A nonzero measured size counts as laid out. Otherwise the block is deferred to the next
     * global layout and runs once.
     */
    private fun runWhenLaidOut(view: View, block: () -> Unit) {
        if (view.measuredWidth != 0 && view.measuredHeight != 0) {
            block.invoke()
        } else {
            view.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutOnceListener(block, view))
        }
    }

    /**
     * Clears hidden and restarts the large banner whatever the current state is.
     */
    fun show() {
        hidden = false
        showBig()
    }

    /**
     * Updates the large and small floats together. The collected state hides the large icon and
     * swaps the small icon.
     */
    fun setCollected(isCollected: Boolean) {
        if (isCollected) {
            binding.floatCollectionLayout.background = collectedBackground
            binding.tvCollect.text = "已收藏"
            binding.tvCollectSmall.text = "已收藏"
            binding.tvCollect.setTextColor(ContextCompat.getColor(context, R.color.text_color_9))
            binding.ivCollect.visibility = View.GONE
            binding.tvCollectSmall.text = "已收藏"
            binding.tvCollectSmall.setTextColor(ContextCompat.getColor(context, R.color.text_color_9))
            binding.ivCollectSmall.setImageResource(R.drawable.reader_collection_float_collect_small)
        } else {
            binding.floatCollectionLayout.background = uncollectedBackground
            binding.tvCollect.text = "收藏"
            binding.tvCollect.setTextColor(ContextCompat.getColor(context, R.color.product_color_default))
            binding.ivCollect.visibility = View.VISIBLE

            binding.tvCollectSmall.text = "收藏"
            binding.tvCollectSmall.setTextColor(Color.BLACK)
            binding.ivCollectSmall.setImageResource(R.drawable.reader_collection_float_uncollect_small)
        }
    }

    fun hide() {
        // Cancels any pending auto-hide first, so a hidden banner cannot start fading later.
        LogUtil.debug("CollectionFloatView", "hide: ${showState.name}")
        hidden = true
        handler.removeCallbacks(autoHideRunnable)
        // Running exits already check hidden. For example, during BIG_HIDE the 900 ms check skips
        // showSmall and the end listener sets NONE. In the NONE state nothing is done.
        if (showState == ShowState.BIG_HIDE || showState == ShowState.SMALL_HIDE) {
            return
        }
        if (showState == ShowState.SMALl) {
            hideSmall()
        } else if (showState == ShowState.BIG) {
            hideBig()
        }
    }

    /**
     * Runs the block on the first global layout, then unregisters itself so later layouts do not
     * repeat it.
     */
    private class GlobalLayoutOnceListener(
        private val block: () -> Unit,
        private val view: View
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            block.invoke()
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
