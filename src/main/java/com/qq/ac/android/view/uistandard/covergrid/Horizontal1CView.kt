/*
 * Builds a horizontal item with a cover image, a type badge, a title and three message lines.
 * setMsg loads the cover picture through ImageLoader2 and shows or hides each text depending on
 * whether it is blank. setNovelType does the same for the badge. setWidth sizes the cover with a
 * height of four thirds of its width and records both values in coverWidth and coverHeight, which
 * stay 0 until it is called.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TypeIcon

class Horizontal1CView : LinearLayout {

    var cover: RoundImageView? = null
    var typeMsg: TypeIcon? = null

    var title: TextView? = null
    var msg1: TextView? = null
    var msg2: TextView? = null
    var msg3: TextView? = null

    /**
     * These can be read from outside, but only setWidth changes them.
     */
    var coverWidth = 0
        private set
    var coverHeight = 0
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.view_horizontal_1c_layout, this)
        cover = findViewById(ViewIds.cover_img)
        cover?.setCorner(5)
        typeMsg = findViewById(ViewIds.type_msg)
        title = findViewById(ViewIds.cover_title)
        msg1 = findViewById(ViewIds.msg1)
        msg2 = findViewById(ViewIds.msg2)
        msg3 = findViewById(ViewIds.msg3)
        cover?.setBorderRadiusInDP(6)
    }

    /**
     * picUrl is non-null and is loaded on every call. The four texts follow the same rule as the
     * badge: a blank value hides its view.
     */
    fun setMsg(picUrl: String, titleText: String?, msg1Text: String?, msg2Text: String?, msg3Text: String?) {
        ImageLoader2.getInstance().loadInto(context, picUrl, cover)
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
        if (TextUtils.isEmpty(msg3Text)) {
            msg3?.visibility = View.GONE
        } else {
            msg3?.visibility = View.VISIBLE
            msg3?.text = msg3Text
        }
    }

    /**
     * A blank type hides the badge; otherwise the text is shown with the fixed "type_green" style.
     */
    fun setNovelType(typeText: String?) {
        if (TextUtils.isEmpty(typeText)) {
            typeMsg?.visibility = View.GONE
        } else {
            typeMsg?.visibility = View.VISIBLE
            typeMsg?.setTextStr(typeText)
            typeMsg?.setType("type_green")
        }
    }

    fun setWidth(width: Int) {
        coverWidth = width
        // Integer arithmetic truncates the result: width 150 gives height 200, and width 100 gives
        // 133.
        coverHeight = width * 4 / 3;
        // New params replace the ones the layout gave the cover, so any margins or placement rules
        // set there are dropped.
        val params = RelativeLayout.LayoutParams(coverWidth, coverHeight)
        cover?.layoutParams = params
    }

}
