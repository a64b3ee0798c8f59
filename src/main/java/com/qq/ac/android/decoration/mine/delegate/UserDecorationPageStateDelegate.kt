/*
 * Binds a ThemeSeed item to a holder that wraps a PageStateView built in code. Binding shows an
 * empty picture and message only when the item's value is 1, and leaves the view as it is for any
 * other value.
 */
package com.qq.ac.android.decoration.mine.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.utils.toInt
import com.qq.ac.android.view.PageStateView
import app.res4.DrawableRes2
import app.theme.ThemeSeed

class UserDecorationPageStateDelegate : ItemViewBinder<ThemeSeed, UserDecorationPageStateHolder>() {
    override fun onBindViewHolder(
        holder: UserDecorationPageStateHolder,
        item: ThemeSeed
    ) {
        // State 1 shows the empty view for the expired list
        if (item.value == 1) {
            holder.pageStateView.setEmptyPicSize(toInt(160))
            holder.pageStateView.showEmpty(false, DrawableRes2.empty_image2, "暂无已过期装扮呐~")
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserDecorationPageStateHolder {
        val context = parent.context
        return UserDecorationPageStateHolder(PageStateView(context).apply {
            // -2 is RecyclerView.LayoutParams.WRAP_CONTENT for both width and height, so the state
            // view sizes to its content and sits below the top margin.
            layoutParams = RecyclerView.LayoutParams(-2, -2).apply {
                topMargin = toInt(35.5)
            }
        })
    }
}
