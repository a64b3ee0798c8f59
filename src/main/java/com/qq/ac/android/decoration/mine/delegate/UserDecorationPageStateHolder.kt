/*
 * Wraps a PageStateView as a RecyclerView row holder.
 */
package com.qq.ac.android.decoration.mine.delegate

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.view.PageStateView

class UserDecorationPageStateHolder(view : PageStateView) : RecyclerView.ViewHolder(view) {
    /**
     * Same object as itemView, but typed as PageStateView so callers need no cast.
     */
    val pageStateView = view
}
