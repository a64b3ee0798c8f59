/*
 * Renders one placeholder row for a multitype RecyclerView list. onCreateViewHolder wraps a new
 * EmptyView, and onBindViewHolder gives it a fixed style, size and tip text and hides its button.
 */
package com.qq.ac.android.challenge.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.view.EmptyView

class ChallengeEmptyDelegate : ItemViewDelegate<Int, ChallengeEmptyDelegate.EmptyViewHolder>() {

    /**
     * The Int item is never read, so every bound row looks the same whatever value was added to
     * the list.
     */
    override fun onBindViewHolder(holder: EmptyViewHolder, item: Int) {
        holder.emptyView.apply {
            setStyle(2)
            setSize(0)
            setTips("哎呀~ 暂无相关挑战，去看看其他列表吧")
            setButtonVisibility(View.GONE)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): EmptyViewHolder {
        return EmptyViewHolder(EmptyView(context))
    }

    class EmptyViewHolder(view: EmptyView) : RecyclerView.ViewHolder(view) {
        val emptyView = view
    }
}
