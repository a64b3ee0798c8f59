/*
 * A floating bottom menu for the comic reader: it inflates its own layout, forwards each button
 * tap to an outside BottomMenuListener, and switches between three content states (buttons plus
 * danmu hint, chapter slider, or buttons only). showMenu and hideMenu slide the whole view in or
 * out by its own height over 300 ms, and the slide-out listener sets it GONE once the slide ends.
 * The chapter slider is inflated lazily from a ViewStub and reads the lateinit ViewModel, so
 * setViewModel must run before showChapterSlider. Navigation bar insets become right and bottom
 * padding only while the menu is marked as showing.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.log.LogsManager
import com.qq.ac.android.R
import com.qq.ac.android.reader.comic.data.ChapterComicItem
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.ScreenNotchUtils
import java.util.Random

/**
 * 漫画阅读器底部菜单悬浮View
 */
class BottomMenuView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr), OnApplyWindowInsetsListener {

    //随机选取的弹幕输入提示下标
    val danmuTipsIndex = Random().nextInt(danmuHints.size)

    /**
     * Resolved on first access rather than in init, so the lookup happens against the already
     * inflated layout.
     */
    val dramaEntryBarAb: View by lazy { findViewById<View>(R.id.drama_entry_bar_ab) }

    /**
     * Assigned only in setViewModel and read in ensureChapterSlider, so calling showChapterSlider
     * first throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: ComicReaderViewModel

    //外界设置菜单点击事件回调
    var onBottomMenuClick: BottomMenuListener? = null

    //点击底部按钮事件回调接口
    interface BottomMenuListener {
        //点击章节
        fun onChapterClick()
        //点击slider按钮
        fun onSliderClick()
        //点击夜间
        fun onNightModeClick()
        //点击设置
        fun onSettingClick()
        // 点击弹幕
        fun onDanmuClick()
        // 点击自动阅读速度
        fun onScrollSpeedClick()
        fun onMenuDismiss()
    }

    //菜单显示时，向上滑动的动画
    private val slideInAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0F,
        Animation.RELATIVE_TO_SELF, 0F,
        Animation.RELATIVE_TO_SELF, 1F,
        Animation.RELATIVE_TO_SELF, 0F
    )

    //菜单隐藏时，向下滑动的动画
    private val slideOutAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0F,
        Animation.RELATIVE_TO_SELF, 0F,
        Animation.RELATIVE_TO_SELF, 0F,
        Animation.RELATIVE_TO_SELF, 1F
    )

    //隐藏动画时，把自己设置为gone
    private val hideAnimationListener = object: Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) { }

        override fun onAnimationEnd(animation: Animation?) {
            // The view stays VISIBLE while the slide-out plays so it can be drawn, and becomes
            // GONE only when the slide ends.
            visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation?) { }
    }

    private val chapterSliderStub: ViewStub
    private val chapterView: View
    private val sliderGroup: Group
    private val sliderView: View
    private val nightModeView: View
    private val settingView: View
    private val nightModeIcon: ImageView
    private val nightModeText: TextView
    private val danmuText: TextView

    //章节拖动条，首次使用时从ViewStub加载
    private var chapterSliderView: ComicChapterSliderView? = null

    /**
     * The layout must be inflated before any findViewById below. showNormalMenu runs before the
     * slider exists, so its safe call on chapterSliderView does nothing there.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_menu, this)

        chapterSliderStub = findViewById(R.id.comic_chapter_slider_view)
        chapterView = findViewById(R.id.chapter_view)
        chapterView.setOnClickListener { onBottomMenuClick?.onChapterClick() }
        sliderGroup = findViewById(R.id.slider_group)
        sliderView = findViewById(R.id.slider_view)
        sliderView.setOnClickListener { onBottomMenuClick?.onSliderClick() }
        nightModeView = findViewById(R.id.night_mode_view)
        nightModeView.setOnClickListener { onBottomMenuClick?.onNightModeClick() }
        settingView = findViewById(R.id.setting_view)
        settingView.setOnClickListener { onBottomMenuClick?.onSettingClick() }
        nightModeIcon = findViewById(R.id.iv_menu_mode_night)
        nightModeText = findViewById(R.id.tv_night_mode)
        danmuText = findViewById(R.id.tv_danmu)
        // danmuTipsIndex is declared above init, so it is already set here; with three hints
        // nextInt(3) yields 0, 1 or 2.
        danmuText.setText(danmuHints[danmuTipsIndex])
        danmuText.setOnClickListener{ onBottomMenuClick?.onDanmuClick() }
        setBackgroundResource(R.color.full_transparent)
        isClickable = true//吃掉点击事件，避免传递到下层视图
        showNormalMenu()//inflate后进入初始状态
        initAnimations()

        //添加底部padding
        setPadding(paddingLeft, paddingTop, paddingRight, ScreenNotchUtils.getNavBarHeight(context))
        // 监听Insets
        ViewCompat.setOnApplyWindowInsetsListener(this, this)
    }

    //初始化显示隐藏动画
    private fun initAnimations() {
        // Both slides last 300 ms.
        slideInAnimation.duration = 300
        slideOutAnimation.duration = 300
        // Only the slide-out gets a listener; after a slide-in, visibility stays as showMenu set
        // it.
        slideOutAnimation.setAnimationListener(hideAnimationListener)
    }

    /**
     * A ViewStub can be inflated only once, so the null check keeps the inflated slider. The
     * ViewModel is passed on every call, so the slider always gets the current one.
     */
    private fun ensureChapterSlider() {
        if (chapterSliderView == null) {
            // The cast requires the stub's layout root to be a ComicChapterSliderView.
            chapterSliderView = chapterSliderStub.inflate() as ComicChapterSliderView
        }
        chapterSliderView?.setViewModel(mViewModel)
    }

    //显示章节拖动条
    fun showChapterSlider() {
        // The button group and the danmu entry are hidden so the slider takes their place.
        sliderGroup.visibility = View.GONE
        danmuText.visibility = View.GONE
        ensureChapterSlider()
        chapterSliderView?.visibility = View.VISIBLE
    }

    //日间模式文本
    fun setDayModeState() {
        // Day and night states differ only in the label string and icon drawable.
        nightModeText.setText(R.string.menu_mode_day)
        nightModeIcon.setImageResource(R.drawable.menu_mode_day)
    }

    //夜间模式文本
    fun setNightModeState() {
        nightModeText.setText(R.string.menu_mode_night)
        nightModeIcon.setImageResource(R.drawable.menu_mode_night)
    }

    //显示正常状态，隐藏章节滑动条
    fun showNormalMenu() {
        sliderGroup.visibility = View.VISIBLE
        danmuText.visibility = View.VISIBLE
        chapterSliderView?.visibility = View.GONE
    }

    //仅显示按钮组，隐藏弹幕入口和章节滑动条
    fun showSliderOnly() {
        // The same as showNormalMenu except that the danmu entry stays hidden.
        sliderGroup.visibility = View.VISIBLE
        danmuText.visibility = View.GONE
        chapterSliderView?.visibility = View.GONE
    }

    /**
     * Starts true to match the initial visible state; showMenu and hideMenu update it, and
     * onApplyWindowInsets reads it.
     */
    private var isShowing = true
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        //让View自身先应用insets
        val child = v.onApplyWindowInsets(insets.toWindowInsets())

        // Only navigation bar insets are used; for example, a bottom bar of 126 px with no side
        // bar gives right padding 0 and bottom padding 126, while left and top padding stay as
        // they were.
        val inset: Insets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        LogsManager.debug("BottomMenuView", "onApplyWindowInsets: isShowing=${isShowing} View=$v $inset")
        // While hidden, the padding is left unchanged, so the last applied values remain until the
        // menu shows again.
        if (isShowing) {
            val right: Int = inset.right
            val bottom: Int = inset.bottom
            v.setPadding(v.paddingLeft, v.paddingTop, right, bottom)
        }
        // The result of the view's own inset handling is wrapped back and returned.
        return WindowInsetsCompat.toWindowInsetsCompat(child)
    }

    /**
     * 设置ViewModel，并同步给章节拖动条
     */
    fun setViewModel(viewModel: ComicReaderViewModel) {
        // The ViewModel is kept for a later slider inflation; a slider that already exists is
        // updated at once.
        this.mViewModel = viewModel
        chapterSliderView?.setViewModel(viewModel)
    }

    //显示底部菜单
    fun showMenu(isAnimate: Boolean) {
        // Any running animation is reset and cleared first. VISIBLE is assigned after that, so the
        // view ends up visible even if a slide-out was interrupted.
        isShowing = true
        if (isAnimate) {
            animation?.reset()
            clearAnimation()
            visibility = View.VISIBLE
            startAnimation(slideInAnimation)
        } else {
            animation?.reset()
            clearAnimation()
            visibility = View.VISIBLE
        }
    }

    //隐藏底部菜单
    fun hideMenu(isAnimate: Boolean = true) {
        // When animated, the view is kept VISIBLE for the slide-out and hideAnimationListener sets
        // it GONE at the end. When not animated, it is set GONE at once.
        isShowing = false
        if (isAnimate) {
            animation?.reset()
            clearAnimation()
            visibility = View.VISIBLE
            startAnimation(slideOutAnimation)
        } else {
            visibility = View.GONE
        }
    }

    //设置seekbar进度
    fun setSeekBarState(currentItem: ChapterComicItem) {
        // This does nothing until the slider has been inflated.
        chapterSliderView?.setSeekBarState(currentItem)
    }

    companion object {
        /**
         * These are the string resources for the danmu hints; each menu picks one index at
         * construction.
         */
        private val danmuHints: Array<Int>  = arrayOf(
            R.string.danmu_edit_hint_1,
            R.string.danmu_edit_hint_2,
            R.string.danmu_edit_hint_3,
        )
    }

    /** The screen orientation the reader last reported, true for portrait. */
    var portraitMode = true
        /**
         * The setter is private, so the flag changes only through onPortrait and onLandscape.
         */
        private set

    fun onPortrait() {
        portraitMode = true
    }

    fun onLandscape() {
        portraitMode = false
    }
}
