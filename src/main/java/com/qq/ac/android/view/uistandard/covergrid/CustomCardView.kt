/*
 * Shows a card with a rounded picture, two optional text lines and a row of type tags. setMsg
 * loads the picture and hides each text line, or the tag row, when its input is empty. It rebuilds
 * the tags from scratch on each call and colours them from a list fetched from TypeIcon on first
 * use and kept for the view's life. setWidth sizes the picture from a fixed height-to-width ratio.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TypeIcon
import com.qq.ac.android.view.themeview.ThemeTextView
import app.image.ImageLoader2

class CustomCardView : LinearLayout {
    var card: CardView? = null
    var pic: RoundImageView? = null
    var msg1: ThemeTextView? = null
    var msg2: ThemeTextView? = null
    var tagLayout: LinearLayout? = null
    /**
     * Stays null until setMsg first gets a non-empty tag list.
     */
    private var colorList: ArrayList<String>? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_custom_card_view, this)
        card = findViewById<View>(ViewIds.card) as CardView
        pic = findViewById<View>(ViewIds.pic) as RoundImageView
        pic?.setBorderRadiusInDP(4)
        pic?.setCorner(3)
        msg1 = findViewById<View>(ViewIds.msg1) as ThemeTextView
        msg2 = findViewById<View>(ViewIds.msg2) as ThemeTextView
        tagLayout = findViewById<View>(ViewIds.tag_layout) as LinearLayout
    }

    fun setMsg(picUrl: String, msgStr1: String?, msgStr2: String?, typeList: ArrayList<String>?) {
        ImageLoader2.getInstance().loadInto(context, picUrl, pic)
        if (TextUtils.isEmpty(msgStr1)) {
            msg1?.visibility = View.GONE
        } else {
            msg1?.visibility = View.VISIBLE
            // A newline is appended, so the first line's text always ends with a line break.
            msg1?.text = "$msgStr1\n"
        }
        if (TextUtils.isEmpty(msgStr2)) {
            msg2?.visibility = View.GONE
        } else {
            msg2?.visibility = View.VISIBLE
            msg2?.text = msgStr2
        }
        // Null and empty lists both hide the row without removing its old tags; those are cleared
        // only when a new non-empty list arrives.
        if (typeList == null || typeList.size == 0) {
            tagLayout?.visibility = View.GONE
        } else {
            tagLayout?.visibility = View.VISIBLE
            tagLayout?.removeAllViews()
            if (colorList == null) {
                colorList = TypeIcon.getColorList()
            }
            // One params object is shared by every tag, so each tag, the first included, gets a
            // 5dp left margin.
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = ScreenUtils.dpToPxWithContext(context, 5f)
            for (index in 0 until typeList.size) {
                val icon = TypeIcon(context)
                icon.setTextSize(10f)
                icon.setTextStr(typeList[index])
                // Each tag takes the colour at the same index; tags past the colour list's end keep
                // the default.
                colorList?.getOrNull(index)?.let { icon.setType(it) }
                tagLayout?.addView(icon, layoutParams)
            }
        }
    }

    fun setWidth(width: Int) {
        // Requires the picture's parent to be a RelativeLayout. Example: width 400 gives height
        // 400 × 0.58513933 ≈ 234.06, truncated to 234.
        val pictLayout = pic?.layoutParams as RelativeLayout.LayoutParams
        pictLayout.run {
            this.width = width
            this.height = (width * scale).toInt()
            pic?.layoutParams = this
        }
    }

    // Height-to-width ratio of the picture
    private var scale = 0.58513933f
}
