/*
 * Builds a titled block of ranked users; setTitle and setUsers each return the view for chaining,
 * and setUsers copies the list into its own field before handing it to the UserRankLayout.
 */
package com.qq.ac.android.tag.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.TalentRankingUser

class TagHotUserView(context: Context) : LinearLayout(context) {
    private var titleView: TextView? = null
    private var userRankLayout: UserRankLayout? = null
    private val users = mutableListOf<TalentRankingUser>()

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_tag_hot_user_view, this)
        titleView = findViewById(R.id.talent_ranking_entrance_text)
        userRankLayout = findViewById(R.id.talent_users)
    }

    fun setTitle(msg: String): TagHotUserView {
        titleView?.text = msg
        return this
    }

    fun setUsers(list: List<TalentRankingUser>?): TagHotUserView {
        // A null or empty list only hides the ranking layout; the users field keeps whatever it
        // held before.
        if (list.isNullOrEmpty()) {
            userRankLayout?.visibility = View.GONE
        } else {
            userRankLayout?.visibility = View.VISIBLE
            users.clear()
            users.addAll(list)
            userRankLayout?.setData(users)
        }
        return this
    }
}
