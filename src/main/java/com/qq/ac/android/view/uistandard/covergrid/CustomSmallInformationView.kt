/*
 * Shows a rounded picture with a tag and an optional caption. initView inflates the layout and
 * binds the three views without sizing the picture, so the picture keeps the layout's size until
 * setWidth is called. setMsg loads the picture URL, shows or hides the caption and passes the tag
 * on to the tag view.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TagView
import com.qq.ac.android.view.themeview.ThemeTextView

class CustomSmallInformationView : LinearLayout {

    var pic: RoundImageView? = null
    var tagView: TagView? = null
    var msg: ThemeTextView? = null

    // height / width of the picture
    private var ratio = 0.3898305f

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    fun initView() {
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(LayoutRes2.layout_custom_small_information, this)
        pic = findViewById(ViewIds.pic)
        pic?.setBorderRadiusInDP(4)
        tagView = findViewById(ViewIds.tag_view)
        msg = findViewById(ViewIds.msg)
    }

    fun setWidth(width: Int){
        // The picture's parent in the layout must be a RelativeLayout, since its params are cast
        // to that type.
        val layoutParams = pic?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = width
        // Height is width times ratio, truncated to whole pixels.
        layoutParams.height = (width * ratio).toInt()
        pic?.layoutParams = layoutParams
    }

    fun setMsg(picUrl: String, msgStr: String?, tag: String?) {

        ImageLoader2.getInstance().loadInto(context, picUrl, pic)
        if (TextUtils.isEmpty(msgStr)) {
             msg?.visibility = View.GONE
        } else {
            msg?.visibility = View.VISIBLE
            msg?.text = msgStr
        }
        // The tag is passed on as given, null or empty included, without the empty check the
        // caption gets.
        tagView?.setTag(tag)
    }

}
