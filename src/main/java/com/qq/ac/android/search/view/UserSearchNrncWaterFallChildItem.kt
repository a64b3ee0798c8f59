/*
 * Binds one waterfall search cell from a DySubViewActionBase: a rank badge, a cover image, a
 * title, up to two secondary lines and a type icon. setData is the only public entry point. It
 * calls setRank first, then loads the cover, picks text sizes, fills the texts and calls setIcon
 * last. The only state is the child views found at construction. Every setData call sets the
 * visibility of each optional part again, so a reused cell does not show leftovers from its
 * previous data.
 */
package com.qq.ac.android.search.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class UserSearchNrncWaterFallChildItem : ConstraintLayout {
    private var rankText: TextView? = null
    private var coverImage: RoundImageView? = null
    private var titleText: TextView? = null
    private var descText: TextView? = null
    private var subDescText: TextView? = null
    private var typeIcon: ImageView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_search_water_item, this)
        rankText = findViewById<TextView?>(ViewIds.rank_text)
        coverImage = findViewById<RoundImageView?>(ViewIds.cover)
        titleText = findViewById<TextView?>(ViewIds.title)
        descText = findViewById<TextView?>(ViewIds.desc)
        subDescText = findViewById<TextView?>(ViewIds.sub_desc)
        typeIcon = findViewById<ImageView?>(ViewIds.type_icon)

        // The cover gets a 4 dp corner radius once, here. The other cell layout uses 2.
        coverImage?.setBorderRadiusInDP(4)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_search_water_item, this)
        rankText = findViewById<TextView?>(ViewIds.rank_text)
        coverImage = findViewById<RoundImageView?>(ViewIds.cover)
        titleText = findViewById<TextView?>(ViewIds.title)
        descText = findViewById<TextView?>(ViewIds.desc)
        subDescText = findViewById<TextView?>(ViewIds.sub_desc)
        typeIcon = findViewById<ImageView?>(ViewIds.type_icon)

        coverImage?.setBorderRadiusInDP(4)
    }

    private fun setIcon(data: DySubViewActionBase?) {
        if (TextUtils.isEmpty(data?.view?.icon)) {
            // INVISIBLE rather than GONE keeps the icon's space, so the rest of the cell stays in
            // place with or without an icon.
            typeIcon?.visibility = INVISIBLE
        } else {
            typeIcon?.visibility = VISIBLE
            ImageLoader2.getInstance().load(context, data?.view?.icon, typeIcon)
        }
    }

    private fun setRank(data: DySubViewActionBase?) {
        val tag = data?.view?.tag
        // A null or empty tag removes the badge completely with GONE, unlike the type icon.
        if (tag.isNullOrEmpty()) {
            rankText?.visibility = GONE
        } else {
            rankText?.visibility = VISIBLE
            // Tags "0" to "3" each get their own background, and each branch returns early so the
            // default styling below cannot overwrite it. Tag "0" shows a fixed character on the
            // gradient background instead of the tag itself. Any other tag, such as "7", shows its
            // own text "7" on the default background.
            when (tag) {
                "0" -> {
                    rankText?.text = "顶"
                    rankText?.setBackgroundResource(DrawableRes2.bg_rank_tag_gradient)
                    return
                }

                "1" -> {
                    rankText?.text = "1"
                    rankText?.setBackgroundResource(DrawableRes2.bg_rank_tag_1)
                    return
                }

                "2" -> {
                    rankText?.text = "2"
                    rankText?.setBackgroundResource(DrawableRes2.bg_rank_tag_2)
                    return
                }

                "3" -> {
                    rankText?.text = "3"
                    rankText?.setBackgroundResource(DrawableRes2.bg_rank_tag_3)
                    return
                }
            }
            rankText?.text = tag
            rankText?.setBackgroundResource(DrawableRes2.bg_rank_tag_default)
        }
    }

    fun setData(data: DySubViewActionBase?) {
        setRank(data)

        ImageLoader2.getInstance().load(context, data?.view?.pic, coverImage)

        // Both checks treat null and "" as missing. The tip is shown in descText and the
        // description in subDescText.
        val hasTip = !data?.view?.tip.isNullOrEmpty()
        val hasDesc = !TextUtils.isEmpty(data?.view?.description)

        // Only when both the tip and the description exist are all three text lines shown. In that
        // case every size drops by 1sp: 12/10/10 instead of 13/11/11.
        if (hasTip && hasDesc) {
            titleText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            descText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            subDescText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        } else {
            titleText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            descText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            subDescText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        }

        titleText?.text = data?.view?.title

        if (hasTip) {
            descText?.text = data?.view?.tip
            descText?.visibility = VISIBLE
        } else {
            // The old text is only hidden, not cleared. A later bind with a tip replaces it before
            // showing the view again.
            descText?.visibility = GONE
        }

        if (hasDesc) {
            subDescText?.visibility = VISIBLE
            subDescText?.text = data?.view?.description
        } else {
            subDescText?.visibility = GONE
        }

        // Runs last. Its INVISIBLE-versus-VISIBLE rule matches the other cell layout.
        setIcon(data)
    }
}
