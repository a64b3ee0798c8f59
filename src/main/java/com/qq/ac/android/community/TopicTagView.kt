/*
 * Lays out topic tags as wrapping chips inside AutoWrapContainerWidget, with the 8dp horizontal
 * and 5dp vertical gaps set by every constructor. setTags rebuilds the chips from an optional
 * pinned topic plus a list, turns each into a TagView2 styled by whether it is pinned, hot or
 * shown without an arrow, and hands them to setElements. Each chip reports its own width through
 * getViewWidth, which is summed up while its style and text are applied. Taps go to the single
 * callback stored by setClickCallback; it is read at tap time, so it may be set before or after
 * setTags.
 */
package com.qq.ac.android.community

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.widget.AutoWrapContainerWidget
import app.drawable.CornerDrawable

class TopicTagView : AutoWrapContainerWidget {
    constructor(context: Context) : super(context) {
        setHorizonSpace(ScreenUtils.dpToPx(8f))
        setVerticalSpace(ScreenUtils.dpToPx(5f))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        setHorizonSpace(ScreenUtils.dpToPx(8f))
        setVerticalSpace(ScreenUtils.dpToPx(5f))
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        setHorizonSpace(ScreenUtils.dpToPx(8f))
        setVerticalSpace(ScreenUtils.dpToPx(5f))
    }

    /**
     * Picks the style code in priority order: pinned is 2, otherwise hot is 1, otherwise hidden
     * arrow is 3, else 0, so a hot tag with isHideArrow still gets 1. A click listener is attached
     * only when the tag has a non-empty tagId and isHideArrow is false.
     */
    private fun createTagView(tag: Tag, position: Int, isLETagSize: Boolean, isFirst:Boolean, isHideArrow:Boolean): AutoWrapContainerWidget.AutoWrapElement {
        return TagView2(context,isLETagSize).apply {
            if (!tag.tagId.isNullOrEmpty() && !isHideArrow) {
                setOnClickListener {
                    clickCallback?.invoke(tag,position)
                }
            }
            applyStyleAndText(
                    if (isFirst) 2 else if (tag.isHot()) 1 else if(isHideArrow) 3 else 0,
                    tag.tagTitle
            )
        }
    }

    private class TagView2(context: Context, isLETagSize:Boolean) : AppCompatTextView(context),AutoWrapContainerWidget.AutoWrapElement{

        init {
            // The 12-character length filter is appended to any existing filters, and TextView
            // applies filters in setText too, so longer titles are cut to 12 characters.
            filters = filters + InputFilter.LengthFilter(12)
            gravity = Gravity.CENTER_VERTICAL
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isLETagSize){
                12f
            }else{
                10f
            })
        }

        fun applyStyleAndText(type:Int, text:String) {
            setTextColor(resources.getColor(ColorRes2.text_color_3))
            var toUseDrawable = resources.getDrawable(DrawableRes2.icon_topic_tag_normal)
            val backgroundDrawable: Int = when (type) {
                1 -> {
                    toUseDrawable = resources.getDrawable(DrawableRes2.icon_topic_tag_special)
                    Color.parseColor("#FFF2E4")
                }
                0 -> {
                    toUseDrawable = resources.getDrawable(DrawableRes2.icon_topic_tag_normal)
                    Color.parseColor("#EBF2FB")
                }
                2 -> {
                    Color.parseColor("#FFCF25")
                }
                3 ->{
                    toUseDrawable = resources.getDrawable(DrawableRes2.icon_topic_tag_short_comic)
                    setTextColor(resources.getColor(ColorRes2.product_color_default))
                    Color.parseColor("#0AFF5D3A")
                }
                else -> -1
            }
            background = CornerDrawable().apply {
                setRadiusDpRes(4)
                setColor(backgroundDrawable)
            }
            if (type != 2) {
                toUseDrawable.setBounds(0, 0, toUseDrawable.intrinsicWidth, toUseDrawable.intrinsicHeight)
                setCompoundDrawables(toUseDrawable, null, null, null)
                // The icon's share of the width always comes from the intrinsic width of
                // icon_topic_tag_normal, whichever icon is shown; style 2 shows no icon and adds
                // nothing here.
                viewWidth += resources.getDrawable(DrawableRes2.icon_topic_tag_normal).intrinsicWidth
            }
            setPadding(ScreenUtils.dpToPxWithContext(context,3f), ScreenUtils.dpToPx(1.5f), ScreenUtils.dpToPxWithContext(context,3f), ScreenUtils.dpToPx(2.5f))
            setText(text)
            // Measures this.text rather than the argument, so the width matches the filtered and
            // possibly shortened text; the 3dp horizontal padding on each side is then added.
            val textWidth = paint.measureText(this.text.toString()).toInt()
            viewWidth += textWidth + ScreenUtils.dpToPx(3f) * 2
        }

        private var viewWidth = 0

        override fun getViewWidth(): Int {
            return viewWidth
        }

        override fun asView(): View{
            return this
        }

    }

    private var clickCallback: ((Tag, Int) -> Unit)? = null

    fun setTags(
        pinTopic: Tag?,
        list: ArrayList<Tag>?,
        maxLineCount:Int,
        isLETagSize:Boolean = true,
        isHideArrow: Boolean = false
    ) {
        // Shows the widget only when there is a pinned topic or a non-empty list; otherwise it is
        // hidden and any chips from an earlier call stay in place.
        if (list?.size ?: 0 > 0 || pinTopic != null) {
            visibility = View.VISIBLE
            setMaxLineCount(maxLineCount)
            removeAllViews()
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(16f)).rightMargin = ScreenUtils.dpToPxWithContext(context,8f)
            val tagList = ArrayList<AutoWrapContainerWidget.AutoWrapElement>()
            if (pinTopic!=null){
                tagList.add(createTagView(pinTopic, 0, isLETagSize,true,isHideArrow))
            }
            if (list?.isNotEmpty() ==true){
                list.forEach {
                    // Positions count the chips already added: with a pinned topic the pin is 0
                    // and list items get 1, 2 and so on; without one, list items start at 0.
                    tagList.add(createTagView(it, tagList.size,isLETagSize,false,isHideArrow))
                }
            }
            this.setElements(tagList)
        } else {
            visibility = View.GONE
        }
    }

    fun setClickCallback(callback: (Tag, Int) -> Unit) {
        clickCallback=callback
    }
}
