/*
 * Renders one row of a ranked list: a two-digit rank colored by position, a rounded cover, a title
 * with an optional trailing icon, a description and an optional tip. The rank comes from
 * indexInModule, and the content comes from the first element passed to setData. setIsLast must be
 * called before setData, because setData reads isLast to choose the row's background and bottom
 * padding.
 */
package com.qq.ac.android.view.uistandard.custom

import app.image.BitmapCallback
import app.image.ImageLoader2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.qq.ac.android.ColorRes
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.LayoutRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.themeview.TScanTextView

class CustomSquarePicRankCardView : HomeItemCommonView {

    private lateinit var contentView: View
    private lateinit var rankNumView: TextView
    private lateinit var coverView: RoundImageView
    private lateinit var titleView: TextView
    private lateinit var descView: TextView
    private lateinit var tipView: TScanTextView

    /**
     * Marks the final row; read only in setData.
     */
    private var isLast = false

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext())
                .inflate(LayoutRes.custom_square_pic_rank_card_view, this)
        contentView = findViewById(ViewIds.card_content_view)
        rankNumView = findViewById(ViewIds.rank_num_text)
        coverView = findViewById(ViewIds.cover_view)
        titleView = findViewById(ViewIds.title)
        descView = findViewById(ViewIds.desc)
        tipView = findViewById(ViewIds.tip)
        coverView.setBorderRadiusInDP(6)
    }

    fun setIsLast(last: Boolean) {
        this.isLast = last
    }

    override fun setData(dataList: List<DySubViewActionBase>) {
        super.setData(dataList)
        // super.setData runs before this check, so the base class sees empty lists too. An empty
        // list collapses the row with goneLayoutParams, and a non-empty one restores
        // normalLayoutParams.
        if (dataList.isEmpty()) {
            this.layoutParams = goneLayoutParams
            return
        } else {
            this.layoutParams = normalLayoutParams
        }
        val info = dataList[0]

        // Positions 0, 1 and 2 each get their own color; every later position is grey.
        when (indexInModule) {
            0 -> rankNumView.setTextColor(resources.getColor(ColorRes.product_color_default))
            1 -> rankNumView.setTextColor(resources.getColor(ColorRes.text_color_blue))
            2 -> rankNumView.setTextColor(resources.getColor(ColorRes.support_color_yellow_ffcf25))
            else -> rankNumView.setTextColor(Color.parseColor("#B1B1B1"))
        }
        // Pads to two digits: index 0 shows "01", index 8 shows "09", index 9 shows "10".
        if (indexInModule < 9) {
            rankNumView.text = "0${indexInModule + 1}"
        } else {
            rankNumView.text = "${indexInModule + 1}"
        }

        ImageLoader2.getInstance().load(context, info.view?.pic,coverView)
        titleView.text = info.view?.title
        // Removes any icon left from an earlier binding before the asynchronous icon load below
        // adds one.
        titleView.setCompoundDrawables(null, null, null, null)
        if (!TextUtils.isEmpty(info.view?.tip)) {
            tipView.visibility = VISIBLE
            tipView.text = info.view?.tip
        }
        else {
            tipView.visibility = GONE
        }
        descView.text = info.view?.description
        // On success the icon is sized to 16 dp square and placed to the right of the title with 3
        // dp padding. On error the title stays without an icon.
        ImageLoader2.getInstance().loadBitmapCallback(context, info.view?.icon, object : BitmapCallback {
            override fun onBitmapReady(bitmap: Bitmap?) {
                val bitmapDrawable = BitmapDrawable(resources, bitmap)
                bitmapDrawable.setBounds(0,0,ScreenUtils.dpToPx(16.0f),ScreenUtils.dpToPx(16.0f))
                titleView.compoundDrawablePadding = ScreenUtils.dpToPx(3f)
                titleView.setCompoundDrawables(null,null,bitmapDrawable,null)
            }

            override fun onError(message: String?) {
            }
        })

        // The last row gets its own background and 20 dp bottom padding. Other rows reset the
        // padding to zero, so a reused view does not keep the last row's padding.
        if (isLast) {
            contentView.setBackgroundResource(DrawableRes.bg_home_special_rank_last_item)
            contentView.setPadding(0,0,0, ScreenUtils.dpToPx(20f))
        } else {
            contentView.setBackgroundResource(DrawableRes.bg_home_special_rank_item)
            contentView.setPadding(0, 0, 0, 0)
        }

        this.setOnClickListener(ItemClickListener(clickListener, info))
    }
}
