/*
 * Shows a single gift inside a recharge prize card. The init block inflates the gift layout into
 * this view and caches its icon, unit text and tips badge. The owner then calls setData for each
 * gift item, which loads both images through the shared image loader and fills in the unit text.
 */
package com.qq.ac.android.evrovik.dq.pay.rechargeprize

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.R
import com.qq.ac.android.evrovik.dq.bean.DqRechargeGift

class RechargePrizeGiftView : ConstraintLayout {

    private var giftIcon: ImageView? = null
    private var giftCountUnit: TextView? = null
    private var giftTipsIcon: ImageView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_recharge_prize_gift, this)
        // A fresh id is needed because RechargePrizeItemDelegate chains gift views to one another
        // by id (startToEnd, endToStart), and views sharing a default id could not be told apart
        // in those constraints.
        id = View.generateViewId()
        giftIcon = findViewById(R.id.gift_icon_iv)
        giftCountUnit = findViewById(R.id.gift_count_unit)
        giftTipsIcon = findViewById(R.id.gift_tips_iv)
    }

    fun setData(giftInfo: DqRechargeGift.GiftItem) {
        ImageLoader.getInstance().load(context, giftInfo.giftPic, giftIcon)
        giftCountUnit?.text = giftInfo.giftUnit
        // The tips badge appears only when the item has an icon URL. Otherwise it is set to GONE,
        // so a reused view does not keep a badge from earlier data.
        if (!TextUtils.isEmpty(giftInfo.icon)) {
            giftTipsIcon?.visibility = View.VISIBLE
            ImageLoader.getInstance().load(context, giftInfo.icon, giftTipsIcon)
        } else {
            giftTipsIcon?.visibility = View.GONE
        }
    }


}
