/*
 * Builds a vertical block with one entrance row on top and one TagAdView per Topic below it.
 * setData picks the entrance view type, chooses the backgrounds from whether any ads exist, and
 * attaches click listeners. Those listeners send entrance and ad clicks back through the single
 * OnAdClickListener.
 */
package com.qq.ac.android.tag.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.TalentRankingUser
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.utils.DensityUtils

class TagAdsLayout : LinearLayout {

    private val topics = ArrayList<Topic>()
    private val padding = DensityUtils.dp2px(12f)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.tag_ad_bg_drawable)

    }

    /**
     * Each call adds new child views with addView and does not remove earlier ones. The topics
     * list is replaced with a copy of ads.
     */
    fun setData(hasEntrance: Boolean, talentRankingEntranceText: String, user: List<TalentRankingUser>?, ads: List<Topic>, listener: OnAdClickListener) {
        topics.clear()
        topics.addAll(ads)

        // With an entrance, the hot-user view gets a title and the users, and user may be null.
        // Without one, the lock view shows the same text as its message.
        val entranceView: LinearLayout = if (hasEntrance) {
            TagHotUserView(context).setTitle(talentRankingEntranceText).setUsers(user)
        } else {
            TagHotUserLockView(context).setMessage(talentRankingEntranceText)
        }

        // Only the unlocked hot-user view is clickable; the lock view gets no click listener.
        if (hasEntrance) {
            entranceView.setOnClickListener(EntranceClickListener(listener))
        }

        // With no ads, the entrance uses its standalone background. With ads, it uses the variant
        // drawn to sit above the ad rows, and the whole block gains 12dp bottom padding.
        if (topics.isEmpty()) {
            entranceView.setBackgroundResource(R.drawable.tag_hot_user_bg_drawable)
        } else {
            setPadding(0, 0, 0, padding)
            entranceView.setBackgroundResource(R.drawable.tag_hot_user_bg_with_ad_drawable)
        }

        addView(entranceView)

        // Ad rows are added in list order. Each row gets the same fixed badge text and 12dp side
        // padding, and a click on it reports its own topic.
        topics.forEach { topic ->
            val adView = TagAdView(context)
            adView.setData("公告", topic.content)
            adView.setPadding(padding, 0, padding, 0)
            addView(adView)
            adView.setOnClickListener(AdClickListener(topic, this, listener))
        }
    }

    interface OnAdClickListener {
        fun onEntranceClick()
        fun onAdClick(topic: Topic)
    }

}
