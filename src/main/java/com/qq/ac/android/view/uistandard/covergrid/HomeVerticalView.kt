/*
 * Builds a simpler cover card. It inflates its layout into itself and looks up the cover, icon,
 * title and two message views once in init, and setMsg and setIcon then fill them. Blank texts and
 * a zero icon resource hide their views instead of showing empty space.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.text.T11TextView

class HomeVerticalView : RelativeLayout {

    var textGroud: RelativeLayout? = null
    var cover: RoundImageView? = null
    var icon: ThemeImageView? = null
    var title: ThemeTextView? = null
    var msg1: T11TextView? = null
    var msg2: T11TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The casts throw during construction if the layout lacks one of these ids. The title is made
     * bold, and the cover gets 2 dp rounded corners.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutRes2.home_vertical_view, this, true)
        cover = findViewById<View>(ViewIds.cover_img) as RoundImageView
        icon = findViewById<View>(ViewIds.icon) as ThemeImageView
        title = findViewById<View>(ViewIds.title) as ThemeTextView
        title?.setTypeface(null, Typeface.BOLD)
        title?.setTextType(3)
        msg1 = findViewById<View>(ViewIds.msg1) as T11TextView
        msg2 = findViewById<View>(ViewIds.msg2) as T11TextView
        cover?.setBorderRadiusInDP(2)
    }

    /**
     * Null or empty strings hide the matching view. Non-empty ones set its text and make it
     * visible, so a reused card does not stay hidden from an earlier call.
     */
    fun setMsg(titleText: String?, msg1Text: String?, msg2Text: String?) {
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
    }

    /**
     * 0 hides the icon; any other value is loaded as a drawable resource.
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
