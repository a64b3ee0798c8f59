/*
 * Builds a cover card that inflates its own layout, keeps its child views in fields, and is filled
 * afterwards by callers. setMsg takes a title, two message lines and optional tag labels, and
 * setIcon takes an icon resource. Any blank value hides its view rather than leaving an empty gap.
 * Tag chips are rebuilt on every setMsg call and coloured from a palette that is fetched once from
 * TypeIcon and kept in tagColorList.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TypeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.text.T11TextView
import java.util.ArrayList

class HomeVerticalFullView : RelativeLayout {

    var cover: RoundImageView? = null
    var icon: ThemeImageView? = null
    var tagLayout: LinearLayout? = null
    var title: ThemeTextView? = null
    var msg1: T11TextView? = null
    var msg2: T11TextView? = null
    /**
     * Null until the first setMsg call with at least one tag; it is then filled once from
     * TypeIcon.getColorList() and reused by later calls.
     */
    var tagColorList: ArrayList<String>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Runs for both constructors. The casts throw if the inflated layout lacks any of these ids or
     * uses another view type there, so the layout and these classes must stay in step.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutRes2.home_vertical_full_view, this, true)
        cover = findViewById<View>(ViewIds.cover_img) as RoundImageView
        icon = findViewById<View>(ViewIds.icon) as ThemeImageView
        title = findViewById<View>(ViewIds.title) as ThemeTextView
        title?.setTypeface(null, Typeface.BOLD)
        title?.setTextType(3)
        msg1 = findViewById<View>(ViewIds.msg1) as T11TextView
        msg2 = findViewById<View>(ViewIds.msg2) as T11TextView
        tagLayout = findViewById<View>(ViewIds.tag_layout) as LinearLayout
        cover?.setBorderRadiusInDP(2)
    }

    /**
     * Each text is checked with TextUtils.isEmpty, so null and an empty string both hide the view.
     * A non-empty value makes the view visible again, which matters when the card is rebound to
     * new data.
     */
    fun setMsg(titleText: String?, msg1Text: String?, msg2Text: String?, tagList: ArrayList<String>?) {
        if (TextUtils.isEmpty(titleText)) {
            title?.visibility = View.GONE
        } else {
            title?.visibility = View.VISIBLE
            title?.text = titleText
        }
        if (TextUtils.isEmpty(msg1Text)) {
            msg1?.visibility = View.GONE
        } else {
            msg1?.visibility = View.VISIBLE
            msg1?.text = msg1Text
        }
        if (TextUtils.isEmpty(msg2Text)) {
            msg2?.visibility = View.GONE
        } else {
            msg2?.visibility = View.VISIBLE
            msg2?.text = msg2Text
        }

        if (tagList == null || tagList.size == 0) {
            tagLayout?.visibility = View.GONE
        } else {
            tagLayout?.visibility = View.VISIBLE
            // Clears the chips from any earlier call; without this, rebinding would append a
            // second set of tags.
            tagLayout?.removeAllViews()
            if (tagColorList == null) {
                tagColorList = TypeIcon.getColorList()
            }
            // One params object is shared by every chip, giving each a 5 dp gap on its right, the
            // last one included.
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.rightMargin = ScreenUtils.dpToPxWithContext(context, 5f)
            val size = tagList.size
            for (i in 0 until size) {
                val typeIcon = TypeIcon(context)
                typeIcon.setTextSize(10f)
                typeIcon.setTextStr(tagList[i])
                // Tag i takes the colour at the same index in the colour list; tags past its end keep the default.
                tagColorList?.getOrNull(i)?.let { typeIcon.setType(it) }
                tagLayout?.addView(typeIcon, lp)
            }
        }
    }

    /**
     * A resId of 0 hides the icon; any other value is shown through setImageResource.
     */
    fun setIcon(resId: Int) {
        if (resId == 0) {
            icon?.visibility = View.GONE
        } else {
            icon?.visibility = View.VISIBLE
            icon?.setImageResource(resId)
        }
    }
}
