/*
 * Binds a second style of waterfall search cell from a DySubViewActionBase. The rank slot shows
 * either an icon (tag "0") or colored rank text, and the cell also has a cover, a title, a
 * description and a type icon. setData calls setRank, loads the cover, writes the title and
 * description as given, then calls setIcon. Unlike the other cell it does not resize text or hide
 * the description.
 */
package com.qq.ac.android.search.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.image.ImageLoader2
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.themeview.TScanTextView

class UserSearchNrncWaterFallChildItemOldStyle : ConstraintLayout {
    private var rankIcon: ImageView? = null
    private var rankText: TScanTextView? = null
    private var coverImage: RoundImageView? = null
    private var titleText: TextView? = null
    private var descText: TextView? = null
    private var typeIcon: ImageView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_search_water_item_old_style, this)
        rankIcon = findViewById<ImageView?>(ViewIds.rank_icon)
        rankText = findViewById<TScanTextView?>(ViewIds.rank_text)
        coverImage = findViewById<RoundImageView?>(ViewIds.cover)
        titleText = findViewById<TextView?>(ViewIds.title)
        descText = findViewById<TextView?>(ViewIds.desc)
        typeIcon = findViewById<ImageView?>(ViewIds.type_icon)

        // This layout uses a 2 dp corner radius on the cover.
        coverImage?.setBorderRadiusInDP(2)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_search_water_item_old_style, this)
        rankIcon = findViewById<ImageView?>(ViewIds.rank_icon)
        rankText = findViewById<TScanTextView?>(ViewIds.rank_text)
        coverImage = findViewById<RoundImageView?>(ViewIds.cover)
        titleText = findViewById<TextView?>(ViewIds.title)
        descText = findViewById<TextView?>(ViewIds.desc)
        typeIcon = findViewById<ImageView?>(ViewIds.type_icon)

        coverImage?.setBorderRadiusInDP(2)
    }

    private fun setIcon(data: DySubViewActionBase?) {
        if (TextUtils.isEmpty(data?.view?.icon)) {
            typeIcon?.visibility = INVISIBLE
        } else {
            typeIcon?.visibility = VISIBLE
            ImageLoader2.getInstance().load(context, data?.view?.icon, typeIcon)
        }
    }

    private fun setRank(data: DySubViewActionBase?) {
        // Only the exact string "0" shows the icon. The icon and the text take turns being VISIBLE
        // and INVISIBLE, so the rank slot keeps its size either way.
        if (data?.view?.tag == "0") {
            rankIcon?.visibility = VISIBLE
            rankText?.visibility = INVISIBLE
            rankIcon?.setImageResource(DrawableRes2.search_up_icon)
        } else {
            rankIcon?.visibility = INVISIBLE
            rankText?.visibility = VISIBLE
            // Null and empty tags also reach this branch. The text stays visible but blank and
            // uses the default color.
            rankText?.text = data?.view?.tag

            // Tags "1", "2" and "3" get distinct colors, and every other value, null included,
            // gets text_color_c_default. For example, tag "12" is shown as "12" in the default
            // color.
            val color = when (data?.view?.tag) {
                "1" -> {
                    ContextCompat.getColor(context, ColorRes2.product_color_default)
                }

                "2" -> {
                    ContextCompat.getColor(context, ColorRes2.support_color_blue_default)
                }

                "3" -> {
                    ContextCompat.getColor(context, ColorRes2.support_color_yellow_default)
                }

                else -> {
                    ContextCompat.getColor(context, ColorRes2.text_color_c_default)
                }
            }

            rankText?.setTextColor(color)
        }
    }

    fun setData(data: DySubViewActionBase?) {
        setRank(data)

        ImageLoader2.getInstance().load(context, data?.view?.pic, coverImage)
        // These views are never hidden. A null title or description just leaves the view empty.
        titleText?.text =data?.view?.title
        descText?.text  =data?.view?.description
        // Like the other cell, a missing icon makes the type icon INVISIBLE so its space is kept.
        setIcon(data)
    }
}
