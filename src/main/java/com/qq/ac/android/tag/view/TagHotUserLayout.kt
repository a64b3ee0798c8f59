/*
 * Vertical container that adds one entrance view for each setData call. The entrance is a titled
 * user list when hot users are shown, otherwise a lock view showing the same text. Only the user
 * list gets the click listener.
 */
package com.qq.ac.android.tag.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.qq.ac.android.bean.httpresponse.TalentRankingUser

class TagHotUserLayout constructor(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {

    init {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
    }

    fun setData(showHotUsers: Boolean, talentRankingEntranceText: String, list: MutableList<TalentRankingUser>?,
                listener: OnEntranceClickListener) {
        val entrance = if (showHotUsers) {
            TagHotUserView(context).setTitle(talentRankingEntranceText).setUsers(list)
        } else {
            TagHotUserLockView(context).setMessage(talentRankingEntranceText)
        }
        if (showHotUsers) {
            entrance.setOnClickListener {
                listener.onClick()
            }
        }
        // The entrance is appended, not swapped in, so each further setData call adds another
        // child below the previous ones.
        addView(entrance)
    }

    interface OnEntranceClickListener {
        fun onClick()
    }
}
