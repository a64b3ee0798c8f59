/*
 * Inflates a list item layout holding a cover image, a title, three message lines and a row of tag
 * chips, then fills it from plain strings. Both constructors run initView, which binds the child
 * views, rounds the cover and gives it a default width. setCoverWidth derives the cover height
 * from its width. setMsg shows or hides each text view and rebuilds the tag row on every call, and
 * the tag color list is fetched once and kept for later calls.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TypeIcon
import com.qq.ac.android.view.themeview.ThemeTextView

class CustomListItemView : LinearLayout {

    var pic: RoundImageView? = null
    var title: ThemeTextView? = null
    var msg1: ThemeTextView? = null
    var msg2: ThemeTextView? = null
    var msg3: ThemeTextView? = null
    var tagLayout: LinearLayout? = null

    /**
     * Color list read from TypeIcon on the first setMsg call that has tags, then reused for every
     * later call; it stays null until then.
     */
    private var colors: ArrayList<String>? = null
    /**
     * Cover height over width; 4/3 makes the cover taller than it is wide.
     */
    private var ratio = 4.0f / 3.0f

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    fun initView() {
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(LayoutRes2.layout_custom_big_banner, this)
        // These casts require the inflated layout to hold views of exactly these types under these
        // ids, or they throw.
        pic = findViewById<View>(ViewIds.pic) as RoundImageView
        title = findViewById<View>(ViewIds.title) as ThemeTextView
        msg1 = findViewById<View>(ViewIds.msg1) as ThemeTextView
        msg2 = findViewById<View>(ViewIds.msg2) as ThemeTextView
        msg3 = findViewById<View>(ViewIds.msg3) as ThemeTextView
        tagLayout = findViewById<View>(ViewIds.tag_layout) as LinearLayout

        pic?.setBorderRadiusInDP(4)
        // This is only the default cover size; callers may call setCoverWidth again afterwards to
        // change it.
        setCoverWidth(ScreenUtils.dpToPxWithContext(context, 135f))
    }

    fun setCoverWidth(width: Int) {
        // The cover's parent in the inflated layout must be a LinearLayout, since its params are
        // cast to that type.
        val layoutParams= pic?.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = width
        // Height follows width through ratio and is truncated to whole pixels: a 135 px width
        // gives 135 * 4/3 = 180 px.
        layoutParams.height = (layoutParams.width * ratio).toInt()
        pic?.layoutParams = layoutParams
    }

    fun setMsg(titleStr: String?, msg1Str: String?, msg2Str: String?, msg3Str: String?, tags: ArrayList<String>?) {

        // TextUtils.isEmpty treats null and "" alike, so either one hides the view with GONE,
        // which frees its space instead of leaving blank text.
        if (TextUtils.isEmpty(titleStr)) {
            title?.visibility = View.GONE
        } else {
            title?.visibility = View.VISIBLE
            title?.text = titleStr
        }

        if (TextUtils.isEmpty(msg1Str)) {
            msg1?.visibility = View.GONE
        } else {
            msg1?.visibility = View.VISIBLE
            msg1?.text = msg1Str
        }

        if (TextUtils.isEmpty(msg2Str)) {
            msg2?.visibility = View.GONE
        } else {
            msg2?.visibility = View.VISIBLE
            msg2?.text = msg2Str
        }

        if (TextUtils.isEmpty(msg3Str)) {
            msg3?.visibility = View.GONE
        } else {
            msg3?.visibility = View.VISIBLE
            msg3?.text = msg3Str
        }

        if (tags == null || tags.size == 0) {
            tagLayout?.visibility = GONE
        } else {
            tagLayout?.visibility = View.VISIBLE
            // Old chips are cleared first, so a view reused for another item does not keep the
            // previous item's tags.
            tagLayout?.removeAllViews()
            if(colors == null){
                colors = TypeIcon.getColorList()
            }
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // Every chip, the first one included, gets a 5 dp left margin, and all chips share
            // this one params object.
            layoutParams.leftMargin = ScreenUtils.dpToPxWithContext(context, 5f)
            for (i in 0 until tags.size) {
                val typeIcon = TypeIcon(context)
                typeIcon.setTextSize(10f)
                typeIcon.setTextStr(tags[i])
                // Colors are picked by tag position; tags past the color list's end keep the
                // default.
                colors?.getOrNull(i)?.let { typeIcon.setType(it) }
                tagLayout?.addView(typeIcon, layoutParams)
            }
        }
    }
}
