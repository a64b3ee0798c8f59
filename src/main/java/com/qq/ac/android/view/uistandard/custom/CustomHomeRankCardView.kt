/*
 * Inflates a rank card layout holding a cover image, a title, two message lines, a rank badge and
 * a trend arrow, and fills them through setMsg. Both constructors run the same inflation and
 * lookups, so every view field is ready before the first setMsg call. setMsg can be called again
 * to rebind the card, because each branch sets visibility as well as content.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.view.RoundImageView

class CustomHomeRankCardView : RelativeLayout {
    constructor(context: Context) : super(context) {
        // Passing this as root attaches the layout's views to the card itself, so the findViewById
        // calls below find them; any change to these lookups has to be made in both constructors.
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_home_rank_card, this)
        mTitleView = findViewById<TextView>(R.id.title)
        mCoverView = findViewById<RoundImageView>(R.id.card_cover)
        mMsgView = findViewById<TextView>(R.id.msg)
        mSecMsgView = findViewById<TextView>(R.id.msg_2)
        mRankNumImg = findViewById<ImageView>(R.id.rank_num_img)
        mRankNumText = findViewById<TextView>(R.id.rank_num_text)
        mRankChangeImg = findViewById<ImageView>(R.id.rank_change_img)

        mCoverView.setBorderRadiusInDP(2)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_home_rank_card, this)
        mTitleView = findViewById<TextView>(R.id.title)
        mCoverView = findViewById<RoundImageView>(R.id.card_cover)
        mMsgView = findViewById<TextView>(R.id.msg)
        mSecMsgView = findViewById<TextView>(R.id.msg_2)
        mRankNumImg = findViewById<ImageView>(R.id.rank_num_img)
        mRankNumText = findViewById<TextView>(R.id.rank_num_text)
        mRankChangeImg = findViewById<ImageView>(R.id.rank_change_img)

        mCoverView.setBorderRadiusInDP(2)
    }

    /**
     * Each constructor assigns these, which lets them be non-null without lateinit; the item view
     * loads cover images straight into mCoverView.
     */
    var mTitleView: TextView
    var mCoverView: RoundImageView
    var mMsgView: TextView
    var mSecMsgView: TextView
    var mRankNumImg: ImageView
    var mRankNumText: TextView
    var mRankChangeImg: ImageView

    /**
     * rankNum is zero-based: 0 shows the gold medal and 7 shows the eighth-place image. A null
     * rankNum hides both rank views, and a null title or message clears that text.
     */
    fun setMsg(title: String?, msg: String?, secMsg: String?, rankNum: Int?, trend: String?) {
        mTitleView.text = title
        mMsgView.text = msg
        mSecMsgView.text = secMsg
        if (rankNum == null) {
            mRankNumImg.visibility = View.GONE
            mRankNumText.visibility = View.GONE
        } else if (rankNum < 8) {
            // The first eight ranks are shown as images, later ones as text
            mRankNumImg.visibility = View.VISIBLE
            mRankNumText.visibility = View.GONE
            when (rankNum) {
                0 -> mRankNumImg.setImageResource(R.drawable.gold_medal)
                1 -> mRankNumImg.setImageResource(R.drawable.silver_medal)
                2 -> mRankNumImg.setImageResource(R.drawable.bronze_medal)
                3 -> mRankNumImg.setImageResource(R.drawable.rank_no_4)
                4 -> mRankNumImg.setImageResource(R.drawable.rank_no_5)
                5 -> mRankNumImg.setImageResource(R.drawable.rank_no_6)
                6 -> mRankNumImg.setImageResource(R.drawable.rank_no_7)
                7 -> mRankNumImg.setImageResource(R.drawable.rank_no_8)
            }
        } else {
            mRankNumImg.visibility = View.GONE
            mRankNumText.visibility = View.VISIBLE
            // The shown rank is one more than rankNum, padded to two digits: rankNum 8 gives "09",
            // and rankNum 120 gives "121".
            mRankNumText.text = (rankNum + 1).toString().padStart(2, '0')
        }

        // Trend matching ignores case, so "up" or "Up" shows the up arrow; null, "EQUAL" and any
        // unmatched value all hide the arrow.
        if (trend == null) {
            mRankChangeImg.visibility = View.GONE
        } else if ("UP".equals(trend,true)) {
            mRankChangeImg.visibility = View.VISIBLE
            mRankChangeImg.setImageResource(R.drawable.icon_trend_up)
        } else if ("DOWN".equals(trend,true)) {
            mRankChangeImg.visibility = View.VISIBLE
            mRankChangeImg.setImageResource(R.drawable.icon_trend_down)
        } else if ("EQUAL".equals(trend,true)) {
            mRankChangeImg.visibility = View.GONE
        } else {
            mRankChangeImg.visibility = View.GONE
        }
    }

    companion object {
    }
}
