/*
 * A LinearLayout top bar for the comic reader that slides up out of sight or back down, and
 * reports how far its bottom edge reaches into the screen to ComicReaderVideoVM. show and
 * animateVisibility move the view with its property animator. They share one update listener that
 * publishes bottom plus translationY on each frame, and end listeners that publish 0 once hidden
 * or the full height once shown. attachVideoViewModel must be called before any show, hide or
 * animation frame, because the view model is lateinit. While the menu is marked visible, the right
 * navigation-bar inset is applied as right padding.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.qq.ac.android.ColorRes
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.databinding.ViewComicToolBarBinding
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderVideoVM
import com.qq.ac.android.utils.ScreenNotchUtils

import kotlin.jvm.JvmOverloads

/**
 * 漫画阅读器 ToolBar
 */
class ComicReaderToolBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OnApplyWindowInsetsListener {
    private val binding = ViewComicToolBarBinding.inflate(LayoutInflater.from(context), this)
    private val navigationView = binding.navigation
    private val titleView = binding.tvTitle
    private val menuDetailView = binding.menuDetail
    private val menuShareView = binding.menuShare
    /**
     * Set before any animation starts by show and animateVisibility, and read by
     * onApplyWindowInsets to decide whether to pad for the navigation bar.
     */
    private var menuVisible = true // 记录菜单的可见性
    /**
     * The bar's own height plus the status bar height, used both as the slide distance and as the
     * value published when fully shown; e.g. 48 px plus 24 px gives 72, so hiding moves the bar to
     * translationY -72.
     */
    private val toolBarHeight =
        context.resources.getDimensionPixelSize(DimenRes.comic_reader_toolbar_height) + ScreenNotchUtils.getStatusBarHeight(
            context
        )
    private lateinit var comicReaderVideoVM: ComicReaderVideoVM

    fun getTranslationHeight(): Int {
        return toolBarHeight
    }

    init {
        // A clickable view consumes its touches, so taps on the bar do not fall through to the
        // reader beneath it.
        isClickable = true
        setBackgroundResource(ColorRes.white)
        binding.menuVideo.setImageResource(DrawableRes.comic_reader_menu_video)
        setMenuVideoVisibility(GONE)
        // Routes inset dispatches for this view to onApplyWindowInsets below.
        ViewCompat.setOnApplyWindowInsetsListener(this, this)
    }

    fun attachVideoViewModel(comicReaderVideoVM: ComicReaderVideoVM) {
        this.comicReaderVideoVM = comicReaderVideoVM
    }

    private fun setMenuVideoVisibility(visibility: Int) {
        binding.menuVideo.visibility = visibility
    }

    private fun publishBottomOffset(animation: ValueAnimator) {
        // With the bar laid out at the top, bottom is its height, so this is the visible part:
        // e.g. bottom 72 with translationY -36 publishes 36, falling to 0 as the hide finishes.
        comicReaderVideoVM.progress.value = (bottom + translationY).toInt()
    }

    private val updateListener = ValueAnimator.AnimatorUpdateListener { animation -> publishBottomOffset(animation) }

    /**
     * 隐藏顶层菜单
     * @param animate true:隐藏的同时应用动画;false:不应用
     */
    fun animateVisibility(animate: Boolean = true) {
        menuVisible = false
        if (animate) {
            // Made visible first so that the slide can be seen even when the bar was gone.
            this.visibility = VISIBLE
            // Stops any running show so that two translations do not drive the bar at once.
            animate().cancel()
            animate().translationY(-1 * toolBarHeight.toFloat()).setDuration(300).setListener(hideListener)
                .setUpdateListener(updateListener).start()
        } else {
            // No end listener runs on this path, so the bar is hidden and 0 is published here
            // directly.
            animate().cancel()
            this.visibility = GONE
            comicReaderVideoVM.setProgress(0)
        }
    }

    /**
     * Stops any Lottie playback and hides the video button.
     */
    fun resetMenuVideo() {
        binding.menuVideo.cancelAnimation()
        setMenuVideoVisibility(GONE)
    }

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as hidden.
     */
    fun isCollectVisible() = binding.menuCollect.visibility == VISIBLE

    fun setMenuCollectVisibility(visibility: Int) {
        binding.menuCollect.visibility = visibility
    }

    fun setNavigationVisible(visible: Boolean) {
        navigationView.visibility = if (visible) VISIBLE else GONE
    }

    fun setMenuDetailVisibility(visibility: Int) {
        menuDetailView.visibility = visibility
    }

    fun setMenuShareVisibility(visibility: Int) {
        menuShareView.visibility = visibility
    }

    /**
     * 显示顶层菜单
     * @param animate true:显示的同时应用动画;false:不应用
     */
    fun show(animate: Boolean = true) {
        menuVisible = true
        animate().cancel()
        // Visibility is set after the cancel, so the bar ends up visible whatever the cancelled
        // hide left behind.
        this.visibility = VISIBLE
        if (animate) {
            animate().translationY(0f).setListener(showListener).setDuration(300)
                .setUpdateListener(updateListener).start()
        } else {
            // Jumps straight to the resting position and publishes the full height, because no
            // animation callbacks will run.
            translationY = 0f
            comicReaderVideoVM.setProgress(toolBarHeight)
        }
    }

    /**
     * 设置标题
     */
    fun setTitle(titleStr: String) {
        titleView.text = titleStr
    }

    /**
     * 更新收藏按钮状态
     */
    fun updateCollectIcon(isCollect: Boolean) {
        if (isCollect) {
            binding.menuCollect.setImageResource(DrawableRes.menu_collect)
        } else {
            binding.menuCollect.setImageResource(DrawableRes.menu_uncollect)
        }
    }

    fun onStateChanged(showLoading: Boolean) {}

    /**
     * 设置导航按钮的侦听器
     *
     * @param onClickListener the onClickListener
     */
    fun setNavigationClickListener(onClickListener: (View) -> Unit) {
        navigationView.setOnClickListener(onClickListener)
    }

    /**
     * 设置漫画详情按钮侦听器
     *
     * @param onClickListener the onClickListener
     */
    fun setMenuDetailClickListener(onClickListener: (View) -> Unit) {
        menuDetailView.setOnClickListener(onClickListener)
    }

    /**
     * 分享按钮侦听器
     *
     * @param onClickListener the onClickListener
     */
    fun setMenuShareClickListener(onClickListener: (View) -> Unit) {
        menuShareView.setOnClickListener(onClickListener)
    }

    fun setMenuVideoClickListener(onClickListener: (View) -> Unit) {
        binding.menuVideo.setOnClickListener(onClickListener)
    }

    /**
     * 设置收藏按钮侦听器
     *
     * @param onClickListener the onClickListener
     */
    fun setMenuCollectClickListener(onClickListener: (View) -> Unit) {
        binding.menuCollect.setOnClickListener(onClickListener)
    }

    /**
     * Created once and reused by every animation, so each hide and show reports through the same
     * callbacks.
     */
    private val hideListener: Animator.AnimatorListener = HideAnimatorListener()
    private val showListener: Animator.AnimatorListener = ShowAnimatorListener()

    private inner class HideAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // Once the slide ends, the bar is removed from layout, the menu video is reset to its
            // static icon, and 0 is published as the final offset.
            visibility = GONE
            binding.menuVideo.cancelAnimation()
            binding.menuVideo.setImageResource(DrawableRes.comic_reader_menu_video)
            comicReaderVideoVM.setProgress(0)
        }

        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
    }

    private inner class ShowAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            visibility = VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            // Publishes the full height as the final value, whatever the last update frame
            // reported.
            comicReaderVideoVM.setProgress(getTranslationHeight())
        }

        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
    }

    /**
     * The video button is shown in both cases; autoBuy picks the Lottie animation, and otherwise
     * the static icon is used.
     */
    fun playMenuVideo(autoBuy: Boolean) {
        setMenuVideoVisibility(VISIBLE)
        // Stops any earlier run so the animation restarts from its beginning.
        binding.menuVideo.cancelAnimation()
        if (autoBuy) {
            // Clears the static icon so that it does not show together with the Lottie frames.
            binding.menuVideo.setImageDrawable(null)
            binding.menuVideo.setAnimation("lottie/comic_reading/menu_video/menu_video.json")
            binding.menuVideo.playAnimation()
        } else {
            binding.menuVideo.setImageResource(DrawableRes.comic_reader_menu_video)
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Lets the view apply its default inset handling first, and returns that result in compat
        // form.
        val originInsets = v.onApplyWindowInsets(insets.toWindowInsets())
        val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        if (menuVisible) {
            // Only the right padding changes, to the navigation bar's right inset, so a bar on the
            // right edge does not cover the menu; the other paddings are kept.
            v.setPadding(v.paddingLeft, v.paddingTop, navigationInsets.right, v.paddingBottom)
        }
        return WindowInsetsCompat.toWindowInsetsCompat(originInsets)
    }

    /** The screen orientation the reader last reported, true for portrait. */
    var portraitMode = true
        private set

    fun setPortrait(portrait: Boolean) {
        portraitMode = portrait
    }
}
