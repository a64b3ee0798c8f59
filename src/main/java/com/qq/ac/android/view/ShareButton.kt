/*
 * Provides one share cell, an icon over a caption inflated from a layout, with chainable preset
 * methods that restyle the same instance and return it. ShareBtnView builds its platform cells
 * from these presets and uses clear() for blank spacer cells.
 */
package com.qq.ac.android.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.ac.android.utils.ScreenUtils
import app.resources4.DrawableRes2
import app.resources4.IdResources
import app.resources4.LayoutRes2
import app.resources4.StringResources

class ShareButton : LinearLayout {

    var pic: ImageView? = null
    var title: TextView? = null

    /**
     * Inflating into this view makes pic and title available as soon as the constructor returns,
     * so the presets can be chained straight after construction.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_share_button, this)
        pic = findViewById(IdResources.pic)
        title = findViewById(IdResources.title)
    }

    fun qqZone(): ShareButton {
        pic?.setImageResource(DrawableRes2.qq_zone)
        title?.text = context.resources.getText(StringResources.qq_zone)
        return this
    }

    fun wechatCircle(): ShareButton {
        pic?.setImageResource(DrawableRes2.wechat_circle)
        title?.text = context.resources.getText(StringResources.wechat_circle)
        return this
    }

    fun wechatFriend(): ShareButton {
        pic?.setImageResource(DrawableRes2.wechat_friend)
        title?.text = context.resources.getText(StringResources.wechat_friend)
        return this
    }

    fun qqFriend(): ShareButton {
        pic?.setImageResource(DrawableRes2.qq_friend)
        title?.text = context.resources.getText(StringResources.qq_friend)
        return this
    }

    fun sinaWeibo(): ShareButton {
        pic?.setImageResource(DrawableRes2.weibo_circle)
        title?.text = context.resources.getText(StringResources.sina_weibo)
        return this
    }

    /**
     * The report, delete and manage presets also add a circular background and 8dp padding inside
     * it. These calls only add styling, so a cell that has already been restyled keeps any
     * attributes they do not set.
     */
    fun reportStyle(): ShareButton {
        pic?.setImageResource(DrawableRes2.report_icon)
        pic?.setBackgroundResource(DrawableRes2.bg_circle_share_item)
        val padding = ScreenUtils.dpToPx(8f)
        pic?.setPadding(padding, padding, padding, padding)
        title?.text = context.resources.getText(StringResources.report)
        return this
    }

    fun delete(): ShareButton {
        pic?.setImageResource(DrawableRes2.delete_icon)
        pic?.setBackgroundResource(DrawableRes2.bg_circle_share_item)
        val padding = ScreenUtils.dpToPx(8f)
        pic?.setPadding(padding, padding, padding, padding)
        title?.text = "删除"
        return this
    }

    fun manage(): ShareButton {
        pic?.setImageResource(DrawableRes2.manage_icon)
        pic?.setBackgroundResource(DrawableRes2.bg_circle_share_item)
        val padding = ScreenUtils.dpToPx(8f)
        pic?.setPadding(padding, padding, padding, padding)
        title?.text = "管理"
        return this
    }

    fun notInterested(): ShareButton {
        pic?.setImageResource(DrawableRes2.not_interested_icon)
        title?.text = context.resources.getText(StringResources.not_interested)
        return this
    }

    /**
     * Resource id 0 clears the icon; together with the cleared title this leaves an empty cell
     * used to pad rows to equal widths.
     */
    fun clear(): ShareButton {
        pic?.setImageResource(0)
        title?.text = ""
        return this
    }
}
