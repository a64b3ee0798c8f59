/*
 * Creates each marquee item's holder by inflating the marquee head layout into a
 * MarQueeViewHolder.
 */
package com.qq.ac.android.usercard.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resource4.LayoutIds
import com.qq.ac.android.usercard.view.delegate.marquee.MarQueeViewHolder

internal object UserCardHeadDelegateCheckAuthenticate2 : (ViewGroup, Int) -> RecyclerView.ViewHolder {
    override fun invoke(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // The type argument is unused; attachToRoot is false because RecyclerView attaches holder
        // views itself, while parent still supplies layout params.
        return MarQueeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.marquee_head_usercenter, parent, false)
        )
    }
}
