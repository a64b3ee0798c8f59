/*
 * A tab strip that inflates a tab row and a Lottie indicator, adds one item per addTab call and
 * slides the indicator under the selected tab. selectIndex and redPointRecord hold the shared tab
 * state, and redPointRecord follows the row by index; removeAllTabs clears both. selectTab
 * restyles every item and then places the indicator, either with a 300 ms translationX animation
 * or at once. A click only reports its index and name to the listener passed to setTabClick;
 * selection changes only when selectTab is called. Set typeModel before adding tabs, because
 * addTab reads it when it builds each item's layout.
 */
package com.qq.ac.android.view.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.core.view.forEachIndexed
import androidx.core.view.get
import androidx.core.view.isVisible

import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.ac_base_component.R
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils

import app.log.LogsManager

import kotlin.properties.Delegates

class AnimationTabLayout : LinearLayout {

    private lateinit var tabContainer: LinearLayout
    private lateinit var selectIndicateView: LottieAnimationView

    /**
     * 0:居中布局, 1:左对齐布局
     */
    var typeModel: Int = 0
        set(value) {
            field = value
        }

    var tabPaddingStart: Int = 0
    var tabPaddingEnd: Int = 0

    /**
     * A value of -1 means no tab is selected; addTab repositions the indicator only when this is 0
     * or more.
     */
    var selectIndex: Int = -1
        private set
    /**
     * Holds one flag per added tab, in the same order as the tabContainer children. It keeps a
     * tab's red-point state while that tab is selected and its dot is hidden.
     */
    private val redPointRecord: ArrayList<Boolean> = arrayListOf()

    var textSize = 16
        set(value) {
            field = value
        }

    /**
     * Holds the typeface style flags read from android:textStyle, with 0 as normal; addTab passes
     * them to setTypeface.
     */
    private var textStyle: Int = 0

    /**
     * Reading this before it is assigned throws, so the constructor sets both colours.
     */
    var textColor: Int by Delegates.notNull()

    var textSelectColor: Int by Delegates.notNull()

    /**
     * This asset is reloaded into the indicator on every animated selectTab call.
     */
    var lottieFile: String = "lottie/tab_indicate/home_rank_tab_indicate.json"

    private var tabClickListener: ((Int, String) -> Unit)? = null
    private var indicatorAnimator: ValueAnimator? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_animation_tab_layout, this)
        tabContainer = findViewById(R.id.tab_container)
        selectIndicateView = findViewById(R.id.select_indicate)

        val array = context.obtainStyledAttributes(attrs, R.styleable.AnimationTabLayout)
        // The size is in pixels and defaults to 16sp converted with the display metrics, so it
        // replaces the field's initial value of 16.
        textSize = array.getDimensionPixelSize(
            R.styleable.AnimationTabLayout_tabTextSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics).toInt()
        )
        textStyle = array.getInt(R.styleable.AnimationTabLayout_android_textStyle, 0)
        array.recycle()
        textColor = resources.getColor(R.color.text_color_9)
        textSelectColor = resources.getColor(R.color.text_color_3)
    }

    /**
     * In centred mode, the screen width minus this view's horizontal margins and padding is split
     * evenly between the tabs (integer division), and a 19dp indicator is centred in the selected
     * slot. For example, with a 1080 px screen, 4 tabs, selectIndex 2 and 19dp = 57 px: 270 per
     * tab, then 540 + 135 - 28.5 = 646.5.
     */
    private fun getIndicateLeftPosition(): Float {
        if (typeModel == 0) {
            val unitTabWidth =
                (ScreenUtils.getScreenWidth() - ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) - ((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) - paddingLeft - paddingRight) / tabContainer.childCount
            return selectIndex * unitTabWidth + unitTabWidth * 0.5f - ScreenUtils.dpToPx(19f) * 0.5f
        }

        // In left-aligned mode, the method sums the widths of the earlier tabs, half of the
        // selected tab's width and the per-tab margins. For example, widths 100 and 120,
        // selectIndex 1, start 10, end 20: 100 + 60 + 20 + 20 = 200, minus half of 19dp.
        var unitTabWidth = 0
        if (selectIndex >= 0) {
            for (position in 0..selectIndex) {
                // This reads the first child of this view, not tabContainer, and returns 0 if that
                // child or the tab is not of the expected type.
                val tabLayout = (getChildAt(0) as? LinearLayout)?.getChildAt(position) as? TabItemLayout
                    ?: return 0f
                // A measure spec of 0 means UNSPECIFIED, which gives the tab's natural content
                // width whatever its current layout is.
                tabLayout.measure(0, 0)
                unitTabWidth += if (position < selectIndex) tabLayout.measuredWidth else tabLayout.measuredWidth / 2
            }
        }

        return (unitTabWidth + (selectIndex + 1) * tabPaddingStart + selectIndex * tabPaddingEnd - DensityUtil.dp2px(19f) / 2).toFloat()
    }

    /**
     * A running animation is first ended, which jumps it to its final value. The new animation
     * then starts from the current translationX, so quick successive selections chain together.
     */
    private fun animateIndicator() {
        // 如果已有动画在运行，先结束
        indicatorAnimator?.let {
            if (it.isRunning) {
                it.end()
            }
        }
        // 创建属性动画，从当前位置到目标位置
        indicatorAnimator = ObjectAnimator.ofFloat(
            selectIndicateView,
            "translationX",
            selectIndicateView.translationX,
            getIndicateLeftPosition()
        ).apply {
            duration = 300 // 动画持续时间
            start()
        }
    }

    /**
     * This resets the selection and red points but leaves the indicator's translationX where it
     * was.
     */
    fun removeAllTabs() {
        tabContainer.removeAllViews()
        redPointRecord.clear()
        selectIndex = -1
    }

    fun addTab(tabName: String) {
        val itemLayout = TabItemLayout(context)
        itemLayout.titleView.apply {
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            setTypeface(null, textStyle)
            text = tabName
            // The index is captured before addView, so it equals the position the new item will
            // take.
            val index = this@AnimationTabLayout.tabContainer.childCount
            setOnClickListener {
                tabClickListener?.invoke(index, tabName)
            }
        }

        itemLayout.redPointView.isVisible = false // 默认不显示小红点
        // A width of 0 with weight 1 makes every tab an equal share of the row in centred mode.
        val lp = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT)
        if (typeModel == 0) {
            lp.weight = 1f
        } else {
            itemLayout.layoutParams = ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // The margins here are the same tabPaddingStart and tabPaddingEnd values the indicator
            // math adds.
            tabContainer.layoutParams.width = LayoutParams.WRAP_CONTENT
            tabContainer.gravity = Gravity.LEFT
            lp.width = LayoutParams.WRAP_CONTENT
            lp.leftMargin = tabPaddingStart
            lp.rightMargin = tabPaddingEnd
        }
        tabContainer.addView(itemLayout, lp)
        redPointRecord.add(false)

        // Adding a tab changes the slot widths, so the existing selection's indicator is placed
        // again in a posted task that runs after this call returns.
        if (selectIndex >= 0) {
            post {
                selectIndicateView.translationX = getIndicateLeftPosition()
            }
        }
    }

    /**
     * This hides the title and red point and adds a centred image sized in dp. For example, 90dp
     * at density 3 gives (270 + 0.5).toInt() = 270 px; loadAction then fills the image.
     */
    fun loadTabIcon(index: Int, iconWidth: Int = 90, iconHeight: Int = 30, loadAction: (ImageView) -> Unit) {
        // An index outside the current tabs is ignored.
        if (index !in 0..<tabContainer.childCount) return
        (tabContainer.getChildAt(index) as? TabItemLayout)?.apply {
            titleView.isVisible = false
            redPointView.isVisible = false

            // 清除旧的 ImageView
            for (position in (childCount - 1) downTo 0) {
                (getChildAt(position) as? ImageView)?.apply {
                    removeViewAt(position)
                }
            }

            val scale = context.resources.displayMetrics.density
            val imageView = ImageView(context)
            val imageWidth = (iconWidth * scale + 0.5f).toInt()
            val imageHeight = (iconHeight * scale + 0.5f).toInt()
            val iconParams = RelativeLayout.LayoutParams(imageWidth, imageHeight)
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            imageView.layoutParams = iconParams
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            addView(imageView)
            loadAction(imageView)

            // The icon starts with the same alpha and scale that selectTab applies.
            val isSelect = index == selectIndex
            imageView.alpha = if (isSelect) 1f else 0.5f
            imageView.scaleX = if (isSelect) 1f else 0.9f
            imageView.scaleY = if (isSelect) 1f else 0.9f

            // A click on an icon reports an empty name instead of the tab text.
            imageView.setOnClickListener {
                tabClickListener?.invoke(index, "")
            }
        }
    }

    /**
     * This changes only the view; the callers keep redPointRecord up to date.
     */
    private fun updateRedPointVisibility(index: Int, visible: Boolean) {
        if (tabContainer.childCount > index) {
            (tabContainer[index] as TabItemLayout).redPointView.isVisible = visible
        }
    }

    /**
     * An index beyond the record is logged and treated as having no red point.
     */
    private fun isRedPointShown(index: Int): Boolean {
        return if (redPointRecord.size > index) {
            redPointRecord[index]
        } else {
            LogsManager.error("AnimationTabLayout", "isShowRedPoint indexOutOfBound index = $index, array Count = ${redPointRecord.size}")
            false
        }
    }

    fun setShowRedPoint(index: Int, showRedPoint: Boolean) {
        if (redPointRecord.size > index) {
            val oldRedPoint = redPointRecord[index]
            redPointRecord[index] = showRedPoint
            // The view is touched only when the flag changes, and selectIndex is not checked here.
            if (oldRedPoint != showRedPoint) {
                updateRedPointVisibility(index, showRedPoint)
            }
        } else {
            LogsManager.error("AnimationTabLayout", "setShowRedPoint indexOutOfBound index = $index, array Count = ${redPointRecord.size}")
        }
    }

    /**
     * A negative pos passes the bounds check, and then no tab is styled as selected.
     */
    fun selectTab(pos: Int, hasLottieAnimation: Boolean = true) {
        if (pos >= tabContainer.childCount) {
            LogUtil.error("AnimationTabLayout selectTab Error: IndexOutOfBoundary")
            return
        }

        tabContainer.forEachIndexed { index, child ->
            child as TabItemLayout
            val isSelect = index == pos
            if (isSelect) {
                child.titleView.setTextColor(textSelectColor)
                child.redPointView.isVisible = false
            } else {
                child.titleView.setTextColor(textColor)
                // A deselected tab shows its red point again from the stored record.
                child.redPointView.isVisible = isRedPointShown(index)
            }

            child.children.filterIsInstance<ImageView>().firstOrNull()?.apply {
                alpha = if (isSelect) 1f else 0.5f
                scaleX = if (isSelect) 1f else 0.9f
                scaleY = if (isSelect) 1f else 0.9f
            }
        }

        // This must be assigned before the indicator position is computed, because
        // getIndicateLeftPosition reads it.
        selectIndex = pos
        if (hasLottieAnimation) {
            // The Lottie animation plays in place while the separate ObjectAnimator moves the
            // view.
            selectIndicateView.setAnimation(lottieFile)
            selectIndicateView.playAnimation()
            animateIndicator() // 使用属性动画
        } else {
            selectIndicateView.translationX = getIndicateLeftPosition()
        }

    }

    fun setTabClick(click: ((Int, String) -> Unit)) {
        tabClickListener = click
    }

    private class TabItemLayout : RelativeLayout {

        val titleView: TextView
        val redPointView: View

        constructor(context: Context?) : super(context) {
            LayoutInflater.from(this.context).inflate(R.layout.view_animation_tab_layout_item, this)
            titleView = findViewById(R.id.title_tv)
            redPointView = findViewById(R.id.red_point_view)
        }
    }
}
