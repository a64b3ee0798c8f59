/*
 * Shows a bookshelf's empty placeholder inside a header-and-footer list, choosing its text and
 * button from the login state and a numeric empty state. Subclasses supply refreshContent, which
 * the empty button calls when logged in, and may override getEmptyLoginTips; getEmptyViewType
 * gives them the type to use for the placeholder row. setEmptyState only stores the state, so new
 * text appears the next time that row is bound.
 */
package com.qq.ac.android.adapter

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.EmptyView
import app.dialog2.JumpHelper

abstract class BookShelfAdapter(private val activity: Activity): HeaderAndFooterAdapter() {
    private val emptyViewType = 1001// 空数据的类型标志
    /**
     * Holds stateDefault, stateUpdate or stateLike; any other value is shown like stateDefault
     * because resId and buttonVisibility keep their starting values.
     */
    private var emptyState: Int = 1// 1是默认提示 2是暂无更新 4是点赞为空
    private val stateDefault = 1
    private val stateUpdate = 2
    private val stateLike = 4

    abstract fun refreshContent()

    /**
     * Binds only the empty row; rows of every other type get nothing from this method.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (getItemViewType(i) == emptyViewType && holder is BookShelfEmptyHolder) {
            bindEmptyHolder(holder)
        }
    }

    fun bindEmptyHolder(holder: BookShelfEmptyHolder) {
        if (!LoginManager.isLoggedIn()) {
            holder.emptyView.setTips(StringResourceIds.book_empty_logout_tips)
            holder.emptyView.setButtonText(StringResourceIds.empty_btn_logout_tips)
            holder.emptyView.setButtonVisibility(View.VISIBLE)
            holder.emptyView.setButtonClickListener {
                JumpHelper.openLogin(activity)
            }
        } else {
            Log.i("BookShelfAdapter", "showEmpty=$emptyState")
            // These starting values cover an unmatched emptyState, e.g. 3 yields the default tips
            // with a visible button.
            var resId = getEmptyLoginTips()
            var buttonVisibility = View.VISIBLE
            if (emptyState == stateDefault) {
                resId = getEmptyLoginTips()
                buttonVisibility = View.VISIBLE
            } else if (emptyState == stateUpdate) {
                resId = StringResourceIds.book_empty_update_tips
                buttonVisibility = View.GONE
            } else if (emptyState == stateLike) {
                resId = StringResourceIds.book_empty_like_tips
                buttonVisibility = View.GONE
            }
            holder.emptyView.setButtonVisibility(buttonVisibility)
            holder.emptyView.setTips(resId)
            // Button text and the refresh action are set in every logged-in state, but the button
            // stays hidden for stateUpdate and stateLike.
            holder.emptyView.setButtonText(StringResourceIds.book_empty_btn_login_tips)
            holder.emptyView.setButtonClickListener {
                refreshContent()
            }
        }
    }

    open fun getEmptyLoginTips(): Int {
        return StringResourceIds.book_empty_login_tips
    }

    fun getEmptyViewType(): Int {
        return emptyViewType
    }

    fun setEmptyState(emptyState: Int) {
        this.emptyState = emptyState
    }


    class BookShelfEmptyHolder(view: View): RecyclerView.ViewHolder(view) {
        private val rootView: View = view
        val emptyView: EmptyView = view.findViewById(ViewIds.empty_view)

        /**
         * Makes the row full width and as tall as its content, and places the empty view 116 dp
         * from the top.
         */
        init {
            emptyView.setStyle(2)
            emptyView.setSize(0)
            emptyView.setMarginTop(ScreenUtils.dpToPx(116.0f))
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            rootView.layoutParams = layoutParams
        }
    }
}
