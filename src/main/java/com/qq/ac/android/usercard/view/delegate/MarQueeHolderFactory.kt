/*
 * Creates RecyclerView view holders by inflating one marquee layout, ignoring viewType, so every
 * type yields a MarQueeViewHolder.
 */
package com.qq.ac.android.usercard.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.usercard.view.delegate.marquee.MarQueeViewHolder
import res.LayoutRes2

internal object MarQueeHolderFactory : (ViewGroup, Int) -> RecyclerView.ViewHolder {
    override fun invoke(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating against parent with attachToRoot false resolves the root's layout params while
        // leaving attachment to RecyclerView.
        val v = LayoutInflater.from(parent.context)
            .inflate(LayoutRes2.marquee_head_usercenter, parent, false)
        val holder = MarQueeViewHolder(v)
        return holder
    }
}
