/*
 * Lays out a cover image with a title, two message lines, a tag and up to three colored type
 * labels. The cover size is set by setSmallCover (the default, 105 by 140 dp), setLargeCover or
 * setWidth. Each of these replaces the cover's layout params and updates the externally read-only
 * coverWidth and coverHeight. Each instance shuffles four style keys once at creation, so setType
 * colors its labels in an order that is fixed for that view but can differ between views.
 */
package com.qq.ac.android.view.themeview

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.resources4.IdResources
import app.resources4.LayoutRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TagView
import com.qq.ac.android.view.TypeIcon
import java.util.Collections

/**
 * 带类型标签的竖向封面列表样式
 */
class VerticalListWithType : ThemeRelativeLayout {

    /**
     * Pixel size last applied to the cover; only the sizing methods change it.
     */
    var coverWidth: Int = 0
        private set
    var coverHeight: Int = 0
        private set
    /**
     * Style keys for the type labels, not the label texts.
     */
    private val types: MutableList<String> = mutableListOf()
    var cover: RoundImageView? = null
    var title: TextView? = null// 标题
    var msg1: TextView? = null
    var layoutMsg2: RelativeLayout? = null
    var msg2: TextView? = null
    var typeLayout: LinearLayout? = null
    var tagView: TagView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_vertical_type_list, this, true)
        cover = findViewById(IdResources.cover_img)
        title = findViewById(IdResources.title)
        title?.setTypeface(null, Typeface.BOLD)
        msg1 = findViewById(IdResources.msg1)
        layoutMsg2 = findViewById(IdResources.layout_msg2)
        msg2 = findViewById(IdResources.msg2)
        typeLayout = findViewById(IdResources.type_layout)
        tagView = findViewById(IdResources.tag_view)
        cover?.setBorderRadiusInDP(2)
        types.add("type_yellow")
        types.add("type_green")
        types.add("type_red")
        types.add("type_blue")
        // The shuffle runs once per instance, so two views showing the same labels can color them
        // differently.
        Collections.shuffle(types)
        // The small cover is the default until a caller picks another size.
        setSmallCover()
    }

    fun setLargeCover() {
        coverWidth = ScreenUtils.dpToPxWithContext(context, 130f)
        coverHeight = ScreenUtils.dpToPxWithContext(context, 173f)
        // The new params carry only width and height, not any margins or rules the cover had
        // before.
        val routineLayoutParams = RelativeLayout.LayoutParams(coverWidth, coverHeight)
        cover?.layoutParams = routineLayoutParams
    }

    /**
     * Each field is hidden when its string is null or empty and shown with that text otherwise, so
     * an item can drop the lines it lacks.
     */
    fun setMsg(titleStr: String?, msg1Str: String?, msg2Str: String?) {
        if (TextUtils.isEmpty(titleStr)) {
            title?.visibility = GONE
        } else {
            title?.visibility = VISIBLE
            title?.text = titleStr
        }
        if (TextUtils.isEmpty(msg1Str)) {
            msg1?.visibility = GONE
        } else {
            msg1?.visibility = VISIBLE
            msg1?.text = msg1Str
        }
        if (TextUtils.isEmpty(msg2Str)) {
            msg2?.visibility = GONE
        } else {
            msg2?.visibility = VISIBLE
            msg2?.text = msg2Str
        }
    }

    fun setSmallCover() {
        coverWidth = ScreenUtils.dpToPxWithContext(context, 105f)
        coverHeight = ScreenUtils.dpToPxWithContext(context, 140f)
        val routineLayoutParams = RelativeLayout.LayoutParams(coverWidth, coverHeight)
        cover?.layoutParams = routineLayoutParams
    }

    fun setTagMsg(tagMsg: String?) {
        tagView?.setTag(tagMsg)
    }

    fun setType(types: ArrayList<String>?) {
        // Old labels are always cleared first, so a null or empty list leaves no labels at all.
        typeLayout?.removeAllViews()
        if (types == null || types.isEmpty()) {
            return
        }
        // Trims the caller's own list in place, dropping from the end, e.g. five labels become the
        // first three.
        while (types.size > 3) {//只接受3个以内的类型
            types.removeAt(types.size - 1)
        }
        val count = types.size
        for (i in 0 until count) {
            val iconView = TypeIcon(context)
            iconView.setTextSize(10f)
            // this.types is the shuffled style list, distinct from the parameter; capping at three
            // keeps i inside its four entries.
            iconView.setType(this.types[i])
            iconView.setTextStr(types[i])
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Every label, the first one too, gets a 5 dp left gap.
            layoutParams.leftMargin = ScreenUtils.dpToPxWithContext(context, 5f)
            typeLayout?.addView(iconView, layoutParams)
        }
    }

    fun setWidth(coverWidth: Int) {
        this.coverWidth = coverWidth
        // Height follows a 3:4 width-to-height ratio using integer division, e.g. 105 gives 140
        // and 100 gives 133.
        this.coverHeight = coverWidth * 4 / 3
        val routineLayoutParams = RelativeLayout.LayoutParams(this.coverWidth, this.coverHeight)
        cover?.layoutParams = routineLayoutParams
    }
}
