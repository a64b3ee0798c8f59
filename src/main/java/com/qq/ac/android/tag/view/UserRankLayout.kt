/*
 * Builds a horizontal row of RankUserHead views, one per user or URL, in list order. Each head
 * gets its rank index and a 4 dp left margin. Every setData call clears the row first.
 */
package com.qq.ac.android.tag.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.qq.ac.android.bean.httpresponse.TalentRankingUser
import com.qq.ac.android.utils.ScreenUtils

class UserRankLayout : LinearLayout {
    /**
     * One LayoutParams instance is shared by all children. Both constructors set its left margin.
     */
    private val itemLayoutParams = LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
    )

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
        itemLayoutParams.leftMargin = ScreenUtils.dpToPx(4f)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        itemLayoutParams.leftMargin = ScreenUtils.dpToPx(4f)
    }

    fun setData(talentUsers: List<TalentRankingUser>) {
        removeAllViews()
        for (user in talentUsers) {
            val rankUserHead = RankUserHead(context)
            // indexOf returns the first matching position. If two list entries are equal, both
            // heads get the earlier one's index, for example 0 and 0 instead of 0 and 1.
            rankUserHead.setData(user.avatar.orEmpty(), talentUsers.indexOf(user))
            addView(rankUserHead, itemLayoutParams)
        }
    }

    fun setDataByStringArray(urlArray: List<String>?) {
        // A null list leaves the existing heads in place, while an empty list clears the row.
        if (urlArray == null) {
            return
        }
        removeAllViews()
        urlArray.forEachIndexed { index, url ->
            val rankUserHead = RankUserHead(context)
            rankUserHead.setData(url, index)
            addView(rankUserHead, itemLayoutParams)
        }
    }
}
